/*
 * Builds a centred vertical column containing an icon loaded by BitmapUtils, a white 14dp message,
 * and a white 16dp retry button on a rounded 20.67dp background. Every view is created in the
 * constructor. The only interaction it exposes is a click listener on the retry button.
 */
package com.vivo.mobilead.unified.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.appcard.BackgroundDrawables;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;

public class ErrorView extends LinearLayout {
    private ImageView icon;
    private TextView title;
    private TextView retryButton;


    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {

        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);

        icon = new ImageView(context);
        title = new TextView(context);
        retryButton = new TextView(context);

        String iconValue = decrypt_string.decrypt(new int[]{5193, 63, 32, 63, 38, 22, 36, 38, 45, 60, 37, 44, 22, 33, 124, 22, 59,
                44, 61, 59, 48, 103, 57, 39, 46});
        icon.setImageBitmap(BitmapUtils.loadBitmap(context, iconValue));
        // The icon is shown at a fixed 65dp by 70dp, whatever the bitmap's own size.
        LinearLayout.LayoutParams icoParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 65), DensityUtils.dip2px(context, 70));

        title.setText(decrypt_string.decrypt(new int[]{21293, 65933, 121936, 68124, 122376, 109601, 121050, 80877, 79048,
                76924, 77297, 122099, 77960}));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        title.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Spacing is 30dp above the message and 20dp above the retry button.
        titleParams.topMargin = DensityUtils.dip2px(context, 30);

        retryButton.setText(decrypt_string.decrypt(new int[]{37469, 66448, 129005, 114941, 72992}));
        retryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        retryButton.setTextColor(Color.WHITE);
        retryButton.setBackground(BackgroundDrawables.createRoundedBackground(context, 20.67F,
                decrypt_string.decrypt(new int[]{61500, 31, 9, 127, 4, 13, 122, 122})));
        int verticalPadding = DensityUtils.dip2px(context, 12.67f);
        // The large horizontal padding of 69.71dp per side makes the button wide even for short
        // text; at density 2.0 that is about 139px on each side.
        int horizontalPadding = DensityUtils.dip2px(context, 69.71f);
        retryButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        indicatorParams.topMargin = DensityUtils.dip2px(context, 20);


        this.addView(icon, icoParams);
        this.addView(title, titleParams);
        this.addView(retryButton, indicatorParams);

    }

    /**
     * Every constructor reaches initViews, so retryButton is already set by the time this can be
     * called.
     */
    public void setReryClickListener(OnClickListener listener) {
        if (retryButton != null) {
            retryButton.setOnClickListener(listener);
        }
    }
}
