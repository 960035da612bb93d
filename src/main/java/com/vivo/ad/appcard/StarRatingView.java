/*
 * Draws a horizontal row of star images for a rating that is kept between 4 and the star count.
 * init loads three bitmaps, sizes each star from the full-star bitmap and builds five full stars.
 * setRating clamps the value, removes every child and rebuilds the row through buildStars, which
 * picks a full, half or empty bitmap for each star. onMeasure reports a width computed from the
 * star count, star size and spacing rather than from the children, so the child sizes from
 * setStarSize and the setFirstNoMargin choice only reach the stars when setRating rebuilds them.
 */
package com.vivo.ad.appcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.decrypt_string;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;

public class StarRatingView extends LinearLayout {

    /**
     * Value the stars show; it starts at 5, so the first build fills every star.
     */
    private float rating;
    private int starCount;
    private Bitmap starFull;
    private Bitmap starEmpty;
    private Bitmap starHalf;
    /**
     * Star size in pixels: the full-star bitmap's own size until setStarSize converts dp values.
     */
    private int starWidth;
    private int starHeight;
    private int spacing;
    /**
     * When true, buildStars leaves the first star without its left margin.
     */
    private boolean firstNoMargin = false;

    public StarRatingView(Context context) {
        this(context, null);
    }

    public StarRatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        setOrientation(HORIZONTAL);
        starFull = BitmapUtils.loadBitmap(context, decrypt_string.decrypt(new int[]{61996, 90, 69, 90, 67, 115, 65, 67, 72, 89, 64, 73, 115, 78, 69, 86, 115, 89, 69, 115, 94, 77, 88, 69, 66, 75, 115, 66, 67, 65, 77, 64, 2, 92, 66, 75}));
        starEmpty = BitmapUtils.loadBitmap(context, decrypt_string.decrypt(new int[]{24845, 123, 100, 123, 98, 82, 96, 98, 105, 120, 97, 104, 82, 111, 100, 119, 82, 120, 100, 82, 127, 108, 121, 100, 99, 106, 82, 125, 127, 104, 126, 126, 35, 125, 99, 106}));
        starHalf = BitmapUtils.loadBitmap(context, decrypt_string.decrypt(new int[]{52801, 55, 40, 55, 46, 30, 44, 46, 37, 52, 45, 36, 30, 35, 40, 59, 30, 52, 40, 30, 51, 32, 53, 40, 47, 38, 30, 41, 32, 45, 39, 111, 49, 47, 38}));
        starWidth = starFull.getWidth();
        starHeight = starFull.getHeight();
        starCount = 5;
        rating = 5.0f;
        // Gap placed as a left margin before stars, 3dp converted to pixels.
        spacing = DensityUtils.dip2px(context, 3f);
        buildStars(getContext());
    }

    public void setStarSize(int width, int height){
        // A non-positive width or height keeps the current size, but a layout pass is still
        // requested.
        if (width > 0 && height > 0){
            starWidth = DensityUtils.dip2px(getContext(), width);
            starHeight = DensityUtils.dip2px(getContext(), height);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is starCount stars plus (starCount - 1) gaps plus 10 px, and height is one star;
        // e.g. 5 stars of 30 px with 9 px spacing give 150 + 36 + 10 = 196 px.
        setMeasuredDimension(starCount * starWidth + (starCount - 1) * spacing + 10, starHeight);
    }

    public void setFirstNoMargin(boolean firstNoMargin){
        this.firstNoMargin = firstNoMargin;
    }

    public void setRating(float rating) {

        // the shown rating is kept between 4 and the star count
        if (rating > starCount) {
            this.rating = starCount ;
        }
        else if (rating < 4f){
            this.rating  = 4f;
        }
        else {
            this.rating = rating;
        }
        // Old stars are removed first, otherwise buildStars would append a second set of starCount
        // images.
        removeAllViews();
        buildStars(getContext());
    }

    private void buildStars(Context context) {

        for (int i = 0; i < starCount; i++) {

            ImageView iv = new ImageView(context);
            LayoutParams lp = new LayoutParams(starWidth, starHeight);
            if (!firstNoMargin || i > 0){
                lp.leftMargin = spacing;
            }

            float starRating = rating;

            // Star i (counting from 0) is full when the rating passes i + 1, empty below i + 0.3,
            // half from i + 0.3 to i + 0.7, and full above i + 0.7; e.g. 4.5 gives four full stars
            // and a half fifth, 4.2 an empty fifth, and 4.8 a full fifth.
            if (starRating > i + 1) {

                iv.setImageBitmap(starFull);
            }

            else if (starRating < i + 0.3f) {

                iv.setImageBitmap(starEmpty);
            }

            else if (starRating >= i + 0.3f && starRating <= i + 0.7f){

                iv.setImageBitmap(starHalf);
            }
            else {

                iv.setImageBitmap(starFull);
            }
            addView(iv, lp);
        }

    }
}
