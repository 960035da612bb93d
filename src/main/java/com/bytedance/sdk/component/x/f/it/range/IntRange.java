/*
 * Holds a pair of int bounds that is checked on construction so that min never exceeds max;
 * callers outside the package build it through two static factories.
 */
package com.bytedance.sdk.component.x.f.it.range;

import com.common.decrypt_string;

public class IntRange {
  private int min;

  public int getMin() {
    return this.min;
  }

  private int max;

  public int getMax() {
    return this.max;
  }

  /**
   * Throws IllegalStateException when max is below min; equal bounds are accepted.
   */
  IntRange(int min, int max, long duration) {
    if (max < min) {
      throw new IllegalStateException(decrypt_string.decrypt(new int[] {26873, 152, 141, 180, 150, 138, 141, 187, 152, 141, 154, 145, 170, 156, 151, 157, 186, 150, 140, 151, 141, 217, 138, 145, 150, 140, 149, 157, 217, 148, 156, 156, 141, 217, 152, 217, 154, 150, 151, 157, 144, 141, 144, 150, 151, 217, 209, 152, 141, 180, 150, 138, 141, 187, 152, 141, 154, 145, 170, 156, 151, 157, 186, 150, 140, 151, 141, 217, 199, 196, 217, 148, 152, 129, 186, 152, 154, 145, 156, 186, 150, 140, 151, 141, 208}));
    } else {
      this.min = min;
      this.max = max;
      return;
    }
  }

  /**
   * Both factories pass the same fixed duration, so callers choose only the bounds; create(5, 3)
   * throws.
   */
  public static IntRange create(int min, int max) {
    return new IntRange(min, max, 172800000L);
  }

  /**
   * Gives the range 1 to 100.
   */
  public static IntRange createDefault() {
    return new IntRange(1, 100, 172800000L);
  }
}
