/*
 * A SimpleAdView that takes the S2View role and adds only three string fields, each filled by
 * decrypt_string when an instance is built.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.view.SimpleAdView;

public class PlainViewS2 extends SimpleAdView implements S2View {
    /**
     * Field initializers run after SimpleAdView's constructor returns, so these are still null
     * while that constructor runs.
     */
    private String tagA = decrypt_string.decrypt(new int[]{44524, 221});
    private String tagD = decrypt_string.decrypt(new int[]{36641, 21});
    private String tagE = decrypt_string.decrypt(new int[]{57343, 202});
    public PlainViewS2(Context context) {
        super(context);
    }
}
