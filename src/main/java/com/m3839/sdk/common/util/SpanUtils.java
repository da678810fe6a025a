/*
 * Restyles the links in a Spanned to a given colour with no underline, keeping them clickable.
 */
package com.m3839.sdk.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * 富文本样式
 */
public class SpanUtils {

    /** 把链接改为指定颜色、无下划线 */
    public static Spanned getHtmlUrlSpanStyle(Spanned spanned, final int color) {
        // Copying into a builder leaves the input unchanged and lets spans be replaced.
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            // Each URLSpan is swapped for an anonymous subclass at the same start, end and flags,
            // so a click still opens span.getURL() while the paint is overridden.
            builder.removeSpan(span);
            builder.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, start, end, flags);
        }
        return builder;
    }
}
