/*
 * A BaseAttributeView subtype built from a Context alone that adds three text fields, set from
 * decrypt_string.decrypt, and no other behaviour of its own.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.config.BaseAttributeView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class ContextTouchAdView extends BaseAttributeView implements S8View {

    private String firstText;
    private String secondText;
    private String thirdText;

    public ContextTouchAdView(Context context) {
        super(context);
        firstText = decrypt_string.decrypt(new int[]{24980, 165});
        secondText = decrypt_string.decrypt(new int[]{6172, 47});
        thirdText = decrypt_string.decrypt(new int[]{33534, 203});
    }
}
