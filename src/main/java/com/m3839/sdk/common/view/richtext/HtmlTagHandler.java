package com.m3839.sdk.common.view.richtext;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.AlignmentSpan;

import org.xml.sax.XMLReader;

/**
 * Handles the popup tags that Html.fromHtml doesn't know: &lt;center&gt; centres its text. Other
 * unknown tags are ignored and keep their text.
 */
public class HtmlTagHandler implements Html.TagHandler {

    /**
     * @param context unused by the tags handled here; callers pass null
     */
    public HtmlTagHandler(Context context) {
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!"center".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            output.setSpan(new CenterMark(), output.length(), output.length(), Spanned.SPAN_MARK_MARK);
            return;
        }
        CenterMark[] marks = output.getSpans(0, output.length(), CenterMark.class);
        if (marks.length == 0) {
            return;
        }
        CenterMark mark = marks[marks.length - 1];
        int start = output.getSpanStart(mark);
        output.removeSpan(mark);
        if (start < output.length()) {
            output.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), start, output.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static class CenterMark {
    }
}
