/*
 * Dialog shown on network failure. show(activity, statusCode) stores the code and sets the confirm
 * text before showing. initUI runs after initView has found the two text views, picks the message
 * from CommonMananger settings, and shows the extra tip only when one is set.
 */
package com.m3839.sdk.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.R;

/**
 * 网络不好
 */
public class NetworkBadDialog extends AbstractDialog {

    private int statusCode;

    private TextView policyTv;// 公共策略的描述
    private TextView tipTv;
    @Override
    public int getLayoutId() {
        return R.layout.hykb_common_dialog_network_bad;
    }

    @Override
    public void initUI() {
        super.initUI();
        // Codes of 500 and above, such as 503, get the server-error text; others, such as 404 or
        // the default 0, get the network text.
        if (statusCode >= 500) {
            // 代表是服务器的错误
            policyTv.setText(CommonMananger.getInstance().getServerErrorContent());
        }else {
            policyTv.setText(CommonMananger.getInstance().getNetworkBadContent());
        }

        // 是否不展示网络波动的提示
        String networkBadTips = CommonMananger.getInstance().getNetworkBadTips();
        if (TextUtils.isEmpty(networkBadTips)){
            tipTv.setVisibility(View.GONE);
        }else {
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setText(networkBadTips);
        }
    }

    @Override
    public void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);
        policyTv = findViewById(R.id.tv_public_policy);
        tipTv = findViewById(R.id.tv_warm_tip);
    }

    public  AbstractDialog show(Activity activity, int statusCode){
        // Must be stored before super.show, because initUI reads it when the view is created after
        // the commit.
        this.statusCode = statusCode;
        setConfirm(CommonMananger.getInstance().getContext().getString(R.string.hykb_common_exit));
        return super.show(activity);
    }

    @Override
    public boolean isBanKeyCodeBack() {
        return true;
    }
}
