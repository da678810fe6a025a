/*
 * show(activity, items) calls update before the dialog is shown. At that point the views are null,
 * so update only stores the items and sets the two buttons. initView then binds the views and
 * calls update again with the stored items to fill in the texts. Later updates replace the items
 * and redo both the buttons and the texts. Every update hides the countdown until updateCountDown
 * shows it again.
 */
package com.m3839.sdk.anti;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.bean.PopLinkInfo;
import com.m3839.sdk.common.dialog.AbstractDialog;
import com.m3839.sdk.common.util.SharedDataUtil;

import java.util.List;

/**
 * The anti-addiction dialog: the tips of its items (HTML), the first item's link and the ban
 * countdown. Its left button closes the dialog when the first item may be closed (level 1), else
 * exits the game; its right button starts the real name for a user without one, else checks
 * again.
 */
public class AntiDialog extends AbstractDialog {

    public interface OnAntiDialogListener {
        void onCloseDialog(AntiItem item);

        void onRealName();

        void onExitGame();

        void onRetry();
    }

    public OnAntiDialogListener listener;
    public List<AntiItem> items;
    public TextView tipText;
    public TextView secondTipText;
    public TextView countDownText;
    public TextView detailText;

    public void setListener(OnAntiDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hykb_anti_dialog_anti;
    }

    public AntiDialog show(Activity activity, List<AntiItem> items) {
        update(items);
        show(activity);
        return this;
    }

    @Override
    public void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);
        tipText = findViewById(R.id.tv_public_policy);
        secondTipText = findViewById(R.id.tv_public_policy_tip);
        countDownText = findViewById(R.id.tv_warm_tip);
        detailText = findViewById(R.id.tv_detail);
        findViewById(R.id.ll_switch_account).setVisibility(View.GONE);
        detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is read from the current items at click time, so it follows the latest
                // update.
                PopLinkInfo link = items.get(0).getPopLink();
                if (link != null && !TextUtils.isEmpty(link.getUrl())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.getUrl())));
                }
            }
        });
        // Fills in the texts now that the views exist, using the items that show stored.
        update(items);
    }

    /**
     * Shows these items in place of the ones shown so far.
     */
    public void update(List<AntiItem> items) {
        this.items = items;
        // items must not be empty, because get(0) fails on an empty list.
        final AntiItem first = items.get(0);
        // An id-card status of 0 or below counts as no real name yet. For example, 0 gives the
        // 实名认证 button, which calls onRealName, while 1 gives 重新检测, which calls onRetry.
        final boolean realName = SharedDataUtil.getUserIdcardStatus() <= 0;
        setCancel(first.level == 1 ? "关闭" : "退出游戏").setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (first.level == 1) {
                    // The dialog is dismissed before the listener hears of the closed item.
                    dismiss();
                    listener.onCloseDialog(first);
                } else {
                    listener.onExitGame();
                }
            }
        });
        setConfirm(realName ? "实名认证" : "重新检测").setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (realName) {
                    listener.onRealName();
                } else {
                    listener.onRetry();
                }
            }
        });
        // Before initView the views are still null. The buttons have already been set above, so
        // only the texts wait.
        if (tipText == null) {
            return;
        }
        tipText.setText(Html.fromHtml(first.getTip()));
        // Only the first two items' tips are shown. A third item is stored but not displayed.
        secondTipText.setVisibility(items.size() > 1 ? View.VISIBLE : View.GONE);
        if (items.size() > 1) {
            secondTipText.setText(Html.fromHtml(items.get(1).getTip()));
        }
        PopLinkInfo link = first.getPopLink();
        detailText.setVisibility(link != null ? View.VISIBLE : View.GONE);
        detailText.setText(link != null ? link.getName() : "");
        // Each update hides the countdown, so updateCountDown must be called again after every
        // update.
        countDownText.setVisibility(View.GONE);
    }

    /**
     * Shows the seconds left before the ban is checked again.
     */
    public void updateCountDown(int status) {
        // Does nothing before the views exist. The number is shown exactly as passed, for example
        // 30 becomes "30秒后重新检测".
        if (countDownText != null) {
            countDownText.setVisibility(View.VISIBLE);
            countDownText.setText(status + "秒后重新检测");
        }
    }
}
