/*
 * Holds a gift screen's title, links, link title and integer link status. The constructor sets
 * them once and only getters read them afterwards, field for field like the activation holder.
 */
package com.m3839.sdk.auxs.data;

public class HykbGiftUiInfo {
    private String giftTitle;
    private String giftLink;
    private String giftKbLink;
    private String giftLinkTitle;
    private int giftLinkStatus;

    /**
     * Parameter order is title, link, kb link, link title, status. Swapped adjacent Strings
     * compile unnoticed.
     */
    public HykbGiftUiInfo(String giftTitle, String giftLink, String giftKbLink, String giftLinkTitle, int giftLinkStatus) {
        this.giftTitle = giftTitle;
        this.giftLink = giftLink;
        this.giftKbLink = giftKbLink;
        this.giftLinkTitle = giftLinkTitle;
        this.giftLinkStatus = giftLinkStatus;
    }

    public String getGiftKbLink() {
        return giftKbLink;
    }

    public String getGiftLink() {
        return giftLink;
    }

    public int getGiftLinkStatus() {
        return giftLinkStatus;
    }

    public String getGiftLinkTitle() {
        return giftLinkTitle;
    }

    public String getGiftTitle() {
        return giftTitle;
    }
}
