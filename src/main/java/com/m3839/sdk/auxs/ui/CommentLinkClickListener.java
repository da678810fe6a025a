/*
 * Handles link taps in the comment dialog's content. Only URLs that StringUtils.isValidHttpUrl
 * accepts are opened with AppUtils.openUrl, and both paths return true.
 */
package com.m3839.sdk.auxs.ui;

import android.widget.TextView;

import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.StringUtils;
import com.m3839.sdk.common.view.richtext.BetterLinkMovementMethod;

public final class CommentLinkClickListener implements BetterLinkMovementMethod.OnLinkClickListener {

    @Override
    public boolean onClick(TextView textView, String url) {
        if (!StringUtils.isValidHttpUrl(url)) {
            return true;
        }
        AppUtils.openUrl(textView.getContext(), url);
        return true;
    }
}
