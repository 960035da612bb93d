/*
 * An AdWidgetView that takes the S1View role and adds only three string fields, each filled by
 * decrypt_string when an instance is built.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.ad.widget.AdWidgetView;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class PlainViewS1 extends AdWidgetView implements S1View {

    /**
     * Field initializers run after AdWidgetView's constructor returns, so these are still null
     * while that constructor runs.
     */
    private String tagA = decrypt_string.decrypt(new int[]{59073, 240});
    private String tagB = decrypt_string.decrypt(new int[]{43422, 172});
    private String tagD = decrypt_string.decrypt(new int[]{28737, 117});
    public PlainViewS1(Context context) {
        super(context);
    }
}
