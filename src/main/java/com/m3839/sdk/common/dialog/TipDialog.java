/*
 * A tip dialog that adds a title and a content text to the two-button dialog; the texts are stored
 * and applied the same way as the button values.
 */
package com.m3839.sdk.common.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.R;

/**
 * 提示dialog: 标题 + 内容 + 底部按钮. An empty title hides the title line.
 */
public class TipDialog extends AbstractDialog {

    private TextView titleView;
    private TextView contentView;

    private String title;
    private String content;

    @Override
    public int getLayoutId() {
        return R.layout.hykb_common_dialog_tip;
    }

    @Override
    public void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);
        titleView = findViewById(R.id.title_txt);
        contentView = findViewById(R.id.content_txt);
        // Runs after super.initView has bound the buttons, so texts set before the views existed
        // now reach them.
        applyTexts();
    }

    public TipDialog setTitle(String title) {
        this.title = title;
        applyTexts();
        return this;
    }

    public TipDialog setContent(String content) {
        this.content = content;
        applyTexts();
        return this;
    }

    private void applyTexts() {
        // titleView serves as the check for both text views because initView binds them together;
        // a null content shows as empty text.
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(content);
    }
}
