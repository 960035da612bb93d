/*
 * A BaseClickView subtype that adds three text fields, set from decrypt_string.decrypt in the
 * constructor, and no click or touch handling of its own.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;

import com.common.decrypt_string;
import com.vivo.mobilead.config.BaseClickView;
import com.vivo.mobilead.model.TouchRecord;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class ClickableAdView extends BaseClickView implements S8View {

    private String firstText;
    private String secondText;
    private String thirdText;

    public ClickableAdView(Context context) {
        // The one- and two-argument constructors chain with null attributes and style 0, so every
        // path reaches the constructor that sets the texts.
        this(context, null);
    }

    public ClickableAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstText = decrypt_string.decrypt(new int[]{15237, 180});
        secondText = decrypt_string.decrypt(new int[]{62061, 94});
        thirdText = decrypt_string.decrypt(new int[]{18766, 123});
        new TouchRecord();
    }
}
