/*
 * Builds a vertically stacked, centered app card: an icon, a single-line title, a description, a
 * hidden message line, and a horizontal row with a star rating, a download count and a size,
 * separated by thin dividers. Every constructor chains into the three-argument one, which creates
 * all child views once in initView, so the setters can be used right after construction. The
 * description and the message share one slot: showMessage hides the description and showDesc swaps
 * them back. The score row switches between visible and invisible, so the card keeps the same
 * height either way.
 */
package com.vivo.ad.appcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.click.ReportingClickViewS1;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.TextFormatUtils;

import java.io.File;

public class AppCardView extends LinearLayout {

    private ReportingClickViewS1 iconView;
    private StarRatingView ratingBar;
    private TextView titleView;
    private TextView descView;
    private TextView appSizeView;
    private TextView downloadCountView;

    private LinearLayout.LayoutParams descParams;
    private LinearLayout.LayoutParams buttonParams;
    private LinearLayout.LayoutParams titleParams;
    private LinearLayout.LayoutParams scoreParams;
    private LinearLayout scoreLayout;
    private TextView messageView;

    /**
     * Chains through the two-argument constructor to the three-argument one, so initView runs once
     * per instance whichever constructor is used.
     */
    public AppCardView(Context context) {
        this(context, null);
    }

    public AppCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every view field is null until this call, so the setters below depend on it having run
        // in the constructor.
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        // icon
        iconView = new ReportingClickViewS1(context, DensityUtils.dip2px(context, 16));
        // The icon is a fixed 60 by 60 dp square, and the value passed to the ReportingClickViewS1
        // constructor is also given in dp through DensityUtils.dip2px.
        LayoutParams iconParams = new LayoutParams(DensityUtils.dip2px(context, 60),
                DensityUtils.dip2px(context, 60));
        iconView.setLayoutParams(iconParams);

        // title
        titleView = new TextView(context);
        titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 17);
        titleView.setLayoutParams(titleParams);
        // Together with single-line mode and end ellipsizing, a title wider than 181 dp is cut off
        // with a trailing ellipsis instead of wrapping.
        titleView.setMaxWidth(DensityUtils.dip2px(context, 181));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTypeface(Typeface.create(decrypt_string.decrypt(new int[]{5450, 57, 43, 36, 57, 103, 57, 47, 56, 35, 44, 103, 39, 47, 46, 35, 63, 39}), Typeface.NORMAL));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{12848, 19, 0, 0, 0, 0, 0, 0})));

        // desc
        descView = new TextView(context);
        descParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 10);
        descView.setLayoutParams(descParams);
        // The text size is set in raw pixels from the dip2px result, while the title passes 22
        // with COMPLEX_UNIT_DIP and lets TextView do the scaling.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        // The description wraps to at most two lines within 260 dp, is centered, and is drawn at
        // 70% opacity.
        descView.setMaxLines(2);
        descView.setMaxWidth(DensityUtils.dip2px(context, 260));
        descView.setAlpha(0.7f);
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{59735, 116, 110, 110, 110, 110, 110, 110})));

        // scoreLayout
        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scoreParams.topMargin = DensityUtils.dip2px(context, 10);
        scoreLayout.setLayoutParams(scoreParams);

        ratingBar = new StarRatingView(context);

        View line1View = new View(context);
        View line2View = new View(context);
        // Both dividers share this one LayoutParams object, so changing its size or margins
        // changes both 1 by 8 dp dividers.
        LayoutParams lineParams = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        lineParams.leftMargin = DensityUtils.dip2px(context, 8);
        lineParams.rightMargin = DensityUtils.dip2px(context, 8);
        line1View.setLayoutParams(lineParams);
        line1View.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{47414, 21, 5, 6, 6, 6, 6, 6, 6, 6})));
        line2View.setLayoutParams(lineParams);
        line2View.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{47414, 21, 5, 6, 6, 6, 6, 6, 6, 6})));

        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        downloadCountView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{59735, 116, 110, 110, 110, 110, 110, 110})));

        Drawable countDrawable = BitmapUtils.loadDrawable(context, decrypt_string.decrypt(new int[]{44102, 48, 47, 48, 41, 25, 43, 41, 34, 51, 42, 35, 25, 36, 47, 60, 25, 51, 47, 25, 34, 41, 49, 40, 42, 41, 39, 34, 25, 33, 52, 39, 63, 104, 54, 40, 33}));
        // If the drawable cannot be loaded, the download count is shown as plain text with no icon
        // and no extra padding.
        if (countDrawable != null) {
            // The bounds pass the drawable's own minimum width and intrinsic height through
            // dip2px, then the drawable is attached to the right of the text with 4 dp padding.
            countDrawable.setBounds(0, 0, DensityUtils.dip2px(context, countDrawable.getMinimumWidth()),
                    DensityUtils.dip2px(context, countDrawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(null, null, countDrawable, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 4));
        }

        appSizeView = new TextView(context);
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        appSizeView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{59735, 116, 110, 110, 110, 110, 110, 110})));

        // The order of addView calls sets the order in the row from left to right: rating,
        // divider, download count, divider, size.
        scoreLayout.addView(ratingBar);
        scoreLayout.addView(line1View);
        scoreLayout.addView(downloadCountView);
        scoreLayout.addView(line2View);
        scoreLayout.addView(appSizeView);

        // 操作
        buttonParams = new LayoutParams(DensityUtils.dip2px(context, 200), DensityUtils.dip2px(context, 41));
        buttonParams.topMargin = DensityUtils.dip2px(context, 20);

        // Children are stacked top to bottom in the order they are added. initMessageView is
        // called between the description and the score row so the message line sits in that slot.
        addView(iconView);
        addView(titleView);
        addView(descView);
        initMessageView();
        addView(scoreLayout);
    }

    private void initMessageView() {
        messageView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centers the message horizontally inside the vertical parent, on top of the gravity
        // already set on the container.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 10);
        messageView.setLayoutParams(layoutParams);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        messageView.setLines(1);
        messageView.setEllipsize(TextUtils.TruncateAt.END);
        messageView.setTypeface(Typeface.DEFAULT_BOLD);
        messageView.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        // The message starts GONE, so it takes no space until showMessage makes it visible.
        messageView.setVisibility(View.GONE);
        addView(messageView, layoutParams);
    }

    public void hideScoreLayout() {
        // INVISIBLE rather than GONE keeps the row's space, so hiding scores does not shift the
        // views above.
        scoreLayout.setVisibility(View.INVISIBLE);
    }

    public void setDefaultDesc() {
        // Replaces the description text with a fixed string built by TextFormatUtils.format from
        // four decrypted arguments. Visibility is not changed, so after showMessage this text
        // stays hidden until showDesc.
        descView.setText(TextFormatUtils.format(decrypt_string.decrypt(new int[]{48095, 117606, 125476, 124320, 126869, 79976, 123976, 123529, 125294}), decrypt_string.decrypt(new int[]{37864, 117438, 115033}), decrypt_string.decrypt(new int[]{31292, 31, 5, 5, 5, 5, 5, 5}), decrypt_string.decrypt(new int[]{18945, 34, 71, 50, 50, 56, 48, 66})));
    }

    public TextView getDescView() {
        return descView;
    }

    public TextView getTvTitle() {
        return titleView;
    }

    /**
     * Passes both the byte array and the file straight to the icon view, which decides how to load
     * the image.
     */
    public void loadIcon(byte[] imgBytes, File imgFile) {
        iconView.loadImage(imgBytes, imgFile);
    }

    public void setAppSize(long size) {
        try {
            // Integer division by 1024 drops any remainder, so 1536 shows as 1 and any size below
            // 1024 shows as 0, followed by a decrypted suffix. If an exception is thrown, the
            // previous text is left in place.
            appSizeView.setText((size / 1024) + decrypt_string.decrypt(new int[]{41735, 74, 69}));
        } catch (Exception e) {
            // ignored
        }
    }

    public void setDesc(String desc) {
        // Only sets the text. If showMessage has hidden the description, the new text is not
        // visible until showDesc runs.
        descView.setText(desc);
    }

    public void setDownloadCount(String downloadCount) {
        downloadCountView.setText(downloadCount);
    }

    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    /**
     * A null listener does nothing and keeps any listener set earlier. Otherwise the wrapper
     * forwards the view and model unchanged.
     */
    public void setIconClick(final AdWidgetClickListener listener) {
        if (listener != null && iconView != null) {
            iconView.setOnADWidgetClickListener(new AdWidgetClickListener() {
                @Override
                public void onWidgetClick(View view, AdModel model) {
                    listener.onWidgetClick(view, model);
                }
            });
        }
    }

    /**
     * Passing false hides the row the same way as hideScoreLayout, keeping its space in the
     * layout.
     */
    public void setLlScoreState(boolean visible) {
        if (visible) {
            scoreLayout.setVisibility(View.VISIBLE);
        } else {
            scoreLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void setScore(float score) {
        // The score is passed unchanged to StarRatingView, which decides how values outside its
        // range are drawn.
        ratingBar.setRating(score);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Shows the message in place of the description. The description is set to GONE, so the score
     * row moves up to just below the message.
     */
    public void showMessage(SpannableStringBuilder message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        descView.setVisibility(View.GONE);
    }

    public void showDesc() {
        // The null checks only matter for calls made before initView has assigned the views. This
        // reverses showMessage by hiding the message and showing the description again.
        if (messageView != null) {
            messageView.setVisibility(View.GONE);
        }
        if (descView != null) {
            descView.setVisibility(View.VISIBLE);
        }
    }
}
