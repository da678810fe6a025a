/*
 * Shows a login-policy message passed in as an argument, with a button labelled to go and verify.
 * Tapping the button forwards to the verify callback of the policy config. newInstance stores the
 * text in the arguments bundle under "content", and parseArgs reads it back by the same key, so
 * the two keys must match.
 */
package com.m3839.sdk.single.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.dialog.HykbBaseDialogFragment;
import com.m3839.sdk.single.LoginPolicy;
import com.m3839.sdk.single.R;

public class FcmLoginPolicyDialogFragment extends HykbBaseDialogFragment {
    public String content;
    public TextView contentView;
    public TextView knowButton;
    public LoginPolicy.PolicyConfig config;

    public static FcmLoginPolicyDialogFragment newInstance(String content) {
        FcmLoginPolicyDialogFragment fragment = new FcmLoginPolicyDialogFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void parseArgs() {
        Bundle args = getArguments();
        // This relies on creation through newInstance, because a fragment built with the bare
        // constructor has no arguments bundle to read.
        content = args.getString("content");
    }

    @Override
    public final String getLayoutName() {
        return "fcm_login_policy";
    }

    @Override
    public final void setContent() {
        contentView.setText(content);
        knowButton.setText("去认证");
    }

    @Override
    public final void initView(View view) {
        contentView = view.findViewById(R.id.tv_content);
        knowButton = view.findViewById(R.id.tv_know);
    }

    @Override
    public final void initListener() {
        // The listener captures config as it is now, so assigning config after this call does not
        // reach the button.
        knowButton.setOnClickListener(new KnowClickListener(config));
    }
}
