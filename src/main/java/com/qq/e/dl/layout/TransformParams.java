/*
 * Holds a node's alpha, rotation, scale and offset as expressions keyed by attribute name. Each
 * getter calculates its expression against the container size set through setContainerSize, giving
 * 0 for an attribute that was never applied. valid becomes and stays true once any applied
 * expression is relative, and loaded marks that a known key was applied until reset clears it.
 */
package com.qq.e.dl.layout;

import com.common.decrypt_string;
import com.qq.e.dl.value.DataValue;
import com.qq.e.dl.value.ExprValue;

public class TransformParams {

  private ExprValue rotationExpr;
  private ExprValue alphaExpr;
  private ExprValue offsetExpr;
  private ExprValue scaleExpr;
  private boolean loaded;
  private boolean valid;
  private int containerWidth;
  private int containerHeight;

  public void reset() {
    loaded = false;
  }

  public final boolean setContainerSize(int width, int height) {
    containerHeight = height;
    containerWidth = width;
    return valid;
  }

  /**
   * Returns false for unknown keys without touching loaded; a repeated key replaces the earlier
   * expression.
   */
  public boolean applyAttribute(String key, DataValue value)  {
    if (key.equals(decrypt_string.decrypt(new int[]{ 28144,201 }))) {
      alphaExpr = value.getExpr();
      valid = valid || alphaExpr.isRelative();
    } else if (key.equals(decrypt_string.decrypt(new int[]{ 63966,239,238 }))) {
      rotationExpr = value.getExpr();
      valid = valid || rotationExpr.isRelative();
    } else if (key.equals(decrypt_string.decrypt(new int[]{ 4533,132,132 }))) {
      scaleExpr = value.getExpr();
      valid = valid || scaleExpr.isRelative();
    } else if (key.equals(decrypt_string.decrypt(new int[]{ 24833,48,51 }))) {
      offsetExpr = value.getExpr();
      valid = valid || offsetExpr.isRelative();
    } else {
      return false;
    }
    loaded = true;
    return true;
  }

  public int getOffset() {
    return offsetExpr == null ? 0 : offsetExpr.calculate(containerWidth, containerHeight);
  }

  /**
   * An unset alpha or scale also yields 0, not a neutral value.
   */
  public int getAlpha() {
    return alphaExpr == null ? 0 : alphaExpr.calculate(containerWidth, containerHeight);
  }

  public int getRotation() {
    return rotationExpr == null ? 0 : rotationExpr.calculate(containerWidth, containerHeight);
  }

  public int getScale() {
    return scaleExpr == null ? 0 : scaleExpr.calculate(containerWidth, containerHeight);
  }

  public boolean isLoaded() {
    return loaded;
  }
}
