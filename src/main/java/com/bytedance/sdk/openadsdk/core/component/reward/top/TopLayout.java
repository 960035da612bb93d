package com.bytedance.sdk.openadsdk.core.component.reward.top;

import android.view.View;

/**
 * The reward page's top bar as TopViewManager drives it: back, dislike, sound and skip/close
 * controls, the countdown text, the play-again entrance, and the listener its clicks go to.
 */
public interface TopLayout {
    void setVisible(boolean visible);

    void setShowDislike(boolean show);

    void setDislikeLeft(boolean left);

    void setSoundMute(boolean mute);

    void setShowSound(boolean show);

    void setShowBack(boolean show);

    /** The mark of an ad that came through an auction. */
    void setShowAuction(boolean show);

    /**
     * The countdown and skip part: whether the reward is reached (the text then tells it), the
     * countdown text, the skip text (null: none), whether skip/close may be clicked, and whether it
     * shows.
     */
    void setEndCardInfo(boolean show, String text, String specialText, boolean showReplay, boolean showDislike);

    void show();

    void hide();

    void release();

    View getCloseButton();

    boolean getSkipOrCloseVisible();

    void setListener(TopLayoutListener listener);

    void setShowAgain(boolean showAgain);

    void setPlayAgainEntranceText(String text);
}
