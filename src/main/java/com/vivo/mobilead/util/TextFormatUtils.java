package com.vivo.mobilead.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours a text for a view: the whole text in one colour, the first place of its keyword in
 * another.
 */
public class TextFormatUtils {

    public static SpannableStringBuilder format(String text, String keyword, String textColor, String keywordColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(textColor)), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = text.indexOf(keyword);
        if (start >= 0) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(keywordColor)), start,
                    start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
