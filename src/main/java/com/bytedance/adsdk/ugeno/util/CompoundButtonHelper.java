/*
 * Returns the button drawable of a CompoundButton: on API 23 and above through the public getter,
 * and below that by reading a private field of CompoundButton through reflection. The Field is
 * looked up at most once per process and kept in static state, so the lookup cost is paid on the
 * first call only. Callers get null whenever the drawable cannot be read.
 */
package com.bytedance.adsdk.ugeno.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.CompoundButton;

import com.common.decrypt_string;

import java.lang.reflect.Field;

/**
 * 这里用到了反射，可以更好的适配6.0以下的设备
 * 6.0以上没有打印log输出
 */
public class CompoundButtonHelper {
    /**
     * Cached reflective handle. It stays null if the lookup failed, or after a failed read cleared
     * it.
     */
    private static Field buttonDrawableField;
    /**
     * Set after the first lookup attempt, whether it succeeded or not, so a missing field is not
     * searched for again on every call.
     */
    private static boolean reflectionChecked;

    public static Drawable getButtonDrawable(CompoundButton btn) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return btn.getButtonDrawable();
        }
        if (!reflectionChecked) {
            try {
                buttonDrawableField = CompoundButton.class.getDeclaredField(decrypt_string.decrypt(new int[]{39364,169,134,177,176,176,171,170,128,182,165,179,165,166,168,161}));
                buttonDrawableField.setAccessible(true);
            } catch (NoSuchFieldException tr) {
                Log.i(decrypt_string.decrypt(new int[]{49729,2,46,44,49,46,52,47,37,3,52,53,53,46,47,2,46,44,49,32,53}), decrypt_string.decrypt(new int[]{18761,15,40,32,37,44,45,105,61,38,105,59,44,61,59,32,44,63,44,105,36,11,60,61,61,38,39,13,59,40,62,40,43,37,44,105,47,32,44,37,45}), tr);
            }
            // Marked here, outside the try, so a NoSuchFieldException also counts as checked and
            // is only logged once.
            reflectionChecked = true;
        }
        if (buttonDrawableField != null) {
            try {
                return (Drawable) buttonDrawableField.get(btn);
            } catch (IllegalAccessException tr) {
                Log.i(decrypt_string.decrypt(new int[]{49729,2,46,44,49,46,52,47,37,3,52,53,53,46,47,2,46,44,49,32,53}), decrypt_string.decrypt(new int[]{59903,185,158,150,147,154,155,223,139,144,223,152,154,139,223,157,138,139,139,144,145,223,155,141,158,136,158,157,147,154,223,137,150,158,223,141,154,153,147,154,156,139,150,144,145}), tr);
                // Dropping the handle makes every later call skip reflection and return null at
                // once.
                buttonDrawableField = null;
            }
        }
        return null;
    }
}
