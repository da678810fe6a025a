package com.m3839.sdk.anti;

import android.net.Uri;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.dialog.AbstractWebDialog;
import com.m3839.sdk.common.util.PreferencesUtils;
import com.m3839.sdk.common.util.SharedDataUtil;

/**
 * The real-name web page of the signed-in user. The page reports through the JS bridge: code 100
 * is a success, stored as the user's id-card status; any other code, or closing the page, is an
 * error.
 */
public class RealNameDialog extends AbstractWebDialog {

    public interface OnRealNameListener {
        void onRealNameSuccess();

        void onRealNameError(int statusCode, String msg);
    }

    public OnRealNameListener onRealNameListener;

    @Override
    public String getUrl() {
        return GlobalManager.getInstance().getApiConfig().apiHykbHost().currentHost
                + "hykb/realname?user=" + Uri.encode(SharedDataUtil.getUserState());
    }

    @Override
    public void onRealNameCallback(int code, String msg) {
        if (code == 100) {
            PreferencesUtils.saveUserIdcardStatus(getActivity(), 1);
            onRealNameListener.onRealNameSuccess();
        } else {
            onRealNameListener.onRealNameError(code, msg);
        }
    }

    @Override
    public void onRealNameClose(int code, String msg) {
        onRealNameListener.onRealNameError(code, msg);
    }
}
