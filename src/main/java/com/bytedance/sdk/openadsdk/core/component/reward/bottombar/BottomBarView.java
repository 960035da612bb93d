/*
 * Builds and animates a 76dp strip at the bottom of a video ad screen. attach adds a full-width,
 * bottom-aligned ImageView to the given container. show then builds a horizontal bar holding a
 * message and a tappable label, starts an asynchronous blurred background load, and animates the
 * bar and the root view over the same 300ms. hide cancels running animators, collapses both views,
 * resets the root view and notifies the PlayProgress; animateOut calls hide and then fades the
 * root view. attach must run before show, because show adds to container and animates rootView,
 * and both are set only in attach.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.bottombar;

import android.animation.Animator;
import com.bytedance.sdk.component.utils.DisplayUtils;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.util.DensityUtils2;
import com.bytedance.sdk.component.imageloader.ImageResult;
import com.bytedance.sdk.component.imageloader.ResultCallback;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.click.ClickHandler;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.TouchInfo2;
import com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.util.RomInfo;
import com.bytedance.sdk.openadsdk.core.video.player.PlayProgress;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.bytedance.sdk.openadsdk.net.ImageRequestBuilder;
import com.common.decrypt_string;

/**
 * 底部区域控制器，负责管理底部栏的创建、显示、隐藏、动画和相关交互逻辑
 */
public class BottomBarView {

    private final TTBaseVideoActivity activity; // 视频播放 Activity
    private final AdModel adInfo;                   // 广告信息
    /**
     * Receives onBottomBarHidden from every hide call and onFadeOutEnd when the animateOut
     * animation finishes.
     */
    private final PlayProgress videoController;             // 广告控制器

    /**
     * Set only by attach; show dereferences container directly, while hide and the blur callback
     * null-check the views they touch.
     */
    private ViewGroup container;
    private ImageView backgroundImage;
    private LinearLayout barLayout;
    /**
     * Kept so hide can cancel the bar animation; hide clears the reference only when the animator
     * was still running.
     */
    private ObjectAnimator barTranslateAnimator;
    private TextView messageText;
    private ObjectAnimator translateAnimator;
    private View rootView;

    public BottomBarView(TTBaseVideoActivity activity, AdModel adInfo,
                         PlayProgress videoController) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.videoController = videoController;
    }

    /**
     * The background image is added before the bar that show adds later, so the bar sits above it
     * in the container's child order; both use FrameLayout params with bottom gravity and the same
     * 76dp height.
     */
    public void attach(ViewGroup viewGroup, View view) {
        this.container = viewGroup;
        this.rootView = view;
        backgroundImage = new ImageView(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(activity, 76));
        params.gravity = Gravity.BOTTOM;
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.container.addView(backgroundImage, params);
    }

    public void show() {
        // str names the property that both ObjectAnimators below animate, so the bar and the root
        // view move along the same property.
        String str = decrypt_string.decrypt(new int[]{59230, 42, 44, 63, 48, 45, 50, 63, 42, 55, 49, 48, 7});
        barLayout = new LinearLayout(activity);
        barLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The 16dp top padding places the bar's content below its top edge inside the 76dp height.
        barLayout.setPadding(0, DisplayUtils.dp2px(activity, 16), 0, 0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(activity, 76));

        messageText = new TextView(activity);
        messageText.setTextSize(12);
        messageText.setTextColor(Color.WHITE);
        messageText.setSingleLine();
        // Long text is cut at the start, so the tail of the message stays visible; the 260dp
        // maximum width leaves room for the label beside it.
        messageText.setEllipsize(TextUtils.TruncateAt.START);
        messageText.setGravity(Gravity.RIGHT);
        messageText.setMaxWidth(DisplayUtils.dp2px(activity, 260));
        barLayout.addView(messageText);

        TextView closeText = new TextView(activity);
        closeText.setTextSize(12);
        closeText.setTextColor(Color.WHITE);
        closeText.setTypeface(Typeface.DEFAULT_BOLD);
        closeText.setGravity(Gravity.CENTER);
        closeText.setSingleLine();
        closeText.setText(decrypt_string.decrypt(new int[]{33506, 119092, 126826}));
        // Tapping the label runs the full hide path, which also notifies the video controller.
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = DisplayUtils.dp2px(activity, 10);
        barLayout.addView(closeText, textParams);

        // The blur finishes asynchronously, so the bar can appear before its background is set;
        // the callback null-checks both views.
        loadBlurBackground(25, VideoModelHolder.getFilePath(adInfo));

        int height = DisplayUtils.dp2px(activity, 76);
        container.addView(barLayout, params);

        try {
            int screenHeight = com.bytedance.sdk.component.adexpress.utils.DisplayUtils.getScreenHeight(activity);
            // finalY starts at screen height minus bar height, e.g. a 2000px screen and 76dp =
            // 228px at density 3 gives 1772, before a system bar offset is added.
            int finalY = screenHeight - height;
            // On ROMs matched by isRomPrefixMatch(null), the offset is the real-minus-usable
            // height gap less the named dimension resource; otherwise it is the resource from
            // getDefaultBarOffset.
            if (RomInfo.isRomPrefixMatch(null)) {
                finalY += com.bytedance.sdk.component.adexpress.utils.DisplayUtils.getRealScreenHeight(activity) - screenHeight - getSystemBarOffset();
            } else {
                finalY += getDefaultBarOffset();
            }
            // The bar animates from screenHeight to finalY while the root view animates from 0 to
            // -height, both over 300ms, so both move by amounts derived from the same bar height.
            barTranslateAnimator =
                    ObjectAnimator.ofFloat(barLayout, str, screenHeight, finalY);
            barTranslateAnimator.setDuration(300L);
            barTranslateAnimator.start();
            translateAnimator= ObjectAnimator.ofFloat(rootView, str, 0, -height);
            translateAnimator.setDuration(300L);
            translateAnimator.start();
        } catch (Throwable e) {
            String message = decrypt_string.decrypt(new int[]{14487}) + e.getMessage();
            LogUtils.log(decrypt_string.decrypt(new int[]{26219, 7, 10, 18, 4, 30, 31}), message);
        }
    }

    /**
     * 获取非特殊机型下底部栏的系统尺寸偏移
     *
     * @return 偏移量，单位像素，资源不存在时为0
     */
    private int getDefaultBarOffset() {
        int navHeight = 0;
        Resources resources = activity.getResources();
        // getIdentifier returns 0 when the named dimension does not exist, which leaves the offset
        // at 0 instead of failing.
        int resId = resources.getIdentifier(decrypt_string.decrypt(new int[]{54691, 205, 194, 213, 202, 196, 194, 215, 202, 204, 205, 252, 193, 194, 209, 252, 203, 198, 202, 196, 203, 215}), decrypt_string.decrypt(new int[]{20797, 89, 84, 80, 88, 83}), decrypt_string.decrypt(new int[]{33951, 254, 241, 251, 237, 240, 246, 251}));
        if (resId > 0) {
            navHeight = resources.getDimensionPixelSize(resId);
        }

        return navHeight;
    }

    /**
     * 获取特殊机型下底部栏的系统尺寸偏移
     *
     * @return 偏移量，单位像素，资源不存在时为0
     */
    public int getSystemBarOffset() {
        int result = 0;
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier(decrypt_string.decrypt(new int[]{29474, 81, 86, 67, 86, 87, 81, 125, 64, 67, 80, 125, 74, 71, 75, 69, 74, 86}),
                decrypt_string.decrypt(new int[]{48196, 32, 45, 41, 33, 42}), decrypt_string.decrypt(new int[]{2186, 235, 228, 238, 248, 229, 227, 238}));
        // Same lookup pattern as getDefaultBarOffset with a different resource name; show uses it
        // only on matched ROMs.
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Loads imageUrl (show passes VideoModelHolder.getFilePath(adInfo)) as an ARGB_8888 bitmap
     * with mode 2, blurs it with blurRadius, and applies it on the main thread.
     */
    public void loadBlurBackground(int blurRadius, String imageUrl) {
        ImageRequestBuilder.from(imageUrl).setMode(2).bitmapConfig(Bitmap.Config.ARGB_8888).load(new ResultCallback() {
            @Override
            @ATSMethod(1)
            public void onResult(ImageResult response) {
                try {
                    // A missing or non-bitmap result ends silently, leaving the background image
                    // empty and the bar without a background colour.
                    Bitmap bitmap1 = response.getData() instanceof Bitmap ? (Bitmap) response.getData() : null;
                    if (bitmap1 == null) {
                        return;
                    }
                    // RGB_565 input is replaced by a mutable ARGB_8888 copy before it reaches the
                    // blur.
                    if (bitmap1.getConfig() == Bitmap.Config.RGB_565) {
                        bitmap1 = bitmap1.copy(Bitmap.Config.ARGB_8888, true);
                    }
                    Bitmap blurBitmap = DensityUtils2.blur(activity, bitmap1, blurRadius);
                    if (blurBitmap != null) {
                        Drawable drawable = new BitmapDrawable(activity.getResources(),blurBitmap);
                        // 在 UI 线程更新 UI 控件
                        ThreadUtils2.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (barLayout != null) {
                                    // The bar only gets its colour once a blurred bitmap exists;
                                    // if blur returns null, neither view changes.
                                    barLayout.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{23952, 179, 166, 166, 160, 160, 160, 160, 160, 160})));
                                }
                                if (backgroundImage != null) {
                                    backgroundImage.setImageDrawable(drawable);
                                }
                            }
                        });
                    }
                } catch (Throwable th) {
                    String message = th.getMessage();
                    LogUtils.log(decrypt_string.decrypt(new int[]{56025, 181, 184, 160, 182, 172, 173}), message);
                }
            }

            @Override
            @ATSMethod(2)
            public void onError(int i, String s, Throwable throwable) {
            }
        }, 4);
    }

    public void animateOut() {
        hide();
        // hide runs first, so the bar is already gone and onBottomBarHidden has fired when this
        // 1000ms animation of rootView from 1 to 0.3 starts.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rootView, decrypt_string.decrypt(new int[]{40993, 64, 77, 81, 73, 64}), 1, 0.3f);
        objectAnimator.setDuration(1000);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // On end, alpha is put back to 1 before the controller is told the fade finished.
                rootView.setAlpha(1);
                videoController.onFadeOutEnd();
            }
        });
        objectAnimator.start();
    }

    /**
     * Marks a fresh TouchInfo2 as coming from the bottom bar, stores it on the handler, then
     * dispatches a click with a null view; a null handler makes this a no-op.
     */
    public void bindTouchInfo(ClickHandler clickHandler) {
        TouchInfo2 touchInfo = new TouchInfo2();
        touchInfo.setFromBottomBar(true);
        if (clickHandler != null) {
            clickHandler.setTouchInfo(touchInfo);
            clickHandler.handleClick(null, touchInfo);
        }
    }

    /**
     * Every step is null-guarded, so hide can run before show or more than once; onBottomBarHidden
     * still fires on each call.
     */
    public void hide() {
        if (barTranslateAnimator != null && barTranslateAnimator.isRunning()) {
            barTranslateAnimator.cancel();
            barTranslateAnimator = null;
        }
        if (translateAnimator != null && translateAnimator.isRunning()) {
            translateAnimator.cancel();
            translateAnimator = null;
        }
        if (barLayout != null) {
            barLayout.setVisibility(View.GONE);
        }
        if(rootView !=null){
            // translationY goes back to 0 even when the show animation was cancelled partway.
            rootView.setTranslationY(0);
        }
        if (backgroundImage != null) {
            backgroundImage.setVisibility(View.GONE);
        }
        videoController.onBottomBarHidden();
    }

    /**
     * No-op until show has created messageText; the value is inserted between a fixed prefix and
     * suffix, e.g. 5 appears as "5" between them.
     */
    public void updateMessage(long value) {
        if (messageText != null) {
            messageText.setText(decrypt_string.decrypt(new int[]{65070, 107484, 110612, 106118, 109710, 94547, 104666, 108340, 95688, 106219, 65826}) +
                            value + decrypt_string.decrypt(new int[]{5841, 93955, 82655, 95256, 105382, 84612, 94187}));
        }
    }
}
