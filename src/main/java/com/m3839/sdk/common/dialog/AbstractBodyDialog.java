/*
 * Dialog that fills the shared body layout. initView inflates getLayoutId into the content area,
 * and a bottom layout is shown when getBottomLayoutId is above 0; otherwise the bottom area is
 * hidden.
 */
package com.m3839.sdk.common.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.m3839.sdk.common.R;

/**
 * dialog主体唯中间那个dialog框
 */
public abstract class AbstractBodyDialog extends AbstractBlankDialog {

    /**
     * Hides the parent's TAG field but holds the same runtime simple name.
     */
    public String TAG = this.getClass().getSimpleName();
    public LinearLayout bottomLayout;

    /**
     * 获得填充视图内容布局
     *
     * @return
     */
    @Override
    public int getBlankLayoutId() {
        return R.layout.hykb_common_dialog_abstract_body;
    }


    @Override
    public void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);
        LinearLayout contentLayout = findViewById(R.id.dialog_content_layout);
        bottomLayout = findViewById(R.id.dialog_bottom_layout);

        //添加需要复用的布局
        View contentView = View.inflate(getContext(), getLayoutId(), null);
        contentLayout.addView(contentView);

        int bottomLayoutId = getBottomLayoutId();
        if (bottomLayoutId > 0) {
            View bottomView = View.inflate(getContext(), bottomLayoutId, null);
            bottomLayout.addView(bottomView);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    public abstract int getLayoutId();

    /**
     * 获得底部的layout id
     * @return 如果 <= 0 则不做处理
     */
    public int getBottomLayoutId() {
        return 0;
    }

}
