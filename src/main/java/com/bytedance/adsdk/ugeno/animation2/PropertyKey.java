package com.bytedance.adsdk.ugeno.animation2;

import com.bytedance.adsdk.ugeno.motion.TransformType;
import com.common.decrypt_string;

/**
 * A keyframe key and the kind of keyframes it takes (the type tokens that AnimatorBuilder tells
 * apart): a path of points, a pair of values (x and y), or one value.
 */
public class PropertyKey {
    private final TransformType transform;

    private PropertyKey(TransformType transform) {
        this.transform = transform;
    }

    public static PropertyKey parse(String key) {
        return new PropertyKey(TransformType.parse(key));
    }

    /** Empty for a key that names no known property. */
    public String getType() {
        switch (transform) {
            case POSITION:
                return decrypt_string.decrypt(new int[]{59655, 110, 105, 115});
            case TRANSLATE:
            case SCALE:
                return decrypt_string.decrypt(new int[]{46816, 134, 140, 143, 129, 148});
            case ROTATE:
            case ALPHA:
                return decrypt_string.decrypt(new int[]{36605, 141, 146, 148, 147, 137});
            default:
                return "";
        }
    }
}
