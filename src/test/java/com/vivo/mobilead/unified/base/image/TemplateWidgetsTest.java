package com.vivo.mobilead.unified.base.image;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.vivo.mobilead.unified.base.dynamic.DynamicCondition;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The template's widgets as the ad loader registers them: the rating widget (8003) takes its
 * template attributes, scaled from the designer's screen, when parsing ends; the dual image (8002)
 * switches between its pair; a widget's click area maps through the ad's list of areas.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateWidgetsTest {

    private VafContext vafContext;
    private StringLoader strings;

    @Before
    public void setUp() {
        vafContext = new VafContext(RuntimeEnvironment.getApplication());
        vafContext.getViewManager().init(vafContext.forViewConstruction(), 720);
        vafContext.getViewManager().setUedScreen(360);
        vafContext.getViewManager().getViewFactory().registerBuilder(8003, new AdRatingView.RatingViewBuilder());
        strings = vafContext.getStringLoader();
    }

    private AdRatingView build() {
        ViewBase view = vafContext.getViewManager().getViewFactory().getBuilder(8003).build(vafContext, new ViewCache());
        return (AdRatingView) view;
    }

    private int id(int[] name) {
        return strings.getStringId(decrypt_string.decrypt(name), false);
    }

    private int widthId() {
        return id(new int[]{0xDBD,0xCF,0xDC,0xC9,0xD4,0xD3,0xDA,0xEA,0xD4,0xD9,0xC9,0xD5});
    }

    private int heightId() {
        return id(new int[]{0xF8CB,0xB9,0xAA,0xBF,0xA2,0xA5,0xAC,0x83,0xAE,0xA2,0xAC,0xA3,0xBF});
    }

    private int dividerId() {
        return id(new int[]{0x62A8,0xDA,0xC9,0xDC,0xC1,0xC6,0xCF,0xEC,0xC1,0xDE,0xC1,0xCC,0xCD,0xDA});
    }

    private static void measure(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
    }

    @Test
    public void starRowTakesTheScaledSizesAndTheRating() {
        AdRatingView adRating = build();
        assertEquals(true, adRating.setRPAttribute(widthId(), 10));
        adRating.setRPAttribute(heightId(), 12);
        adRating.setRPAttribute(dividerId(), 3);
        int modeId = id(new int[]{0x79E8,0x9A,0x89,0x9C,0x81,0x86,0x8F,0xA5,0x87,0x8C,0x8D});
        // the mode is kept although the attribute is reported as unhandled
        assertEquals(false, adRating.setAttribute(modeId, 0));
        int ratingId = id(new int[]{0x89B7,0xC4,0xD2,0xDB,0xD2,0xD4,0xC3,0xD2,0xD3,0xE5,0xD6,0xC3,0xDE,0xD9,0xD0,0xF4,0xD8,0xC2,0xD9,0xC3});
        adRating.setAttribute(ratingId, 3.5f);
        adRating.onParseValueFinished(1f);

        RatingView stars = (RatingView) adRating.getNativeView();
        assertEquals(5, stars.getChildCount());
        measure(stars);
        // designer pixels at 720/360: star 20 x 24, divider 6; five stars and four dividers
        assertEquals(5 * 20 + 4 * 6, stars.getMeasuredWidth());
        assertEquals(24, stars.getMeasuredHeight());
    }

    @Test
    public void defaultModeShowsOneStarOfTheStarSize() {
        AdRatingView adRating = build();
        adRating.setRPAttribute(widthId(), 10);
        adRating.setRPAttribute(heightId(), 12);
        adRating.onParseValueFinished(1f);

        RatingView stars = (RatingView) adRating.getNativeView();
        assertEquals(1, stars.getChildCount());
        measure(stars);
        assertEquals(20, stars.getMeasuredWidth());
        assertEquals(24, stars.getMeasuredHeight());
    }

    @Test
    public void clickAreaMapsThroughTheAdsAreaList() {
        DynamicCondition condition = new DynamicCondition();
        condition.setIds(Arrays.asList(7, 3));
        vafContext.setDynamicCondition(condition);
        AdRatingView adRating = build();
        RatingView stars = (RatingView) adRating.getNativeView();

        stars.setClickArea(1);
        assertEquals(3, stars.getArea());
        // an area past the ad's list reports none
        stars.setClickArea(2);
        assertEquals(0, stars.getArea());
    }

    @Test
    public void dualImageShowsEitherOfItsPairAndIgnoresOtherArrays() {
        AdDualImageView dual = (AdDualImageView) new AdDualImageView.DualImageViewBuilder().build(vafContext, new ViewCache());
        Bitmap first = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        dual.setBitmaps(new Bitmap[]{first, second});
        // an array that is not a pair keeps the pair already set
        dual.setBitmaps(new Bitmap[]{second, second, second});
        ImageView image = (ImageView) dual.getNativeView();

        dual.showSecond();
        assertEquals(second, ((BitmapDrawable) image.getDrawable()).getBitmap());
        dual.showFirst();
        assertEquals(first, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }
}
