/*
 * Classifies the device screen once, when the class loads, using four checks: the configuration
 * size class, the smallest width in dp, the physical diagonal, and a system property read by
 * reflection. The results are stored in two volatile fields, a large-screen boolean and a
 * four-digit category code, which isTablet and getScreenCategory return. Lists held in the data
 * cache, keyed by model, can then force the boolean either way. If detection throws, the error is
 * logged and the fields keep their defaults of false and 0.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;

import java.lang.reflect.Method;

public class ScreenTypeUtil {

    /**
     * TAG "x1" is attached to every log line from this class.
     */
    private static final String TAG = "x1";
    private static volatile boolean isLargeScreen;
    private static volatile int screenCategory;

    static {
        try {
            detectScreenType();
        } catch (Throwable error) {
            Logger2.logWithThrowable(TAG, decrypt_string.decrypt(new int[]{18889, 160, 167, 160, 189, 233, 140, 177, 170, 172, 185, 189, 160, 166, 167}), error);
        }
    }

    public static int getScreenCategory() {
        return screenCategory;
    }

    private static boolean isLargeScreenLayout(Context context) {
        // Masking keeps only the size bits. The test passes for the large size class and any
        // higher one.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static void detectScreenType() {
        Context context =PluginManager.getInstance().getAppContext();
        boolean largeScreenLayout = isLargeScreenLayout(context);
        int l = largeScreenLayout ? 1 : 2;
        boolean tabletScreenWidth = isTabletWidth(context);
        int tw = tabletScreenWidth ? 1 : 2;
        boolean largeScreenDiagonal = isLargeDiagonal(context);
        int di = largeScreenDiagonal ? 1 : 2;
        boolean isEmuiLargeScreen = isFlagEnabledBySystemProperty();
        int emui = isEmuiLargeScreen ? 1 : 2;

        // The diagonal check feeds only the category code, not the boolean. Example: layout large,
        // width small, diagonal large, property off gives 1*1000 + 2*100 + 1*10 + 2 = 1212.
        isLargeScreen = largeScreenLayout || tabletScreenWidth || isEmuiLargeScreen;
        // one decimal digit per check: 1 = matched, 2 = not matched
        screenCategory = l * 1000 + tw * 100 + di * 10 + emui;
        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{39493, 44, 54, 17, 36, 39, 41, 32, 49, 127, 101, 96, 54, 105, 101, 38, 42, 33, 32, 127, 101, 96, 54, 101}),
                isLargeScreen, screenCategory);


        // Matching is a substring test of the lowercased model against the whole stored string.
        // The forcing-false list is checked second, so a model that appears in both lists ends up
        // not large.
        String model = PluginManager.getInstance().getHolder().model;
        if (!TextUtils.isEmpty(model)) {
            if (PluginManager.getInstance().getDataCache()
                    .getStringWithDefault(decrypt_string.decrypt(new int[]{592, 36, 52, 61, 60}), decrypt_string.decrypt(new int[]{60147}))
                    .contains(model.toLowerCase())) {
                isLargeScreen = true;
            }
            if (PluginManager.getInstance().getDataCache()
                    .getStringWithDefault(decrypt_string.decrypt(new int[]{43268, 106, 112, 96, 105, 104}), decrypt_string.decrypt(new int[]{60147}))
                    .contains(model.toLowerCase())) {
                isLargeScreen = false;
            }
        }
    }

    private static boolean isTabletWidth(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{63226, 137, 151, 155, 150, 150, 159, 137, 142, 169, 153, 136, 159, 159, 148, 173, 147, 158, 142, 146, 190, 138, 192, 218, 223, 137, 218}),
                configuration.smallestScreenWidthDp);
        // smallestScreenWidthDp is the smaller of the two dimensions, so this 600 dp threshold
        // gives the same answer in either orientation.
        return configuration.smallestScreenWidthDp >= 600;
    }

    public static boolean isTablet() {
        return isLargeScreen;
    }

    @Deprecated
    private static boolean isLargeDiagonal(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(decrypt_string.decrypt(new int[]{29939, 132, 154, 157, 151, 156, 132}));
        // With no WindowManager the diagonal counts as not large.
        if (windowManager == null) {
            return false;
        }
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm2 = new DisplayMetrics();
        display.getMetrics(dm2);
        // Each axis in inches is pixels divided by dpi. Example: 1200 px and 1920 px at 200 dpi
        // give 6 and 9.6 inches, a diagonal of sqrt(36 + 92.16) ≈ 11.3, so the check passes.
        double x = Math.pow(dm2.widthPixels / dm2.xdpi, 2);
        double y = Math.pow(dm2.heightPixels / dm2.ydpi, 2);
        double diagonal = Math.sqrt(x + y);
        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{51320, 15, 17, 28, 12, 16, 40, 17, 0, 29, 20, 11, 66, 88, 93, 11, 84, 88, 16, 29, 17, 31, 16, 12, 40, 17, 0, 29, 20, 11, 66, 88, 93, 11, 84, 88, 0, 66, 88, 93, 11, 84, 88, 1, 66, 88, 93, 11, 84, 88, 11, 27, 10, 29, 29, 22, 49, 22, 27, 16, 29, 11, 66, 88, 93, 11, 88}),
                dm2.widthPixels, dm2.heightPixels, x, y, diagonal);
        return diagonal >= 7.0;
    }

    private static boolean isFlagEnabledBySystemProperty() {
        try {
            // A class and a method taking two Strings are found by name and invoked statically, so
            // the receiver argument is ignored. Any failure, such as the class being absent, is
            // caught and yields false.
            Class<?> clazz = Class.forName(decrypt_string.decrypt(new int[]{54064, 81, 94, 84, 66, 95, 89, 84, 30, 95, 67, 30, 99, 73, 67, 68, 85, 93, 96, 66, 95, 64, 85, 66, 68, 89, 85, 67}));
            Method method = clazz.getMethod(decrypt_string.decrypt(new int[]{37248, 231, 229, 244}), new Class[]{String.class, String.class});
            String result = (String) method.invoke(clazz, new Object[]{decrypt_string.decrypt(new int[]{33828, 86, 75, 10, 70, 81, 77, 72, 64, 10, 71, 76, 69, 86, 69, 71, 80, 65, 86, 77, 87, 80, 77, 71, 87}), decrypt_string.decrypt(new int[]{31733, 128, 155, 158, 155, 154, 130, 155})});
            Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{16073, 187, 166, 231, 171, 188, 160, 165, 173, 231, 170, 161, 168, 187, 168, 170, 189, 172, 187, 160, 186, 189, 160, 170, 186, 243, 233, 236, 186, 233}), new Object[]{result});
            // Calling equals on the constant makes a null result count as false.
            return decrypt_string.decrypt(new int[]{20577, 21, 0, 3, 13, 4, 21}).equals(result);
        } catch (Exception error) {
            Logger2.logWithThrowable(TAG, decrypt_string.decrypt(new int[]{1332, 93, 71, 96, 85, 86, 88, 81, 64, 0, 20, 113, 76, 87, 81, 68, 64, 93, 91, 90}), error);
        }
        return false;
    }

}
