/*
 * Image view for templates that hold two alternative images and switch between them on request.
 * The constructor resolves the ids of two custom string attributes, and setAttribute records their
 * values as firstSrc and secondSrc for callers to read. The caller supplies the actual pictures
 * through setBitmaps. showFirst and showSecond then display index 0 or 1, preferring the bitmap
 * pair over drawableIds, and size the view to the chosen image.
 */
package com.vivo.mobilead.unified.base.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.common.decrypt_string;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

public class AdDualImageView extends NativeImage {


    /**
     * Once set, this holds exactly two bitmaps, because setBitmaps drops arrays of any other
     * length; it stays null until a valid pair arrives.
     */
    private Bitmap[] bitmaps;
    private int[] drawableIds;

    private String firstSrc;
    private String secondSrc;
    private int firstSrcAttrId;
    private int secondSrcAttrId;

    public AdDualImageView(VafContext context, ViewCache cache) {
        super(context, cache);

        StringLoader stringLoader = context.getStringLoader();

        // The ids are resolved once per instance, so setAttribute can match keys with plain
        // integer comparison.
        firstSrcAttrId = stringLoader.getStringId(decrypt_string.decrypt(new int[]{0xD4CF,0xBC,0xBB,0xAE,0xBB,0xAA,0xFE,0x9C,0xBD,0xAC}), false);
        secondSrcAttrId = stringLoader.getStringId(decrypt_string.decrypt(new int[]{0xC237,0x44,0x43,0x56,0x43,0x52,0x5,0x64,0x45,0x54}), false);

    }


    public String getFirstSrc() {
        return firstSrc;
    }

    public String getSecondSrc() {
        return secondSrc;
    }

    public void showFirst() {
        if (bitmaps != null && bitmaps.length == 2) {
            // The auto dimensions are set from the bitmap before it is shown, so a 120 by 60
            // bitmap gives a 120 by 60 auto size.
            setAutoDimX(bitmaps[0].getWidth());
            setAutoDimY(bitmaps[0].getHeight());
            setBitmap(bitmaps[0]);
        } else if (drawableIds != null && drawableIds.length == 2) {
            // The drawable branch needs both a Context and Resources; if either is missing, the
            // method returns and the current image stays.
            Context context = mContext.forViewConstruction();
            if (context == null) {
                return;
            }
            Resources resources = context.getResources();
            if (resources == null) {
                return;
            }
            Drawable drawable = resources.getDrawable(drawableIds[0]);
            if (drawable != null) {
                setAutoDimX(drawable.getIntrinsicWidth());
                setAutoDimY(drawable.getIntrinsicHeight());
                setImageDrawable(drawable, false);
            }
        }
    }

    public void showSecond() {
        // Mirrors showFirst with index 1; bitmaps win over drawableIds when both are present.
        if (bitmaps != null && bitmaps.length == 2) {
            setAutoDimX(bitmaps[1].getWidth());
            setAutoDimY(bitmaps[1].getHeight());
            setBitmap(bitmaps[1]);
        } else if (drawableIds != null && drawableIds.length == 2) {
            Context context = mContext.forViewConstruction();
            if (context == null) {
                return;
            }
            Resources resources = context.getResources();
            if (resources == null) {
                return;
            }
            Drawable drawable = resources.getDrawable(drawableIds[1]);
            if (drawable != null) {
                setAutoDimX(drawable.getIntrinsicWidth());
                setAutoDimY(drawable.getIntrinsicHeight());
                setImageDrawable(drawable, false);
            }
        }
    }

    @Override
    protected boolean setAttribute(int key, String value) {
        boolean ret = super.setAttribute(key, value);
        if (ret) {
            return ret;
        } else {
            // Only string attributes the base class did not handle reach these checks; the values
            // are stored as given and are not loaded here.
            if (firstSrcAttrId == key) {
                firstSrc = value;
                ret = true;
            } else if (secondSrcAttrId == key) {
                secondSrc = value;
                ret = true;
            }
            return ret;
        }
    }

    /**
     * An array that is null or not of length two is ignored, and any earlier pair is kept.
     */
    public void setBitmaps(Bitmap[] bitmaps) {
        if (bitmaps != null && bitmaps.length == 2) {
            this.bitmaps = bitmaps;
        }
    }

    public static class DualImageViewBuilder implements IBuilder {

        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new AdDualImageView(vafContext, viewCache);
        }
    }
}
