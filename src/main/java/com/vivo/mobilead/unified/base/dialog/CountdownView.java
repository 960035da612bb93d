/*
 * Builds a card with an image, a countdown hint of up to two lines and a button, counts down from
 * a given number of seconds, and notifies listeners on a button click and when the count ends. The
 * constructor builds the views and shows the starting value. The timer is created only on the
 * first pre-draw after the view is attached. The running flag is shared by setRunning and
 * startCountdown: setRunning pauses or resumes an existing timer, and before the timer exists it
 * only records the flag, which startCountdown then honours. release cancels and drops the timer.
 */
package com.vivo.mobilead.unified.base.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.appcard.BackgroundDrawables;
import com.vivo.ad.privacy.PlainRoundImageView;
import com.vivo.mobilead.cache2.ImageCacheManager;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.CountdownTimerHelper;
import com.vivo.mobilead.util.DensityUtils;

public class CountdownView extends FrameLayout {
    private final String imageUrl;
    private final String sourceName;
    private final int countdownSeconds;
    /**
     * Defaults to true, so the countdown starts by itself on first draw; call setRunning(false)
     * before attach to hold it.
     */
    private boolean running = true;

    private TextView countdownText;
    private CountdownTimerHelper countdownTimer;
    private OnCancelClickListener cancelListener;
    private OnCountdownFinishListener finishListener;

    /**
     * Removes itself before starting, so the countdown starts once per attach rather than on every
     * frame; returning true lets the current frame draw.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener =
            new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                    startCountdown();
                    return true;
                }
            };

    public CountdownView(Context context, String imageUrl, String sourceName, int countdownSeconds) {
        super(context);
        this.imageUrl = imageUrl;
        this.sourceName = sourceName;
        // Non-positive durations fall back to 5 seconds, e.g. 0 or -3 both become 5.
        this.countdownSeconds = countdownSeconds <= 0 ? 5 : countdownSeconds;
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Defers creating the timer until layout is done and the first frame is about to draw.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Covers a detach before the first draw, when the listener has not yet removed itself.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        this.cancelListener = listener;
    }

    public void setOnCountdownFinishListener(OnCountdownFinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * Does nothing while the timer is null, which is before the first pre-draw or after release;
     * the caller has already stored the flag, so startCountdown picks it up later.
     */
    private void applyTimerState(boolean running) {
        if (running) {
            if (countdownTimer != null) {
                countdownTimer.start();
            }
        } else {
            if (countdownTimer != null) {
                countdownTimer.pause();
            }
        }
    }

    private void setCountdownTimeHint(int remainingSeconds) {
        if (countdownText != null) {
            // The hint is a format string built from decrypted pieces, with an extra segment
            // around sourceName only when sourceName is non-empty; String.format then inserts
            // remainingSeconds.
            String content = decrypt_string.decrypt(new int[]{1630, 123, 58, 45, 86608, 84068, 91894, 100276, 87286, 91149, 88414}) + (TextUtils.isEmpty(sourceName) ? decrypt_string.decrypt(new int[]{59816, 111185, 112444, 94685, 97994}) : decrypt_string.decrypt(new int[]{57883, 17, 57}) + sourceName + decrypt_string.decrypt(new int[]{51842, 160}));
            String fullText = String.format(content, remainingSeconds);
            
            SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
            // The split point is the digit count plus one, e.g. 5 gives 2 and 12 gives 3. The
            // first span covers the characters before it and the second span covers the rest, so
            // the colours line up with the number only when the formatted text starts with it.
            int index = String.valueOf(remainingSeconds).length() + 1;
            
            // 数字部分
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{6797, 174, 203, 185, 185, 190, 191, 186}))), 0, index, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            
            // 其余部分
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{39601, 146, 135, 135, 135, 135, 135, 135}))), index, fullText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            
            countdownText.setText(builder);
        }
    }

    private void initView(Context context) {
        setBackgroundColor(Color.TRANSPARENT);

        LinearLayout container = new LinearLayout(context);
        container.setElevation(DensityUtils.dip2px(context, 8));
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setBackground(BackgroundDrawables.createRoundedBackground(context, 16, decrypt_string.decrypt(new int[]{41747, 48, 85, 85, 85, 85, 85, 85})));
        
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int margin = DensityUtils.dip2px(context, 16);
        containerParams.leftMargin = margin;
        containerParams.rightMargin = margin;
        containerParams.bottomMargin = margin;
        container.setLayoutParams(containerParams);

        int paddingVal = DensityUtils.dip2px(context, 15);
        container.setPadding(paddingVal, paddingVal, paddingVal, paddingVal);
        addView(container);

        PlainRoundImageView imageView = new PlainRoundImageView(context, DensityUtils.dip2px(context, 12));
        int imgSize = DensityUtils.dip2px(context, 46);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(imgSize, imgSize);
        imageView.setLayoutParams(imgParams);
        
        // Uses the cached bitmap for imageUrl when decoding returns one; otherwise it falls back
        // to a bundled drawable loaded by name.
        Bitmap bitmap = ImageCacheManager.getInstance().decodeBitmap(imageUrl);
        if (null != bitmap) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageDrawable(BitmapUtils.loadDrawable(context, decrypt_string.decrypt(new int[]{43841, 55, 40, 55, 46, 30, 44, 46, 37, 52, 45, 36, 30, 40, 34, 46, 47, 30, 37, 36, 39, 32, 52, 45, 53, 111, 49, 47, 38})));
        }
        container.addView(imageView);

        LinearLayout textContainer = new LinearLayout(context);
        LinearLayout.LayoutParams textContainerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the text column take the width left between the fixed 46dp image and the
        // button.
        textContainerParams.weight = 1;
        int gapVal = DensityUtils.dip2px(context, 11);
        textContainerParams.leftMargin = gapVal;
        textContainerParams.rightMargin = gapVal;
        
        textContainer.setOrientation(LinearLayout.VERTICAL);
        container.addView(textContainer, textContainerParams);

        countdownText = new TextView(context);
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        countdownText.setIncludeFontPadding(false);
        countdownText.setPadding(0, 0, 0, DensityUtils.dip2px(context, 4));
        countdownText.setMaxLines(2);
        countdownText.setEllipsize(TextUtils.TruncateAt.END);

        textContainer.addView(countdownText);
        // Shows the starting count at once, before the timer exists; countdownText must already be
        // assigned, because setCountdownTimeHint skips a null view.
        setCountdownTimeHint(countdownSeconds);
        
        // 按钮
        TextView btn = new TextView(context);
        int btnPaddingV = DensityUtils.dip2px(context, 6.5f);
        int btnPaddingH = DensityUtils.dip2px(context, 14);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        btn.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{41747, 48, 85, 85, 85, 85, 85, 85})));
        btn.setIncludeFontPadding(false);
        btn.setText(decrypt_string.decrypt(new int[]{49550, 103000, 109574}));

        btn.setPadding(btnPaddingH, btnPaddingV, btnPaddingH, btnPaddingV);
        btn.setBackground(BackgroundDrawables.createRoundedBackground(context, 13, decrypt_string.decrypt(new int[]{54319, 12, 26, 108, 23, 30, 105, 105})));
        // Only notifies the listener; the click does not stop the timer, so the host must call
        // setRunning or release if that is needed.
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != cancelListener) {
                    cancelListener.onCancel();
                }
            }
        });
        
        container.addView(btn);
    }

    /**
     * Reuses an existing timer, so a re-attach after a detach calls start on the same instance; a
     * new timer is created only on the first draw or after release.
     */
    private void startCountdown() {
        if (countdownTimer == null) {
            // The multiplication is done in long, so large second counts do not overflow int;
            // ticks come every 1000 ms.
            countdownTimer = new CountdownTimerHelper(countdownSeconds * 1000L, 1000L, new CountdownTimerHelper.TimerCallback() {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds to the nearest second instead of truncating, e.g. 4499 ms shows 4 and
                    // 4500 ms shows 5, so a tick slightly under 5000 ms still shows 5.
                    int seconds = (int) ((millisUntilFinished + 500) / 1000);
                    setCountdownTimeHint(seconds);
                }

                @Override
                public void onFinish() {
                    // finishListener is read only when the timer finishes, so a listener set after
                    // the start is still notified.
                    if (null != finishListener) {
                        finishListener.onFinish();
                    }
                }
            });
        }
        if (running) {
            countdownTimer.start();
        }
    }

    public void setRunning(boolean running) {
        // Skips repeated calls with the same value, so start or pause is not issued twice in a
        // row.
        if (running == this.running) {
            return;
        }
        this.running = running;
        applyTimerState(running);
    }

    /**
     * Nulls the timer after cancelling it, so setRunning then does nothing and a later pre-draw
     * builds a fresh timer; it neither removes the pre-draw listener nor resets running.
     */
    public void release() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    public interface OnCancelClickListener {
        void onCancel();
    }

    public interface OnCountdownFinishListener {
        void onFinish();
    }
}
