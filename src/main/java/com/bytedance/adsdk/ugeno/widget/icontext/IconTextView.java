/*
 * Extends the text widget with an optional compound-drawable icon and with press-state colors for
 * the text and background, all driven by template attributes. applyAttribute only records values
 * in fields. apply lets the base widget apply its attributes first and then loads the icon. The
 * press handlers later reuse the recorded colors, together with the pressed colors and gradient
 * flag that the base class keeps.
 */
package com.bytedance.adsdk.ugeno.widget.icontext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.TemplateServices;
import com.bytedance.adsdk.ugeno.TemplateImageLoader;
import com.bytedance.adsdk.ugeno.util.DensityUtils2;
import com.bytedance.adsdk.ugeno.util.ResourceNameLookup;
import com.bytedance.adsdk.ugeno.util.ValueParser;
import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.common.decrypt_string;

public class IconTextView extends TextWidget {
    private String imageUrl;
    /**
     * This is the default slot name. Any value that matches none of the three names tested in
     * applyCompoundDrawable places the icon in the left slot.
     */
    private String drawablePosition = decrypt_string.decrypt(new int[]{9480, 122, 103, 127});

    /**
     * These flags stay false until the matching attribute arrives, so the press handlers leave the
     * text color and background alone for attributes never set.
     */
    private boolean hasDrawable;
    private boolean hasTextColor;

    private int textColor;

    private int solidColor;
    private ValueParser.GradientInfo gradientDrawable;

    private String tagValue;

    private String textValue;

    public IconTextView(Context context) {
        super(context);
    }

    @Override
    public void apply() {
        super.apply();
        // The icon is loaded after super.apply, so the base text setup is already done when the
        // image is placed.
        loadImage();
    }

    @Override
    protected void onPressDown() {
        super.onPressDown();

        if (hasTextColor) {
            view.setTextColor(textColor);
        }

        // gradientEnabled comes from the base class and is also set in applyAttribute. When it is
        // true the gradient is painted; otherwise the solid color is used.
        if (hasDrawable) {
            if (gradientEnabled) {
                applyGradient(gradientDrawable);
            } else {
                applySolidColor(solidColor);
            }
        }
    }

    @Override
    protected void onPressUp() {
        super.onPressUp();

        // The release path reads pressedTextColor, pressedGradient and pressedSolidColor from the
        // base class, while the press-down path above uses this class's own fields.
        if (hasTextColor) {
            view.setTextColor(pressedTextColor);
        }

        if (hasDrawable) {
            if (gradientEnabled) {
                applyGradient(pressedGradient);
            } else {
                applySolidColor(pressedSolidColor);
            }
        }
    }

    /**
     * With intrinsic bounds, the drawable keeps its natural size in the chosen slot. Only one slot
     * is set, and the others are cleared to null. A null drawable leaves the view unchanged.
     */
    private void applyCompoundDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }

        if (drawablePosition.equals(decrypt_string.decrypt(new int[]{36336, 130, 159, 135, 175, 130, 149, 134, 149, 130, 131, 149}))) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    drawable, null);

        } else if (drawablePosition.equals(decrypt_string.decrypt(new int[]{32566, 85, 89, 90, 67, 91, 88}))) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, drawable,
                    null, null);

        } else if (drawablePosition.equals(decrypt_string.decrypt(new int[]{44395, 8, 4, 7, 30, 6, 5, 52, 25, 14, 29, 14, 25, 24, 14}))) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                    drawable);

        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                    null,
                    null);
        }
    }

    private void loadImage() {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        // The old icon is cleared before any lookup, so a failed or pending load shows no icon
        // instead of a stale one.
        view.setCompoundDrawables(null, null, null, null);

        // URLs with this prefix name a packaged resource. replace removes every occurrence of the
        // prefix, not just the leading one, and the remainder is resolved to a resource id by
        // name. Any exception is swallowed, and the icon stays cleared.
        if (imageUrl.startsWith(decrypt_string.decrypt(new int[]{57326, 130, 129, 141, 143, 130, 212, 193, 193}))) {
            try {
                final String localImagePath = imageUrl.replace(decrypt_string.decrypt(new int[]{57326, 130, 129, 141, 143, 130, 212, 193, 193}), decrypt_string.decrypt(new int[]{10102}));
                final Drawable drawable = DensityUtils2.getDrawable(context,
                        ResourceNameLookup.getResId(context, localImagePath));
                applyCompoundDrawable(drawable);
            } catch (Throwable ignore2) {
                // A local image that cannot be resolved leaves the text without an icon.
            }
        } else {
            // Remote images load asynchronously through the shared loader, keyed by the base
            // class's imageRequest. A null bitmap is ignored. Otherwise the drawable is built and
            // attached on the UI thread, because the callback thread is not guaranteed.
            TemplateServices.getInstance().getImageLoader().loadImage(imageRequest, imageUrl, new TemplateImageLoader.ImageCallback() {
                @Override
                public void onLoaded(final Bitmap bitmap) {
                    if (bitmap == null) {
                        return;
                    }
                    DensityUtils2.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                            applyCompoundDrawable(drawable);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void applyAttribute(String key, String value) {
        super.applyAttribute(key, value);

        if (key.equals(decrypt_string.decrypt(new int[]{25055, 183, 182, 184, 183, 179, 182, 184, 183, 171, 150, 178, 190, 184, 186}))) {
            textValue = value;

        } else if (key.equals(decrypt_string.decrypt(new int[]{35192, 16, 17, 31, 16, 20, 17, 31, 16, 12, 58, 25, 27, 19, 31, 10, 23, 13, 22, 28, 59, 23, 20, 23, 10}))) {
            // A value with a color prefix is parsed as a gradient and enables the gradient; any
            // other value is parsed as one solid color and disables it. Either way hasDrawable
            // becomes true, so the press handlers repaint the background.
            if (ValueParser.hasColorPrefix(value)) {
                gradientEnabled = true;
                gradientDrawable = ValueParser.parseGradient(value);
            } else {
                solidColor = ValueParser.parseColor(value);
                gradientEnabled = false;
            }
            hasDrawable = true;

        } else if (key.equals(decrypt_string.decrypt(new int[]{50227, 91, 90, 84, 91, 95, 90, 84, 91, 71, 113, 82, 80, 88, 84, 65, 92, 70, 93, 87, 122, 94, 82, 84, 86}))) {
            tagValue = value;

        } else if (key.equals(decrypt_string.decrypt(new int[]{31205, 140, 136, 132, 130, 128}))) {
            imageUrl = value;

        } else if (key.equals(decrypt_string.decrypt(new int[]{13807, 139, 134, 157, 138, 140, 155, 134, 128, 129}))) {
            drawablePosition = value;

        } else if (key.equals(decrypt_string.decrypt(new int[]{30564, 12, 13, 3, 12, 8, 13, 3, 12, 16, 48, 1, 28, 16, 39, 11, 8, 11, 22}))
                || key.equals(decrypt_string.decrypt(new int[]{39306, 226, 227, 237, 226, 230, 227, 237, 226, 254, 239, 238, 222, 239, 242, 254, 201, 229, 230, 229, 248}))) {
            textColor = ValueParser.parseColor(value);
            hasTextColor = true;
        }
    }

}
