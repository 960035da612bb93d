/*
 * Static, stateless helpers for laying out dynamic image ads on the virtual-view framework. They
 * parse a four-value rect string with its unit, convert sizes to pixels, pick default sizes by ad
 * type, work out a screen scale ratio, and find native views by name. getScaleRatio relies on
 * getSizeRange for its minimum width.
 */
package com.vivo.mobilead.unified.base.dynamicimage;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.model.ParsedRect;
import com.vivo.advv.TextUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceUtil;

public final class DynamicImageUtils {

    /**
     * Returns null for null text, for text without the expected opening and closing markers, for a
     * part count other than four, or when any value fails to parse. The first and last characters
     * are dropped before splitting. A value may end with one of two suffixes, which is cut off
     * before Float.parseFloat; otherwise the whole part is parsed.
     */
    public static ParsedRect parseRect(VafContext context, String text) {
        if (text != null) {
            text = text.trim();
            String defUnit = decrypt_string.decrypt(new int[]{18717, 109, 101});
            String tag = decrypt_string.decrypt(new int[]{52096, 196, 249, 238, 225, 237, 233, 227, 211, 244, 249, 236,
                    229, 213, 244, 233, 236});
            if (text.startsWith(decrypt_string.decrypt(new int[]{49579, 240}))
                    && text.endsWith(decrypt_string.decrypt(new int[]{25045, 136}))) {
                String[] sArr = text.substring(1, text.length() - 1).split(decrypt_string.decrypt(new int[]{10652, 176}));
                if (sArr.length == 4) {
                    float[] fArr = new float[sArr.length];
                    // The first value decides the unit of the whole rect
                    String unit = decrypt_string.decrypt(new int[]{55026});
                    int i;
                    try {
                        for (i = 0; i < sArr.length; ++i) {
                            String otherUnit = decrypt_string.decrypt(new int[]{62133, 199, 197});
                            if (sArr[i].endsWith(defUnit)) {
                                fArr[i] = Float.parseFloat(sArr[i].substring(0, sArr[i].length() - defUnit.length()));
                                if (TextUtils.isEmpty(unit)) {
                                    unit = defUnit;
                                }
                            } else if (sArr[i].endsWith(otherUnit)) {
                                fArr[i] = Float.parseFloat(sArr[i].substring(0, sArr[i].length() - otherUnit.length()));
                                if (TextUtils.isEmpty(unit)) {
                                    unit = otherUnit;
                                }
                            } else {
                                fArr[i] = Float.parseFloat(sArr[i]);
                                if (TextUtils.isEmpty(unit)) {
                                    unit = decrypt_string.decrypt(new int[]{21634, 230, 242});
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Resetting i makes the completeness check fail, so one bad number rejects
                        // the whole rect rather than returning partial values.
                        i = 0 ;
                    }
                    if (i == sArr.length) {
                        ParsedRect val = new ParsedRect();
                        val.setLeft(fArr[0]);
                        val.setTop(fArr[1]);
                        val.setRight(fArr[2]);
                        val.setBottom(fArr[3]);
                        val.setUnit(unit);
                        return val;
                    }
                } else {
                    VVLog.e(tag, decrypt_string.decrypt(new int[]{64937, 197, 204, 199, 206, 221, 193, 137, 192, 199,
                            223, 200, 197, 192, 205, 200, 221, 204, 147}) + sArr.length);
                }
            } else {
                VVLog.e(tag, decrypt_string.decrypt(new int[]{36637, 115, 114, 61, 112, 124, 105, 126, 117, 61, 70, 64}));
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Without a context or a view manager, the value is only truncated, so 12.7 becomes 12;
     * otherwise the view manager's rp2px converts it.
     */
    public static int toPx(VafContext context, double num) {
        if (context == null) {
            return (int) num;
        } else {
            ViewManager vm = context.getViewManager();
            return vm != null ? vm.rp2px(num) : (int) num;
        }
    }

    /**
     * Default width and height in dp for the given type.
     */
    public static int[] getSizeRange(int adType) {
        // A new array is built on each call, so callers may change it. Unlisted types, like 5 and
        // 6, get 240 by 210, and type 7 is the only one taller than wide.
        int[] sizeRange = {240, 210};
        switch (adType) {
            case 1:
                sizeRange = new int[]{240, 173};
                break;
            case 2:
                sizeRange = new int[]{240, 125};
                break;
            case 3:
            case 4:
                sizeRange = new int[]{240, 100};
                break;
            case 5:
                sizeRange = new int[]{240, 210};
                break;
            case 6:
                sizeRange = new int[]{240, 210};
                break;
            case 7:
                sizeRange = new int[]{131, 292};
                break;
        }
        return sizeRange;
    }

    /**
     * Returns 1 without params or context, or when the screen width is 0 dp. The target width is
     * the express width, or 360 when that is -1. A target no wider than the screen is raised to at
     * least the type's minimum width, while a wider target leaves the screen width in place. That
     * width is divided by the display width in dp, or by 360 if that is not positive. With screen
     * and display at 392 dp: target 360 gives about 0.92, target 200 for type 1 gives 240/392,
     * about 0.61, and target 500 gives 1.
     */
    public static float getScaleRatio(AdParams adParams, Context context, int adType) {
        if (adParams != null && context != null) {
            int screenDipWidth = DensityUtils.px2dip(context, DeviceUtil.getScreenWidth(context));
            if (screenDipWidth == 0) {
                return 1.0F;
            } else {
                int[] sizeRange = getSizeRange(adType);
                int width = 360;
                if (adParams != null && adParams.getNativeExpressWidth() != -1) {
                    width = adParams.getNativeExpressWidth();
                }

                if (width <= screenDipWidth) {
                    if (width < sizeRange[0]) {
                        screenDipWidth = sizeRange[0];
                    } else {
                        screenDipWidth = width;
                    }
                }

                int baseDipWidth = DensityUtils.px2dip(context, DeviceUtil.getDisplayWidth(context));
                return (float) screenDipWidth / (float) (baseDipWidth > 0 ? baseDipWidth : 360);
            }
        } else {
            return 1.0F;
        }
    }

    /**
     * Null input or an empty name gives null. Otherwise it looks the name up in the virtual view
     * tree and returns the backing Android view, or null when nothing matches.
     */
    public static View findViewByName(ViewBase viewBase, String name) {
        if (viewBase == null || TextUtils.isEmpty(name)) {
            return null;
        }
        viewBase = viewBase.findViewBaseByName(name);
        return viewBase == null ? null : viewBase.getNativeView();
    }
}
