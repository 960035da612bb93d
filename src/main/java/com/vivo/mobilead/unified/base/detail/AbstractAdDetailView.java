package com.vivo.mobilead.unified.base.detail;

import android.content.Context;
import android.graphics.Bitmap;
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

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.privacy.AdClickableView;
import com.vivo.ad.privacy.AdLabelView;
import com.vivo.ad.privacy.ClickableRoundImageView;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.player.VideoPlayerView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportParams;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.imageload.CachedImageLoader;
import com.vivo.mobilead.util.thread.SafeRunnable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The base of the ad's detail and card views. {@link #render} takes the ad and its parameters,
 * scales the view to the screen (a view smaller than its kind's minimum size shrinks), lets the
 * kind build its content into the content container, and prepares the landing page. The content
 * stays hidden until its material has loaded ({@link #onContentReady}). Clicks on the ad's parts go
 * to the widget click listener, the close button to the close listener.
 */
public abstract class AbstractAdDetailView extends FrameLayout {

    protected final Context context;
    protected float scaleFactor = 1.0F;
    protected AdInfo adInfo;
    protected AdParams adParams;
    protected FrameLayout contentContainer;
    protected AdClickableView mediaContainer;
    protected VideoPlayerView videoPlayerView;
    protected int mediaType;
    protected ImageView backgroundImageView;
    protected View adMarkView;
    protected RelativeLayout closeLayout;
    protected AdWidgetClickListener clickListener;
    protected View.OnClickListener closeClickListener;
    /** Time left before the landing page shows, counted down by the detail view. */
    protected int countdownMillis;
    protected LandingListener landingListener;
    protected boolean landingShowing;

    /** Told when the landing page comes over the ad and when it goes. */
    public interface LandingListener {
        void setLandingShowing(boolean showing);
    }

    public AbstractAdDetailView(Context context) {
        this(context, null, 0);
    }

    public AbstractAdDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setWidgetClickListener(AdWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCloseClickListener(View.OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    /**
     * Builds the view for the ad. The scale factor is the screen's share of the kind's minimum
     * size (see getMinSize), at most 1.
     */
    public void render(AdInfo adInfo, AdParams adParams) {
        this.adInfo = adInfo;
        this.adParams = adParams;
        int[] minSize = getMinSize();
        float widthDp = DensityUtils.px2dip(context, getResources().getDisplayMetrics().widthPixels);
        float heightDp = DensityUtils.px2dip(context, getResources().getDisplayMetrics().heightPixels);
        scaleFactor = Math.min(1.0F, Math.min(widthDp / minSize[0], heightDp / minSize[1]));
        removeAllViews();
        contentContainer = new FrameLayout(context);
        contentContainer.setVisibility(INVISIBLE);
        addView(contentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initDimensions(adInfo, adParams);
        loadWebView();
    }

    protected abstract void initDimensions(AdInfo adInfo, AdParams adParams);

    /** The kind's smallest size in dp, {width, height}. */
    protected abstract int[] getMinSize();

    protected abstract int getMaterialContainerWidth();

    protected abstract int getMaterialContainerHeight();

    protected abstract LinearLayout createDefaultBottomLayout(AdInfo adInfo, AdParams adParams);

    protected abstract AdLabelView createLoadingView(Context context);

    protected abstract LinearLayout createInfoLayout(AdItem adItem);

    public abstract void loadWebView();

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        onVisibilityChanged(visibility == VISIBLE);
    }

    protected void onVisibilityChanged(boolean isVisible) {
    }

    protected boolean isAdShowing() {
        return isShown();
    }

    /** The landing page is offered for the ads the server ranked (priority above 0). */
    protected boolean isLightComponentEnabled(int priority) {
        return priority > 0;
    }

    public void pause() {
        if (videoPlayerView != null) {
            videoPlayerView.pausePlayback();
        }
    }

    public void resume() {
        if (videoPlayerView != null) {
            videoPlayerView.resumePlayback();
        }
    }

    public void destroy() {
        if (videoPlayerView != null) {
            videoPlayerView.reset();
        }
        removeAllViews();
    }

    /** The ad's content shows once it is ready. */
    protected void onContentReady() {
        if (contentContainer != null) {
            contentContainer.setVisibility(VISIBLE);
        }
    }

    /** The material has loaded (or, when false, failed); only loaded material shows the content. */
    protected void onMaterialLoaded(boolean loaded) {
        if (loaded) {
            onContentReady();
        }
    }

    /** Loads the ad's first image (else its app's image) and hands it to onBitmapLoaded. */
    protected void loadMaterial(AdInfo adInfo) {
        AdDetail material = adInfo.getNativeInfo();
        String url = material != null && material.getImageUrls() != null && !material.getImageUrls().isEmpty()
                ? material.getImageUrls().get(0)
                : adInfo.getTemplateInfo() != null ? adInfo.getTemplateInfo().getImageUrl() : null;
        if (TextUtils.isEmpty(url)) {
            onMaterialLoaded(false);
            return;
        }
        CachedImageLoader.getInstance().load(url, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(final String url, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        AbstractAdDetailView.this.onBitmapLoaded(url, bitmap);
                    }
                });
            }

            @Override
            public void onLoadFailed(GalbeTecError error) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        onMaterialLoaded(false);
                    }
                });
            }
        });
    }

    public void onBitmapLoaded(String url, Bitmap bitmap) {
        onMaterialLoaded(bitmap != null);
    }

    protected AdClickableView createImageContainer() {
        return new AdClickableView(context);
    }

    protected AdClickableView createVideoContainer() {
        return new AdClickableView(context);
    }

    protected ImageView createImageView() {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    protected VideoPlayerView createVideoView() {
        VideoPlayerView view = new VideoPlayerView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        return view;
    }

    /** The material's view takes the ad's clicks. */
    protected void bindMaterialView(View view, AdInfo adInfo) {
        if (view instanceof AdClickableView) {
            ((AdClickableView) view).setOnADWidgetClickListener(clickListener);
        }
    }

    /** The ad's label ("ad" mark with its source). */
    protected View createAdLabelLayout(AdInfo adInfo, AdParams adParams) {
        AdLabelView label = createLoadingView(context);
        label.bindAd(adInfo, adParams == null ? null : adParams.getSourceAppend(), null, null);
        return label;
    }

    protected TextView createTitleView(int maxLines, AdInfo adInfo) {
        TextView title = new TextView(context);
        title.setMaxLines(maxLines);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * scaleFactor);
        title.setText(adInfo.getTitle());
        return title;
    }

    /** The ad's app row (rating, size, label) at the bottom of the container. */
    protected void addAppInfoView(ViewGroup container, AdInfo adInfo, String traceId) {
        LinearLayout appInfo = createDefaultBottomLayout(adInfo, adParams);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        container.addView(appInfo, params);
    }

    protected LinearLayout createRoundedBottomLayout(AdInfo adInfo, AdParams adParams, float[] radius) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackground(createRoundBackground(radius));
        layout.addView(createAdLabelLayout(adInfo, adParams));
        LinearLayout info = createInfoLayout(adInfo.getTemplateInfo());
        if (info != null) {
            layout.addView(info);
        }
        return layout;
    }

    protected GradientDrawable createRoundBackground(float[] radius) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadii(radius);
        return background;
    }

    /** The one-line comment shown beside the rating: the app's description. */
    protected String getCommentText(AdItem adItem) {
        return adItem.getDescription();
    }

    protected void bindIcon(ClickableRoundImageView iconView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CachedImageLoader.getInstance().load(url, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String url, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        iconView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    /** The close button shows after the given seconds (at once for 0). */
    protected void setCloseStyle(int delaySeconds) {
        final View close = closeLayout;
        if (close == null || delaySeconds <= 0) {
            return;
        }
        close.setVisibility(INVISIBLE);
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                close.setVisibility(VISIBLE);
            }
        }, delaySeconds * 1000L);
    }

    /** Where the view's buttons are, for the click reports. */
    public JSONArray getBtnCompntInfos() {
        JSONArray infos = new JSONArray();
        JSONObject close = ReportParams.getViewInfo(closeLayout);
        if (close != null) {
            infos.put(close);
        }
        return infos;
    }
}
