/*
 * Records one touch gesture's raw screen positions and wall-clock times for the down and up
 * events, plus a condensed text trace of the call stack taken when the finger lifts. recordTouch
 * fills the fields from MotionEvents, and on ACTION_UP it calls captureCallerTrace. That method
 * walks the stack, sets inClickStack when two specific class/method frames both appear, and
 * rebuilds stackInfo. copyAndReset hands the finished gesture to a new instance and zeroes this
 * one, so the next gesture starts clean. getDuration and getDistance derive values from the stored
 * down/up pair.
 */
package com.vivo.mobilead.model;

import android.text.TextUtils;
import android.view.MotionEvent;

import com.common.decrypt_string;
import com.vivo.mobilead.config.ConfigStrings;

public class TouchRecord {

    private float downX = 0.0f;
    private float downY = 0.0f;
    private float upX = 0.0f;
    private float upY = 0.0f;
    private long downTime = 0L;
    private long upTime = 0L;
    /**
     * The initial value comes from decrypt_string.decrypt, but copyAndReset sets this to null.
     * After the first reset it stays null until a trace is captured or setStackInfo is called.
     */
    private String stackInfo = decrypt_string.decrypt(new int[]{62571});
    /**
     * Set true only by captureCallerTrace when both marker frames are seen, and set false only on
     * a null stack array or by a reset. A trace that finds no markers keeps the previous value.
     */
    private boolean inClickStack = false;
    /**
     * Becomes true on ACTION_UP or ACTION_CANCEL. ACTION_DOWN does not clear it, so only
     * copyAndReset or the setter starts a new gesture unfinished.
     */
    private boolean touchFinished = false;

    public void setDownX(float downX) {
        this.downX = downX;
    }

    public void setDownY(float downY) {
        this.downY = downY;
    }

    public void setUpX(float upX) {
        this.upX = upX;
    }

    public void setUpY(float upY) {
        this.upY = upY;
    }

    public long getDownTime() {
        return downTime;
    }

    public long getUpTime() {
        return upTime;
    }

    public float getDownX() {
        return downX;
    }

    public float getDownY() {
        return downY;
    }

    public float getUpX() {
        return upX;
    }

    public float getUpY() {
        return upY;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public void setDownTime(long downTime) {
        this.downTime = downTime;
    }

    public String getStackInfo() {
        return stackInfo;
    }

    public void setStackInfo(String stackInfo) {
        this.stackInfo = stackInfo;
    }

    public boolean isInClickStack() {
        return inClickStack;
    }

    public void setInClickStack(boolean inClickStack) {
        this.inClickStack = inClickStack;
    }

    public boolean isTouchFinished() {
        return touchFinished;
    }

    public void setTouchFinished(boolean touchFinished) {
        this.touchFinished = touchFinished;
    }

    /**
     * Both times come from System.currentTimeMillis, so the result is in milliseconds. If only the
     * down event was recorded, upTime is still 0 and the result is negative, e.g. downTime 1000
     * gives -1000.
     */
    public long getDuration() {
        return upTime - downTime;
    }

    /**
     * Straight-line distance in raw screen pixels between the down and up points; for example,
     * down (0,0) and up (3,4) gives 5.0.
     */
    public double getDistance() {
        return Math.sqrt(Math.pow(upX - downX, 2) + Math.pow(upY - downY, 2));
    }

    /**
     * The copy is taken before any field is cleared, so the returned record holds the full gesture
     * and this instance is left at zeros, null stackInfo and false flags.
     */
    public TouchRecord copyAndReset() {
        TouchRecord temp = new TouchRecord();
        temp.setDownX(downX);
        temp.setDownY(downY);
        temp.setUpX(upX);
        temp.setUpY(upY);
        temp.setDownTime(downTime);
        temp.setUpTime(upTime);
        temp.setStackInfo(stackInfo);
        temp.setInClickStack(inClickStack);
        temp.setTouchFinished(touchFinished);
        downX = 0.0f;
        downY = 0.0f;
        upX = 0.0f;
        upY = 0.0f;
        downTime = 0L;
        upTime = 0L;
        stackInfo = null;
        inClickStack = false;
        touchFinished = false;
        return temp;
    }

    /**
     * Only down, cancel and up are handled; ACTION_MOVE and every other action value are ignored,
     * so intermediate positions are never stored.
     */
    public void recordTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel marks the gesture finished without storing up coordinates or time and
                // without capturing a trace, so those fields keep their earlier values (zeros
                // after a reset).
                touchFinished = true;
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getRawX();
                upY = event.getRawY();
                upTime = System.currentTimeMillis();
                touchFinished = true;
                // The trace is taken while still inside the up-event dispatch, so the stack shows
                // the frames that delivered this event.
                captureCallerTrace();
                break;
        }
    }

    /**
     * Builds stackInfo from the current call stack. Each frame is replaced by a configured
     * mapping, a collapsed marker, a shortened self-reference or its full text. Mapped and
     * unmapped frames are capped, and any exception leaves the fields as they were.
     */
    public void captureCallerTrace() {
        final String COLLAPSED_FRAME = decrypt_string.decrypt(new int[]{29658, 187, 180, 190, 168, 181, 179, 190, 244, 172, 179, 191, 173, 244, 140, 179, 191, 173, 244, 187, 185, 185, 191, 169, 169});
        final String SPLIT = decrypt_string.decrypt(new int[]{4223, 81});
        try {
            // Element 0 is this method itself, which is why the loop stops before index 0.
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            if (stackTraceElements == null) {
                inClickStack = false;
                return;
            }
            int innerState = 0;
            StringBuilder builder = new StringBuilder();
            // Only the first 50 mapped frames and the first 8 unmapped frames add text. The
            // counters keep rising past the caps, but later frames then add only a separator.
            int REPEAT_COUNT = 50;
            int OTHER_COUNT = 8;
            int repeatCount = 0;
            int otherCount = 0;
            // Class name plus SPLIT, used both to recognise frames of this class and as the prefix
            // that gets replaced in them.
            final String SELF_PKG = TouchRecord.class.getName() + SPLIT;

            // Walk from the outermost frame towards this method, skipping index 0.
            for (int i = stackTraceElements.length - 1; i > 0; i--) {
                // Null elements are skipped entirely, including their separator.
                if (stackTraceElements[i] != null) {
                    final String clazz = stackTraceElements[i].getClassName();
                    final String method = stackTraceElements[i].getMethodName();

                    final String FIRST_MARKER_CLASS = decrypt_string.decrypt(new int[]{34235, 218, 213, 223, 201, 212, 210, 223, 149, 218, 203, 203, 149, 250, 216, 207, 210, 205, 210, 207, 194, 239, 211, 201, 222, 218, 223});
                    final String FIRST_MARKER_METHOD = decrypt_string.decrypt(new int[]{18546, 31, 19, 27, 28});
                    // innerState is a bitmask: bit 1 marks the first frame and bit 2 the second,
                    // so the order in which they appear does not matter.
                    if (clazz.equals(FIRST_MARKER_CLASS) && method.equals(FIRST_MARKER_METHOD)) {
                        innerState |= 1;
                    }

                    final String SECOND_MARKER_CLASS = decrypt_string.decrypt(new int[]{52931, 162, 173, 167, 177, 172, 170, 167, 237, 181, 170, 166, 180, 237, 138, 173, 179, 182, 183, 134, 181, 166, 173, 183, 145, 166, 160, 166, 170, 181, 166, 177});
                    final String SECOND_MARKER_METHOD = decrypt_string.decrypt(new int[]{65343, 91, 86, 76, 79, 94, 75, 92, 87, 118, 81, 79, 74, 75, 122, 73, 90, 81, 75});
                    if (clazz.equals(SECOND_MARKER_CLASS) && method.equals(SECOND_MARKER_METHOD)) {
                        innerState |= 2;
                    }

                    // Both marker frames were seen on the stack.
                    if (innerState == 3) {
                        inClickStack = true;
                    }

                    String element = clazz + SPLIT + method;
                    // The lookup key is class plus SPLIT plus method; a non-empty configured value
                    // stands in for the whole frame.
                    String appendCache = ConfigStrings.constants.get(element);
                    if (!TextUtils.isEmpty(appendCache)) {
                        if (repeatCount < REPEAT_COUNT) {
                            builder.append(appendCache);
                        }
                        repeatCount++;
                    } else if (element.contains(COLLAPSED_FRAME)) {
                        builder.append(ConfigStrings.constants.get(COLLAPSED_FRAME));
                    } else if (element.contains(SELF_PKG)) {
                        final String SELF_REPLACEMENT = decrypt_string.decrypt(new int[]{64363});
                        // Frames from this class keep only their method name after the class
                        // prefix is swapped for SELF_REPLACEMENT.
                        builder.append(element.replace(SELF_PKG, SELF_REPLACEMENT));
                    } else {
                        if (otherCount < OTHER_COUNT) {
                            // StackTraceElement.toString includes the file name and line where
                            // known, so unmapped frames are the longest entries.
                            builder.append(stackTraceElements[i].toString());
                        }
                        otherCount++;
                    }

                    // The separator goes after every visited frame except index 1, the last one
                    // visited. With four elements, indices 3, 2 and 1 are visited, and separators
                    // follow 3 and 2.
                    if (i > 1) {
                        builder.append(decrypt_string.decrypt(new int[]{34529, 205}));
                    }
                }
            }
            // When nothing was appended, such as a stack of a single element, the earlier
            // stackInfo is kept.
            if (builder.length() > 0) {
                stackInfo = builder.toString();
            }
        } catch (Throwable throwable) {
            // Stack inspection is best effort; keep the previous stack info.
        }
    }
}
