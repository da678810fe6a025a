/*
 * Plain holder for one payment channel choice: an icon resource name, a label, an id, and a
 * selected flag that starts false.
 */
package com.m3839.sdk.pay;

/**
 * 支付渠道.
 */
public final class PayChannel {

    public String iconName;
    public String label;
    public String channelId;
    public boolean selected;

    public PayChannel(String iconName, String label, String channelId) {
        this.iconName = iconName;
        this.label = label;
        this.channelId = channelId;

        this.selected = false;
    }
}
