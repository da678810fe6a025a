/*
 * Receives the outcome of the popup-data flow and picks the next step. It can store the returned
 * pages as the manager's gift map and open the requested page, fall back to joining the group at
 * the stored group URL, or show a toast. The cast expects the flow to pass a PopupData or null.
 */
package com.m3839.sdk.auxs;

import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.flow.IFlowFinishListener;
import com.m3839.sdk.common.util.ToastUtil;

public final class AuxFlowFinishListener implements IFlowFinishListener {

    public final HykbAuxManager manager;

    public AuxFlowFinishListener(HykbAuxManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFlowFinish(Object o, int code, String msg) {
        PopupData popupData = (PopupData) o;
        // Non-empty pages win. With no pages, a non-null result still tries the group URL. A null
        // result, or no URL, ends in the toast, which shows msg unless code is -4001.
        if (popupData != null && !popupData.getPages().isEmpty()) {
            HykbAuxManager.setGiftInfoMap(manager, popupData.getPages());
            int pageId = popupData.getPageId();
            // A pageId of 0 or below only stores the pages and opens nothing.
            if (pageId > 0) {
                manager.openGift(pageId);
            }
        } else if (popupData != null && !TextUtils.isEmpty(CommonMananger.getInstance().getQqGroupUrl())) {
            HykbAuxManager.joinQqGroup(manager);
        } else {
            if (code == -4001) {
                ToastUtil.showToast("");
            } else {
                ToastUtil.showToast(msg);
            }
        }
    }
}
