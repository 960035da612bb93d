/*
 * Routes touch input for an ad screen to its Clickable widgets and to the screen's playback cache,
 * while hosting child views laid out at the origin. On ACTION_DOWN, onInterceptTouchEvent
 * hit-tests context.widgets and records press times in clickTimes. It then either starts a touch
 * on each element in clickables or, for a repeat press within 300 ms, fires onDoubleClick. On
 * release, dispatchTouchEvent collects candidates into pending before onTouchEvent's onUp
 * schedules them as delayed single clicks and posts a release message, while a GestureDetector fed
 * through touchListeners reports long presses and flings. The lists pressed, pending and
 * clickables are shared between the touch path and the main-looper handler, which is why they are
 * copy-on-write.
 */
package com.zk.adengine.lk_view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdScreen;
import com.zk.adengine.lk_sdk.interfaces.Clickable;
import com.zk.adengine.lk_sdk.interfaces.Element;
import com.zk.adengine.lk_unlock.UnlockElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TouchContainer extends ViewGroup {
    private AdScreen context;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    private ArrayList<View> childViews;
    private Rect clipRect;
    private List<Clickable> clickables;
    /**
     * Uptime in ms of each element's last press; an element's entry is removed when a press misses
     * it.
     */
    private HashMap<Clickable, Long> clickTimes;
    private long firstTouchTime = 0;
    /**
     * Id of the pointer that began the current gesture; dispatchTouchEvent passes on only events
     * where this pointer sits at index 0.
     */
    private int pointerId;
    /**
     * Elements hit by a repeat press within 300 ms in the current gesture; while non-empty, moves
     * are not forwarded to clickables.
     */
    private List<Clickable> pressed;
    /**
     * Position of the last ACTION_UP, used by onFling to end UnlockElement touches.
     */
    private float lastX = 0;
    private float lastY = 0;
    private ArrayList<OnTouchListener> touchListeners;
    /**
     * Elements released within 100 ms of their press; replaced by a fresh list on each ACTION_UP
     * so a click message already queued keeps its own list.
     */
    private List<Clickable> pending;
    private Handler handler;
    /**
     * Position of the last ACTION_DOWN, used by onMove to measure drag distance.
     */
    private float downX;
    private float downY;
    private boolean flinging;
    private boolean longPressed;

    /**
     * Carries the release coordinates to the handler in the what == 2 message.
     */
    private class TouchPoint {
        private float x;

        private float y;

        public TouchPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public TouchContainer(AdScreen context) {
        super(context.context);
        this.context = context;
        childViews = new ArrayList<View>();
        clickables = new CopyOnWriteArrayList<Clickable>();
        clickTimes = new HashMap<Clickable, Long>();
        pressed = new CopyOnWriteArrayList<Clickable>();
        pending = new CopyOnWriteArrayList<Clickable>();
        touchListeners = new ArrayList<OnTouchListener>();
        // 0: delayed single click, 1: long press, 2: touch released
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // obj is the pending list sent by onUp; each element gets onClick, and an
                // exception from one stops the rest because the catch encloses the whole loop.
                if (msg.what == 0) {
                    try {
                        @SuppressWarnings("unchecked")
                        List<Clickable> clicks = (List<Clickable>) msg.obj;
                        if (clicks != null && !clicks.isEmpty()) {
                            for (Clickable c : clicks) {
                                c.onClick();
                            }
                        }
                    } catch (Throwable e) {

                    }
                } else if (msg.what == 1) {
                    // Clears both click lists so no double or single click follows, then signals
                    // the playback cache.
                    if (pressed != null)
                        pressed.clear();
                    if (pending != null)
                        pending.clear();
                    if (TouchContainer.this.context != null && TouchContainer.this.context.playbackCache != null) {
                        TouchContainer.this.context.playbackCache.onReady();
                    }
                } else {
                    try {
                        // Each clickable gets a final move and an up at the release point, unless
                        // both a double-click and a single-click candidate exist.
                        if (msg.what == 2 && (pressed.isEmpty() || pending.isEmpty())) {
                            for (Clickable c : clickables) {
                                TouchPoint point = (TouchPoint) msg.obj;
                                c.onTouchMove(point.x, point.y);
                                c.onTouchUp(point.x, point.y);
                            }
                        }
                    } catch (Throwable e) {

                    }
                }
            }

        };
        // The bounce-interpolated scroller drives the translation animation in computeScroll.
        BounceInterpolator b = new BounceInterpolator();
        scroller = new Scroller(context.context, b);
        if (context != null) {
            // The GestureDetector is created directly on the main thread and otherwise posted to
            // mainHandler; until that runs, neither the detector nor its touch listener exists.
            if (Thread.currentThread() == context.mainThread) {
                initGestureDetector();
            } else {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        initGestureDetector();
                    }
                };
                context.mainHandler.post(runnable);
            }
        }

    }

    private void initGestureDetector() {
        // The detector is used for its long-press and fling callbacks; the other callbacks do no
        // work.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (context != null && context.playbackCache != null) {
                    context.playbackCache.onReady();
                    longPressed = true;
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                try {
                    if (context != null && context.playbackCache != null) {
                        // Hands the fling velocities to the playback cache, then ends the touch on
                        // each UnlockElement. Because onTouchEvent runs onUp before the listeners,
                        // lastX and lastY already hold this release point.
                        context.playbackCache.onScroll(e1, e2, velocityX, velocityY);
                        flinging = true;
                    }
                    for (Clickable c : clickables) {
                        if (c instanceof UnlockElement) {
                            c.onTouchMove(lastX, lastY);
                            c.onTouchUp(lastX, lastY);
                        }
                    }
                } catch (Throwable e) {

                }
                return true;
            }
        });
        // Through this listener onTouchEvent feeds each event to the detector after its own
        // handling; onTouchEvent ignores the returned value.
        addTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector != null) {
                    gestureDetector.onTouchEvent(event);
                }
                return true;
            }
        });
    }

    /**
     * Indexes the views added through addChildView and falls back to ViewGroup children only past
     * that list; with 3 added views, index 5 goes to super.getChildAt(5).
     */
    public View getChildView(int index) {
        if (childViews != null && index < childViews.size()) {
            return childViews.get(index);
        } else {
            return super.getChildAt(index);
        }
    }

    public void addTouchListener(OnTouchListener s) {
        touchListeners.add(s);
    }

    public void addChildView(final View view) {
        // childViews is updated at once on the calling thread, while addView is posted to the main
        // thread when called elsewhere, so the two can briefly differ.
        childViews.add(view);
        if (Thread.currentThread() == context.mainThread) {
            this.addView(view);
        } else {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    TouchContainer.this.addView(view);
                }
            };
            context.mainHandler.post(runnable);
        }
    }

    public void addItem(Element element) {
        // BaseElementView and TextView elements are added directly, ItemGroups are flattened
        // recursively so their leaves become direct children, and other elements are ignored.
        if (element instanceof BaseElementView || element instanceof TextView) {
            addChildView((View) element);
        } else if (element instanceof ItemGroup) {
            List<Element> children = ((ItemGroup) element).getChildren();
            for (Element child : children) {
                addItem(child);
            }
        }
    }

    public void removeChildView(final View view) {
        try {
            // Mirrors addChildView: the list changes at once, and the view removal runs on the
            // main thread.
            childViews.remove(view);
            if (Thread.currentThread() == context.mainThread) {
                this.removeView(view);
            } else {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        TouchContainer.this.removeView(view);
                    }
                };
                context.mainHandler.post(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, its current offset becomes the view translation and another
        // frame is requested; when it finishes, the last translation stays.
        if (scroller.computeScrollOffset()) {
            setTranslationY(scroller.getCurrY());
            setTranslationX(scroller.getCurrX());
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When hasNoAudio is set the container returns false, so it does not consume the event.
        if (context.hasNoAudio)
            return false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            pointerId = ev.getPointerId(0);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Pending clicks are collected here, before super dispatch reaches onTouchEvent and
            // onUp, which schedules them.
            collectPendingClicks(ev);
        }
        // only the first pointer is passed on; its pointer-up is treated as an up
        int index = ev.findPointerIndex(pointerId);
        // When the tracked pointer is at another index, or gone (index -1), the event is consumed
        // without dispatch.
        if (index == 0) {
            if (ev.getAction() == MotionEvent.ACTION_POINTER_UP)
                ev.setAction(MotionEvent.ACTION_UP);
            return super.dispatchTouchEvent(ev);
        }
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (clipRect != null) {
            // Limits drawing of the container and its children to clipRect when one is set.
            canvas.clipRect(clipRect);
        }
        super.draw(canvas);
    }

    public Rect getClipRect() {
        return clipRect;
    }

    /**
     * Returns the live list, so callers see the elements touched by the latest press.
     */
    public List<Clickable> getCurClickable() {
        return clickables;
    }

    public int getMyChildCount() {
        if (childViews != null)
            return childViews.size();
        else
            return super.getChildCount();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // prefix is joined with each coordinate to form the string value that is stored.
        String prefix = decrypt_string.decrypt(new int[] { 38939 });
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float x = event.getX();
                float y = event.getY();
                // Coordinates are divided by context.scale, so with x 540 and scale 1.5 the stored
                // value ends in 360.0.
                float screenX = x / context.scale;
                float screenY = y / context.scale;
                context.setVariable(decrypt_string.decrypt(new int[] { 399, 251, 224, 250, 236, 231, 208, 247 }), prefix + screenX);
                context.setVariable(decrypt_string.decrypt(new int[] { 43691, 223, 196, 222, 200, 195, 244, 210 }), prefix + screenY);
                context.setVariable(decrypt_string.decrypt(new int[] { 4982, 2, 25, 3, 21, 30, 41, 20, 19, 17, 31, 24, 41, 14 }), prefix + screenX);
                context.setVariable(decrypt_string.decrypt(new int[] { 21308, 72, 83, 73, 95, 84, 99, 94, 89, 91, 85, 82, 99, 69 }), prefix + screenY);
                // pressed is rebuilt on each press.
                pressed.clear();
                long curTime = SystemClock.uptimeMillis();
                if (firstTouchTime == 0)
                    firstTouchTime = curTime;
                // a second press on the same element within 300 ms counts as a double click
                for (Clickable clickable : context.widgets) {
                    if (!clickable.isDisabled() && clickable.hitTest(x, y)) {
                        // An element pressed at 1000 ms and again at 1250 ms is already in
                        // clickables with time 1000, so 250 <= 300 puts it in pressed and removes
                        // it from pending, cancelling its queued single click because that message
                        // holds the same list; at 1400 ms the gap of 400 starts a new touch
                        // instead.
                        if (clickables.contains(clickable) && curTime - clickTimes.get(clickable) <= 300) {
                            pressed.add(clickable);
                            pending.remove(clickable);
                        }
                        clickTimes.put(clickable, curTime);
                        if (!clickables.contains(clickable))
                            clickables.add(clickable);
                    } else {
                        // Elements missed by this press are forgotten, so a later press on them
                        // cannot count as a double click.
                        clickables.remove(clickable);
                        clickTimes.remove(clickable);
                    }
                }
                // A normal press starts a touch on each element still in clickables; a
                // double-click press skips onTouchDown entirely.
                if (pressed.isEmpty()) {
                    for (Clickable clickable : clickables)
                        clickable.onTouchDown(x, y);
                } else {
                    for (Clickable clickable : pressed) {
                        pending.remove(clickable);
                        clickable.onDoubleClick();
                    }
                }
            }

        } catch (Throwable e) {

        }
        // Returning false leaves the event to the children and onTouchEvent; this method only
        // observes the down.
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child is placed at the origin with its measured size.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            float x = event.getX();
            float y = event.getY();
            // getAction includes pointer-index bits, so other pointer down and up events match
            // none of these cases but still reach the listeners.
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onDown(event, x, y);
                break;
            case MotionEvent.ACTION_UP:
                onUp(event, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(event, x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                onCancel(event, x, y);
                break;
            }

            for (OnTouchListener listener : touchListeners) {
                listener.onTouch(null, event);
            }
        } catch (Throwable e) {

        }
        // Always consumes the event so the rest of the gesture keeps arriving here.
        return true;
    }

    // elements released within 100 ms of their press become single-click candidates
    private void collectPendingClicks(MotionEvent event) {
        try {
            pending = new CopyOnWriteArrayList<Clickable>();
            float x = event.getX();
            float y = event.getY();
            long curTime = SystemClock.uptimeMillis();
            for (Clickable clickable : context.widgets) {
                if (!clickable.isDisabled() && clickable.hitTest(x, y)) {
                    // Press at 1000 ms and release at 1080 ms gives 80 <= 100, so the element
                    // becomes a candidate; a release at 1150 ms does not, and elements in pressed
                    // are skipped so a double click yields no single click.
                    if (!pressed.contains(clickable) && clickables.contains(clickable)
                            && curTime - clickTimes.get(clickable) <= 100) {
                        pending.add(clickable);
                    }
                }
            }
        } catch (Throwable e) {

        }
    }

    private void onCancel(MotionEvent event, float x, float y) {
        String var = decrypt_string.decrypt(new int[] { 6 });
        // Writes the cancel position and, when sound is enabled, the pressure to screen variables.
        context.setVariable(decrypt_string.decrypt(new int[] { 53278, 106, 113, 107, 125, 118, 65, 102 }), var + x / context.scale);
        context.setVariable(decrypt_string.decrypt(new int[] { 63189, 161, 186, 160, 182, 189, 138, 172 }), var + y / context.scale);
        if (context.soundEnabled) {
            context.setVariable(decrypt_string.decrypt(new int[] { 54990, 186, 161, 187, 173, 166, 145, 190, 188, 171, 189, 189, 187, 188, 171 }),
               var + event.getPressure());
        }
        // Ends the touch on each clickable unless both pressed and pending are non-empty.
        if (pressed.isEmpty() || pending.isEmpty()) {
            for (Clickable clickable : clickables) {
                clickable.onTouchMove(x, y);
                clickable.onTouchCancel(x, y);
            }
        }
    }

    private void onDown(MotionEvent event, float x, float y) {
        // Records the down point for onMove's drag check, stores the scaled position and forwards
        // the integer position to the playback cache.
        downX = x;
        downY = y;
        String var1 = decrypt_string.decrypt(new int[] { 63229 });
        context.setVariable(decrypt_string.decrypt(new int[] { 43019, 127, 100, 126, 104, 99, 84, 115 }), var1 + x / context.scale);
        context.setVariable(decrypt_string.decrypt(new int[] { 22472, 188, 167, 189, 171, 160, 151, 177 }), var1 + y / context.scale);
        if (context.playbackCache != null)
            context.playbackCache.onTouchDown(event, (int) x, (int) y);
        if (context.soundEnabled)
            context.setVariable(decrypt_string.decrypt(new int[] { 46789, 177, 170, 176, 166, 173, 154, 181, 183, 160, 182, 182, 176, 183, 160 }), var1 + event.getPressure());
    }

    private void onMove(MotionEvent event, float x, float y) {
        String var = decrypt_string.decrypt(new int[] { 36644 });
        // Stores the scaled move position and forwards the integer position to the playback cache,
        // like onDown.
        context.setVariable(decrypt_string.decrypt(new int[] { 2793, 157, 134, 156, 138, 129, 182, 145 }), var + x / context.scale);
        context.setVariable(decrypt_string.decrypt(new int[] { 1168, 228, 255, 229, 243, 248, 207, 233 }), var + y / context.scale);
        if (context.playbackCache != null)
            context.playbackCache.onTouchMove(event, (int) x, (int) y);
        if (context.soundEnabled)
            context.setVariable(decrypt_string.decrypt(new int[] { 65502, 170, 177, 171, 189, 182, 129, 174, 172, 187, 173, 173, 171, 172, 187 }), var + event.getPressure());
        // After a double-click press, moves are not forwarded to clickables.
        if (pressed.isEmpty()) {
            for (Clickable clickable : clickables)
                clickable.onTouchMove(x, y);
        }
        try {
            // A drag beyond 10 dp drops any queued what == 1 message; at density 3.0, moving 40 px
            // right and 20 px down gives about 44.7 px, above the 30 px limit.
            double moveDis = Math.sqrt((x - downX) * (x - downX) + (y - downY) * (y - downY));
            if (moveDis > context.context.getResources().getDisplayMetrics().density * 10.0F) {
                handler.removeMessages(1);
            }
        } catch (Throwable e) {

        }
    }

    private void onUp(MotionEvent event, float x, float y) {
        String var = decrypt_string.decrypt(new int[] { 11662 });
        // Stores the scaled release position and, when sound is enabled, the pressure, as onDown
        // and onMove do.
        context.setVariable(decrypt_string.decrypt(new int[] { 64875, 31, 4, 30, 8, 3, 52, 19 }), var + x / context.scale);
        context.setVariable(decrypt_string.decrypt(new int[] { 38651, 143, 148, 142, 152, 147, 164, 130 }), var + y / context.scale);
        if (context.playbackCache != null)
            context.playbackCache.onTouchUp(event, (int) x, (int) y);
        if (context.soundEnabled)
            context.setVariable(decrypt_string.decrypt(new int[] { 28476, 72, 83, 73, 95, 84, 99, 76, 78, 89, 79, 79, 73, 78, 89 }), var + event.getPressure());
        if (handler != null) {
            // Drops older long-press and release messages before queuing this release, so the
            // handler ends clickable touches once per release.
            handler.removeMessages(1);
            handler.removeMessages(2);
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = new TouchPoint(x, y);
            handler.sendMessage(msg);
        }
        // Kept for onFling, which the gesture detector calls after this method during the same
        // ACTION_UP.
        lastX = x;
        lastY = y;
        // single clicks fire after 300 ms unless a second press turns them into a double click
        if (!pending.isEmpty()) {
            if (handler != null) {
                Message clickMsg = Message.obtain();
                clickMsg.what = 0;
                // Sends the list object itself, so elements removed by a double click within the
                // delay are not clicked when the message runs.
                clickMsg.obj = pending;
                handler.sendMessageDelayed(clickMsg, 300);
            }
        }
    }

    public void setClipRect(Rect rect) {
        // Takes effect on the next draw, which invalidate requests.
        clipRect = rect;
        invalidate();
    }

}
