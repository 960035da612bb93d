/*
 * Converts between dp and pixels, reads screen sizes, builds a language code from the current
 * locale, and packs float colour channels into an ARGB int. Every method that takes a context,
 * except getLocaleCode, replaces a null context with the one from DatabaseManager's view provider.
 * The dp conversions share getDensity, which tries a reflective lookup only when the static flag
 * is set and otherwise uses the resources' DisplayMetrics density.
 */
package com.bytedance.sdk.component.adexpress.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.bytedance.sdk.component.adexpress.template.db.DatabaseManager;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.common.decrypt_string;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Display utils.
 */
public class DisplayUtils {
    /**
     * Selects the reflective path in getDensity when true.
     */
    private static boolean density = false;

    /**
     * Adds 0.5 but keeps a float, so the result is only rounded when a caller truncates it: dp 10
     * at density 2 gives 20.5, and (int) gives 21.
     */
    public static float dpToPx(Context context, float dp) {
        if(context == null) {
            context = DatabaseManager.getInstance().getViewProvider().getContext();
        }
        return dp * getDensity(context) + 0.5F;
    }

    /**
     * A density of zero or below is treated as 1 to avoid dividing by zero. Example: px 50 at
     * density 3 gives 16.67 + 0.5 = 17.17, and the cast gives 17.
     */
    public static int pxToDp(Context context, float px) {
        if(context == null) {
            context = DatabaseManager.getInstance().getViewProvider().getContext();
        }
        float density = getDensity(context);
        if (density <= 0f) {
            density = 1f;
        }

        return (int) (px / density + 0.5f);
    }

    /**
     * Same as dpToPx without the 0.5 offset, for callers that need the exact fractional value.
     */
    public static float dpToPxFloat(Context context, float dp) {
        if(context == null) {
            context = DatabaseManager.getInstance().getViewProvider().getContext();
        }
        return dp * getDensity(context);
    }

    private static float getDensity(Context context) {
        try {
            if (density) {
                Class<?> clz = context.getClassLoader().loadClass(decrypt_string.decrypt(new int[]{14519, 214, 217, 211, 197, 216, 222, 211, 153, 194, 195, 222, 219, 153, 243, 222, 196, 199, 219, 214, 206, 250, 210, 195, 197, 222, 212, 196}));
                Method method = clz.getDeclaredMethod(decrypt_string.decrypt(new int[]{48270, 233, 235, 250, 202, 235, 248, 231, 237, 235, 202, 235, 224, 253, 231, 250, 247}));
                method.setAccessible(true);
                int density = (Integer) method.invoke(clz);

                // 160 dpi is Android's baseline density, so a returned 480 becomes a scale factor
                // of 3.0.
                return density / 160F;
            }
        } catch (Exception ignored) {

        }
        // Used when the flag is off or any step of the reflective lookup throws.
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        if(context == null) {
            context = DatabaseManager.getInstance().getViewProvider().getContext();
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        if(context == null) {
            context = DatabaseManager.getInstance().getViewProvider().getContext();
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * On API 17 and later, getRealMetrics gives the full display height including system
     * decoration areas, whereas getScreenHeight reads the resources' metrics.
     */
    public static int getRealScreenHeight(Context context) {
        if(context == null) {
            context = DatabaseManager.getInstance().getViewProvider().getContext();
        }
        WindowManager wm = (WindowManager) context.getSystemService(decrypt_string.decrypt(new int[]{33920, 247, 233, 238, 228, 239, 247}));
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(displayMetrics);
        } else {
            display.getMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels;
    }

    /**
     * On API 24 and later the first locale of the resource configuration is used, and earlier
     * versions use Locale.getDefault. A matching country replaces the language outright, and the
     * result then goes through the remapping chain below. Any throwable keeps the initial default
     * value, which still passes through that chain.
     */
    public static String getLocaleCode(Context context) {
        String language = decrypt_string.decrypt(new int[]{64298});
        try {
            Locale prefLocale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Configuration configuration = ResourceUtils.getResources(context).getConfiguration();
                prefLocale = configuration.getLocales().get(0);
            } else {
                prefLocale = Locale.getDefault();
            }
            language = prefLocale.getLanguage();

            String countryName = prefLocale.getCountry();
            if (countryName.equals(decrypt_string.decrypt(new int[]{12166, 210, 209}))) {
                language = decrypt_string.decrypt(new int[]{6440, 82, 64, 96, 73, 70, 92});
            }
        } catch (Throwable throwable) {

        }
        // Replace some language codes with the code used for them
        if (language.equals(decrypt_string.decrypt(new int[]{43471, 174, 189}))) {
            language = decrypt_string.decrypt(new int[]{42107, 26, 26});
        } else if (language.equals(decrypt_string.decrypt(new int[]{65168, 250, 241}))) {
            language = decrypt_string.decrypt(new int[]{301, 71, 76, 93, 76, 67});
        } else if (language.equals(decrypt_string.decrypt(new int[]{27245, 6, 2}))) {
            language = decrypt_string.decrypt(new int[]{41390, 197, 193, 220, 203, 207});
        } else if (language.equals(decrypt_string.decrypt(new int[]{36636, 113, 111}))) {
            language = decrypt_string.decrypt(new int[]{1024, 109, 121});
        } else if (language.equals(decrypt_string.decrypt(new int[]{44235, 177, 163}))) {
            language = decrypt_string.decrypt(new int[]{52430, 173, 160});
        }
        return language;
    }

    /**
     * Each channel is expected in 0..1, is scaled to 0..255 with rounding, and is packed as
     * AARRGGBB. Example: a=1, r=1, g=0.5, b=0 gives 255, 255, 128, 0, which is 0xFFFF8000. Values
     * are not clamped, so a channel above 1 spills into the neighbouring bits.
     */
    public static int argbToColor(float alpha, float r, float g, float b) {
        return  (int)(alpha * 255 + 0.5f) << 24  |  (((int)(r * 255 + 0.5f)) << 16) |  (((int)(g * 255 + 0.5f)) << 8) |  ((int)(b * 255 + 0.5f));
    }
}
