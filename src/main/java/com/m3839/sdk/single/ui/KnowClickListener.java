/*
 * A click listener that holds a policy config fixed at construction and calls that config's
 * callback onVerify on every click.
 */
package com.m3839.sdk.single.ui;

import android.view.View;

import com.m3839.sdk.single.LoginPolicy;

public final class KnowClickListener implements View.OnClickListener {
        public final LoginPolicy.PolicyConfig config;

        public KnowClickListener(LoginPolicy.PolicyConfig config) {
            this.config = config;
        }

        @Override
        public void onClick(View v) {
            config.callback.onVerify();
        }
    }
