package com.vivo.unionsdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.vivo.unionsdk.utils.LOG;

/**
 * The SDK's floating window over the game (a small round button that leads back to the
 * account page), shown while the game is in the background for landscape/portrait app types
 * and taken down when the game comes back.
 */
public class FloatWindowManager {

    private final Context context;
    private final int appType;
    private TextView view;
    private boolean showing;

    public FloatWindowManager(Context context, int appType) {
        this.context = context.getApplicationContext();
        this.appType = appType;
    }

    private WindowManager windowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** Prepares the window when the game starts. */
    public void onLaunch() {
        if (view == null) {
            view = new TextView(context);
            view.setText("Back");
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(65, 95, 255));
            view.setPadding(16, 8, 16, 8);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (showing) {
            return;
        }
        onLaunch();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = appType == 0 ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.START | Gravity.TOP;
        try {
            windowManager().addView(view, lp);
            showing = true;
        } catch (RuntimeException e) {
            LOG.e("ActionHandler", "float window refused", e);
        }
    }

    public void hide() {
        if (!showing) {
            return;
        }
        try {
            windowManager().removeView(view);
        } catch (RuntimeException e) {
            LOG.e("ActionHandler", "remove failed", e);
        }
        showing = false;
    }

    /** Redraws the window after the game's orientation or state changed. */
    public void refresh() {
        if (view != null) {
            view.invalidate();
        }
    }

    /** Takes the window down and drops it, so the next show builds it again. */
    public void detach() {
        hide();
        view = null;
    }
}
