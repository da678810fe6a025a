package com.m3839.sdk.anti;

import com.m3839.sdk.common.bean.PopLinkInfo;

/**
 * One anti-addiction prompt from the server: type 1 is shown as a dialog, type 2 as a float.
 * Level 1 marks a dialog the player may close, level 2 a prompt shown only as a float.
 */
public class AntiItem {

    public int id;
    public int type;
    public int level;
    public String tip;
    public PopLinkInfo popLink;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    /**
     * HTML text of the prompt.
     */
    public String getTip() {
        return tip;
    }

    /**
     * The link shown under the tip, or null.
     */
    public PopLinkInfo getPopLink() {
        return popLink;
    }
}
