/*
 * Holds one segment of an animated value: a start and end value, the frames where the segment
 * starts and ends, and an interpolator. containsProgress asks getStartProgress and getEndProgress
 * whether a progress falls inside the segment, and both turn frames into composition progress on
 * first use and cache the result. The typed getters unbox the generic values once and cache them
 * behind marker values. The single-value constructor makes a keyframe with no composition and no
 * interpolator, which covers all progress from 0 to 1.
 */
package com.vivo.mobilead.lottie.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.common.decrypt_string;
import com.vivo.mobilead.lottie.LottieComposition;

public class Keyframe<T> {

  public final T startValue;
  public T endValue;

  public final float startFrame;
  /**
   * Public and mutable, but getEndProgress caches its result, so changing endFrame after the first
   * call has no effect on progress.
   */
  public Float endFrame;
  public final Interpolator interpolator;

  /**
   * Float.MIN_VALUE marks "not computed yet"; a real progress equal to it would simply be
   * recomputed on each call.
   */
  private float startProgress = Float.MIN_VALUE;
  private float endProgress = Float.MIN_VALUE;

  private final LottieComposition composition;

  public PointF pathStartPoint = null;
  public PointF pathEndPoint = null;

  public Keyframe(LottieComposition composition, T startValue,
                  T endValue, Interpolator interpolator,
                  float startFrame, Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * With no composition the progress bounds are fixed at 0 and 1, and the null interpolator makes
   * isStatic true.
   */
  public Keyframe(T value) {
    this.composition = null;
    this.startValue = value;
    this.endValue = value;
    this.interpolator = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  /**
   * @return Whether the progress is where this should be the active keyframe.
   */
  public boolean containsProgress(float progress) {
    // Half-open range, so adjacent keyframes covering 0–0.5 and 0.5–1 never both match: progress
    // 0.5 picks the second. A static keyframe does not contain progress 1.
    return progress >= getStartProgress() && progress < getEndProgress();
  }

  public float getStartProgress() {
    if (composition == null) {
      return 0f;
    }

    if (startProgress == Float.MIN_VALUE) {
      // Example: composition start frame 0 and 100 duration frames with startFrame 25 gives 0.25.
      // A duration of 0 gives an infinite or NaN result under float division.
      startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
    }
    return startProgress;
  }

  public float getEndProgress() {
    if (composition == null) { return 1f; }

    if (endProgress == Float.MIN_VALUE) {
      // A keyframe with no end frame runs to the end of the composition.
      if (endFrame == null) {
        endProgress = 1f;
      } else {
        float startProgress = getStartProgress();
        float endToStartDelta = endFrame - startFrame;
        float durationFrames = composition.getDurationFrames();
        // Example: startFrame 25, endFrame 75, 100 duration frames gives 0.25 + 0.5 = 0.75.
        endProgress = startProgress + (endToStartDelta / durationFrames);
      }
    }
    return endProgress;
  }

  /**
   * Whether this keyframe has no interpolator.
   */
  public boolean isStatic() {
    return interpolator == null;
  }

  /**
   * These markers mean "not cached yet"; a value equal to a marker is unboxed again on every call.
   */
  private float cachedStartFloat = -3987645.8f;
  private float cachedEndFloat = -3987645.8f;
  private int cachedStartInt = 784923401;
  private int cachedEndInt = 784923401;

  public float getStartFloatValue() {
    if (cachedStartFloat == -3987645.8f) {
      // Throws ClassCastException if startValue is not a Float, and NullPointerException if it is
      // null.
      cachedStartFloat = (Float) startValue;
    }
    return cachedStartFloat;
  }

  public float getEndFloatValue() {
    if (cachedEndFloat == -3987645.8f) {
      cachedEndFloat = (Float) endValue;
    }
    return cachedEndFloat;
  }

  public int getStartIntValue() {
    if (cachedStartInt == 784923401) {
      cachedStartInt = (Integer) startValue;
    }
    return cachedStartInt;
  }

  public int getEndIntValue() {
    if (cachedEndInt == 784923401) {
      cachedEndInt = (Integer) endValue;
    }
    return cachedEndInt;
  }

  @Override
  public String toString() {
    return decrypt_string.decrypt(new int[]{33304, 83, 125, 97, 126, 106, 121, 117, 125, 99, 107, 108, 121, 106,
            108, 78, 121, 116, 109, 125, 37}) + startValue
            + decrypt_string.decrypt(new int[]{23971, 143, 131, 198, 205, 199, 245, 194, 207, 214, 198, 158}) + endValue
            + decrypt_string.decrypt(new int[]{19681, 205, 193, 146, 149, 128, 147, 149, 167, 147, 128, 140, 132,
            220}) + startFrame
            + decrypt_string.decrypt(new int[]{36051, 255, 243, 182, 189, 183, 149, 161, 178, 190, 182, 238}) + endFrame
            + decrypt_string.decrypt(new int[]{37244, 80, 92, 21, 18, 8, 25, 14, 12, 19, 16, 29, 8, 19, 14, 65})
            + interpolator + '}';
  }
}
