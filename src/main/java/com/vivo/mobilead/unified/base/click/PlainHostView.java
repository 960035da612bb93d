/*
 * A HostView that takes the S1View role and adds only three string fields, each filled by
 * decrypt_string when an instance is built.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.view.HostView;

public class PlainHostView extends HostView implements S1View {
    /**
     * Field initializers run after HostView's constructor returns, so these are still null while
     * that constructor runs.
     */
    private String tagA = decrypt_string.decrypt(new int[]{56136, 121});

    private String tagB = decrypt_string.decrypt(new int[]{32267, 57});

    private String tagD = decrypt_string.decrypt(new int[]{36881, 37});
    public PlainHostView(Context context) {
        super(context);
    }
}
