/*
 * Stand-in for the Unity engine's player view. It plays no game: it is a plain FrameLayout that
 * holds the views added to it and keeps every message sent through UnitySendMessage, so that a run
 * can show what reached the engine.
 */
package com.unity3d.player;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    private static final List<String[]> SENT = Collections.synchronizedList(new ArrayList<>());

    public UnityPlayer(Context context) {
        super(context);
    }

    public void addViewToPlayer(View view, boolean requestFocus) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (requestFocus) {
            view.requestFocus();
        }
    }

    public void removeViewFromPlayer(View view) {
        removeView(view);
    }

    public static void UnitySendMessage(String gameObject, String method, String argument) {
        SENT.add(new String[]{gameObject, method, argument});
    }

    /** The messages sent so far, oldest first, each as {object, method, argument}. */
    public static List<String[]> sentMessages() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }
}
