/*
 * Builds an ad detail card that stacks an image or video material (with an ad label and a close
 * button over it), a title, an optional icon-and-name row and a click hot area, and wraps that
 * column in one of two animated containers. initDimensions picks ScrollUnfoldView when cardStyle
 * is 52 and TiltCardView otherwise, fills it with the column from createContentLayout, and
 * registers an animator listener. That listener sets animationFinished and calls onContentReady
 * again, which only passes through to the base class once the flag is set.
 * setAnimationEnable(false) sets the flag up front so readiness is not held back. onBitmapLoaded
 * shows the loaded bitmap, adds a blurred copy behind the media and reports the material as
 * loaded.
 */
package com.vivo.mobilead.unified.base.card2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.privacy.AdLabelView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.click.IndexedAdClickView;
import com.vivo.mobilead.unified.base.click.SwitchingClickViewS9;
import com.vivo.mobilead.unified.base.detail.BaseAdDetailView;
import com.vivo.mobilead.util.AdStrategyUtils;
import com.vivo.mobilead.util.AdClickUtils;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdAppInfoUtils;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.BitmapBlurUtils;
import com.vivo.mobilead.util.DensityUtils;

public class MaterialAdCardView extends BaseAdDetailView {

    /**
     * Animated wrapper created in initDimensions; it is null before that, which is why
     * setAnimationEnable checks it.
     */
    private BaseCardLayout cardContainer;

    /**
     * Only created on the non-video path; onBitmapLoaded skips setting the bitmap when it is null.
     */
    private ImageView imageView;
    /**
     * Gate for onContentReady; it is set to true by the container's animation-end listener or by
     * setAnimationEnable(false).
     */
    private boolean animationFinished;

    /**
     * The value 52 selects the scroll container and any other value selects the tilt card.
     */
    private int cardStyle;

    /**
     * cardStyle is stored only after the chained constructors have returned; initDimensions reads
     * it to choose the container.
     */
    public MaterialAdCardView(Context context, int cardStyle) {
        this(context, null);
        this.cardStyle = cardStyle;
    }

    public MaterialAdCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialAdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected GradientDrawable createRoundBackground(float[] radius) {
        // Keeps the base class's rounded shape and radii and only replaces the fill colour.
        GradientDrawable background = super.createRoundBackground(radius);
        background.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{3916, 111, 120, 15, 124, 124, 124, 124, 124, 124})));
        return background;
    }

    @Override
    protected int[] getMinSize() {
        // Fixed pair of minimum size values handed to the base class; unlike the other sizes here,
        // they are not multiplied by scaleFactor.
        return new int[]{240, 377};
    }

    @Override
    protected void onContentReady() {
        // Holds back readiness until the intro animation has ended; the listener registered in
        // initDimensions calls this method again at that point.
        if (!animationFinished) {
            return;
        }
        super.onContentReady();
    }

    @Override
    protected void initDimensions(final AdInfo adInfo, AdParams adParams) {
        super.initDimensions(adInfo, adParams);

        // Falls back to a fixed string when no AdParams were passed.
        String traceId = adParams == null ? decrypt_string.decrypt(new int[]{46295}) : adParams.getSourceAppend();

        setBackgroundColor(AdColorUtils.getBackgroundColor(adInfo));

        // The same hasAppPrivacy check also decides whether createContentLayout adds the
        // icon-and-name row.
        if (AdAppInfoUtils.hasAppPrivacy(adInfo)) {
            addAppInfoView(contentContainer, adInfo, traceId);
        }

        LinearLayout content = createContentLayout();

        if (cardStyle == 52) {
            content.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{35324, 223, 200, 184, 186, 186, 186, 186, 186, 186})));

            cardContainer = new ScrollUnfoldView(getContext());

            // With scaleFactor 1 the content is inset 32.67 dp left and right and 48 dp top and
            // bottom inside the scroll artwork.
            int paddingX = DensityUtils.dip2px(getContext(), 32.67f * scaleFactor);
            int paddingY = DensityUtils.dip2px(getContext(), 48 * scaleFactor);
            cardContainer.setPadding(paddingX, paddingY, paddingX, paddingY);

            // The scroll container takes the column through addView, while TiltCardView takes it
            // through addItem, which wraps it in a padded frame on its front layer.
            cardContainer.addView(content);
        } else {
            cardContainer = new TiltCardView(getContext(), scaleFactor);
            content.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{39663, 204, 214, 214, 169, 169, 169, 221, 170, 223})));
            cardContainer.addItem(content);
        }

        setPadding(0, 0, 0, 0);

        // The listener is handed to the container before it is added and started; both container
        // types keep it in animatorListener and attach it to the animator whose end marks the card
        // as ready.
        cardContainer.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationFinished = true;
                onContentReady();
            }
        });

        contentContainer.addView(cardContainer);

        setCloseStyle(AdStrategyUtils.getCloseStyle(adInfo));
    }

    @Override
    protected int getMaterialContainerHeight() {
        return DensityUtils.dip2px(getContext(), 214.33f * scaleFactor);
    }

    @Override
    protected int getMaterialContainerWidth() {
        return DensityUtils.dip2px(getContext(), 268 * scaleFactor);
    }

    /**
     * Returns a vertical column built from the adInfo, adParams and clickListener fields. In order
     * it holds the media area, the title, the optional icon row, the hot area and an optional ad
     * mark. Image results arrive later through onBitmapLoaded.
     */
    private LinearLayout createContentLayout() {
        final int padding = DensityUtils.dip2px(getContext(), 12 * scaleFactor);

        LinearLayout cardContainer = new LinearLayout(getContext());
        FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(getMaterialContainerWidth(), FrameLayout.LayoutParams.WRAP_CONTENT);
        cardContainer.setLayoutParams(containerLp);

        cardContainer.setOrientation(LinearLayout.VERTICAL);

        // Material type 4 takes the video path, where the player view itself is bound as the
        // material view; any other type binds the image container.
        if (AdStrategyUtils.getMaterialType(adInfo) == 4) {
            // 兼容视频
            mediaType = 0;
            mediaContainer = createVideoContainer();
            videoPlayerView = createVideoView();

            Boolean afv = null;
            if (adParams != null) {
                afv = adParams.getAudioFocus();
            }
            // The source string falls back to a fixed value when adParams is null, as traceId does
            // in initDimensions.
            videoPlayerView.bindData(adInfo, adParams == null ? decrypt_string.decrypt(new int[]{39308}) : adParams.getSourceAppend(), decrypt_string.decrypt(new int[]{29777, 101}), afv);
            mediaContainer.addView(videoPlayerView, new LinearLayout.LayoutParams(videoPlayerView.getLayoutParams()));
            mediaContainer.setOnADWidgetClickListener(clickListener);
            bindMaterialView(videoPlayerView, adInfo);
        } else {
            mediaType = 0;
            mediaContainer = createImageContainer();

            imageView = createImageView();
            mediaContainer.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mediaContainer.setOnADWidgetClickListener(clickListener);
            bindMaterialView(mediaContainer, adInfo);
        }
        // The media view is given a fixed size from the two getters; loadMaterial then starts
        // loading, and an image result comes back through onBitmapLoaded.
        cardContainer.addView(mediaContainer, new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));

        loadMaterial(adInfo);

        // 素材型 label
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = padding;
        params.leftMargin = padding;

        View materialLabelLayout = createAdLabelLayout(adInfo, adParams);
        mediaContainer.addView(materialLabelLayout, params);

        // 关闭按钮
        int closeBtnSize = DensityUtils.dip2px(getContext(), 24 * scaleFactor);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeBtnSize, closeBtnSize);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.setMargins(0, padding, padding, 0);

        RelativeLayout closeBtn = createCloseButton();
        mediaContainer.addView(closeBtn, closeParams);

        // 标题
        TextView tv = createTitleView(2, adInfo);
        // The title has 12 dp side and top margins and no bottom margin, so the next row's top
        // margin sets the gap.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(padding, padding, padding, 0);
        cardContainer.addView(tv, titleParams);

        // 底部按钮+开发者名称
        if (AdAppInfoUtils.hasAppPrivacy(adInfo)) {
            LinearLayout bottomLayout = createBottomRow();

            // The row is 24 dp times scaleFactor tall, which matches the icon size set in
            // createBottomRow.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 24 * scaleFactor));
            lp.topMargin = padding;
            lp.leftMargin = padding;
            lp.rightMargin = padding;
            cardContainer.addView(bottomLayout, lp);
        }

        //初始点击热区
        bottomInfoView = new SwitchingClickViewS9(getContext());
        // The hot area has a fixed size of 244 by 48 dp times scaleFactor, is centred, and sits
        // 28.67 dp below the previous row.
        bottomInfoView.initStyle();
        bottomInfoView.setText(adInfo);
        bottomInfoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * scaleFactor);
        bottomInfoView.setOnAWClickListener(clickListener);

        int infoWidth = DensityUtils.dip2px(getContext(), 244 * scaleFactor);
        int infoHeight = DensityUtils.dip2px(getContext(), 48 * scaleFactor);
        bottomInfoView.setWidth(infoWidth);
        bottomInfoView.setHeight(infoHeight);
        LinearLayout.LayoutParams hotAreaLp = new LinearLayout.LayoutParams(infoWidth, infoHeight);
        hotAreaLp.topMargin = DensityUtils.dip2px(getContext(), 28.67f * scaleFactor);
        hotAreaLp.gravity = Gravity.CENTER_HORIZONTAL;
        cardContainer.addView(bottomInfoView, hotAreaLp);
        // When an ad mark is needed, it goes below the hot area with an 8 dp gap; otherwise the
        // hot area gets a 28 dp bottom margin. hotAreaLp is the same object already passed to
        // addView, so that margin still applies at layout.
        if (AdClickUtils.needAdMark(context, cardContainer, adInfo)) {
            LinearLayout.LayoutParams adMarkLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(getContext(), 20.67f * scaleFactor));
            adMarkLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 8 * scaleFactor);
            adMarkLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            adMarkView = AdClickUtils.addAdMark(context, cardContainer, adMarkLayoutParams, adInfo, (int) (12 * scaleFactor), adMarkView, clickListener);
        } else {
            hotAreaLp.bottomMargin = DensityUtils.dip2px(getContext(), 28 * scaleFactor);
        }
        // Reports the hot area view with type 5 after the column is complete.
        AdReportUtils.report(context, 5, adInfo, bottomInfoView);

        return cardContainer;
    }

    /**
     * Horizontal row with a square clickable icon (24 dp times scaleFactor) followed by a
     * single-line label that is cut with an ellipsis at the end.
     */
    private LinearLayout createBottomRow() {
        final int buttonWidth = DensityUtils.dip2px(getContext(), 24 * scaleFactor);

        LinearLayout layout = new LinearLayout(getContext());

        IndexedAdClickView adClickView = new IndexedAdClickView(getContext(), DensityUtils.dip2px(getContext(), 4 * scaleFactor));
        adClickView.setOnADWidgetClickListener(clickListener);
        layout.addView(adClickView, buttonWidth, buttonWidth);

        bindIcon(adClickView, AdColorUtils.getMaterialUrl(adInfo));

        TextView nameTv = new TextView(getContext());
        nameTv.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{29192, 43, 73, 61, 56, 56, 56, 56, 56, 56})));
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * scaleFactor);
        nameTv.setMaxLines(1);
        nameTv.setEllipsize(TextUtils.TruncateAt.END);
        nameTv.setIncludeFontPadding(false);

        nameTv.setText(adInfo.getAppName());
        nameTv.setText(adInfo.getTemplateInfo().getExtra());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtils.dip2px(getContext(), 8 * scaleFactor);
        params.gravity = Gravity.CENTER_VERTICAL;
        layout.addView(nameTv, params);

        return layout;
    }

    @Override
    protected AdLabelView createLoadingView(Context context) {
        // Padding and text size here are fixed dp values that are not multiplied by scaleFactor,
        // unlike the rest of the card.
        AdLabelView textView = new AdLabelView(context);

        int paddingX = DensityUtils.dip2px(getContext(), 4);
        int paddingY = DensityUtils.dip2px(getContext(), 2);
        textView.setPadding(paddingX, paddingY, paddingX, paddingY);
        textView.setTextStyle(10, Color.WHITE);
        return textView;
    }

    /**
     * Both the container size (24 dp) and the corner radius (12 dp) are multiplied by scaleFactor,
     * so the radius is always half the side and the button draws as a circle; the 8 dp icon is
     * centred in it. Clicks read closeClickListener at click time.
     */
    private RelativeLayout createCloseButton() {
        int closeIcon = DensityUtils.dip2px(getContext(), 8 * scaleFactor);

        // Assigns the inherited closeLayout field as well as returning it.
        closeLayout = new RelativeLayout(getContext());
        closeLayout.setContentDescription(decrypt_string.decrypt(new int[]{55237, 166, 169, 170, 182, 160, 134, 170, 171, 177, 164, 172, 171, 160, 183}));
        ImageView imageView = new ImageView(getContext());
        Drawable icon = BitmapUtils.loadDrawable(getContext(), decrypt_string.decrypt(new int[]{31615, 9, 22, 9, 16, 32, 18, 16, 27, 10, 19, 26, 32, 26, 7, 15, 13, 26, 12, 12, 32, 28, 19, 16, 12, 26, 81, 15, 17, 24}));

        imageView.setImageDrawable(icon);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(closeIcon, closeIcon);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        closeLayout.addView(imageView, params);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeClickListener.onClick(view);
            }
        });
        int radio = DensityUtils.dip2px(getContext(), 12 * scaleFactor);
        float[] radii = {radio, radio, radio, radio, radio, radio, radio, radio};
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{21524, 55, 32, 87, 36, 36, 36, 36, 36, 36})));
        background.setCornerRadii(radii);
        closeLayout.setBackground(background);
        return closeLayout;
    }

    @Override
    public void onBitmapLoaded(String url, final Bitmap bitmap) {
        // A null or recycled bitmap still finishes loading: onMaterialLoaded receives true only
        // for material type 4 and false otherwise.
        if (bitmap == null || bitmap.isRecycled()) {
            onMaterialLoaded(AdStrategyUtils.getMaterialType(adInfo) == 4);
            return;
        }
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
            if (this.backgroundImageView != null) {
                this.backgroundImageView.setImageBitmap(bitmap);
            }
        }

        // Blurs a one-third-size copy of the bitmap; for example, an 804 by 643 px container gives
        // a 268 by 214 px copy, because integer division drops the remainder.
        Bitmap tmpBitmap = BitmapBlurUtils.scale(bitmap, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3);

        // On success, the blurred image is inserted at index 0 so it draws behind the media and
        // overlays. Success and failure both report the material as loaded with true.
        BitmapBlurUtils.blur(tmpBitmap, 3f, 50, new BitmapBlurUtils.BlurCallback() {
            @Override
            public void onSuccess(Bitmap bmp) {
                if (mediaContainer != null) {
                    ImageView backgroundImageView = new ImageView(getContext());
                    backgroundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    backgroundImageView.setImageBitmap(bmp);
                    mediaContainer.addView(backgroundImageView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
                onMaterialLoaded(true);
            }

            @Override
            public void onFailed() {
                onMaterialLoaded(true);
            }
        });
    }

    /**
     * Disabling animation makes the container jump to its end state and marks the animation as
     * finished; enabling it resets the flag, so readiness waits for the animation-end callback.
     */
    public void setAnimationEnable(boolean enabled) {
        if (cardContainer != null) {
            cardContainer.setAnimationEnable(enabled);
        }
        animationFinished = !enabled;
    }
}
