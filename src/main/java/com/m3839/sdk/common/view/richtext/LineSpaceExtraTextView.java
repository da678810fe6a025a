package com.m3839.sdk.common.view.richtext;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for HTML content: setCustomText drops the line breaks that Html.fromHtml leaves after the
 * last paragraph, so no empty line spacing remains below the last line.
 */
public class LineSpaceExtraTextView extends TextView {

    public LineSpaceExtraTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomText(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int end = builder.length();
        while (end > 0 && Character.isWhitespace(builder.charAt(end - 1))) {
            end--;
        }
        builder.delete(end, builder.length());
        setText(builder);
    }
}
