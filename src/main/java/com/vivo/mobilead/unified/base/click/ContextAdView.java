/*
 * A PrivacyContextView subtype that adds three text fields, set from decrypt_string.decrypt when
 * the view is created, and no other behaviour of its own.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.ad.privacy.PrivacyContextView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class ContextAdView extends PrivacyContextView implements S8View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public ContextAdView(Context context) {
        super(context);
        firstText = decrypt_string.decrypt(new int[]{49984, 113});
        secondText = decrypt_string.decrypt(new int[]{56448, 179});
        thirdText = decrypt_string.decrypt(new int[]{47718, 83});
    }
}
