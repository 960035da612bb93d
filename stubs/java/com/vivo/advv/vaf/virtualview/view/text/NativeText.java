/*
 * Stand-in for the virtual-view template engine (com.vivo.advv) that the ad SDK renders its dynamic
 * ad styles with; the engine is not part of this project. Only the members that the SDK calls.
 */
package com.vivo.advv.vaf.virtualview.view.text;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.LineHeightSpan;

public class NativeText {

    /** A text whose lines are laid out at a given height (px). */
    public static class VVLineHeightSpannableStringBuilder extends SpannableStringBuilder {
        public void setContent(CharSequence text, float lineHeight) {
            clear();
            clearSpans();
            append(text);
            setSpan(new LineHeightSpan.Standard(Math.max(1, Math.round(lineHeight))), 0, length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }
}
