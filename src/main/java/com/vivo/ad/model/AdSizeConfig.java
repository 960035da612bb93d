/*
 * Holds a rectangle's four edges plus three scale factors. scale applies to all four edges, scaleF
 * to left and right, and scaleG to top and bottom. Edges start at -1, meaning unset, and scales
 * start at 0, meaning no scaling; a scaled getter returns the raw edge while its factor is below
 * 0.01. Instances come either from a JSON object or from the no-argument constructor followed by
 * the four setters, as AdRectConfigList does.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdSizeConfig implements Serializable {
    /**
     * -1 marks an unset edge; the checks in hasRightAndBottom and isValid rely on it.
     */
    private float left = -1.0f;
    private float top = -1.0f;
    private float right = -1.0f;
    private float bottom = -1.0f;
    /**
     * Scale factors are never read from JSON; they stay 0 until a setter is called.
     */
    private float scale = 0.0f;
    private float scaleF = 0.0f;
    private float scaleG = 0.0f;

    public AdSizeConfig(JSONObject jSONObject) {
        this.left = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{22828, 92, 67, 95, 116}), jSONObject, -1.0f);
        this.top = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{40810, 26, 5, 25, 51}), jSONObject, -1.0f);
        this.right = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{363, 28, 2, 15, 31, 3}), jSONObject, -1.0f);
        this.bottom = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{35870, 118, 123, 119, 121, 118, 106}), jSONObject, -1.0f);
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public float getScaledLeft() {
        // For example, scale 2 with left 15 gives 30, while scale 0.005 leaves left at 15.
        if (((double) this.scale) <= 0.01d) {
            return this.left;
        }
        return this.left * this.scale;
    }

    public float getScaledTop() {
        if (((double) this.scale) <= 0.01d) {
            return this.top;
        }
        return this.top * this.scale;
    }

    public float getScaledRight() {
        if (((double) this.scale) <= 0.01d) {
            return this.right;
        }
        return this.right * this.scale;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public float getRightByScaleF() {
        if (((double) this.scaleF) < 0.01d) {
            return this.right;
        }
        return this.right * this.scaleF;
    }

    public float getBottom() {
        return this.bottom;
    }

    public float getLeft() {
        return this.left;
    }

    public float getTop() {
        return this.top;
    }

    public float getRight() {
        return this.right;
    }

    public boolean hasRightAndBottom() {
        // Needs only right and bottom to be non-negative; left and top may still be -1.
        return (this.bottom < 0.0f || this.right < 0.0f) ? false : true;
    }

    public boolean isValid() {
        // All four edges must be non-negative, and a zero edge counts as set.
        return (this.left < 0.0f || this.top < 0.0f || this.bottom < 0.0f || this.right < 0.0f) ? false : true;
    }

    public float getScaledBottom() {
        if (((double) this.scale) < 0.01d) {
            return this.bottom;
        }
        return this.bottom * this.scale;
    }

    public float getBottomByScaleG() {
        if (((double) this.scaleG) < 0.01d) {
            return this.bottom;
        }
        return this.bottom * this.scaleG;
    }

    public float getScaledLeftF() {
        if (((double) this.scaleF) <= 0.01d) {
            return this.left;
        }
        return this.left * this.scaleF;
    }

    public float getScaledTopG() {
        if (((double) this.scaleG) <= 0.01d) {
            return this.top;
        }
        return this.top * this.scaleG;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setScaleF(float scaleF) {
        this.scaleF = scaleF;
    }

    public void setScaleG(float scaleG) {
        this.scaleG = scaleG;
    }

    /**
     * Leaves every edge at -1, so isValid is false until all four setters have run.
     */
    public AdSizeConfig() {}
}
