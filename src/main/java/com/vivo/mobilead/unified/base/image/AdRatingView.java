/*
 * Adapts a RatingView to a virtual-view template. The constructor resolves five custom attribute
 * ids, the setAttribute overloads and setRPAttribute store size, spacing, rating and mode values,
 * and onParseValueFinished scales them and hands them to the native view. Plain numeric sizes pass
 * through dp2px and rp sizes through rp2px. String values that are expressions are recorded in the
 * ViewCache under their key. Nothing reaches the RatingView until onParseValueFinished runs, so
 * the attribute setters must come first.
 */
package com.vivo.mobilead.unified.base.image;

import com.common.decrypt_string;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;

public class AdRatingView extends NativeViewBase {

    private RatingView ratingView;

    /**
     * Defaults used when the template gives no value: a rating of 4.0 and mode 1, while the three
     * sizes start at 0.
     */
    private float rating = 4.0f;
    private int ratingWidth;
    private int ratingHeight;
    private int ratingDivider;
    private int ratingMode = 1;


    private int widthAttrId;
    private int heightAttrId;
    private int dividerAttrId;
    private int ratingAttrId;
    private int modeAttrId;

    public AdRatingView(VafContext context, ViewCache cache) {
        super(context, cache);
        __mNative = new RatingView(context.forViewConstruction());
        ratingView = (RatingView) __mNative;
        ratingView.setDynamicCondition(context.getDynamicCondition());
        ratingView.setViewBase(this);

        StringLoader stringLoader = context.getStringLoader();
        widthAttrId = stringLoader.getStringId(decrypt_string.decrypt(new int[]{0xDBD,0xCF,0xDC,0xC9,0xD4,0xD3,0xDA,0xEA,0xD4,0xD9,0xC9,0xD5}), false);
        heightAttrId = stringLoader.getStringId(decrypt_string.decrypt(new int[]{0xF8CB,0xB9,0xAA,0xBF,0xA2,0xA5,0xAC,0x83,0xAE,0xA2,0xAC,0xA3,0xBF}), false);
        dividerAttrId = stringLoader.getStringId(decrypt_string.decrypt(new int[]{0x62A8,0xDA,0xC9,0xDC,0xC1,0xC6,0xCF,0xEC,0xC1,0xDE,0xC1,0xCC,0xCD,0xDA}), false);
        ratingAttrId = stringLoader.getStringId(decrypt_string.decrypt(new int[]{0x89B7,0xC4,0xD2,0xDB,0xD2,0xD4,0xC3,0xD2,0xD3,0xE5,0xD6,0xC3,0xDE,0xD9,0xD0,0xF4,0xD8,0xC2,0xD9,0xC3}), false);
        modeAttrId = stringLoader.getStringId(decrypt_string.decrypt(new int[]{0x79E8,0x9A,0x89,0x9C,0x81,0x86,0x8F,0xA5,0x87,0x8C,0x8D}), false);
    }

    @Override
    public void onParseValueFinished(float f) {
        super.onParseValueFinished(f);
        ratingView.setClickArea(mClickArea);
        // Each stored size is multiplied by a scale factor and truncated by the int cast, so 41
        // times 1.5 gives 61.5, which is set as 61.
        ratingView.setRatingWidth((int) (ratingWidth * f));
        ratingView.setRatingHeight((int) (ratingHeight * mScaleFactor));
        ratingView.setRatingDivider((int) (ratingDivider * mScaleFactor));
        ratingView.setRatingMode(ratingMode);
        // The rating is passed unscaled.
        ratingView.setRating(rating);
    }


    @Override
    protected boolean setAttribute(int key, String value) {
        boolean ret = super.setAttribute(key, value);
        if (ret) {
            return ret;
        } else {
            // String values only matter when they are expressions, which are put in the ViewCache
            // with 1 as the last argument. Any other string is accepted but discarded, so a
            // literal width must come through the numeric overloads.
            if (widthAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 1);
                }
                ret = true;
            } else if (heightAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 1);
                }
                ret = true;
            } else if (dividerAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 1);
                }
                ret = true;
            } else if (ratingAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 1);
                }
                ret = true;
            }

            return ret;
        }
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean ret = super.setRPAttribute(key, value);

        if (ret) {
            return ret;
        } else {
            // rp values go through rp2px; there is no rp branch for rating or mode, so those keep
            // whatever result the base class returned.
            if (widthAttrId == key) {
                ratingWidth = rp2px(value);
                ret = true;
            } else if (heightAttrId == key) {
                ratingHeight = rp2px(value);
                ret = true;
            } else if (dividerAttrId == key) {
                ratingDivider = rp2px(value);
                ret = true;
            }
            return ret;
        }
    }

    @Override
    protected boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if (ret) {
            return ret;
        } else {
            // Integer sizes are taken as dp and converted with Utils.dp2px; this overload has no
            // rating branch.
            if (widthAttrId == key) {
                ratingWidth = Utils.dp2px(value);
                ret = true;
            } else if (heightAttrId == key) {
                ratingHeight = Utils.dp2px(value);
                ret = true;
            } else if (dividerAttrId == key) {
                ratingDivider = Utils.dp2px(value);
                ret = true;
            } else if (modeAttrId == key) {
                // the mode is stored but the attribute is still reported as unhandled
                ratingMode =value;
            }

            return ret;
        }
    }

    @Override
    protected boolean setAttribute(int key, float value) {
        boolean ret = super.setAttribute(key, value);
        if (ret) {
            return ret;
        } else {
            if (widthAttrId == key) {
                ratingWidth = Utils.dp2px(value);
                ret = true;
            } else if (heightAttrId == key) {
                ratingHeight = Utils.dp2px(value);
                ret = true;
            } else if (dividerAttrId == key) {
                ratingDivider = Utils.dp2px(value);
                ret = true;
            } else if (ratingAttrId == key) {
                rating = value;
                ret = true;
            }
            return ret;
        }
    }

    public static class RatingViewBuilder implements IBuilder {

        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new AdRatingView(vafContext, viewCache);
        }
    }
}
