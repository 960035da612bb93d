/*
 * A BaseAdView subtype that adds three text fields, set from decrypt_string.decrypt when the view
 * is created, and no other behaviour of its own.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.config.BaseAdView;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class ContextAdBanner extends BaseAdView implements S3View {


    private String secondText;
    private String thirdText;
    private String forthText;

    public ContextAdBanner(Context context) {
        super(context);

        secondText = decrypt_string.decrypt(new int[]{28502, 101});
        thirdText = decrypt_string.decrypt(new int[]{5065, 253});
        forthText = decrypt_string.decrypt(new int[]{26484, 65});
    }
}
