/*
 * Shows a popup page as a dialog with a title, HTML content and up to two buttons, whose labels
 * and targets come from the PopupPage's button list. initAfterUI first configures the bottom bar
 * and buttons, then calls the base initAfterUI, then fills the title and content. initView lets
 * the base class run first and then binds the close, title and content views that initAfterUI
 * uses.
 */
package com.m3839.sdk.auxs.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.m3839.sdk.auxs.PopupPage;
import com.m3839.sdk.auxs.R;
import com.m3839.sdk.common.dialog.AbstractDialog;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.SpanUtils;
import com.m3839.sdk.common.util.WebUtils;
import com.m3839.sdk.common.view.richtext.BetterLinkMovementMethod;
import com.m3839.sdk.common.view.richtext.HtmlTagHandler;
import com.m3839.sdk.common.view.richtext.LineSpaceExtraTextView;

public class BizPageDialog extends AbstractDialog {

    public PopupPage pageInfo;
    public ImageView closeView;
    public TextView titleView;
    public LineSpaceExtraTextView contentView;

    public static void show(Activity activity, PopupPage info) {
        if (ConditionUtils.isFastDoubleClick()) {
            return;
        }
        BizPageDialog dialog = new BizPageDialog();
        dialog.pageInfo = info;
        dialog.show(activity);
    }

    @Override
    public final void initAfterUI() {
        setConfirmColor(Color.parseColor("#23c268"));
        // Only an empty button list hides the bottom bar. A null page falls to the else branch, so
        // the bar is shown.
        if (pageInfo != null && pageInfo.getButtons().size() == 0) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }

        // With one button, its text becomes the confirm label. A click opens its target and then
        // dismisses the dialog.
        if (pageInfo != null && pageInfo.getButtons().size() == 1) { // 只有一个确认按钮
            setConfirm(pageInfo.getButtons().get(0).getContent());
            setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleItemClick(BizPageDialog.this, pageInfo.getButtons().get(0));
                    dismiss();
                }
            });
        }
        // With two or more buttons, index 0 becomes cancel and index 1 becomes confirm, and any
        // further buttons are ignored. Unlike the single-button case, these two listeners do not
        // call dismiss() themselves.
        if (pageInfo != null && pageInfo.getButtons().size() > 1) { // 有两个按钮
            setCancel(pageInfo.getButtons().get(0).getContent());
            setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleItemClick(BizPageDialog.this, pageInfo.getButtons().get(0));
                }
            });

            setConfirm(pageInfo.getButtons().get(1).getContent());
            setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleItemClick(BizPageDialog.this, pageInfo.getButtons().get(1));
                }
            });
        }
        super.initAfterUI();
        // A null page or an empty title hides the title view.
        String title = pageInfo != null ? pageInfo.getTitle() : null;
        titleView.setVisibility(!TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
        // setText(null) leaves the hidden view with empty text.
        titleView.setText(title);
        // A transparent highlight colour stops tapped links from being shaded.
        contentView.setHighlightColor(Color.parseColor("#00000000"));
        // Content is parsed only for a present page with non-empty content. The link listener is
        // set before the text, and the movement method is attached last, so link taps reach
        // PageLinkClickListener.
        if (pageInfo != null && !TextUtils.isEmpty(pageInfo.getContent())) {
            BetterLinkMovementMethod movementMethod = BetterLinkMovementMethod.linkifyHtml(contentView);
            movementMethod.setOnLinkClickListener(new PageLinkClickListener());
            movementMethod.removeUrlHighlightColor(contentView);

            // Unhandled tags go to HtmlTagHandler, and URL spans are then recoloured green.
            Spanned spanned = Html.fromHtml(pageInfo.getContent(), null, new HtmlTagHandler(null));
            spanned = SpanUtils.getHtmlUrlSpanStyle(spanned, Color.parseColor("#23c268"));
            contentView.setCustomText(spanned);
            contentView.setMovementMethod(movementMethod);
        }
    }

    /**
     * Tries the kb link only when it is non-empty and checkHykbVersionCode with 244 returns true.
     * Otherwise, or if starting the ACTION_VIEW intent throws, the H5 link is opened through
     * WebUtils.openWeb.
     */
    public static void handleItemClick(BizPageDialog dialog, PopupPage.PopupButton button) {
        if (TextUtils.isEmpty(button.getKbLink()) || !AppUtils.checkHykbVersionCode(dialog.getActivity(), 244)) {
            WebUtils.openWeb(dialog.getActivity(), button.getH5Link(), "http://www.gamebox.example");
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(button.getKbLink()));
                dialog.getActivity().startActivity(intent);
            } catch (Exception e) {
                WebUtils.openWeb(dialog.getActivity(), button.getH5Link(), "http://www.gamebox.example");
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.biz_page_dialog;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        // The base initView runs before this class binds its own views.
        super.initView(savedInstanceState);

        closeView = (ImageView) findViewById(R.id.hykb_iv_close);
        titleView = (TextView) findViewById(R.id.title_txt);
        contentView = (LineSpaceExtraTextView) findViewById(R.id.content_txt);

        // The close icon only dismisses the dialog and opens no link.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
