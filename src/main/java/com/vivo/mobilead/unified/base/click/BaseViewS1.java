/*
 * An ad view built on BaseAdView that takes the S1View role and adds no behaviour of its own
 * beyond its constructors.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;

import com.common.decrypt_string;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.config.BaseAdView;

public class BaseViewS1 extends BaseAdView implements S1View {
    private String tagA = decrypt_string.decrypt(new int[]{52334, 95});

    private String tagB = decrypt_string.decrypt(new int[]{13528, 234});

    private String tagD = decrypt_string.decrypt(new int[]{3186, 70});
    /**
     * Both shorter constructors chain down, passing null attributes and a default style of 0, so
     * every instance is built by BaseAdView's three-argument constructor.
     */
    public BaseViewS1(Context context) {
        this(context, null);
    }

    public BaseViewS1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseViewS1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
