/*
 * Measures how a view is actually shown on screen, for ad exposure checks: its combined scale and
 * smallest size along the ancestor chain, its visibility and alpha, and the later siblings of it
 * or its ancestors that overlap its visible area. Most methods walk up from the view through each
 * parent that is a ViewGroup, so a result covers the attached hierarchy and stops at the first
 * parent that is not a ViewGroup. The methods are static and share no state. Failures come back as
 * sentinel values such as -1 or null, and scale values pass through clampScale so they stay
 * between 0 and 10000. isBelowLimit compares an ad's configured limit value with the request's
 * limit.
 */
package com.vivo.mobilead.util.exposure;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.common.decrypt_string;
import com.vivo.ad.data.AdConfig;
import com.vivo.ad.data.AdData;
import com.vivo.ad.video.view.VideoPlayView;
import com.vivo.ad.widget.AdLayerView;
import com.vivo.mobilead.model.AdParams;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.ad.privacy.AdOverlayView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewExposureUtils {
    /**
     * Returns false only when both objects and the config are present, the request limit is not
     * -1, the config is not exempt, and its limit value reaches the request limit. For example, a
     * limit of 5 with a config value of 5 or 6 gives false, and 4 gives true. A null input or a
     * limit of -1 skips the check and gives true.
     */
    public static boolean isBelowLimit(AdData adData, AdParams adParams) {
        if (adData != null && adParams != null && adParams.limit != -1) {
            AdConfig config = adData.getAdConfig();
            if (config != null && !config.isLimitExempt() && config.getLimitValue() >= adParams.limit) {
                return false;
            }
        }
        return true;
    }

    /** Horizontal scale of the view multiplied by that of all its ancestors, or -1 on failure. */
    public static double getScaleX(View view) {
        if (view == null) {
            return -1.0;
        }
        try {
            // Each factor is clamped before it is multiplied, so one zero scale makes the whole
            // product 0, and the product is clamped again at the end; for example, a view at 0.5
            // inside a parent at 2.0 gives 1.0.
            double scale = clampScale(view.getScaleX());
            // Walks until the parent is not a ViewGroup, which is where the attached hierarchy of
            // views ends.
            while (view.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view.getParent();
                view = parent;
                scale *= clampScale(parent.getScaleX());
            }
            return clampScale(scale);
        } catch (Throwable throwable) {
            // The log message and tag come from decrypt_string. The -1 returned lies outside the
            // clamped range of 0 to 10000, so callers can tell a failure from a real scale.
            String message = decrypt_string.decrypt(new int[]{27719, 32, 34, 51, 6, 43, 43, 20, 36, 38, 43, 34, 31, 52,
                    125, 103}) + throwable.getMessage();
            VOpenLog.e(decrypt_string.decrypt(new int[]{43975, 145, 174, 162, 176, 151, 181, 168, 183, 162, 181, 179,
                    190, 146, 179, 174, 171}), message);
            return -1.0;
        }
    }

    /** Vertical scale of the view multiplied by that of all its ancestors, or -1 on failure. */
    public static double getScaleY(View view) {
        if (view == null) {
            return -1.0;
        }
        try {
            // Same walk as getScaleX but over vertical scale; a view at 3.0 under a parent at 0.0
            // gives 0.0.
            double scale = clampScale(view.getScaleY());
            while (view.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view.getParent();
                view = parent;
                scale *= clampScale(parent.getScaleY());
            }
            return clampScale(scale);
        } catch (Throwable throwable) {
            // Logs through VOpenLog with its own message and tag and returns -1, the same way
            // getScaleX does.
            String message = decrypt_string.decrypt(new int[]{24379, 92, 94, 79, 122, 87, 87, 104, 88, 90, 87, 94, 99,
                    72, 1, 27}) + throwable.getMessage();
            VOpenLog.e(decrypt_string.decrypt(new int[]{34711, 193, 254, 242, 224, 199, 229, 248, 231, 242, 229, 227,
                    238, 194, 227, 254, 251}), message);
            return -1.0;
        }
    }

    /**
     * Truncates rather than rounds, so an alpha of 0.999 gives 99; a null, INVISIBLE or GONE view
     * gives -1. Only the view's own alpha counts, not that of its ancestors.
     */
    public static int getAlphaPercent(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            return (int) (view.getAlpha() * 100.0F);
        }
        return -1;
    }

    /** Describes the siblings drawn above the view or its ancestors that overlap its visible area. */
    public static JSONArray getCoveringViews(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            // This rect is used only to test visibility: false means the view is fully clipped or
            // off screen, so nothing can cover it and null is returned.
            if (!view.getGlobalVisibleRect(new Rect())) {
                return null;
            }
            Rect rect = new Rect();
            // The view's own visible rect stays fixed while the walk moves up, so every sibling is
            // tested against the view itself rather than against the current ancestor.
            view.getGlobalVisibleRect(rect);
            JSONArray array = new JSONArray();
            while (view.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view.getParent();
                // A hidden ancestor hides the view as well, so the whole result is null rather
                // than a partial list.
                if (parent.getVisibility() != View.VISIBLE) {
                    return null;
                }
                // Only children after the current view in index order are scanned, since under the
                // default drawing order they are drawn on top of it. If the view is not found,
                // indexOfChild returns the child count and no sibling is scanned.
                for (int index = indexOfChild(view, parent) + 1; index < parent.getChildCount(); index++) {
                    View child = parent.getChildAt(index);
                    Rect childRect = new Rect();
                    child.getGlobalVisibleRect(childRect);
                    if (Rect.intersects(rect, childRect)) {
                        // getViewBounds returns null for a child that is not VISIBLE, so hidden
                        // overlapping children are left out.
                        JSONObject object = getViewBounds(child);
                        if (object != null) {
                            array.put(object);
                        }
                    }
                }
                view = parent;
            }
            // An empty array means the view is visible and nothing overlaps it; null means the
            // view is not visible at all.
            return array;
        }
        return null;
    }

    /**
     * Builds a one-entry object keyed by the view's simple class name. Its value holds left, top,
     * right and bottom in screen coordinates, joined by a decrypted separator; for a 100 by 50
     * view at (10, 20) the values are 10, 20, 110, 70. Returns null for a missing or hidden view,
     * or when building the JSON throws.
     */
    private static JSONObject getViewBounds(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            int width = view.getWidth();
            int height = view.getHeight();
            String separator = decrypt_string.decrypt(new int[]{11419, 183});
            StringBuilder builder = new StringBuilder().append(x).append(separator).append(y).append(separator)
                    .append(width + x).append(separator).append(height + y);
            try {
                JSONObject object = new JSONObject();
                object.put(view.getClass().getSimpleName(), builder.toString());
                return object;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /** Visible rects of the siblings drawn above the view or its ancestors, skipping the ad's own views. */
    public static List<Rect> getCoveringRects(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            Rect rect = new Rect();
            if (!view.getGlobalVisibleRect(rect)) {
                return null;
            }
            List<Rect> list = new ArrayList<>();
            while (view.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent.getVisibility() != View.VISIBLE) {
                    return null;
                }
                for (int index = indexOfChild(view, parent) + 1; index < parent.getChildCount(); index++) {
                    View child = parent.getChildAt(index);
                    // The ad's own video, layer and overlay views are skipped so the ad is not
                    // counted as covering itself, and hidden children are skipped before their
                    // rects are measured.
                    if (!(child instanceof NativeVideoView) && !(child instanceof AdLayerView)
                            && !(child instanceof VideoPlayView) && !(child instanceof AdOverlayView)
                            && child.getVisibility() == View.VISIBLE) {
                        Rect childRect = new Rect();
                        child.getGlobalVisibleRect(childRect);
                        if (Rect.intersects(rect, childRect)) {
                            // The child's rect is kept as returned, in global screen coordinates,
                            // not cut down to the overlapping part.
                            list.add(childRect);
                        }
                    }
                }
                view = parent;
            }
            return list;
        }
        return null;
    }

    /**
     * Uses only the view's own clamped scale, framed by decrypted delimiters; a null view gives a
     * fixed decrypted string instead.
     */
    public static String getScaleString(View view) {
        if (view == null) {
            return decrypt_string.decrypt(new int[]{46071});
        }
        return decrypt_string.decrypt(new int[]{28249, 34}) + clampScale(view.getScaleX())
                + decrypt_string.decrypt(new int[]{14333, 209}) + clampScale(view.getScaleY())
                + decrypt_string.decrypt(new int[]{52951, 170});
    }

    /**
     * Same left, top, right, bottom format as getViewBounds, but as a plain string; a missing or
     * hidden view gives a fixed decrypted string.
     */
    public static String getBoundsString(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            int width = view.getWidth();
            int height = view.getHeight();
            String separator = decrypt_string.decrypt(new int[]{6575, 131});
            return x + separator + y + separator + (width + x) + separator + (height + y);
        }
        return decrypt_string.decrypt(new int[]{64721});
    }

    /** Smallest height among the view and its ancestors, or -1. */
    public static int getVisibleHeight(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            try {
                // Takes the minimum of heights only, ignoring positions and offsets; for example,
                // a 300 pixel view in a 200 pixel parent under a 1000 pixel root gives 200.
                int height = view.getHeight();
                while (view.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    view = parent;
                    height = Math.min(height, parent.getHeight());
                }
                return height;
            } catch (Throwable throwable) {
                String message = decrypt_string.decrypt(new int[]{54668, 235, 233, 248, 218, 229, 233, 251, 196, 233,
                        229, 235, 228, 248, 182, 172}) + throwable.getMessage();
                VOpenLog.e(decrypt_string.decrypt(new int[]{45119, 105, 86, 90, 72, 111, 77, 80, 79, 90, 77, 75, 70,
                        106, 75, 86, 83}), message);
                return -1;
            }
        }
        return -1;
    }

    /** Scale strings of the view and up to seven of its ancestors. */
    public static String getScaleChain(View view) {
        if (view == null) {
            return decrypt_string.decrypt(new int[]{57385});
        }
        StringBuilder builder = new StringBuilder();
        // depth counts the entries already appended. The loop stops after eight entries (the view
        // and seven ancestors), or earlier at the top of the hierarchy, with a decrypted separator
        // between entries.
        int depth = 1;
        while (true) {
            builder.append(getScaleString(view));
            ViewParent parent = view.getParent();
            if (!(parent instanceof ViewGroup) || depth >= 8) {
                return builder.toString();
            }
            view = (ViewGroup) parent;
            depth++;
            builder.append(decrypt_string.decrypt(new int[]{38697, 5}));
        }
    }

    /** Smallest width among the view and its ancestors, or -1. */
    public static int getVisibleWidth(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            try {
                // Same approach as getVisibleHeight but over widths: a 500 pixel view in a 320
                // pixel parent gives 320.
                int width = view.getWidth();
                while (view.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    view = parent;
                    width = Math.min(width, parent.getWidth());
                }
                return width;
            } catch (Throwable throwable) {
                String message = decrypt_string.decrypt(new int[]{10703, 168, 170, 187, 153, 166, 170, 184, 152, 166,
                        171, 187, 167, 245, 239}) + throwable.getMessage();
                VOpenLog.e(decrypt_string.decrypt(new int[]{8118, 224, 223, 211, 193, 230, 196, 217, 198, 211, 196,
                        194, 207, 227, 194, 223, 218}), message);
                return -1;
            }
        }
        return -1;
    }

    /** Visibility of the view, or of the first ancestor that is not visible. */
    public static int getVisibility(View view) {
        if (view == null) {
            // A null view is reported as GONE.
            return View.GONE;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return view.getVisibility();
        }
        // Returns the visibility of the first ancestor that is not VISIBLE, either INVISIBLE or
        // GONE. VISIBLE means every ancestor up to the first parent that is not a ViewGroup is
        // visible.
        while (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            view = parent;
            if (parent.getVisibility() != View.VISIBLE) {
                return parent.getVisibility();
            }
        }
        return View.VISIBLE;
    }

    /** Lowest alpha among the view and its ancestors, as a percentage, or -1. */
    public static int getMinAlphaPercent(View view) {
        // Unlike getAlphaPercent, this ignores visibility and keeps the single lowest alpha along
        // the chain; a view at 0.8 inside a parent at 0.5 gives 50.
        if (view == null) {
            return -1;
        }
        float alpha;
        try {
            alpha = view.getAlpha();
            while (view.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view.getParent();
                view = parent;
                if (parent.getAlpha() < alpha) {
                    alpha = parent.getAlpha();
                }
            }
        } catch (Exception e) {
            return -1;
        }
        return (int) (alpha * 100.0F);
    }

    /** Index of the view in the group, or the child count if it is not a child. */
    private static int indexOfChild(View view, ViewGroup group) {
        // Compares by identity. A view that is not a child yields getChildCount(), which callers
        // add one to, so their loop body never runs.
        int index = 0;
        while (index < group.getChildCount() && group.getChildAt(index) != view) {
            index++;
        }
        return index;
    }

    /**
     * Values at or below 0 become 0, values in (0, 0.0001] become 0.0001, and values at or above
     * 10000 become 10000; for example, 0.00005 gives 0.0001 and 25000 gives 10000. NaN fails every
     * comparison and is returned unchanged.
     */
    public static double clampScale(double scale) {
        if (scale <= 0.0) {
            return 0.0;
        }
        if (scale <= 0.0001) {
            return 0.0001;
        }
        if (scale >= 10000.0) {
            return 10000.0;
        }
        return scale;
    }
}
