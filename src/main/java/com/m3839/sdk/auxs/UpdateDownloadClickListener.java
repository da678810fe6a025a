/*
 * Opens the update target when the update dialog's confirm button is clicked.
 */
package com.m3839.sdk.auxs;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.m3839.sdk.auxs.ui.UpdateTipDialog;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.WebUtils;

public final class UpdateDownloadClickListener implements View.OnClickListener {
    public final UpdateTipDialog dialog;

    public UpdateDownloadClickListener(UpdateTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The web page is used when kbLink is empty or the AppUtils version check fails. Otherwise
        // kbLink is opened with an ACTION_VIEW intent.
        if (TextUtils.isEmpty(dialog.updateInfo.kbLink) ||
                !AppUtils.checkHykbVersionCode(dialog.getActivity())) {
            WebUtils.openWeb(dialog.getActivity()
                    , dialog.updateInfo.h5Link, "http://www.game-portal.example");
        } else {
            try {
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(dialog.updateInfo.kbLink));
                dialog.getActivity().startActivity(intent);
            } catch (Exception e) {
                WebUtils.openWeb(dialog.getActivity(), dialog.updateInfo.h5Link
                        , "http://www.game-portal.example");
            }
        }
    }
}
