/*
 * Adds a two-button bottom bar to the body dialog. Button texts, color and listeners are kept in
 * fields. applyButtons copies them onto the views each time a setter runs and once more from
 * initAfterUI. As a result, setter calls made before or after the views exist end in the same
 * state.
 */
package com.m3839.sdk.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.R;

/**
 * 带底部确认/取消按钮的dialog
 * <p>
 * The setters only store their values when the views don't exist yet (before show, or right after
 * show returned); the values are applied once the bottom bar is bound. An empty cancel text hides
 * the cancel button and the divider. A click only runs the listener; it never dismisses by itself.
 */
public abstract class AbstractDialog extends AbstractBodyDialog {

    private TextView confirmView;
    private TextView cancelView;
    private View dividerView;

    private String confirmText;
    private String cancelText;
    private int confirmColor;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    @Override
    public AbstractDialog show(Activity activity) {
        // Overridden only to narrow the return type, so a chain of setters can follow show
        // directly.
        super.show(activity);
        return this;
    }

    @Override
    public int getBackground() {
        return R.drawable.hykb_bg_default_dialog;
    }

    @Override
    public int getBottomLayoutId() {
        return R.layout.hykb_common_dialog_abstract_bottom;
    }

    @Override
    public void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);
        confirmView = findViewById(R.id.confirm_txt);
        cancelView = findViewById(R.id.cancel_txt);
        dividerView = findViewById(R.id.divider_view);
    }

    @Override
    public void initAfterUI() {
        super.initAfterUI();
        applyButtons();
    }

    public AbstractDialog setConfirm(String text) {
        confirmText = text;
        applyButtons();
        return this;
    }

    public AbstractDialog setCancel(String text) {
        cancelText = text;
        applyButtons();
        return this;
    }

    public AbstractDialog setConfirmColor(int color) {
        confirmColor = color;
        applyButtons();
        return this;
    }

    public AbstractDialog setOnConfirmClickListener(View.OnClickListener listener) {
        confirmListener = listener;
        applyButtons();
        return this;
    }

    public AbstractDialog setOnCancelClickListener(View.OnClickListener listener) {
        cancelListener = listener;
        applyButtons();
        return this;
    }

    private void applyButtons() {
        // confirmView is bound in initView; until then the values stay stored, and initAfterUI
        // applies them later.
        if (confirmView == null) {
            return;
        }
        // A null text or a color of 0 leaves the layout's own text and color in place, so 0 (fully
        // transparent) cannot be set as a color.
        if (confirmText != null) {
            confirmView.setText(confirmText);
        }
        if (confirmColor != 0) {
            confirmView.setTextColor(confirmColor);
        }
        // Listeners are set even when null, which clears any listener set earlier.
        confirmView.setOnClickListener(confirmListener);
        cancelView.setOnClickListener(cancelListener);

        // Null and empty cancel text both mean single-button mode; the confirm button then takes
        // the single-button background instead of the right-button one.
        boolean single = TextUtils.isEmpty(cancelText);
        cancelView.setText(cancelText);
        cancelView.setVisibility(single ? View.GONE : View.VISIBLE);
        dividerView.setVisibility(single ? View.GONE : View.VISIBLE);
        confirmView.setBackgroundResource(single ? R.drawable.hykb_bg_default_dialog_single_btn
                : R.drawable.hykb_bg_default_dialog_right_btn);
        cancelView.setBackgroundResource(R.drawable.hykb_bg_default_dialog_left_btn);
    }
}
