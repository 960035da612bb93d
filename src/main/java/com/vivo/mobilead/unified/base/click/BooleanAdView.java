/*
 * A BaseBooleanView subtype whose constructor passes its flag to the base class and sets three
 * text fields from decrypt_string.decrypt.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.config.BaseBooleanView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

public class BooleanAdView extends BaseBooleanView implements S5View {


    private String secondText;
    private String thirdText;
    private String forthText;

    public BooleanAdView(Context context, boolean flag) {
        // The flag goes straight to BaseBooleanView; this class does not read it again.
        super(context, flag);
        secondText = decrypt_string.decrypt(new int[]{462, 252});
        thirdText = decrypt_string.decrypt(new int[]{23148, 88});
        forthText = decrypt_string.decrypt(new int[]{8251, 14});
    }
}
