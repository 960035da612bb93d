/*
 * A BaseView subtype that adds three text fields, each set from decrypt_string.decrypt in the
 * constructor; it keeps no other behaviour of its own.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;

import com.common.decrypt_string;
import com.vivo.mobilead.config.BaseView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AttributeAdLayout extends BaseView implements S8View {

    private String firstText;
    private String secondText;
    private String thirdText;

    public AttributeAdLayout(Context context) {
        // The shorter constructors pass a null AttributeSet and style 0 down, so the texts are set
        // on every construction path.
        this(context, null);
    }

    public AttributeAdLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttributeAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstText = decrypt_string.decrypt(new int[]{4600, 201});
        secondText = decrypt_string.decrypt(new int[]{7594, 153});
        thirdText = decrypt_string.decrypt(new int[]{3555, 214});
    }
}
