package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Point;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.vivo.mobilead.manager.VivoAdHelper;

/**
 * Device facts sent with ad requests.
 */
public class DeviceUtil {

    private static volatile long recordedTime;

    /**
     * The Android id, or empty text without a context.
     */
    public static String getDeviceId() {
        Context context = VivoAdHelper.from().getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The width in pixels of the app's window area (the SDK's context when none is given). */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth() {
        return getScreenWidth(VivoAdHelper.from().getContext());
    }

    public static int getScreenHeight() {
        return VivoAdHelper.from().getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /** The whole display's width in pixels, system bars included. */
    public static int getDisplayWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return getScreenWidth(context);
        }
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        return size.x;
    }

    /** A new id for one ad request. */
    public static String createRequestId() {
        return RequestIds.generateId();
    }

    /**
     * Where a shown view's top left corner is on the screen.
     */
    public static int[] getExposeDownPosition(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * Where a shown view's bottom right corner is on the screen.
     */
    public static int[] getExposeUpPosition(View view) {
        int[] location = getExposeDownPosition(view);
        return new int[]{location[0] + view.getWidth(), location[1] + view.getHeight()};
    }

    /**
     * When the SDK first ran in this process (ms), 0 before.
     */
    public static long getRecordedTime() {
        return recordedTime;
    }
}
