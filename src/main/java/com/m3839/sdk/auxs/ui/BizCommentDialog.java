/*
 * Shows a popup page as a dialog with the app icon, HTML content, a clickable comment image and a
 * close label. Links inside the content go to CommentLinkClickListener, and the image opens the
 * first button's target. initView binds the four view fields, and initUI fills and wires them, so
 * initUI depends on initView having run first. The PopupPage is stored by show() before the dialog
 * is displayed.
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
import com.m3839.sdk.common.dialog.AbstractBlankDialog;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.ScreenUtils;
import com.m3839.sdk.common.util.SpanUtils;
import com.m3839.sdk.common.util.WebUtils;
import com.m3839.sdk.common.view.richtext.BetterLinkMovementMethod;
import com.m3839.sdk.common.view.richtext.HtmlTagHandler;
import com.m3839.sdk.common.view.richtext.LineSpaceExtraTextView;

public class BizCommentDialog extends AbstractBlankDialog {

    public PopupPage commentInfo;
    public ImageView iconView;
    public LineSpaceExtraTextView contentView;
    public ImageView commentImage;
    public TextView closeView;

    /**
     * Returns without creating a dialog when ConditionUtils reports a fast double click, so quick
     * repeated calls show at most one dialog.
     */
    public static void show(Activity activity, PopupPage info) {
        if (ConditionUtils.isFastDoubleClick()) {
            return;
        }
        BizCommentDialog dialog = new BizCommentDialog();
        dialog.commentInfo = info;
        dialog.show(activity);
    }

    @Override
    public final int getBlankLayoutId() {
        return R.layout.biz_comment_dialog;
    }

    @Override
    public final int getDialogWidth() {
        return (ScreenUtils.dip2px(getActivity(), 320));
    }

    @Override
    public final int getBackground() {
        return 0;
    }

    @Override
    public final void initUI() {
        iconView.setImageDrawable(AppUtils.getAppIcon(getActivity()));
        // A fully transparent highlight colour stops a tapped link from being shaded.
        contentView.setHighlightColor(Color.parseColor("#00000000"));
        // The content is parsed only when a page is present and its content string is non-empty;
        // otherwise the text view keeps whatever the layout gives it.
        if (commentInfo != null && !TextUtils.isEmpty(commentInfo.getContent())) {
            // The movement method is built and its link listener set before the text is assigned,
            // and it is attached last, so taps on the styled URL spans reach
            // CommentLinkClickListener.
            BetterLinkMovementMethod movementMethod = BetterLinkMovementMethod.linkifyHtml(contentView);
            movementMethod.setOnLinkClickListener(new CommentLinkClickListener());
            movementMethod.removeUrlHighlightColor(contentView);

            // Html.fromHtml turns the markup into spans, and HtmlTagHandler receives any tags that
            // Html does not handle itself. The URL spans are then restyled with the green link
            // colour.
            Spanned spanned = Html.fromHtml(commentInfo.getContent(), null, new HtmlTagHandler(null));
            spanned = SpanUtils.getHtmlUrlSpanStyle(spanned, Color.parseColor("#23c268"));
            contentView.setCustomText(spanned);
            contentView.setMovementMethod(movementMethod);
        }


        // Only the first button is bound to the image; with an empty list the image gets no click
        // listener. getButtons() is dereferenced here, so it must not return null.
        if (commentInfo != null && commentInfo.getButtons().size() > 0) {
            commentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the first button's target, then closes the dialog.
                    handleItemClick(BizCommentDialog.this, commentInfo.getButtons().get(0));
                    dismiss();
                }
            });
        }

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    public final void initView(Bundle savedInstanceState) {
        // These are the views that initUI fills and wires. The casts assume the ids in
        // biz_comment_dialog have exactly these widget types.
        iconView = (ImageView) findViewById(R.id.iv_game_icon);
        contentView = (LineSpaceExtraTextView) findViewById(R.id.content_txt);
        commentImage = (ImageView) findViewById(R.id.iv_comment);
        closeView = (TextView) findViewById(R.id.tv_close);
    }

    /**
     * Uses the button's kb link only when it is non-empty and AppUtils.checkHykbVersionCode with
     * 244 returns true. In every other case, or when starting the ACTION_VIEW intent throws (for
     * example when no app handles the URI), the H5 link is opened with WebUtils.openWeb.
     */
    public static void handleItemClick(BizCommentDialog dialog, PopupPage.PopupButton button) {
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
}
