package com.qq.e.comm.plugin.dynamiclayout;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Moves a view into a small floating window over its activity's content, at a given size and
 * position; a tap on the window puts the view back and asks to restore it. State 0: not floating,
 * 1: floating.
 */
public class FloatWindowController {

    /** Told when the window goes away (hide) and when a tap asks to restore the view. */
    public interface Callback {
        void onHide();

        void onRestore();
    }

    private final View view;
    private final FrameLayout window;
    private int width;
    private int height;
    private Point position = new Point();
    private Callback callback;
    private int state;
    private ViewGroup home;
    private int homeIndex;
    private ViewGroup.LayoutParams homeParams;

    public FloatWindowController(View view) {
        this.view = view;
        this.window = new FrameLayout(view.getContext());
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (putBack() && callback != null) {
                    callback.onRestore();
                }
            }
        });
    }

    public FloatWindowController setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public FloatWindowController setPosition(Point position) {
        this.position = position;
        return this;
    }

    public FloatWindowController setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public int getState() {
        return state;
    }

    /** Puts the window over the activity's content; nothing happens outside an activity. */
    public void show() {
        Activity activity = activityOf(view.getContext());
        if (state == 1 || activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = position.x;
        params.topMargin = position.y;
        home = (ViewGroup) view.getParent();
        if (home != null) {
            homeIndex = home.indexOfChild(view);
            homeParams = view.getLayoutParams();
            home.removeView(view);
        }
        window.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        content.addView(window, params);
        state = 1;
    }

    public void hide() {
        if (putBack() && callback != null) {
            callback.onHide();
        }
    }

    /** Takes the window down and the view back to where it was; false when it was not floating. */
    private boolean putBack() {
        if (state != 1) {
            return false;
        }
        window.removeView(view);
        ((ViewGroup) window.getParent()).removeView(window);
        if (home != null) {
            home.addView(view, homeIndex, homeParams);
        }
        state = 0;
        return true;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
