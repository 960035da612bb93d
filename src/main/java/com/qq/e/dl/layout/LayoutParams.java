/*
 * Collects a node's layout attributes by key and evaluates them against the container size. Size,
 * margin, padding, min and offset values are stored as expressions and calculated on each getter
 * call using the size from setContainerSize. The four edge offsets are turned into ints once, when
 * applied. Gravity goes through DataValueParser.parseGravity, and weight is read as a float.
 * loaded records that any known attribute was applied. valid records that any stored expression is
 * relative, and setContainerSize returns it so callers can tell whether a size change matters.
 */
package com.qq.e.dl.layout;

import com.common.decrypt_string;
import com.qq.e.dl.value.DataValue;
import com.qq.e.dl.value.ExprValue;
import com.qq.e.dl.value.DataValueParser;

import org.json.JSONObject;

public class LayoutParams {
  private ExprValue widthExpr;
  private ExprValue heightExpr;
  private ExprValue minExpr;
  private ExprValue paddingExpr;
  private ExprValue marginExpr;
  private ExprValue offsetExpr;
  private float weight;
  /**
   * Stays -1 until a gravity attribute is applied.
   */
  private int gravity = -1;
  private boolean loaded;
  /**
   * Once true it is never cleared, not even by reset.
   */
  private boolean valid;
  private int containerWidth;
  private int containerHeight;
  private int topOffset;
  private int leftOffset;
  private int bottomOffset;
  private int rightOffset;

  /**
   * Clears only the loaded flag; stored expressions, offsets and valid remain.
   */
  public final void reset() {
    loaded = false;
  }

  /**
   * Must be called before the expression getters, which calculate against these values (0 by
   * default).
   */
  public final boolean setContainerSize(int width, int height) {
    containerHeight = height;
    containerWidth = width;
    return valid;
  }

  /**
   * Unknown keys return false and leave loaded unchanged; each known key overwrites its earlier
   * value.
   */
  public boolean applyAttribute(String key, DataValue value)  {
    if (key.equals(decrypt_string.decrypt(new int[]{ 45717,166 }))) {
      widthExpr = value.getExpr();
      valid = valid || widthExpr.isRelative();
    } else if (key.equals(decrypt_string.decrypt(new int[]{ 38208,116 }))) {
      heightExpr = value.getExpr();
      valid = valid || heightExpr.isRelative();
    } else if (key.equals(decrypt_string.decrypt(new int[]{ 28840,158 }))) {
      marginExpr = value.getExpr();
      valid = valid || marginExpr.isRelative();
    } else if (key.equals(decrypt_string.decrypt(new int[]{ 40505,14 }))) {
      offsetExpr = value.getExpr();
      valid = valid || offsetExpr.isRelative();
    } else if (key.equals(decrypt_string.decrypt(new int[]{ 49758,102 }))) {
      minExpr = value.getExpr();
      valid = valid || minExpr.isRelative();
    } else if (key.equals(decrypt_string.decrypt(new int[]{ 46369,20 }))) {
      paddingExpr = value.getExpr();
      valid = valid || paddingExpr.isRelative();
    } else if (key.equals(decrypt_string.decrypt(new int[]{ 2325,34,35 }))) {
      // Evaluated here with no JSON contexts, so later container size changes do not affect the
      // edge offsets.
      topOffset = value.evaluateInt(new JSONObject[0]);
    } else if (key.equals(decrypt_string.decrypt(new int[]{ 10878,73,73 }))) {
      leftOffset = value.evaluateInt(new JSONObject[0]);
    } else if (key.equals(decrypt_string.decrypt(new int[]{ 15958,97,111 }))) {
      bottomOffset = value.evaluateInt(new JSONObject[0]);
    } else if (key.equals(decrypt_string.decrypt(new int[]{ 30731,60,51 }))) {
      rightOffset = value.evaluateInt(new JSONObject[0]);
    } else if (key.equals(decrypt_string.decrypt(new int[]{ 34617,8,10 }))) {
      gravity = DataValueParser.parseGravity(value);
    } else if (key.equals(decrypt_string.decrypt(new int[]{ 5653,33,35 }))) {
      weight = value.getFloatValue();
    } else {
      return false;
    }
    loaded = true;
    return true;
  }

  // negative base values other than -1 and -2 count as 0
  private int evaluate(ExprValue expr) {
    if (expr == null) return 0;
    // The base value is truncated to int first, so a base of -0.5 becomes 0 and is calculated
    // normally. A base of -1 is returned as -1, and -3 becomes 0. Any non-negative base is
    // calculated against the container, and a negative calculated result is clamped to 0.
    int result = (int) expr.getBaseValue();
    if (result < 0 && result != -1 && result != -2) {
      return 0;
    } else if (result >= 0) {
      int v = expr.calculate(containerWidth, containerHeight);
      if (v >= 0) return v;
      return 0;
    }
    return result;
  }

  public final int getWidth() {
    return evaluate(widthExpr);
  }

  public final int getHeight() {
    return evaluate(heightExpr);
  }

  /**
   * Unlike width and height, these getters return the calculated value unclamped, so it can be
   * negative; an absent expression gives 0.
   */
  public final int getMin() {
    return minExpr == null ? 0 : minExpr.calculate(containerWidth, containerHeight);
  }

  public final float getWeight() {
    return weight;
  }

  public final int getPadding() {
    return paddingExpr == null ? 0 : paddingExpr.calculate(containerWidth, containerHeight);
  }

  public final int getMargin() {
    return marginExpr == null ? 0 : marginExpr.calculate(containerWidth, containerHeight);
  }

  public final int getOffset() {
    return offsetExpr == null ? 0 : offsetExpr.calculate(containerWidth, containerHeight);
  }

  public final int getGravity() {
    return gravity;
  }

  public final boolean isLoaded() {
    return loaded;
  }

  public int getContainerHeight() {
    return containerHeight;
  }

  public int getContainerWidth() {
    return containerWidth;
  }

  public final int getLeftOffset() {
    return leftOffset;
  }

  public final int getTopOffset() {
    return topOffset;
  }

  public final int getBottomOffset() {
    return bottomOffset;
  }

  public final int getRightOffset() {
    return rightOffset;
  }
}
