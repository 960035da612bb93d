package com.bytedance.sdk.openadsdk.core.component.reward.top;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * The reward page's top bar: back on the left, then dislike, and on the right the sound control,
 * the countdown text, the play-again entrance and the skip/close control. Each control is a
 * plain labelled shape; its clicks go to the bar's listener.
 */
public class TopLayoutImpl extends FrameLayout implements TopLayout {
    private static final int CONTROL = 0x99000000;
    private static final int ACTIVE = 0xCC1E88E5;
    private static final int INACTIVE = 0x66000000;

    private TopLayoutListener listener;
    private LinearLayout left;
    private TextView back;
    private TextView dislike;
    private TextView auction;
    private TextView sound;
    private TextView countdown;
    private TextView playAgain;
    private TextView skip;
    private boolean skipEnabled;

    public TopLayoutImpl(Context context) {
        super(context);
    }

    /** Builds the bar's controls and gives the bar itself. */
    public FrameLayout create(AdModel adModel) {
        left = new LinearLayout(getContext());
        back = control("Back");
        dislike = control("Dislike");
        auction = control("Ad");
        auction.setVisibility(GONE);
        left.addView(back);
        left.addView(dislike);
        left.addView(auction);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));

        LinearLayout right = new LinearLayout(getContext());
        sound = control("Sound");
        countdown = new TextView(getContext());
        countdown.setTextColor(Color.WHITE);
        countdown.setBackgroundColor(CONTROL);
        countdown.setPadding(12, 6, 12, 6);
        playAgain = control("Again");
        playAgain.setVisibility(GONE);
        skip = control("Skip");
        skip.setVisibility(GONE);
        right.addView(sound);
        right.addView(countdown);
        right.addView(playAgain);
        right.addView(skip);
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));

        back.setOnClickListener(v -> {
            if (listener != null) listener.onBackClick(v);
        });
        dislike.setOnClickListener(v -> {
            if (listener != null) listener.onDislikeClick(v);
        });
        sound.setOnClickListener(v -> {
            if (listener != null) listener.onSoundClick(v);
        });
        playAgain.setOnClickListener(v -> {
            if (listener != null) listener.onPlayAgainClick(v);
        });
        skip.setOnClickListener(v -> {
            if (skipEnabled && listener != null) listener.onSkipClick(v);
        });
        return this;
    }

    private TextView control(String word) {
        TextView view = new TextView(getContext());
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(CONTROL);
        view.setPadding(12, 6, 12, 6);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @Override
    public void setShowDislike(boolean show) {
        dislike.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setDislikeLeft(boolean left) {
        this.left.removeView(dislike);
        if (left) {
            this.left.addView(dislike, 0);
        } else {
            this.left.addView(dislike);
        }
    }

    @Override
    public void setSoundMute(boolean mute) {
        sound.setText(mute ? "Muted" : "Sound");
        sound.setBackgroundColor(mute ? INACTIVE : CONTROL);
    }

    @Override
    public void setShowSound(boolean show) {
        sound.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setShowBack(boolean show) {
        back.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setShowAuction(boolean show) {
        auction.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setEndCardInfo(boolean show, String text, String specialText, boolean showReplay, boolean showDislike) {
        countdown.setText(text);
        countdown.setVisibility(text == null ? GONE : VISIBLE);
        skipEnabled = showReplay;
        skip.setText(specialText != null ? specialText : "Skip");
        skip.setBackgroundColor(showReplay ? ACTIVE : INACTIVE);
        skip.setVisibility(showDislike || specialText != null ? VISIBLE : GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void release() {
        listener = null;
        removeAllViews();
    }

    @Override
    public View getCloseButton() {
        return skip;
    }

    @Override
    public boolean getSkipOrCloseVisible() {
        return skip != null && skip.getVisibility() == VISIBLE;
    }

    @Override
    public void setListener(TopLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void setShowAgain(boolean showAgain) {
        playAgain.setVisibility(showAgain ? VISIBLE : GONE);
    }

    @Override
    public void setPlayAgainEntranceText(String text) {
        playAgain.setText(text);
    }
}
