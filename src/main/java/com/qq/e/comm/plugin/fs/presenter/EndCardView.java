package com.qq.e.comm.plugin.fs.presenter;

import android.content.Context;
import android.widget.FrameLayout;

/** The layer that shows a full-screen ad's end card over its video, with the end card it holds. */
class EndCardView extends FrameLayout {

    /** An end card: whether the ad has one, and whether its own video is ready to play. */
    interface EndCard {
        boolean hasEndCard();

        boolean isVideoReady();
    }

    private EndCard endCard;

    EndCardView(Context context, EndCard endCard) {
        super(context);
        this.endCard = endCard;
    }

    EndCard getEndCard() {
        return endCard;
    }
}
