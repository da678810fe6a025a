/*
 * Parcelable payment outcome that carries a code, a message, the PayInfo, an order number and pay
 * data.
 */
package com.m3839.sdk.pay;

import android.os.Parcel;
import android.os.Parcelable;

public final class PayResult implements Parcelable {

    public int code;
    public String message;
    public PayInfo payInfo;
    public String outTradeNo;
    public String payData;

    public PayResult() {
    }

    /**
     * Only code 9000 counts as success here; PayManager.onPayResult applies its own test.
     */
    public boolean isSuccess() {
        return code == 9000;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.message);
        dest.writeParcelable(this.payInfo, flags);
        dest.writeString(this.outTradeNo);
        dest.writeString(this.payData);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. Changing the order in one method
     * without the other mixes up the values.
     */
    public PayResult(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
        // PayInfo's class loader is needed so the nested Parcelable can be recreated.
        this.payInfo = in.readParcelable(PayInfo.class.getClassLoader());
        this.outTradeNo = in.readString();
        this.payData = in.readString();
    }

    public static final Creator<PayResult> CREATOR = new Creator<PayResult>() {
        @Override
        public PayResult createFromParcel(Parcel source) {
            return new PayResult(source);
        }

        @Override
        public PayResult[] newArray(int size) {
            return new PayResult[size];
        }
    };
}
