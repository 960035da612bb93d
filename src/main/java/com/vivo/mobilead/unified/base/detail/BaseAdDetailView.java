/*
 * Builds the shared parts of an ad detail view and runs an optional landing-page WebView. The
 * shared parts are pixel sizes scaled by scaleFactor, a bottom bar with a close button, a rating
 * and size info row, and a privacy links row with its dialog. loadWebView creates the WebView and
 * starts a one-second tick on the main looper that counts countdownMillis down while the ad is
 * showing, and onVisibilityChanged pauses and resumes that tick. When the count reaches zero, a
 * loaded page is shown full-screen in a FloatingView; otherwise an error is reported and the
 * WebView is released. Touch-up coordinates from dispatchTouchEvent feed the click reports made
 * from the WebView callback, and destroy plus the callback's click and close paths all end in
 * releaseWebView.
 */
package com.vivo.mobilead.unified.base.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdOrder;
import com.vivo.ad.privacy.AdLabelView;
import com.vivo.ad.widget.AdWidgetLinearLayout;
import com.vivo.ad.privacy.PrivacyPolicyDialog;
import com.vivo.ad.privacy.ClickableRoundImageView;
import com.vivo.mobilead.lifecycle.ActivityLifecycleTracker;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.smallcard.FloatingView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.listener.AdCallback;
import com.vivo.mobilead.unified.base.dispatch.ActivityHelper;
import com.vivo.mobilead.unified.base.click.AttributeAdView;
import com.vivo.mobilead.unified.base.click.ClickAdCounterView;
import com.vivo.mobilead.unified.base.ui.click.ClickAdInfoView;
import com.vivo.mobilead.unified.base.click.ClickableAdFrame;
import com.vivo.mobilead.unified.base.click.SwitchingClickViewS9;
import com.vivo.mobilead.unified.base.view.widget.web.AdWebView;
import com.vivo.mobilead.util.AdUrlUtils;
import com.vivo.mobilead.util.AdAppInfoUtils;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DialogUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.ReportParams;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.imageload.CachedImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base ad view providing dimension setup, the bottom bar, privacy links and a countdown-driven landing WebView.
 */
public abstract class BaseAdDetailView extends AbstractAdDetailView {
    /**
     * getBtnCompntInfos adds this view's info to the button component report, but only when
     * ReportParams returns an object for it.
     */
    protected SwitchingClickViewS9 bottomInfoView;
    /**
     * These sizes are static, so every instance shares them; each initDimensions call overwrites
     * them with dp values multiplied by that view's scaleFactor, so all views see the sizes of the
     * most recently initialized one.
     */
    protected static int size4Dp;//4dp
    protected static int size12Dp;//12dp
    protected static int size13Dp;//13dp
    protected static int size50Dp;//50dp
    protected static int size66Dp;//66dp
    protected static int size100Dp;//100dp
    protected static int size98Dp;//98dp
    protected static int size53Dp;//53dp
    protected static int size60Dp;//60dp
    protected static int size71Dp;//71dp
    protected static int size3Dp;//3dp
    protected static int size37Dp;//37dp
    protected static int size44Dp;//44dp
    protected static int size8_67Dp;// 8.67 dp
    protected static int size5Dp;//5dp
    protected static int size6Dp;// 6 dp
    protected static int size8Dp;
    protected static int size10Dp;
    protected static int size212Dp;
    protected static int size783Dp;
    protected static int size144Dp;

    /**
     * Message id of the one-second countdown tick; it is the only message timerHandler acts on.
     */
    private static final int MSG_RELEASE_WEBVIEW = 0;//定时handler的msg

    /**
     * Bound to the main looper, so each tick runs on the UI thread. A tick is handled only while
     * isAdShowing() is true; a tick arriving while the ad is hidden is dropped without
     * decrementing or rescheduling, and onVisibilityChanged restarts the chain. Example with
     * countdownMillis 3000: successive ticks leave 2000, 1000, then 0, where the landing decision
     * is made.
     */
    private Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_RELEASE_WEBVIEW && isAdShowing()) {
                // Clears any other queued tick, such as one added by onVisibilityChanged, so only
                // one chain of ticks keeps running.
                timerHandler.removeMessages(MSG_RELEASE_WEBVIEW);
                countdownMillis -= 1000;
                // Exactly zero means the countdown just finished. A zero duration starts at 0,
                // drops to -1000 on the first tick and takes the last branch, so nothing is shown
                // or reported.
                if (countdownMillis == 0) {
                    // Showing needs both the landing feature on and onPageLoaded having fired; a
                    // page still loading at zero is handled as a failure in the else branch.
                    if (webLandingEnabled && pageLoaded) {
                        // The overlay goes into an Activity window; with a non-Activity context or
                        // no WebView, the countdown just ends with nothing shown or reported.
                        if (webView != null && context instanceof Activity) {
                            // 倒计时结束，暂停播放
                            if (AdUrlUtils.getDownloadMode(adInfo) == 4 && videoPlayerView != null) {
                                pause();
                            }
                            // 展示落地页
                            if (DialogUtils.isValid(context)) {
                                // context is an Activity here. isActivityAlive guards against a
                                // finished one.
                                showWebViewOverlay((Activity) context);
                                // Set after showWebViewOverlay returns, whichever branch that
                                // method took; releaseWebView sets it back to false.
                                if (landingListener != null) {
                                    landingListener.setLandingShowing(true);
                                }
                            }
                        }
                    } else {
                        // Reached when the countdown ends with landing disabled or the page not
                        // loaded. It reports light-component error code 2 with the source append,
                        // or a decoded fallback when adParams is null, then tears the WebView
                        // down.
                        ReportUtil.reportLightComponentsError(
                                adInfo,
                                adParams == null ? decrypt_string.decrypt(new int[]{47250}) : adParams.getSourceAppend(),
                                2,
                                1
                        );
                        releaseWebView();
                    }
                } else if (countdownMillis > 0) {
                    // Time remains, so the next tick is queued one second later; the chain goes on
                    // until the value hits zero or goes negative.
                    timerHandler.sendEmptyMessageDelayed(MSG_RELEASE_WEBVIEW, 1000);
                } else {
                    // A negative remainder means the countdown is already over, so ticking stops
                    // without showing or reporting anything.
                    timerHandler.removeMessages(MSG_RELEASE_WEBVIEW);
                }
            }
        }
    };

    /**
     * Landing-page WebView. It is non-null only from a loadWebView call with landing enabled until
     * releaseWebView, which nulls it so that later releases do nothing.
     */
    private AdWebView webView;
    /**
     * 是否需要加载落地页加载
     */
    private boolean webLandingEnabled;
    /**
     * 落地页是否已加载完成
     */
    private boolean pageLoaded;
    /**
     * 落地页倒计时秒数
     */
    private int countdownSeconds;
    /**
     * 最近一次抬起手指的位置
     */
    private int touchX;
    /**
     * Position of the last ACTION_UP in this view's own coordinates. dispatchTouchEvent sets it,
     * and it goes into the click model when the landing page reports a click.
     */
    private int touchY;
    /**
     * 落地页回调
     */
    private final AdCallback webCallback = new AdCallback() {
        // The work is posted through this view's message queue. Type 1 builds a non-clickable
        // AttributeAdView; any other type builds a clickable ClickableAdFrame with its down
        // position reset to 0,0. Both carry the last touch-up position and the LANDING_PAGE click
        // config before going to clickListener.
        @Override
        public void onWebClick(int type, AdModel realClick) {
            BaseAdDetailView.this.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (type == 1) {
                        if (clickListener != null) {
                            AttributeAdView attributeAdView = new AttributeAdView(context);
                            // touchX and touchY are passed in through setDownloadStatus and
                            // setDownloadFlag, then fillNativeInfo fills the new view from the
                            // model.
                            realClick.setDownloadStatus(touchX).setDownloadFlag(touchY).setClickable(false).fillNativeInfo(attributeAdView).setClickListener(RequestMethod.ClickConfig.LANDING_PAGE);
                            clickListener.onWidgetClick(attributeAdView, realClick);
                        }
                    } else {
                        if (clickListener != null) {
                            ClickableAdFrame clickableAdFrame = new ClickableAdFrame(context);
                            realClick.setDownloadStatus(touchX).setDownloadFlag(touchY).setClickable(true).setDownY(0.0).setDownX(0.0).fillNativeInfo(clickableAdFrame).setClickListener(RequestMethod.ClickConfig.LANDING_PAGE);
                            clickListener.onWidgetClick(clickableAdFrame, realClick);
                        }
                    }
                    // Release runs even when clickListener is null, so any click inside the page
                    // closes the landing page.
                    releaseWebView();
                }
            });
        }

        @Override
        public void onPageLoaded() {
            // Only flips the flag that the countdown checks at zero; nothing is shown until the
            // countdown runs out.
            pageLoaded = true;
        }

        @Override
        public void onPageClosed() {
            BaseAdDetailView.this.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // The WebView is released first. Video in download mode 4 then resumes only if
                    // the activity tracker does not report the app as paused, so playback does not
                    // restart in the background.
                    releaseWebView();
                    // 落地页关闭后，若未切到后台，恢复播放
                    if (AdUrlUtils.getDownloadMode(adInfo) == 4 && videoPlayerView != null && !ActivityLifecycleTracker.getInstance().isPaused()) {
                        resume();
                    }
                }
            });
        }

        // Progress is ignored; only the load-finished signal matters to the countdown.
        @Override
        public void onProgressChanged(int progress) {
        }
    };

    public BaseAdDetailView(Context context) {
        super(context);
    }

    public BaseAdDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initDimensions(AdInfo adInfo, AdParams adParams) {
        size3Dp = DensityUtils.dip2px(this.context, 3.0F * this.scaleFactor);
        size4Dp = DensityUtils.dip2px(this.context, 4.0F * this.scaleFactor);
        size5Dp = DensityUtils.dip2px(this.context, 5.0F * this.scaleFactor);
        size6Dp = DensityUtils.dip2px(this.context, 6.0F * this.scaleFactor);
        size8Dp = DensityUtils.dip2px(this.context, 8.0F * this.scaleFactor);
        size8_67Dp = DensityUtils.dip2px(this.context, 8.67F * this.scaleFactor);
        size10Dp = DensityUtils.dip2px(this.context, 10.0F * this.scaleFactor);
        size12Dp = DensityUtils.dip2px(this.context, 12.0F * this.scaleFactor);
        size13Dp = DensityUtils.dip2px(this.context, 13.0F * this.scaleFactor);
        DensityUtils.dip2px(this.context, 16.0F * this.scaleFactor);
        size37Dp = DensityUtils.dip2px(this.context, 37.0F * this.scaleFactor);
        size44Dp = DensityUtils.dip2px(this.context, 44.0F * this.scaleFactor);
        size50Dp = DensityUtils.dip2px(this.context, 50.0F * this.scaleFactor);
        size53Dp = DensityUtils.dip2px(this.context, 53.0F * this.scaleFactor);
        size60Dp = DensityUtils.dip2px(this.context, 60.0F * this.scaleFactor);
        size66Dp = DensityUtils.dip2px(this.context, 66.0F * this.scaleFactor);
        size71Dp = DensityUtils.dip2px(this.context, 71.0F * this.scaleFactor);
        size98Dp = DensityUtils.dip2px(this.context, 98.0F * this.scaleFactor);
        size100Dp = DensityUtils.dip2px(this.context, 100.0F * this.scaleFactor);
        size144Dp = DensityUtils.dip2px(this.context, 144.0F * this.scaleFactor);
        size212Dp = DensityUtils.dip2px(this.context, 212.0F * this.scaleFactor);
        size783Dp = DensityUtils.dip2px(this.context, 783.0F * this.scaleFactor);
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        if (!(this.context instanceof Activity)) {
            return;
        }
        if (webLandingEnabled) {
            if (isVisible && countdownMillis > 0) {
                timerHandler.sendEmptyMessageDelayed(MSG_RELEASE_WEBVIEW, 1000);
            } else {
                timerHandler.removeMessages(MSG_RELEASE_WEBVIEW);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Removing the pending tick first stops a queued tick from reaching zero later and
        // reporting the load error for a page torn down on purpose.
        if (webView != null) {
            timerHandler.removeMessages(MSG_RELEASE_WEBVIEW);
            releaseWebView();
        }
    }

    /**
     * Returns the first available name: the template's app name for download ads, else the data
     * info app name, else the owner name, else a decoded fallback string. Null adInfo gives the
     * fallback. A download ad returns the template's name even when that name is null.
     */
    public String getAdvertiserName(AdInfo adInfo) {
        if (adInfo != null) {
            if (adInfo.isDownloadType()) {
                return adInfo.getTemplateInfo().getAppName();
            }
            if (adInfo.getDataInfo() != null) {
                return adInfo.getDataInfo().getAppName();
            }
            if (adInfo.getOwnerName() != null) {
                return adInfo.getOwnerName();
            }
        }
        return decrypt_string.decrypt(new int[]{52707});
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            this.touchX = (int) ev.getX();
            this.touchY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    protected LinearLayout createBottomLayout(AdInfo adInfo, AdParams adParams, boolean b) {
        // Passes null radii, so createBottomBarLayout falls back to createDefaultBottomLayout; b
        // decides whether the close button is added.
        return this.createBottomBarLayout(adInfo, adParams, b, null);
    }

    @Override
    protected LinearLayout createDefaultBottomLayout(AdInfo adInfo, AdParams adParams) {
        // The radius array holds an x,y pair for each of the four corners, so all corners get 4
        // dp, not scaled by scaleFactor.
        float cornerRadius = DensityUtils.dip2px(this.getContext(), 4.0F);
        return this.createRoundedBottomLayout(adInfo, adParams, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
    }

    /**
     * Builds a horizontal bar whose first child is the rounded info layout; a null or empty
     * cornerRadius means the default 4 dp corners. With anim true, a bordered close button
     * follows, with margins of 7 dp on the left and 13.67 dp on the right, both scaled.
     */
    protected LinearLayout createBottomBarLayout(AdInfo adInfo, AdParams adParams, boolean anim, float[] cornerRadius) {
        LinearLayout bottomBarLayout = new LinearLayout(this.getContext());
        bottomBarLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomBarLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams bottomBarLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        // 17 is Gravity.CENTER, which centres the child on both axes.
        bottomBarLayoutParams.gravity = 17;
        // The child height is fixed at 15 dp and not multiplied by scaleFactor, unlike the close
        // button margins.
        bottomBarLayoutParams.height = DensityUtils.dip2px(this.context, 15.0F);
        if (cornerRadius != null && cornerRadius.length != 0) {
            bottomBarLayout.addView(this.createRoundedBottomLayout(adInfo, adParams, cornerRadius), bottomBarLayoutParams);
        } else {
            bottomBarLayout.addView(this.createDefaultBottomLayout(adInfo, adParams), bottomBarLayoutParams);
        }
        if (anim) {
            int leftMargin = DensityUtils.dip2px(this.getContext(), 7.0F * this.scaleFactor);
            int rightMargin = DensityUtils.dip2px(this.getContext(), 13.67F * this.scaleFactor);
            RelativeLayout closeButton = this.createCloseButton(true);
            LinearLayout.LayoutParams closeButtonLayoutParams = new LinearLayout.LayoutParams(-2, -2);
            closeButtonLayoutParams.setMargins(leftMargin, 0, rightMargin, 0);
            bottomBarLayout.addView(closeButton, closeButtonLayoutParams);
        }

        return bottomBarLayout;
    }

    /**
     * Also stores the new layout in closeLayout, so that field holds only the latest button made.
     * Bordered: 2 dp padding, an 11.3 dp icon and a rounded 4 dp background. Plain: 6 dp padding
     * and an 8 dp icon with no background. Each variant loads its own icon asset from a decoded
     * path.
     */
    protected RelativeLayout createCloseButton(boolean hasBorder) {
        int padding = DensityUtils.dip2px(this.getContext(), hasBorder ? 2.0F : 6.0F);
        RelativeLayout closeButtonLayout = new RelativeLayout(this.getContext());
        this.closeLayout = closeButtonLayout;
        if (hasBorder) {
            float cornerRadius = DensityUtils.dip2px(this.getContext(), 4.0F);
            float[] cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};

            GradientDrawable bgGradientDrawable = new GradientDrawable();
            bgGradientDrawable.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{53012, 55, 35, 44, 36, 36, 36, 36, 36, 36})));
            bgGradientDrawable.setCornerRadii(cornerRadii);
            closeButtonLayout.setBackgroundDrawable(bgGradientDrawable);
        }

        closeButtonLayout.setPadding(padding, padding, padding, padding);
        closeButtonLayout.setContentDescription(decrypt_string.decrypt(new int[]{2890, 41, 38, 37, 57, 47, 9, 37, 36, 62, 43, 35, 36, 47, 56}));
        ImageView deleteImageView = new ImageView(this.getContext());
        String imagePath = hasBorder ?
                decrypt_string.decrypt(new int[]{16790, 224, 255, 224, 249, 201, 251, 249, 242, 227, 250, 243, 201, 243, 238, 230, 228, 243, 229, 229, 201, 245, 250, 249, 229, 243, 201, 248, 243, 225, 184, 230, 248, 241}) :
                decrypt_string.decrypt(new int[]{32083, 37, 58, 37, 60, 12, 62, 60, 55, 38, 63, 54, 12, 54, 43, 35, 33, 54, 32, 32, 12, 48, 63, 60, 32, 54, 125, 35, 61, 52});
        Drawable deleteImg = BitmapUtils.loadDrawable(this.getContext(), imagePath);
        deleteImageView.setImageDrawable(deleteImg);

        int size = DensityUtils.dip2px(this.getContext(), hasBorder ? 11.3F : 8.0F);
        RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(size, size);
        closeButtonLayout.addView(deleteImageView, imageViewLayoutParams);
        // Calls closeClickListener only at click time, so that listener must be set before the
        // button is tapped.
        closeButtonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeClickListener.onClick(v);
            }
        });
        return closeButtonLayout;
    }

    @Override
    protected GradientDrawable createRoundBackground(float[] radius) {
        GradientDrawable bgGradientDrawable = super.createRoundBackground(radius);
        bgGradientDrawable.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{62561, 66, 86, 89, 81, 81, 81, 81, 81, 81})));
        return bgGradientDrawable;
    }

    @Override
    protected AdLabelView createLoadingView(Context context) {
        AdLabelView adLabel = new AdLabelView(this.getContext());
        // The text size is cast to int after scaling, so scaleFactor 1.25 gives 12.5, then 12.
        // Horizontal padding is 4 dp scaled, with no vertical padding.
        adLabel.setTextStyle((int) (10.0f * this.scaleFactor), -1);

        int padding = DensityUtils.dip2px(this.getContext(), 4.0F * this.scaleFactor);
        adLabel.setPadding(padding, 0, padding, 0);

        return adLabel;
    }

    @Override
    protected LinearLayout createInfoLayout(AdItem adItem) {
        if (adItem == null) {
            return null;
        }
        LinearLayout infoLayout = new LinearLayout(this.context);
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        infoLayout.setGravity(Gravity.CENTER_VERTICAL);

        boolean isNativeAd = this.adInfo.isNativeAd();
        String textColorString = decrypt_string.decrypt(new int[]{30475, 40, 51, 51, 51, 51, 51, 51});
        if (isNativeAd && adItem != null) {
            Bitmap ratingbm = BitmapUtils.loadBitmap(this.context, decrypt_string.decrypt(new int[]{20544, 54, 41, 54, 47, 31, 45, 47, 36, 53, 44, 37, 31, 34, 41, 58, 31, 53, 41, 31, 50, 33, 52, 41, 46, 39, 31, 48, 50, 37, 51, 51, 110, 48, 46, 39}));
            ImageView ratingImageView = new ImageView(this.context);

            {
                int wh = DensityUtils.dip2px(this.context, 9.0F * this.scaleFactor);
                LinearLayout.LayoutParams ratingImageParams = new LinearLayout.LayoutParams(wh, wh);
                ratingImageView.setImageBitmap(ratingbm);
                infoLayout.addView(ratingImageView, ratingImageParams);
            }

            TextView ratingTextView = new TextView(this.getContext());
            ratingTextView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{12149, 86, 51, 49, 52, 55, 68, 76})));
            ratingTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f * this.scaleFactor);
            // Rounds to one decimal place; for example, rating 4.26 becomes round(42.6) = 43, then
            // 43 / 10.0F = 4.3.
            ratingTextView.setText(String.valueOf(Math.round(adItem.getRating() * 10.0F) / 10.0F));

            {
                LinearLayout.LayoutParams ratingTextParams = new LinearLayout.LayoutParams(-2, -2);
                ratingTextParams.setMargins(DensityUtils.dip2px(this.getContext(), 1.0F * this.scaleFactor), 0, 0, 0);
                infoLayout.addView(ratingTextView, ratingTextParams);
            }

            View line1 = new View(this.getContext());
            String dividerColorString = decrypt_string.decrypt(new int[]{26655, 60, 90, 92, 90, 92, 90, 92});
            line1.setBackgroundColor(Color.parseColor(dividerColorString));

            {
                // Dividers are 1 dp wide and size6Dp tall with size6Dp margins on both sides, so
                // they depend on initDimensions having run.
                LinearLayout.LayoutParams line1Params = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.getContext(), 1.0F), size6Dp);
                int margin = size6Dp;
                line1Params.setMargins(margin, 0, margin, 0);
                infoLayout.addView(line1, line1Params);
            }

            TextView commentTextView = new TextView(this.getContext());
            commentTextView.setTextColor(Color.parseColor(textColorString));
            commentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f * this.scaleFactor);
            commentTextView.setText(this.getCommentText(adItem));
            commentTextView.setLines(1);

            Drawable drawable = BitmapUtils.loadDrawable(this.context, decrypt_string.decrypt(new int[]{63403, 221, 194, 221, 196, 244, 198, 196, 207, 222, 199, 206, 244, 201, 194, 209, 244, 222, 194, 244, 207, 196, 220, 197, 199, 196, 202, 207, 244, 204, 217, 202, 210, 133, 219, 197, 204}));
            if (drawable != null) {
                // The minimum width and intrinsic height go through dip2px as if they were dp.
                // setCompoundDrawables draws only with bounds already set, which is why setBounds
                // comes first.
                int drawableIntrinsicWidth = drawable.getMinimumWidth();
                int drawableIntrinsicHeight = drawable.getIntrinsicHeight();
                drawable.setBounds(0, 0, DensityUtils.dip2px(this.getContext(), drawableIntrinsicWidth), DensityUtils.dip2px(this.getContext(), drawableIntrinsicHeight));
                // 设置左侧图标
                commentTextView.setCompoundDrawables(drawable, null, null, null);
                commentTextView.setCompoundDrawablePadding(size4Dp);
            }

            infoLayout.addView(commentTextView);

            View line2 = new View(this.getContext());
            line2.setBackgroundColor(Color.parseColor(dividerColorString));

            {
                LinearLayout.LayoutParams line2Params = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.getContext(), 1.0F), size6Dp);
                int margin = size6Dp;
                line2Params.setMargins(margin, 0, margin, 0);
                infoLayout.addView(line2, line2Params);
            }
        }

        TextView adSizeTextView = new TextView(this.context);
        adSizeTextView.setTextColor(Color.parseColor(textColorString));
        adSizeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f * this.scaleFactor);
        // Integer division by 1024 truncates: 2,560,000 gives 2500, 1500 gives 1 and anything
        // under 1024 gives 0; a decoded suffix is appended.
        adSizeTextView.setText(adItem.getTimestamp() / 1024L + decrypt_string.decrypt(new int[]{40076, 193}));
        adSizeTextView.setLines(1);
        infoLayout.addView(adSizeTextView);
        return infoLayout;
    }

    /**
     * Returns null without adInfo or template info; adTip picks a ClickAdCounterView, else a
     * ClickAdInfoView. The row holds optional extra text capped at maxWidth1, optional action URL
     * text with a decoded prefix capped at maxWidth2, then three underlined links. A separator
     * follows every item except the last link, and the links have no width cap.
     */
    protected LinearLayout createPolicyLayout(final AdInfo adInfo, boolean adTip, final String source, int maxWidth1, int maxWidth2, int textColor, boolean hasShader) {
        if (adInfo == null || adInfo.getTemplateInfo() == null) {
            return null;
        }
        AdWidgetLinearLayout policyLayout;
        if (adTip) {
            policyLayout = new ClickAdCounterView(this.context);
        } else {
            policyLayout = new ClickAdInfoView(this.context);
        }
        policyLayout.setOrientation(LinearLayout.HORIZONTAL);
        AdItem adItem = adInfo.getTemplateInfo();
        // One LayoutParams instance is reused for every separator: 0.5 dp wide, 10 dp scaled tall,
        // with size4Dp on each side.
        LinearLayout.LayoutParams splitLineLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        splitLineLayoutParams.height = DensityUtils.dip2px(this.context, 10.0F * this.scaleFactor);
        splitLineLayoutParams.width = DensityUtils.dip2px(this.context, 0.5F);
        splitLineLayoutParams.leftMargin = splitLineLayoutParams.rightMargin = size4Dp;
        // Truncated to int after scaling; for example, scaleFactor 1.2 gives 10.8, then 10.
        int textSize = (int) (9.0F * this.scaleFactor);
        if (!TextUtils.isEmpty(adItem.getExtra())) {
            TextView textView1 = new TextView(this.context);
            textView1.setIncludeFontPadding(false);
            textView1.setSingleLine();
            textView1.setEllipsize(TextUtils.TruncateAt.END);
            textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            textView1.setTextColor(textColor);
            textView1.setMaxWidth(maxWidth1);
            textView1.setText(adItem.getExtra());
            policyLayout.addView(textView1);
            if (hasShader) {
                // Shadow with a 4 px radius, offset 4 px down, in 0x4D000000: black at alpha 77 of
                // 255, about 30 percent.
                textView1.setShadowLayer(4.0F, 0.0F, 4.0F, 0x4D000000);
            }
            View line1 = new View(this.context);
            line1.setBackgroundColor(textColor);
            policyLayout.addView(line1, splitLineLayoutParams);
        }
        if (!TextUtils.isEmpty(adItem.getActionUrl())) {
            TextView textView2 = new TextView(this.context);
            textView2.setIncludeFontPadding(false);
            textView2.setSingleLine();
            textView2.setEllipsize(TextUtils.TruncateAt.END);
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            textView2.setTextColor(textColor);
            textView2.setMaxWidth(maxWidth2);
            textView2.setText(decrypt_string.decrypt(new int[]{4767, 201}) + adItem.getActionUrl());
            policyLayout.addView(textView2);
            if (hasShader) {
                textView2.setShadowLayer(4.0F, 0.0F, 4.0F, 0x4D000000);
            }
            View line2 = new View(this.context);
            line2.setBackgroundColor(textColor);
            policyLayout.addView(line2, splitLineLayoutParams);
        }
        TextView textView3 = new TextView(this.context);
        textView3.setIncludeFontPadding(false);
        textView3.setSingleLine();
        textView3.setEllipsize(TextUtils.TruncateAt.END);
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView3.setTextColor(textColor);
        textView3.setText(decrypt_string.decrypt(new int[]{47257, 77321, 115032}));
        textView3.setPaintFlags(textView3.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Each link stores its tab index (0, 1 or 2) in privacyClickIndex before opening the
        // dialog, because showPrivacyDialog reads that field to choose the tab. The click is
        // reported with the given source first.
        textView3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyClickIndex = 0;
                ReportUtil.reportPrivacyPolicyDialogClick(adInfo, source);
                showPrivacyDialog();
            }
        });
        policyLayout.addView(textView3);
        View line3 = new View(this.context);
        line3.setBackgroundColor(textColor);
        policyLayout.addView(line3, splitLineLayoutParams);
        TextView textView4 = new TextView(this.context);
        textView4.setIncludeFontPadding(false);
        textView4.setSingleLine();
        textView4.setEllipsize(TextUtils.TruncateAt.END);
        textView4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView4.setTextColor(textColor);
        textView4.setText(decrypt_string.decrypt(new int[]{10602, 85545, 114490}));
        textView4.setPaintFlags(textView4.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyClickIndex = 1;
                ReportUtil.reportPrivacyPolicyDialogClick(adInfo, source);
                showPrivacyDialog();
            }
        });
        policyLayout.addView(textView4);
        View line4 = new View(this.context);
        line4.setBackgroundColor(textColor);
        policyLayout.addView(line4, splitLineLayoutParams);
        TextView textView5 = new TextView(this.context);
        textView5.setIncludeFontPadding(false);
        textView5.setSingleLine();
        textView5.setEllipsize(TextUtils.TruncateAt.END);
        textView5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView5.setTextColor(textColor);
        textView5.setText(decrypt_string.decrypt(new int[]{48009, 128322, 116036}));
        textView5.setPaintFlags(textView5.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyClickIndex = 2;
                ReportUtil.reportPrivacyPolicyDialogClick(adInfo, source);
                showPrivacyDialog();
            }
        });
        policyLayout.addView(textView5);
        // Clicks on the row go to the shared clickListener; the three links have their own
        // listeners and handle their own taps.
        policyLayout.setOnADWidgetClickListener(this.clickListener);
        if (hasShader) {
            textView5.setShadowLayer(4.0F, 0.0F, 4.0F, 0x4D000000);
            textView4.setShadowLayer(4.0F, 0.0F, 4.0F, 0x4D000000);
            textView3.setShadowLayer(4.0F, 0.0F, 4.0F, 0x4D000000);
        }
        return policyLayout;
    }

    /**
     * 隐私协议弹窗
     */
    private int privacyClickIndex;
    /**
     * The most recently created dialog; showPrivacyDialog replaces it on every call.
     */
    private PrivacyPolicyDialog privacyDialog;

    /**
     * Does nothing without adInfo or while the context's activity is finishing. Otherwise it
     * builds a new dialog for the Activity found from getContext(), with the source append or a
     * decoded fallback, and opens it on the tab in privacyClickIndex. An exception while showing
     * is logged, not thrown.
     */
    private void showPrivacyDialog() {
        if (adInfo == null) {
            return;
        }
        if (DialogUtils.isActivityFinishing(context)) {
            return;
        }
        privacyDialog = new PrivacyPolicyDialog(
                ActivityHelper.getActivity(getContext()),
                adInfo,
                adParams == null ? decrypt_string.decrypt(new int[]{36101}) : adParams.getSourceAppend()
        );
        // 避免重复弹出
        if (!privacyDialog.isShowing()) {
            try {
                privacyDialog.showWithTab(privacyClickIndex);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    /**
     * Loads through the CachedImageLoader instance, and both callbacks post to this view so the
     * image is set on the UI thread. A bitmap result is set directly; a file result first sets a
     * decoded overlay colour and then passes the raw bytes and file to loadImage. A null target
     * view makes either result a no-op.
     */
    protected void loadImageInto(ClickableRoundImageView adImageView, String imgUrl) {
        CachedImageLoader.getInstance().load(imgUrl, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
                BaseAdDetailView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // 设置图片
                        if (adImageView != null) {
                            adImageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onFileLoaded(String url, byte[] bytes, File file) {
                BaseAdDetailView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (adImageView != null) {
                            adImageView.setGifRoundWithOverlayColor(
                                    Color.parseColor(decrypt_string.decrypt(new int[]{64947, 144, 245, 245, 245, 245, 245, 245}))
                            );
                            adImageView.loadImage(bytes, file);
                        }
                    }
                });
            }
        });
    }

    @Override
    public JSONArray getBtnCompntInfos() {
        JSONArray save = super.getBtnCompntInfos();
        if (save == null) {
            save = new JSONArray();
        }

        JSONObject object = ReportParams.getViewInfo(bottomInfoView);
        if (object != null) {
            save.put(object);
        }
        return save;
    }

    @Override
    public void loadWebView() {
        if (adInfo != null && isLightComponentEnabled(adInfo.getPriority())) {
            AdOrder shareInfo = adInfo.getShareInfo();
            if (shareInfo != null) {
                webLandingEnabled = shareInfo.markFlagged() == 1 && !TextUtils.isEmpty(shareInfo.getBrand());
                countdownSeconds = shareInfo.getDuration();
                if (webLandingEnabled) {
                    webView = IdUtils.createWebView(
                            context,
                            adInfo,
                            shareInfo.getBrand(),
                            adParams == null ? decrypt_string.decrypt(new int[]{42865}) : adParams.getSourceAppend(),
                            webCallback
                    );
                    webView.setDownloadListener(new DownloadListener() {
                        @Override
                        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                            // Reports a download started inside the page, with 0 when the WebView
                            // has a click recorded and 1 otherwise.
                            ReportUtil.reportWebViewDownload(adInfo, adParams == null ? decrypt_string.decrypt(new int[]{34821}) : adParams.getSourceAppend(), webView.isClick() ? 0 : 1);
                        }
                    });
                    webView.setWebCallBack(webCallback);
                    // 启动倒计时
                    countdownMillis = countdownSeconds * 1000;
                    timerHandler.sendEmptyMessageDelayed(MSG_RELEASE_WEBVIEW, 1000);
                }
            }
        }
    }

    /**
     * Does nothing if the activity fails DialogUtils.isValid. With no FloatingView on the
     * activity, a new one is added to android.R.id.content at MATCH_PARENT both ways and the
     * WebView is put in it; a missing window, decor view or content view reports error code 6. An
     * existing overlay that is already showing reports code 9 and is left alone, while a hidden
     * one receives the WebView.
     */
    public void showWebViewOverlay(Activity activity) {
        FloatingView floatingView = FloatingView.get(activity);
        if (DialogUtils.isValid(activity)) {
            // Decoded fallback source used in the error reports when adParams is null.
            String source = decrypt_string.decrypt(new int[]{27342});
            if (floatingView == null) {
                // 展示落地页WebView
                floatingView = new FloatingView(activity);
                Window window = activity.getWindow();
                boolean added = false;
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        ViewGroup contentView = decorView.findViewById(android.R.id.content);
                        if (contentView != null) {
                            // Ensure fullscreen
                            contentView.addView(
                                    floatingView,
                                    new FrameLayout.LayoutParams(-1, -1)
                            );
                            floatingView.addWebView(webView);
                            // landingShowing turns true only once the WebView has actually been
                            // placed in an overlay.
                            landingShowing = true;
                            added = true;
                        }
                    }
                }
                if (!added) {
                    ReportUtil.reportLightComponentsError(
                            adInfo,
                            adParams == null ? source : adParams.getSourceAppend(),
                            6,
                            1
                    );
                }
            } else {
                if (floatingView.isShowing()) {
                    ReportUtil.reportLightComponentsError(
                            adInfo,
                            adParams == null ? source : adParams.getSourceAppend(),
                            9,
                            1
                    );
                } else {
                    floatingView.addWebView(webView);
                    landingShowing = true;
                }
            }
        }
    }

    public void releaseWebView() {
        // The WebView is detached from a showing overlay and the overlay dismissed before destroy,
        // so the overlay does not keep a destroyed view. The listener is told the landing page is
        // gone, and landingShowing ends false even when no overlay was found.
        if (webView != null) {
            // The overlay is only looked up for an Activity context. The null check on webView makes
            // repeated calls no-ops.
            FloatingView floatingView = context instanceof Activity ? FloatingView.get((Activity) context) : null;
            if (floatingView != null && floatingView.isShowing()) {
                floatingView.removeWebView(webView);
                floatingView.dismiss();
            }
            if (landingListener != null) {
                landingListener.setLandingShowing(false);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
            landingShowing = false;
        }
    }
}
