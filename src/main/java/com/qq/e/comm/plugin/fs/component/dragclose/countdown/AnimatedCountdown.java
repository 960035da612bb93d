/*
 * Drives a countdown tag that can switch from the buffered duration to the cached duration, and
 * slides the tag in the first time it shows anything. updateProgress compares BufferRange's
 * buffered and cached millis to decide whether extended mode applies, and that flag then changes
 * what getDuration returns. showCountdown and showIdle both fill the tag's icon and text and share
 * the firstShow flag, so animateIn runs at most once per instance, whichever of the two is reached
 * first.
 */
package com.qq.e.comm.plugin.fs.component.dragclose.countdown;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.fs.action.BufferRange;
import com.qq.e.comm.plugin.fs.component.resource.ImageAssets;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoUtil;
import com.qq.ads.comm.plugin.util.DisplayUtil;
import com.qq.ads.comm.plugin.util.ImageResourceUtil;
import com.qq.e.comm.plugin.widget.InfoRowView;
import com.qq.e.comm.plugin.widget.TagView;

import java.util.Locale;

public class AnimatedCountdown extends CountdownBase {

    /**
     * Label from the ad info; it is formatted into the tag text and, in showCountdown, colored.
     */
    private final String label;

    /**
     * Cleared by the first showCountdown or showIdle call, so the slide-in animation is started
     * only once.
     */
    private boolean firstShow = true;

    // true while the countdown runs on the cached duration instead of the buffered one
    private boolean extended = false;

    public AnimatedCountdown(TagView tagView, AdInfo2 info) {
        super(tagView, info);
        label = RewardVideoUtil.getLabelInfo(info).first;
    }

    @Override
    public int getDuration() {
        // Without extended mode this is CountdownBase's buffered duration.
        return extended ? BufferRange.getCachedMillis() : super.getDuration();
    }

    @Override
    public void updateProgress(long cachedMillis) {
        // Extended mode is only reconsidered while less is buffered than cached; otherwise
        // extended keeps its previous value and the base class handles the update.
        if (BufferRange.getBufferedMillis() < BufferRange.getCachedMillis()) {
            // Extended when the buffered end is less than one second ahead of the given position,
            // e.g. buffered 5000 and cachedMillis 4500 gives 500, so extended becomes true.
            extended = BufferRange.getBufferedMillis() - cachedMillis < 1000;
            if (extended) {
                int countdown = getRemaining(cachedMillis);
                // A non-positive remaining value falls through to the base update, while extended
                // stays set.
                if (countdown > 0) {
                    countdownShown = true;
                    showCountdown(countdown);
                    return;
                }
            }
        }
        super.updateProgress(cachedMillis);
    }

    private void showCountdown(int seconds) {
        // The icon is decoded only when the tag has none yet.
        if (tagView.getIcon() == null) {
            tagView.setIcon(ImageResourceUtil.decodeBase64Bitmap(ImageAssets.COUNTDOWN_ICON));
        }
        String raw = String.format(Locale.getDefault(),
                decrypt_string.decrypt(new int[]{47177, 115099, 126023, 125862, 80894, 124894, 105, 108, 58}), label);
        SpannableString styledText = new SpannableString(raw);
        ForegroundColorSpan style = new ForegroundColorSpan(
                Color.parseColor(decrypt_string.decrypt(new int[]{44768, 195, 166, 166, 162, 165, 208, 208})));
        // Colors the label plus the one character before it, through to the end; for a
        // 12-character string with a 3-character label the span covers indices 8 to 12.
        styledText.setSpan(style, raw.length() - label.length() - 1, raw.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tagView.setLabelTexts(decrypt_string.decrypt(new int[]{11632, 107698, 88699}), String.valueOf(seconds),
                styledText);
        if (firstShow) {
            firstShow = false;
            animateIn();
        }
    }

    @Override
    protected void showIdle() {
        if (tagView.getIcon() == null) {
            tagView.setIcon(ImageResourceUtil.decodeBase64Bitmap(ImageAssets.COUNTDOWN_ICON));
        }
        tagView.setLabelText(String.format(Locale.getDefault(),
                decrypt_string.decrypt(new int[]{22293, 68327, 119970, 67714, 48, 102}), label));
        if (firstShow) {
            firstShow = false;
            animateIn();
        }
    }

    private void animateIn() {
        InfoRowView row = tagView.getLabel();
        // With no label row nothing animates, and since firstShow is already cleared, the slide-in
        // never runs for this instance.
        if (row == null) return;

        // The tag stays hidden until the animation starts.
        tagView.setVisibility(View.INVISIBLE);
        // Posted so the widths below are read after the row has been laid out.
        row.post(new Runnable() {
            @Override
            public void run() {
                // Target width is the icon width (0 without an icon), the row width, the
                // horizontal padding and 4 dp.
                int width = (tagView.getIcon() == null ? 0 : tagView.getIcon().getMeasuredWidth())
                        + row.getWidth()
                        + tagView.getPaddingLeft()
                        + tagView.getPaddingRight()
                        + DisplayUtil.dpToPx(tagView.getContext(), 4);
                // Animates an int property of the tag from 20 dp up to the target width over 400
                // ms.
                ObjectAnimator animator = ObjectAnimator.ofInt(tagView,
                        decrypt_string.decrypt(new int[]{8375, 192, 222, 211, 195, 223}),
                        new int[]{DisplayUtil.dpToPx(tagView.getContext(), 20), width})
                        .setDuration(400);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        if (valueAnimator.getAnimatedValue() instanceof Integer &&
                                tagView != null) {
                            float w = (Integer) valueAnimator.getAnimatedValue();
                            // Alpha follows progress toward the target width; with width 200 px
                            // and 20 dp = 60 px it rises from 0.3 to 1.
                            tagView.setAlpha(w / width);
                        }
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        ViewGroup.LayoutParams params = tagView.getLayoutParams();
                        // After the animation the width returns to wrap_content, so later text
                        // changes resize the tag.
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        tagView.setLayoutParams(params);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        tagView.setVisibility(View.VISIBLE);
                    }
                });
                animator.start();
            }
        });
    }
}
