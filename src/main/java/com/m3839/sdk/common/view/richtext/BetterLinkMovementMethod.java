package com.m3839.sdk.common.view.richtext;

import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.m3839.sdk.common.R;

/**
 * Link movement method that hands URL clicks to an {@link OnLinkClickListener} first. A link being
 * pressed is highlighted with the TextView's highlight colour; the highlight span is kept as the
 * view's tag under R.id.bettermovementmethod_highlight_background_span until it is removed.
 */
public class BetterLinkMovementMethod extends LinkMovementMethod {

    private OnLinkClickListener onLinkClickListener;

    /**
     * Sets a new instance as the movement method of every given TextView, for the HTML links they
     * show (URLSpans from Html.fromHtml), and returns it.
     */
    public static BetterLinkMovementMethod linkifyHtml(TextView... textViews) {
        BetterLinkMovementMethod movementMethod = new BetterLinkMovementMethod();
        for (TextView textView : textViews) {
            textView.setMovementMethod(movementMethod);
        }
        return movementMethod;
    }

    public BetterLinkMovementMethod setOnLinkClickListener(OnLinkClickListener onLinkClickListener) {
        this.onLinkClickListener = onLinkClickListener;
        return this;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        ClickableSpan span = findSpan(widget, buffer, event);
        if (action == MotionEvent.ACTION_DOWN && span != null) {
            removeUrlHighlightColor(widget);
            BackgroundColorSpan highlight = new BackgroundColorSpan(widget.getHighlightColor());
            buffer.setSpan(highlight, buffer.getSpanStart(span), buffer.getSpanEnd(span),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            widget.setTag(R.id.bettermovementmethod_highlight_background_span, highlight);
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeUrlHighlightColor(widget);
            if (action == MotionEvent.ACTION_UP && span != null) {
                dispatchClick(widget, span);
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Removes the highlight of the link that was pressed, if any.
     */
    public void removeUrlHighlightColor(TextView textView) {
        Object highlight = textView.getTag(R.id.bettermovementmethod_highlight_background_span);
        if (highlight != null && textView.getText() instanceof Spannable) {
            ((Spannable) textView.getText()).removeSpan(highlight);
        }
        textView.setTag(R.id.bettermovementmethod_highlight_background_span, null);
    }

    private void dispatchClick(TextView widget, ClickableSpan span) {
        if (span instanceof URLSpan && onLinkClickListener != null
                && onLinkClickListener.onClick(widget, ((URLSpan) span).getURL())) {
            return;
        }
        span.onClick(widget);
    }

    private static ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }

    /**
     * Link click; returning true means the click was handled and the link's default action (opening
     * the URL) is skipped.
     */
    public interface OnLinkClickListener {
        boolean onClick(TextView textView, String url);
    }
}
