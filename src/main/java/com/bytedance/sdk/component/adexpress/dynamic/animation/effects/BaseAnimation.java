/*
 * Builds property animations for a view from a TemplateAnimation config and runs or cancels them
 * as a group. The constructor stores the view and config and then calls the subclass's
 * createAnimators, which passes each ObjectAnimator through configure to apply delay, repeat
 * count, repeat mode and interpolator, and to make the view visible on its first frame with
 * positive play time. When an interval is set, start pauses each animator at every repeat and
 * schedules a ResumeTask on TaskScheduler to resume it later. cancel stops the animators and
 * cancels pending resumes, which ResumeTask removes from the shared set once it has posted its
 * resume.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.bytedance.sdk.component.adexpress.template.db.DatabaseManager;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.CancelableAnimation;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.template.TemplateAnimation;
import com.bytedance.sdk.component.adexpress.utils.TaskScheduler;
import com.common.decrypt_string;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class BaseAnimation implements CancelableAnimation {

    TemplateAnimation config;
    public List<ObjectAnimator> animators;
    /**
     * Pending resume tasks: added at each repeat, removed by ResumeTask.run, and cancelled by
     * cancel so a cancelled animation is not resumed later.
     */
    private Set<ScheduledFuture<?>> scheduledFutures;

    public View view;

    /**
     * Called from the base constructor, before any subclass constructor body runs, so an
     * implementation can rely only on view and config; it may also replace view.
     */
    abstract List<ObjectAnimator> createAnimators();

    public BaseAnimation(View view, TemplateAnimation config) {
        this.view = view;
        this.config = config;
        this.scheduledFutures = new HashSet();
        // Runs last so view and config are already set when the subclass builds its animators.
        this.animators = createAnimators();
    }

    public void start() {
        List<ObjectAnimator> list = this.animators;
        // A null list makes both start and cancel do nothing.
        if (list == null) {
            return;
        }
        for (final ObjectAnimator objectAnimator : list) {
            // The listener is attached after starting; this still works because it only reacts to
            // repeats, which come after the first cycle.
            objectAnimator.start();
            // The interval is in seconds and must be positive; API 19 is required because
            // Animator.pause and resume exist only from that level.
            if (this.config.getInterval() > 0.0d && Build.VERSION.SDK_INT >= 19) {
                objectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override // android.animation.Animator.AnimatorListener
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override // android.animation.Animator.AnimatorListener
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override // android.animation.Animator.AnimatorListener
                    public void onAnimationRepeat(Animator animation) {
                        // Pause between repeats and resume after the configured delay.
                        objectAnimator.pause();
                        ResumeTask resumeTask = new ResumeTask(objectAnimator);
                        // Seconds become milliseconds, with the fraction truncated: an interval of
                        // 0.5 gives a 500 ms pause before the animator resumes.
                        ScheduledFuture<?> future = TaskScheduler.schedule(resumeTask, (long) (BaseAnimation.this.config.getInterval() * 1000.0d), TimeUnit.MILLISECONDS);
                        resumeTask.setFuture(future);
                        // Tracked so that cancel can stop this resume if the animation is
                        // cancelled during the pause.
                        BaseAnimation.this.scheduledFutures.add(future);
                    }

                    @Override // android.animation.Animator.AnimatorListener
                    public void onAnimationCancel(Animator animation) {
                    }
                });
            }
        }
    }

    @Override // com.bytedance.sdk.component.adexpress.dynamic.dynamicview.CancelableAnimation
    public void cancel() {
        List<ObjectAnimator> list = this.animators;
        if (list == null) {
            return;
        }
        for (ObjectAnimator objectAnimator : list) {
            objectAnimator.cancel();
            // Also drops the visibility listener that configure added, if it has not fired yet.
            objectAnimator.removeAllUpdateListeners();
        }
        for (ScheduledFuture<?> scheduledFuture : this.scheduledFutures) {
            // Passing true interrupts a resume task that is already running; futures whose tasks
            // have already posted were removed by ResumeTask.
            scheduledFuture.cancel(true);
        }
    }

    /**
     * Applies the shared timing settings and returns the same animator, so subclasses call it on
     * each animator as they add it to their list.
     */
    ObjectAnimator configure(ObjectAnimator objectAnimator) {
        // Delay is given in seconds: 0.3 becomes a 300 ms start delay.
        objectAnimator.setStartDelay((long) (this.config.getDelay() * 1000.0d));
        // The config count is the total number of plays, while ValueAnimator counts extra plays: 3
        // becomes 2 repeats, and 0 or less becomes -1, which is ValueAnimator.INFINITE.
        if (this.config.getRepeatCount() > 0) {
            objectAnimator.setRepeatCount(this.config.getRepeatCount() - 1);
        } else {
            objectAnimator.setRepeatCount(-1);
        }
        String direction = this.config.getDirection();
        // If the direction equals this first string, the repeat mode is left at the animator's
        // default of RESTART (1); the second and third strings choose REVERSE (2), and any other
        // value sets RESTART.
        if (!decrypt_string.decrypt(new int[]{47793, 223, 222, 195, 220, 208, 221}).equals(direction)) {
            String direction2 = this.config.getDirection();
            if (!decrypt_string.decrypt(new int[]{26894, 111, 98, 122, 107, 124, 96, 111, 122, 107}).equals(direction2)) {
                String direction3 = this.config.getDirection();
                if (decrypt_string.decrypt(new int[]{44692, 245, 248, 224, 241, 230, 250, 245, 224, 241, 185, 230, 241, 226, 241, 230, 231, 241}).equals(direction3)) {
                    objectAnimator.setRepeatMode(2);
                } else {
                    objectAnimator.setRepeatMode(1);
                }
            } else {
                objectAnimator.setRepeatMode(2);
            }
        }
        String interpolatorType = this.config.getTimingFunction();
        // A timing function equal to this string gives AccelerateDecelerateInterpolator; for any
        // other timing function, the next two checks compare the direction, not the timing
        // function, to pick accelerate, decelerate or linear.
        if (!decrypt_string.decrypt(new int[]{22634, 15, 11, 25, 15, 71, 3, 4, 71, 5, 31, 30}).equals(interpolatorType)) {
            String direction4 = this.config.getDirection();
            if (decrypt_string.decrypt(new int[]{17425, 116, 112, 98, 116, 60, 120, 127}).equals(direction4)) {
                objectAnimator.setInterpolator(new AccelerateInterpolator());
            } else {
                String direction5 = this.config.getDirection();
                if (decrypt_string.decrypt(new int[]{18570, 239, 235, 249, 239, 167, 229, 255, 254}).equals(direction5)) {
                    objectAnimator.setInterpolator(new DecelerateInterpolator());
                } else {
                    objectAnimator.setInterpolator(new LinearInterpolator());
                }
            }
        } else {
            objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        // Reveals the view, and its parent when that parent is a DynamicBaseWidgetImp, on the
        // first update whose play time is positive.
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (valueAnimator.getCurrentPlayTime() > 0) {
                    BaseAnimation.this.view.setVisibility(View.VISIBLE);
                    if (BaseAnimation.this.view.getParent() instanceof DynamicBaseWidgetImp) {
                        ((View) BaseAnimation.this.view.getParent()).setVisibility(View.VISIBLE);
                    }
                    // Removing the listeners here makes the reveal happen once; it removes every
                    // update listener on this animator, not only this one.
                    objectAnimator.removeAllUpdateListeners();
                }
            }
        });
        return objectAnimator;
    }

    /**
     * Resumes a paused animator on the main handler once its scheduled delay has passed.
     */
    public class ResumeTask implements Runnable {
        /**
         * The paused animator that this task will resume.
         */
        ObjectAnimator animator;
        /**
         * Set after scheduling and used only to remove this task's own entry from
         * scheduledFutures.
         */
        ScheduledFuture<?> future;

        ResumeTask(ObjectAnimator objectAnimator) {
            this.animator = objectAnimator;
        }

        public void setFuture(ScheduledFuture<?> scheduledFuture) {
            this.future = scheduledFuture;
        }

        @Override // java.lang.Runnable
        public void run() {
            // If the API level is too low or there is no template provider, nothing is posted and
            // the animator stays paused.
            if (Build.VERSION.SDK_INT >= 19 && DatabaseManager.getInstance().getTemplateProvider() != null) {
                // The resume is posted to the provider's handler, so it runs on that handler's
                // thread rather than on the scheduler thread.
                DatabaseManager.getInstance().getTemplateProvider().getHandler().post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        ResumeTask.this.animator.resume();
                    }
                });
                if (this.future != null) {
                    // The entry is removed as soon as the resume is posted, before the resume
                    // itself runs.
                    BaseAnimation.this.scheduledFutures.remove(this.future);
                }
            }
        }
    }
}
