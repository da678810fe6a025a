/*
 * Holds the activation or gift-code settings sent by the server, and carries them between
 * components as a Parcelable. parseJson fills it from a JSON object. HykbAuxManager keeps one
 * instance for activation and one for gifts, and checks isBlank (plus state, for activation)
 * before showing a dialog. CodeDialogHolder then hands the instance to CheckCodeDialog.
 * writeToParcel and the Parcel constructor must list the fields in the same order, because Parcel
 * reads values back purely by position.
 */
package com.m3839.sdk.auxs;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public final class ActivationInfo implements Parcelable {
    /** 游戏Id **/
    public String gameId;
    /** 激活状态 **/
    public int state;
    /** 礼包码功能链接 **/
    public String giftCodeLink;
    /**激活界面按钮状态**/
    public int btnStatus;
    /**按钮跳转链接**/
    public String btnKbLink;
    /**弹窗内容**/
    public String popContent;
    /**按钮介绍**/
    public String btnDesc;

    public final boolean isBlank() {
        // True only when all four text fields are null or empty. gameId, state and btnStatus are
        // ignored, so an info with state 1 and no texts still counts as blank.
        return TextUtils.isEmpty(popContent) && TextUtils.isEmpty(btnDesc) &&
                TextUtils.isEmpty(giftCodeLink) &&
                TextUtils.isEmpty(btnKbLink);
    }

    public final void parseJson(JSONObject dataJson) {
        // A null input leaves every field as it was. For a missing key, optString gives "" and
        // optInt gives 0, so a partial object overwrites absent fields with those defaults instead
        // of keeping earlier values.
        if (dataJson == null) {
            return;
        }

        gameId = dataJson.optString("gameId");
        state = dataJson.optInt("state");
        giftCodeLink = dataJson.optString("giftCodeLink");
        btnKbLink = dataJson.optString("btnKbLink");
        btnDesc = dataJson.optString("btnDesc");
        btnStatus = dataJson.optInt("btnStatus");
        popContent = dataJson.optString("popContent");
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The order gameId, state, giftCodeLink, btnStatus, btnKbLink, popContent, btnDesc differs
        // from the declaration order, and the constructor below must repeat it exactly.
        dest.writeString(this.gameId);
        dest.writeInt(this.state);
        dest.writeString(this.giftCodeLink);
        dest.writeInt(this.btnStatus);
        dest.writeString(this.btnKbLink);
        dest.writeString(this.popContent);
        dest.writeString(this.btnDesc);
    }

    public ActivationInfo() {
    }

    public ActivationInfo(Parcel in) {
        this.gameId = in.readString();
        this.state = in.readInt();
        this.giftCodeLink = in.readString();
        this.btnStatus = in.readInt();
        this.btnKbLink = in.readString();
        this.popContent = in.readString();
        this.btnDesc = in.readString();
    }

    /**
     * Parcelable requires this so the platform can rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<ActivationInfo> CREATOR = new Creator<ActivationInfo>() {
        @Override
        public ActivationInfo createFromParcel(Parcel source) {
            return new ActivationInfo(source);
        }

        @Override
        public ActivationInfo[] newArray(int size) {
            return new ActivationInfo[size];
        }
    };
}
