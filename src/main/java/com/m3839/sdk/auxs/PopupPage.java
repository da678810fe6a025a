/*
 * Models one popup page with a title, content and buttons, filled from JSON by parseFrom. Each
 * PopupButton carries its label plus a kbLink and an h5Link.
 */
package com.m3839.sdk.auxs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PopupPage {

    public int pageId;
    public String title;
    public String content;
    public ArrayList<PopupButton> buttons;

    public ArrayList<PopupButton> getButtons() {
        return buttons;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public static final class PopupButton {
        public String content;

        public String kbLink;
        public String h5Link;

        public String getContent() {
            return content;
        }

        public String getH5Link() {
            return h5Link;
        }

        public String getKbLink() {
            return kbLink;
        }
    }


    public void parseFrom(JSONObject jsonObj) {
        // A null object leaves every field untouched, so buttons stays null. Any non-null object
        // sets buttons to at least an empty list.
        if (jsonObj == null) {
            return;
        }
        pageId = jsonObj.optInt("pageId");
        title = jsonObj.optString("title");
        content = jsonObj.optString("content");
        JSONArray buttonArray = jsonObj.optJSONArray("button");
        buttons = new ArrayList<>();
        // A missing or non-array "button" field yields an empty list, not null.
        if (buttonArray == null) return;
        int count = buttonArray.length();
        for (int i = 0; i < count; i++) {
            JSONObject buttonObj = buttonArray.optJSONObject(i);
            PopupButton popupButton = new PopupButton();
            // A non-object entry still adds a PopupButton with null fields, so button positions
            // match the JSON array indices.
            if (buttonObj != null) {
                popupButton.content = buttonObj.optString("content");
                // category and categoryName are read, then dropped.
                buttonObj.optInt("category");
                buttonObj.optString("categoryName");
                popupButton.kbLink = buttonObj.optString("kbLink");
                popupButton.h5Link = buttonObj.optString("h5Link");
            }
            buttons.add(popupButton);
        }
    }
}
