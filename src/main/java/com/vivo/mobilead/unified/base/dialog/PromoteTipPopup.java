/*
 * Shows a transparent popup at the bottom of an activity. Its card holds an app logo, a title
 * built from the app name, a countdown line and a close button. PromoteTipPopup owns the window
 * and a once-per-second timer posted on AdTaskExecutor. Its inner TipView draws the card and
 * tracks whether it is really on screen, calling back through TipListener so the outer class can
 * pause the timer on hide and restart it on show. The remaining seconds live in the countdown
 * field, which only countdownTask decrements. show3 starts the display and the first tick.
 */
package com.vivo.mobilead.unified.base.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.appcard.BackgroundDrawables;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.privacy.PlainRoundImageView;
import com.vivo.mobilead.cache2.ImageCacheManager;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DialogUtils;
import com.vivo.mobilead.util.AdPackageUtils;
import com.vivo.mobilead.util.PopupUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.AdTaskExecutor;

/**
 * Bottom popup showing an app logo, a title and a seconds countdown. When the countdown reaches
 * zero it reports finish through AdPackageUtils.notifyFinish and dismisses itself. Closing it, or
 * having it hidden, stops the countdown and reports activation with value 2.
 */
public class PromoteTipPopup {
    private Context context;
    private PopupWindow popupWindow;
    private TipView tipView;
    private AdInfo adInfo;
    private String sourceId;
    private boolean reportFlag;
    /**
     * Seconds left. It stays 5 unless the constructor receives a positive value.
     */
    private int countdown = 5;
    /**
     * Each run decrements first and then checks. With a start of 3, ticks show 2 and then 1, and
     * the third tick reports finish and dismisses about three seconds after the first post. It
     * reschedules itself only while time remains.
     */
    private SafeRunnable countdownTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            countdown--;
            if (countdown <= 0) {
                AdTaskExecutor.remove(countdownTask);
                AdPackageUtils.notifyFinish(sourceId, adInfo ,reportFlag);
                dismiss();
            } else {
                tipView.updateCountdown(countdown);
                AdTaskExecutor.postDelayed(countdownTask, 1000);
            }
        }
    };

    public PromoteTipPopup(Context context, String appLogo, String appName, String sourceId, int countdown, AdInfo adInfo, boolean reportFlag) {
        this.context = context;
        this.sourceId = sourceId;
        this.reportFlag = reportFlag;
        this.adInfo = adInfo;
        // A zero or negative argument keeps the default of 5. TipView gets the raw argument but
        // applies the same fallback to its displayed number, so the text and the timer agree.
        if (countdown > 0) {
            this.countdown = countdown;
        }
        popupWindow = new PopupWindow(context);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(drawable);
        // In portrait the popup spans the parent's width. Otherwise its width is whatever
        // DensityUtils.getScreenHeight returns.
        if(DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT){
            popupWindow.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        }else {
            popupWindow.setWidth(DensityUtils.getScreenHeight(context));
        }
        popupWindow.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipView = new TipView(context, appLogo, appName, countdown);
        popupWindow.setContentView(tipView);
        // TipView calls show when it becomes visible on screen again and onHidden when it stops
        // being visible. The timer restarts only if time remains, so a popup that is hidden and
        // shown again resumes from its current count rather than from the start.
        tipView.setListener(new TipListener() {
            @Override
            public void show() {
                if (PromoteTipPopup.this.countdown > 0) {
                    AdTaskExecutor.postDelayed(countdownTask, 1000);
                }
            }

            @Override
            public void onHidden() {
                AdTaskExecutor.remove(countdownTask);
                ReportUtil.reportPromoteActivation(adInfo, reportFlag, 2);
            }
        });
        // The timer is removed before dismissing so no later tick runs for a popup the user
        // closed, and the close is reported the same way as a hide.
        tipView.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdTaskExecutor.remove(countdownTask);
                ReportUtil.reportPromoteActivation(adInfo, reportFlag, 2);
                dismiss();
            }
        });
    }

    /**
     * The dismiss is skipped unless DialogUtils.isContextValid(context) holds.
     */
    public void dismiss() {
        if ((popupWindow != null) && (DialogUtils.isContextValid(context))) {
            popupWindow.dismiss();
        }
    }

    /**
     * Shows at the bottom of the activity with zero offsets and posts the first tick one second
     * later. context must be an Activity or the cast throws ClassCastException. If the popup is
     * already showing or the context check fails, nothing happens.
     */
    public void show3() {
        if ((popupWindow != null) && (!popupWindow.isShowing()) && (DialogUtils.isContextValid(context))) {
            PopupUtils.showAtLocation((Activity) context, popupWindow, null, Gravity.BOTTOM,0,0);
            AdTaskExecutor.postDelayed(countdownTask, 1000);
        }
    }

    /**
     * Card view inside the popup. It keeps two flags: attached, kept in step with isShown by a
     * pre-draw listener, and windowVisible, kept in step with window visibility changes. A change
     * in either re-evaluates both and informs the listener.
     */
    private static class TipView extends FrameLayout {
        /**
         * Both flags start false and are set true at the end of the four-argument constructor.
         */
        private boolean attached = false;
        private boolean windowVisible = false;
        /**
         * Runs before each frame while the view is attached. When the combined state disagrees
         * with isShown, it copies isShown into attached and notifies. Example: if the view stops
         * being shown while windowVisible is true, attached becomes false and onHidden fires.
         * Returning true lets the frame draw.
         */
        private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (isShowingOnScreen() != isShown()) {
                    attached = isShown();
                    notifyVisibility();
                }
                return true;
            }
        };
        private LinearLayout contentLayout;
        private TextView countdownView;
        private TextView closeButton;
        private String titleText;
        private String secondsText;
        private String appLogo;
        private TipListener listener;

        public TipView(Context context) {
            this(context, null, 0);
        }

        public TipView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Only this constructor builds content. The other two leave closeButton and countdownView
         * null, which makes setCloseClickListener and updateCountdown do nothing. An empty or null
         * app name gives a fixed title; otherwise the name is formatted into one.
         */
        public TipView(Context context, String appLogo, String appName, int countdown) {
            this(context);
            if (TextUtils.isEmpty(appName)) {
                titleText = decrypt_string.decrypt(new int[]{13579, 87459, 92409, 93826, 114126});
            } else {
                Object[] objArr = new Object[]{appName};
                titleText = String.format(decrypt_string.decrypt(new int[]{11187, 84763, 95809, 94266, 107382, 145, 150, 192, 145}), objArr);
            }
            if (countdown > 0) {
                secondsText = String.valueOf(countdown);
            } else {
                secondsText = String.valueOf(5);
            }
            this.appLogo = appLogo;
            initViews(context);
            // Both flags are set true once the views exist, so isShowingOnScreen is true from the
            // start. Later notifications come only from a change away from that state.
            attached = true;
            windowVisible = true;
        }

        /**
         * Picks show or onHidden from the combined state, not from which flag changed.
         */
        private void notifyVisibility() {
            if (listener != null) {
                if (isShowingOnScreen()) {
                    listener.show();
                } else {
                    listener.onHidden();
                }
            }
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Pre-draw tracking is registered on attach and removed on detach, so the listener is
            // not left on the tree observer once the view leaves the window.
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }

        /**
         * Only a change from the stored value notifies, so repeated calls with the same visibility
         * send nothing. Any value other than VISIBLE counts as hidden.
         */
        @Override
        protected void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            boolean show = (visibility == View.VISIBLE);
            if (show != windowVisible) {
                windowVisible = show;
                notifyVisibility();
            }
        }

        /**
         * Lays out a rounded card with 16 dp side and bottom margins and 15 dp padding. Inside are
         * a 46 dp rounded logo, a weighted column holding the title and countdown, and the close
         * button at the end.
         */
        private void initViews(Context context) {
            setBackgroundColor(Color.TRANSPARENT);
            contentLayout = new LinearLayout(context);
            contentLayout.setOrientation(LinearLayout.HORIZONTAL);
            contentLayout.setGravity(Gravity.CENTER_VERTICAL);
            Drawable drawable = BackgroundDrawables.createRoundedBackground(context,
                    16f,
                    decrypt_string.decrypt(new int[]{44076, 15, 111, 111, 28, 28, 28, 28, 28, 28}));
            contentLayout.setBackground(drawable);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            int margin = DensityUtils.dip2px(context, 16);
            params.leftMargin = margin;
            params.rightMargin = margin;
            params.bottomMargin = margin;
            contentLayout.setLayoutParams(params);
            int padding = DensityUtils.dip2px(context, 15);
            contentLayout.setPadding(padding, padding, padding, padding);
            addView(contentLayout);

            ImageView imageView = new PlainRoundImageView(context, DensityUtils.dip2px(context, 12));
            int imageSize = DensityUtils.dip2px(context, 46);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageSize, imageSize);
            imageView.setLayoutParams(imageParams);
            // Uses a bitmap from the image cache for the logo if decodeBitmap returns one;
            // otherwise it loads a bundled drawable.
            Bitmap logoBitmap = ImageCacheManager.getInstance().decodeBitmap(appLogo);
            if (logoBitmap != null) {
                imageView.setImageBitmap(logoBitmap);
            } else {
                imageView.setImageDrawable(BitmapUtils.loadDrawable(context, decrypt_string.decrypt(new int[]{21334, 32, 63, 32, 57, 9, 59, 57, 50, 35, 58, 51, 9, 63, 53, 57, 56, 9, 50, 51, 48, 55, 35, 58, 34, 120, 38, 56, 49})));
            }
            contentLayout.addView(imageView);

            LinearLayout layout = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // Weight 1 lets the text column take the width left between the logo and the close
            // button.
            layoutParams.weight = 1;
            layoutParams.leftMargin = DensityUtils.dip2px(context, 11);
            layoutParams.rightMargin = layoutParams.leftMargin;
            layout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.addView(layout,layoutParams);

            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{35284, 247, 151, 228, 151, 228, 151, 228})));
            textView.setIncludeFontPadding(false);
            textView.setText(titleText);
            int bottomMargin = DensityUtils.dip2px(context, 4);
            textView.setPadding(0, 0, 0, bottomMargin);
            // The title is limited to two lines ending in an ellipsis.
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            layout.addView(textView);

            countdownView = new TextView(context);
            countdownView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            countdownView.setIncludeFontPadding(false);
            // The formatted line is colored in two spans: the first secondsText.length()+1
            // characters in one color and the rest in another. For "5" the first span covers 0 to
            // 2, and for "10" it covers 0 to 3, so the split moves with the digit count.
            String temp = String.format(decrypt_string.decrypt(new int[]{37480, 77, 27, 27, 116326, 121938, 127680, 70530, 114880, 127035, 118120}), secondsText);
            int tempLength = temp.length();
            SpannableStringBuilder span = new SpannableStringBuilder(temp);
            span.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{33407, 92, 57, 75, 75, 76, 77, 72}))), 0, secondsText.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{52585, 74, 47, 44, 47, 47, 47, 47}))), secondsText.length() + 1, tempLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            countdownView.setText(span);
            layout.addView(countdownView);

            closeButton = new TextView(context);
            int closeButtonVPadding = DensityUtils.dip2px(context, 6.5f);
            int closeButtonHPadding = DensityUtils.dip2px(context, 14);
            closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            closeButton.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{15586, 193, 164, 164, 164, 164, 164, 164})));
            closeButton.setIncludeFontPadding(false);
            closeButton.setText(decrypt_string.decrypt(new int[]{38726, 115856, 129742}));
            closeButton.setPadding(closeButtonHPadding, closeButtonVPadding, closeButtonHPadding, closeButtonVPadding);
            drawable = BackgroundDrawables.createRoundedBackground(context, 13,
                    decrypt_string.decrypt(new int[]{34621, 30, 8, 126, 5, 12, 123, 123}));
            closeButton.setBackground(drawable);
            contentLayout.addView(closeButton);
        }

        /**
         * Rebuilds the whole spanned text for the new number with the same two-span split as
         * initViews. The outer timer calls it on each tick that still has time left.
         */
        public void updateCountdown(int second) {
            if (countdownView != null) {
                String seconds = String.valueOf(second);
                String temp = String.format(decrypt_string.decrypt(new int[]{42503, 34, 116, 116, 127497, 124989, 116399, 75757, 128175, 115796, 129287}), seconds);
                int tempLength = temp.length();
                SpannableStringBuilder span = new SpannableStringBuilder(temp);
                span.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{30385, 146, 247, 133, 133, 130, 131, 134}))), 0, seconds.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{63619, 160, 197, 198, 197, 197, 197, 197}))), seconds.length() + 1, tempLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                countdownView.setText(span);
            }
        }

        /**
         * True only while both attached and windowVisible are true.
         */
        public boolean isShowingOnScreen() {
            return attached && windowVisible;
        }

        public void setListener(TipListener listener) {
            this.listener = listener;
        }

        /**
         * A null listener is ignored, so an earlier one stays in place.
         */
        public void setCloseClickListener(OnClickListener listener) {
            if ((closeButton != null) && (listener != null)) {
                closeButton.setOnClickListener(listener);
            }
        }
    }

    public interface TipListener {
        void show();

        void onHidden();
    }
}
