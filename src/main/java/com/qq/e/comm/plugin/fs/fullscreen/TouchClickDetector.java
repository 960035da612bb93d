/*
 * Watches touches on a web view to detect a single tap and pass it on. onTouch records each event
 * with the view's InteractionTracker and remembers where a press started. On release or cancel it
 * calls handleTouchUp, which enables clicks on the web view. That method reports a tap through
 * TouchCallback only for the first release that moved no more than the touch slop. Every event is
 * then passed to the web view itself, and the constructor registers the web view with
 * ExposureManager.
 */
package com.qq.e.comm.plugin.fs.fullscreen;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.device.ExposureManager;
import com.qq.e.comm.plugin.tracking.InteractionTracker;
import com.qq.e.comm.plugin.install.ActionReport;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.webview.ActionContext;

public class TouchClickDetector implements View.OnTouchListener {
  private final ActionContext webView;
  private final AdInfo2 adData;
  private float downX;
  private float downY;
  /**
   * Stays 0 when the constructor gets no view, so only a release at the exact press position would
   * count as a click.
   */
  private int touchSlop;
  private TouchCallback listener;
  /**
   * Latches after the first tap so that later releases never report again.
   */
  private boolean reported;

  public TouchClickDetector(AdInfo2 data, ActionContext context) {
    this.adData = data;
    this.webView = context;
    if (context != null && context.getView() != null) {
      ExposureManager.getInstance().register(context.getView(), data);
      touchSlop = ViewConfiguration.get(context.getView().getContext()).getScaledTouchSlop();
    }
  }

  private void handleTouchUp(MotionEvent event) {
    if (listener != null) {
      // onDismiss is sent on every release or cancel, before the tap check.
      listener.onDismiss();
    }

    float dx = event.getRawX() - downX;
    float dy = event.getRawY() - downY;
    // With a slop of 16 px, a release 10 px right and 5 px down counts as a click, while one 20 px
    // right does not.
    boolean isClick = Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop;

    // Clicks are enabled after any release or cancel, so a disabled start lasts only until the
    // first touch ends.
    webView.setClickEnabled(true);
    InteractionTracker tracker = ExposureManager.getInstance().findTracker(webView.getView());
    if (tracker != null) {
      tracker.setAdStyle(4);
    }

    // The first release within the touch slop is reported as a click, later ones are not.
    if (!reported && isClick && event.getAction() == MotionEvent.ACTION_UP) {
      Logger2.log(decrypt_string.decrypt(new int[]{39937, 77, 96, 111, 101, 104, 111, 102, 81, 96, 102, 100, 85, 110, 116, 98, 105, 73, 96, 111, 101, 109, 100, 115}), decrypt_string.decrypt(new int[]{9914, 246, 219, 212, 222, 211, 212, 221, 234, 219, 221, 223, 236, 211, 223, 205, 154, 207, 201, 223, 200, 154, 217, 214, 211, 217, 209}));
      reported = true;

      if (listener != null) {
        String action = ExposureManager.getInstance().getClickData(webView.getView());
        ActionReport info = new ActionReport(adData);
        info.clickType = 4;
        info.clickData = action;
        listener.onTap(info);
      }
    }
  }

  public void setListener(TouchCallback callback) {
    listener = callback;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Without a view there is nothing to forward to, so the event is left unconsumed.
    if (webView == null || webView.getView() == null) {
      return false;
    }
    InteractionTracker tracker = ExposureManager.getInstance().findTracker(webView.getView());
    if (tracker != null) {
      tracker.recordTouch(event, true);
    }

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getRawX();
        downY = event.getRawY();
        break;

      case MotionEvent.ACTION_UP:
      // A cancel is handled like a release, but it never produces the one-time tap.
      case MotionEvent.ACTION_CANCEL:
        handleTouchUp(event);
        break;
    }
    // Returns the web view's own result, so whether the touch is consumed is left to the web view.
    return webView.getView().onTouchEvent(event);
  }

  public interface TouchCallback {
    void onTap(ActionReport info);

    void onDismiss();
  }
}
