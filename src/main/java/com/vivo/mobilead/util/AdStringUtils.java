package com.vivo.mobilead.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

/**
 * Two-coloured texts: the text up to the last marker in one colour, from the marker on in the
 * other (the whole text in the first when it has no marker), as the ad dialog's heading is.
 */
public class AdStringUtils {

    public static CharSequence format(String text, String marker, String firstColor, String secondColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int index = text.lastIndexOf(marker);
        int end = index == -1 ? text.length() : index;
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(firstColor)), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (index != -1) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(secondColor)), index, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
