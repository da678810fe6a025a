/*
 * Builds an InputFilter that keeps only ASCII letters and digits from typed or pasted text.
 */
package com.m3839.sdk.common.util;

import android.text.InputFilter;

/**
 * 输入过滤
 */
public class InputFilterUtils {

    /** 只保留字母和数字 */
    public static InputFilter getUserNameFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            // Only the inserted range of source is examined; the text already in dest is left as
            // it is.
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                    kept.append(c);
                }
            }
            // null accepts the insertion unchanged; otherwise the kept characters replace it, so
            // pasting "ab-1" inserts "ab1".
            return kept.length() == end - start ? null : kept;
        };
    }
}
