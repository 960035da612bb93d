package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.feed.PlayableEventReporter;
import com.bytedance.sdk.openadsdk.core.settings2.AreaRect;

import org.json.JSONObject;

/**
 * The web view that plays a feed ad's playable page in the feed's container. For the feed's
 * playable variant and feed.PlayableEventReporter, which reports where the page was shown, it
 * gives its whole rectangle on screen, the part of it that is on screen, and the share of it
 * that is not.
 */
public class PlayableFeedWebView extends WebView {

    private PlayableClickListener convertClickListener;

    public PlayableFeedWebView(Context context) {
        super(context);
    }

    public PlayableFeedWebView(PlayableEventReporter reporter, ViewGroup parent) {
        this(parent.getContext());
    }

    /** Told when the user taps through the page. */
    public void setConvertClickListener(PlayableClickListener listener) {
        convertClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && convertClickListener != null) {
            convertClickListener.onPlayableClick(this);
        }
        return super.onTouchEvent(event);
    }

    /** Its container is shown: the page runs. */
    public void m() {
        onResume();
    }

    /** Its container's window is shown or hidden. */
    public void f(boolean visible) {
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /** Its container lost focus: the page pauses. */
    public void c() {
        onPause();
    }

    /** Its container is gone: the page stops loading. */
    public void b() {
        stopLoading();
    }

    /** The variant is released: the page goes. */
    public void u() {
        destroy();
    }

    /** The whole view on screen, as the page's JSON rectangle: where it shows when nothing hides it. */
    public JSONObject getMaxRectJson() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return AreaRect.toJson(new AreaRect(location[0], location[1], getWidth(), getHeight()));
    }

    /** The part of the view that is on screen; an empty rectangle when none is. */
    public JSONObject getActualRectJson() {
        Rect visible = new Rect();
        if (!getGlobalVisibleRect(visible)) {
            visible.setEmpty();
        }
        return AreaRect.toJson(new AreaRect(visible.left, visible.top, visible.width(), visible.height()));
    }

    /** The share of the view's area that is off screen, 0 to 1; 0 while it has no size. */
    public double getExceedAreaRate() {
        double area = (double) getWidth() * getHeight();
        if (area <= 0) {
            return 0;
        }
        Rect visible = new Rect();
        double shown = getGlobalVisibleRect(visible) ? (double) visible.width() * visible.height() : 0;
        return 1 - shown / area;
    }
}
