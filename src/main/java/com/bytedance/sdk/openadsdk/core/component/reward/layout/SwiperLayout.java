package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.swiper.SwiperItem;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The swiper page's layout (RewardSwiperBar): its ads one at a time in the video's place, the main
 * ad first; a horizontal fling shows the next or the previous one. Only the ad in view plays.
 */
public class SwiperLayout extends RewardBaseLayout {
    private final List<SwiperItem> swipers = new ArrayList<>();
    private float[] sizeRatio;
    private FrameLayout pager;
    private int currentPosition;

    public SwiperLayout(TTBaseVideoActivity activity, AdModel adModel, boolean landscape) {
        super(activity, adModel, landscape);
    }

    /** The swiper's width and height as shares of the page's. */
    public void setSizeRatio(float[] sizeRatio) {
        this.sizeRatio = sizeRatio;
    }

    public void setSwipers(List<SwiperItem> items) {
        swipers.clear();
        swipers.addAll(items);
        if (pager == null) {
            final GestureDetector detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                        return false;
                    }
                    showItem(velocityX < 0 ? currentPosition + 1 : currentPosition - 1);
                    return true;
                }
            });
            // The detector sees every touch, also those an ad's view takes as a tap.
            pager = new FrameLayout(activity) {
                @Override
                public boolean dispatchTouchEvent(MotionEvent event) {
                    boolean flung = detector.onTouchEvent(event);
                    return super.dispatchTouchEvent(event) || flung;
                }
            };
            ViewGroup parent = videoContainer != null ? videoContainer : root;
            if (parent != null) {
                parent.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }
        applySize();
        currentPosition = -1;
        showItem(0);
    }

    private void applySize() {
        if (pager == null || sizeRatio == null || sizeRatio.length < 2 || sizeRatio[0] <= 0 || sizeRatio[1] <= 0) {
            return;
        }
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = pager.getLayoutParams();
        if (params != null) {
            params.width = (int) (metrics.widthPixels * sizeRatio[0]);
            params.height = (int) (metrics.heightPixels * sizeRatio[1]);
            pager.setLayoutParams(params);
        }
    }

    /** Shows the ad at the position, if there is one there: the one in view before pauses. */
    private void showItem(int position) {
        if (position < 0 || position >= swipers.size() || position == currentPosition) {
            return;
        }
        if (currentPosition >= 0 && currentPosition < swipers.size()) {
            swipers.get(currentPosition).pause();
        }
        currentPosition = position;
        if (pager != null) {
            pager.removeAllViews();
            View view = swipers.get(position).createView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            pager.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        swipers.get(position).resume();
    }

    /** The position in the swiper's list of the ad in view. */
    public int getCurrentPosition() {
        return currentPosition;
    }

    public void resume() {
        if (currentPosition >= 0 && currentPosition < swipers.size()) {
            swipers.get(currentPosition).resume();
        }
    }

    public void pause() {
        if (currentPosition >= 0 && currentPosition < swipers.size()) {
            swipers.get(currentPosition).pause();
        }
    }

    /** The page comes back: the ad in view plays again. */
    public void restart() {
        resume();
    }

    @Override
    public void release() {
        pause();
        if (pager != null) {
            pager.removeAllViews();
        }
        super.release();
    }
}
