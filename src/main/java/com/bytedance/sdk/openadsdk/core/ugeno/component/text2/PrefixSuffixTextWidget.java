/*
 * Text widget that wraps its displayed text with a prefix and a suffix taken from two template
 * keys. applyKeyValue stores the two values as attributes arrive. apply joins prefix, a fixed
 * separator and suffix and centres the result, while setText joins prefix, the given text and
 * suffix. In both paths, an empty value or one equal to a fixed default string is replaced by a
 * placeholder before joining.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.text2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.common.decrypt_string;

public class PrefixSuffixTextWidget extends TextWidget {
    private String suffix;
    private String prefix;

    public PrefixSuffixTextWidget(Context context) {
        super(context);
    }

    @Override
    public void apply() {
        super.apply();

        String defStr = decrypt_string.decrypt(new int[]{38881, 143, 148, 141, 141});
        String placeholder = decrypt_string.decrypt(new int[]{61222});

        // Normalising here also rewrites the fields, so a later setText sees the placeholder
        // instead of the empty or default value.
        if (TextUtils.isEmpty(suffix) || TextUtils.equals(suffix, defStr)) {
            suffix = placeholder;
        }

        if (TextUtils.isEmpty(prefix) || TextUtils.equals(prefix, defStr)) {
            prefix = placeholder;
        }

        // apply always uses the separator in the middle and ignores any text set earlier through
        // setText.
        this.displayText = prefix + decrypt_string.decrypt(new int[]{9386, 70826, 70826}) + suffix;

        view.setText(displayText);
        view.setGravity(Gravity.CENTER);
        view.requestLayout();
    }

    @Override
    public void setText(String text) {
        // Repeats the normalisation from apply and also applies it to the incoming text; prefix
        // and suffix are checked again so setText does not depend on apply having run.
        String defStr = decrypt_string.decrypt(new int[]{40537, 55, 44, 53, 53});
        String placeholder = decrypt_string.decrypt(new int[]{58985});

        if (TextUtils.isEmpty(text) || TextUtils.equals(text, defStr)) {
            text = placeholder;
        }

        if (TextUtils.isEmpty(suffix) || TextUtils.equals(suffix, defStr)) {
            suffix = placeholder;
        }

        if (TextUtils.isEmpty(prefix) || TextUtils.equals(prefix, defStr)) {
            prefix = placeholder;
        }

        this.displayText = prefix + text + suffix;
        view.setText(displayText);
        view.requestLayout();
    }

    @Override
    public void applyKeyValue(String key, String value) {
        // The base class handles every key first; only the two matching keys are captured here as
        // prefix or suffix.
        super.applyKeyValue(key, value);

        if (key.equals(decrypt_string.decrypt(new int[]{24611, 65, 70, 69, 76, 81, 70}))) {
            prefix = value;
        } else if (key.equals(decrypt_string.decrypt(new int[]{37743, 14, 9, 27, 10, 29}))) {
            suffix = value;
        }
    }
}
