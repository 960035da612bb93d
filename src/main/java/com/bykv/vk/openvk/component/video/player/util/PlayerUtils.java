/*
 * Helpers for a video player. They clamp a position into a 0–100 percentage and render a
 * millisecond duration as two-digit minutes and seconds joined by a decoded separator. They also
 * set a view's system UI flags according to the API level, which is read once when the class
 * loads.
 */
package com.bykv.vk.openvk.component.video.player.util;

import android.os.Build;
import android.view.View;

import com.common.decrypt_string;

public class PlayerUtils {
    /**
     * Build versions
     */
    private static final int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * Example: position 250 of length 1000 gives 25, while 1500 of 1000 gives 150, which is
     * clamped to 100. A length of 0 or below skips the division and returns 0.
     */
    public static int calcProgressPercent(long position, long length) {
        int result = 0;

        if (length > 0) {
            result = (int) (((double) position * 1.0 / (double) length) * 100.0);
        }
        result = Math.max(0, result);
        result = Math.min(result, 100);

        return result;
    }

    public static String formatTime(long ms) {
        StringBuilder sb = new StringBuilder();
        // Minutes are not capped at 60: 3,725,000 ms gives min 62 and sel 5, printed as "62", the
        // separator, then "05". Negative input prints "00" for both parts.
        long min = ms / (1000 * 60);
        long sel = ms % (60 * 60 * 1000) % (60 * 1000) / 1000;

        if (min >= 10) {
            sb.append(min);
        } else if (min > 0) {
            sb.append(0);
            sb.append(min);
        } else {
            sb.append(0);
            sb.append(0);
        }
        sb.append(decrypt_string.decrypt(new int[]{40464,42}));
        if (sel >= 10) {
            sb.append(sel);
        } else if (sel > 0) {
            sb.append(0);
            sb.append(sel);
        } else {
            sb.append(0);
            sb.append(0);
        }

        return sb.toString();
    }

    public static void setFullscreen(View view, boolean enable) {
        if (view == null) {
            return;
        }

        int flag;
        // Passing true writes 0, which clears every system UI flag. Passing false hides the bars,
        // and the immersive flags are used only from API 19 up.
        if (enable) {
            flag = 0;
        } else {
            if (sdkVersion >= 19) {
                flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
            } else if (sdkVersion >= 16) {
                flag = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN;
            } else {
                flag = View.SYSTEM_UI_FLAG_LOW_PROFILE;
            }
        }
        view.setSystemUiVisibility(flag);
    }
}
