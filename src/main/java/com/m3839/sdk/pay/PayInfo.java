/*
 * Holds one payment's goods name, amount, server, caller order id and extra data as public mutable
 * fields, and flattens them into an Android Parcel so the record can cross component boundaries.
 * The Parcel constructor and CREATOR rebuild it on the receiving side.
 */
package com.m3839.sdk.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付信息：HykbPay 从调用方的 HykbPayInfo 复制出的内部副本
 */
public final class PayInfo implements Parcelable {
    public String goodsName;
    public int money;
    public int server;
    public String cpOrderId;
    public String ext;

    public PayInfo(String goodsName, int money, int server, String cpOrderId, String ext) {
        this.goodsName = goodsName;
        this.money = money;
        this.server = server;
        this.cpOrderId = cpOrderId;
        this.ext = ext;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (string, int, int, string,
     * string). Changing one order without the other would swap money and server, or mix up the
     * three strings.
     */
    public PayInfo(Parcel in) {
        this(in.readString(), in.readInt(), in.readInt(), in.readString(), in.readString());
    }

    @Override
    public String toString() {
        return "PayInfo{goodsName='" + goodsName + "', money=" + money + ", server=" + server
                + ", cpOrderId='" + cpOrderId + "', ext='" + ext + "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(goodsName);
        out.writeInt(money);
        out.writeInt(server);
        out.writeString(cpOrderId);
        out.writeString(ext);
    }

    /**
     * Android looks up this static field by name to unmarshal the class, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel in) {
            return new PayInfo(in);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };
}
