/*
 * Shows a notice that the anti-addiction service has not been enabled for this app, with a single
 * button that dismisses the dialog and kills every process of the app. The views found in initView
 * are used by setContent and initListener, so initView must run before either of them.
 */
package com.m3839.sdk.single.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.m3839.sdk.common.dialog.HykbBaseDialogFragment;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.single.R;

public class ConfigErrorDialogFragment extends HykbBaseDialogFragment {
    public TextView titleView;
    public TextView contentView;
    public Button exitButton;

    @Override
    public final void parseArgs() {
    }

    @Override
    public final String getLayoutName() {
        return "fcm_config_error_dialog";
    }

    @Override
    public final void setContent() {
        titleView.setText("接入提示");
        // The message says the platform anti-addiction service was not applied for on the
        // developer platform.
        contentView.setText("防沉迷sdk接入流程有异常（未在开发者平台申请开通平台防沉迷服务），请检查确认。");
        exitButton.setText("退出游戏");
    }

    @Override
    public final void initView(View view) {
        titleView = view.findViewById(R.id.tv_tip_title);
        contentView = view.findViewById(R.id.tv_tip_content);
        exitButton = view.findViewById(R.id.dlg_btn_negative);
    }

    @Override
    public final void initListener() {
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismiss comes first, then the hosting activity is used to end all app processes.
                AppUtils.killAllProcess(getActivity());
            }
        });
    }
}
