/*
 * Maps numeric pay type codes 1 to 5 to the type strings that PayOrder checks, for example 2 to
 * "alipay"; any other code throws. allTypes returns a new copy of all five codes.
 */
package com.m3839.sdk.pay;

public final class PayType {

    public static String getPayType(int payType) {
        switch (payType) {
            case 1:
                return "wechatH5";
            case 2:
                return "alipay";
            case 3:
                return "applet";
            case 4:
                return "alipayH5";
            case 5:
                return "";
            default:
                throw null;
        }
    }

    public static int[] allTypes() {
        return IntArrays.copyTypes(5);
    }
}
