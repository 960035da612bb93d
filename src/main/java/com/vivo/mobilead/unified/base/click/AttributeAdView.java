/*
 * A BaseAttributeView subtype that adds three text fields, each set from decrypt_string.decrypt in
 * the constructor; it keeps no other behaviour of its own.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;

import com.common.decrypt_string;
import com.vivo.mobilead.config.BaseAttributeView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AttributeAdView extends BaseAttributeView implements S8View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public AttributeAdView(Context context) {
        // Both shorter constructors end in the three-argument form with null attributes and style
        // 0, where the texts are set.
        this(context, null);

    }

    public AttributeAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttributeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstText = decrypt_string.decrypt(new int[]{38592, 241});
        secondText = decrypt_string.decrypt(new int[]{3492, 151});
        thirdText = decrypt_string.decrypt(new int[]{24439, 66});
    }
}
