package com.bytedance.adsdk.ugeno.motion;

/**
 * The view property that a keyframe animation key names; the key is the View property's name.
 */
public enum TransformType {
    TRANSLATE("translation"),
    SCALE("scale"),
    ROTATE("rotation"),
    ALPHA("alpha"),
    POSITION("position"),
    UNKNOWN("");

    private final String propertyName;

    TransformType(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public static TransformType parse(String key) {
        for (TransformType t : values()) {
            if (t != UNKNOWN && t.propertyName.equals(key)) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
