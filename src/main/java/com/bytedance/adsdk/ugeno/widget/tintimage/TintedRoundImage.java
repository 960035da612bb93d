/*
 * Turns an image widget into a tinted icon. A short type name set as the image source is mapped to
 * a concrete source; then the base image loads, and a color filter and FIT_CENTER scaling are
 * applied on top.
 */
package com.bytedance.adsdk.ugeno.widget.tintimage;

import android.content.Context;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.util.ValueParser;
import com.bytedance.adsdk.ugeno.widget.image.ImageWidget;
import com.bytedance.adsdk.ugeno.widget.image.RoundImageView;
import com.common.decrypt_string;

public class TintedRoundImage extends ImageWidget {
    private int colorFilter;

    public TintedRoundImage(Context context) {
        super(context);
    }

    @Override
    public void apply() {
        // The mapping must run before super.apply so the base class loads the mapped source.
        // imageUrl has to be non-null here, because mapTypeName calls equals on it.
        imageUrl = mapTypeName(imageUrl);
        super.apply();
        // colorFilter stays 0 unless its attribute is set, and it is applied after loading so it
        // tints the final image.
        view.setColorFilter(colorFilter);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    // Maps a type name to the image source to load; unknown names get a fixed fallback.
    private String mapTypeName(String typeName) {
        // Exactly five names are recognised, each compared with case-sensitive equals. Any other
        // value, including a full URL, is replaced by the fallback.
        if (typeName.equals(decrypt_string.decrypt(new int[]{3818, 159, 132, 135, 159, 158, 143, 142}))) {
            return decrypt_string.decrypt(new int[]{9083, 23, 20, 24, 26, 23, 65, 84, 84, 15, 15, 36, 14, 28, 30, 21, 36, 14, 21, 22, 14, 15, 30, 31});

        } else if (typeName.equals(decrypt_string.decrypt(new int[]{11651, 239, 236, 228, 236}))) {
            return decrypt_string.decrypt(new int[]{61408, 140, 143, 131, 129, 140, 218, 207, 207, 148, 148, 191, 149, 135, 133, 142, 191, 140, 143, 135, 143});

        } else if (typeName.equals(decrypt_string.decrypt(new int[]{5253, 232, 240, 241, 224, 225}))) {
            return decrypt_string.decrypt(new int[]{57981, 17, 18, 30, 28, 17, 71, 82, 82, 9, 9, 34, 8, 26, 24, 19, 34, 16, 8, 9, 24, 25});

        } else if (typeName.equals(decrypt_string.decrypt(new int[]{39592, 202, 201, 203, 195}))) {
            return decrypt_string.decrypt(new int[]{39439, 99, 96, 108, 110, 99, 53, 32, 32, 123, 123, 80, 122, 104, 106, 97, 80, 109, 110, 108, 100});

        } else if (typeName.equals(decrypt_string.decrypt(new int[]{4941, 46, 33, 34, 62, 40}))) {
            return decrypt_string.decrypt(new int[]{52068, 8, 11, 7, 5, 8, 94, 75, 75, 16, 16, 59, 17, 3, 1, 10, 59, 7, 8, 11, 23, 1});

        } else {
            return decrypt_string.decrypt(new int[]{28629});
        }
    }

    @Override
    public void applyAttribute(String key, String value) {
        super.applyAttribute(key, value);
        // The tint is only parsed and stored here; it takes effect in apply.
        if (key.equals(decrypt_string.decrypt(new int[]{46998, 226, 243, 238, 226, 213, 249, 250, 249, 228}))) {
            colorFilter = ValueParser.parseColor(value);
        }
    }
}
