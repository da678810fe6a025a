/*
 * Holds the title, links, link title and integer link status for an activation screen. The
 * constructor sets every field once, and the class only has getters, so nothing in it changes a
 * value after construction.
 */
package com.m3839.sdk.auxs.data;

public class HykbActivationUiInfo {
    private String activationTitle;
    private String activationLink;
    private String activationKbLink;
    private String activationLinkTitle;
    private int activationLinkStatus;

    /**
     * Parameter order is title, link, kb link, link title, status. The four String arguments are
     * adjacent, so swapping two of them still compiles but stores the wrong texts.
     */
    public HykbActivationUiInfo(String activationTitle, String activationLink, String activationKbLink,String activationLinkTitle, int activationLinkStatus) {
        this.activationTitle = activationTitle;
        this.activationLink = activationLink;
        this.activationKbLink = activationKbLink;
        this.activationLinkTitle = activationLinkTitle;
        this.activationLinkStatus = activationLinkStatus;
    }

    public String getActivationKbLink() {
        return activationKbLink;
    }

    public String getActivationLink() {
        return activationLink;
    }

    public int getActivationLinkStatus() {
        return activationLinkStatus;
    }

    public String getActivationLinkTitle() {
        return activationLinkTitle;
    }

    public String getActivationTitle() {
        return activationTitle;
    }
}
