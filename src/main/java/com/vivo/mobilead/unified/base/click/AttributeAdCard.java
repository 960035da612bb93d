/*
 * A BaseAttributeView subtype that adds three text fields, each set from decrypt_string.decrypt in
 * the constructor; it keeps no other behaviour of its own.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;

import com.common.decrypt_string;
import com.vivo.mobilead.config.BaseAttributeView;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class AttributeAdCard extends BaseAttributeView implements S7View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public AttributeAdCard(Context context) {
        // The shorter constructors chain down with a null AttributeSet and a default style of 0,
        // so every path ends in the three-argument form that sets the texts.
        this(context, null);
    }

    public AttributeAdCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttributeAdCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstText = decrypt_string.decrypt(new int[]{22197, 132});
        secondText = decrypt_string.decrypt(new int[]{53439, 139});
        thirdText = decrypt_string.decrypt(new int[]{44466, 135});
    }
}
