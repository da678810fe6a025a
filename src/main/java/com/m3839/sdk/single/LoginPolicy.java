package com.m3839.sdk.single;

import android.app.Activity;

import com.m3839.sdk.single.ui.ConfigErrorDialogFragment;
import com.m3839.sdk.single.ui.FcmLoginPolicyDialogFragment;

/**
 * Shows the anti-addiction login policy, whose "去认证" button calls the config's verify callback;
 * without a config the set-up is wrong, and the config-error dialog is shown instead.
 */
public class LoginPolicy {

    public interface PolicyCallback {
        void onVerify();
    }

    public static class PolicyConfig {
        public PolicyCallback callback;
    }

    public static void show(Activity activity, String content, PolicyConfig config) {
        if (config == null) {
            new ConfigErrorDialogFragment().show(activity.getFragmentManager(), "ConfigErrorDialogFragment");
            return;
        }
        FcmLoginPolicyDialogFragment fragment = FcmLoginPolicyDialogFragment.newInstance(content);
        fragment.config = config;
        fragment.show(activity.getFragmentManager(), "FcmLoginPolicyDialogFragment");
    }
}
