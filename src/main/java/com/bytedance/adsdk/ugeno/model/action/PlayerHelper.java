package com.bytedance.adsdk.ugeno.model.action;

import android.content.Context;

/** The host's player for a widget's play action, handed to {@link com.bytedance.adsdk.ugeno.TemplateServices}. */
public interface PlayerHelper {

    Player createPlayer(Context context);

    interface Player {
        void setTextSize(float textSize);

        void start();

        void stop();

        void setStatusCallback(StatusCallback callback);
    }

    interface StatusCallback {
        void onStatus(int status);
    }
}
