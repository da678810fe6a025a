/*
 * Holds the order details of one payment and carries them between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor use the same field order (goodsName, money,
 * server, cpOrderId, ext), and CREATOR rebuilds instances through that constructor.
 */
package com.m3839.sdk.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Hykb Pay 支付信息
 */
public class HykbPayInfo implements Parcelable {
    /**
     * 商品名称
     */
    public String goodsName;

    /**
     * 商品金额
     */
    public int money;

    /**
     * 角色所在的区服编号
     */
    public int server;

    /**
     * 合作方（游戏方）自行生成的订单号
     */
    public String cpOrderId;

    /**
     * 扩展数据
     */
    public String ext;

    @Override
    public String toString() {
        return "HykbPayInfo{" +
                "goodsName='" + goodsName + '\'' +
                ", money=" + money +
                ", server=" + server +
                ", cpOrderId='" + cpOrderId + '\'' +
                ", ext='" + ext + '\'' +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be written here and read in the Parcel constructor at the same position, or
     * every later field is read back as the wrong value.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(goodsName);
        out.writeInt(money);
        out.writeInt(server);
        out.writeString(cpOrderId);
        out.writeString(ext);
    }

    /**
     * Leaves the strings null and the numbers 0.
     */
    public HykbPayInfo() {
    }

    public HykbPayInfo(Parcel in) {
        goodsName = in.readString();
        money = in.readInt();
        server = in.readInt();
        cpOrderId = in.readString();
        ext = in.readString();
    }

    public static final Parcelable.Creator<HykbPayInfo> CREATOR = new Parcelable.Creator<HykbPayInfo>() {
        public HykbPayInfo createFromParcel(Parcel in) {
            return new HykbPayInfo(in);
        }

        public HykbPayInfo[] newArray(int size) {
            return new HykbPayInfo[size];
        }
    };

}
