package com.bytedance.sdk.openadsdk.core.component.splash;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.core.component.splash.countdown.CountdownView;
import com.bytedance.sdk.openadsdk.core.interaction.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.TouchInfo2;

/**
 * The view of a splash ad (SplashAdView builds it): the ad's area, its countdown (which is also
 * the skip button), the ad logo, the sound button, the dislike view and the click bar. When it is
 * attached to a window again, its listener hears that the splash resumes.
 */
public class TsView extends FrameLayout {
    private final CountdownView countDownView;
    private final ImageView adLogoView;
    private final ImageView voiceView;
    private final View dislikeView;
    private final SplashClickBarBtn clickBar;
    private final FrameLayout easyPlayableLayout;
    private TsViewListener listener;
    private boolean attachedBefore;
    private boolean showSuccess;
    private AdModel ad;

    /** Hears that the splash view came back to a window (the splash resumes). */
    public interface TsViewListener {
        void onSplashResume();
    }

    public TsView(Context context, String slotId, AdModel ad) {
        super(context);
        this.ad = ad;
        countDownView = new CountdownView(context);
        adLogoView = new ImageView(context);
        voiceView = new ImageView(context);
        dislikeView = new View(context);
        clickBar = new SplashClickBarBtn(context);
        easyPlayableLayout = new FrameLayout(context);
        addView(easyPlayableLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(clickBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        addView(adLogoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        addView(voiceView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        addView(countDownView.getView(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setAttachedToWindowListener(TsViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (attachedBefore && listener != null) {
            listener.onSplashResume();
        }
        attachedBefore = true;
    }

    /** The countdown stays at the top right corner, where the ad's layout does not say otherwise. */
    public void setCountDownViewPosition(AdModel ad) {
        View view = countDownView.getView();
        view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setAdlogoViewVisibility(int visibility) {
        adLogoView.setVisibility(visibility);
    }

    public void setCountDownTime(int seconds) {
        countDownView.setCountdownTime(seconds);
    }

    public void bindData(AdModel ad) {
        this.ad = ad;
    }

    public void setVideoViewVisibility(int visibility) {
        voiceView.setVisibility(visibility);
    }

    public void setVoiceViewListener(OnClickListener listener) {
        voiceView.setOnClickListener(listener);
    }

    public void setVoiceViewImageDrawable(Drawable drawable) {
        voiceView.setImageDrawable(drawable);
    }

    public View getDislikeView() {
        return dislikeView;
    }

    public void setSkipListener(OnClickListener listener) {
        countDownView.getView().setOnClickListener(listener);
    }

    /** Area 1: only the click bar takes the ad's click; otherwise the whole view and the bar. */
    public void bindClickAreas(int clickAreas, final AdClickHandler clickHandler) {
        OnClickListener click = v -> clickHandler.onClick(v, new TouchInfo2());
        clickBar.setOnClickListener(click);
        if (clickAreas != 1) {
            setOnClickListener(click);
        }
    }

    public void setSlideUpTouchListener(OnTouchListener listener) {
        setOnTouchListener(listener);
    }

    public CountdownView getCountDownView() {
        return countDownView;
    }

    public void setSkipIconVisibility(int visibility) {
        countDownView.getView().setVisibility(visibility);
    }

    /** The express ad's view shown in the ad's area, under the splash's buttons. */
    public void setExpressView(View expressView) {
        if (expressView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) expressView.getParent()).removeView(expressView);
        }
        addView(expressView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The express ad fell back to its native backup view: the click bar is shown over it. */
    public void onBackupShown() {
        clickBar.setVisibility(VISIBLE);
    }

    /** The compliance bar (the click bar) of the splash. */
    public void setComplianceBarVisibility(int visibility) {
        clickBar.setVisibility(visibility);
    }

    /** The layer that an interactive (playable) splash puts its views in. */
    public FrameLayout getEasyPlayableLayout() {
        return easyPlayableLayout;
    }

    public void setIsShowSuccess(boolean showSuccess) {
        this.showSuccess = showSuccess;
    }
}
