package com.qq.e.lib.palette;

/**
 * What a palette looks for: ranges and ideal values of saturation and lightness, and how much
 * saturation, lightness and a swatch's population weigh in its score. An exclusive target keeps
 * the swatch it picks from the targets after it.
 */
public final class Target {
    private static final float LIGHT_TARGET = 0.74f;
    private static final float NORMAL_TARGET = 0.5f;
    private static final float DARK_TARGET = 0.26f;
    private static final float VIBRANT_TARGET = 1f;
    private static final float MUTED_TARGET = 0.3f;

    public static final Target LIGHT_VIBRANT = new Target(0.35f, VIBRANT_TARGET, 1f, 0.55f, LIGHT_TARGET, 1f);
    public static final Target VIBRANT = new Target(0.35f, VIBRANT_TARGET, 1f, 0.3f, NORMAL_TARGET, 0.7f);
    public static final Target DARK_VIBRANT = new Target(0.35f, VIBRANT_TARGET, 1f, 0f, DARK_TARGET, 0.45f);
    public static final Target LIGHT_MUTED = new Target(0f, MUTED_TARGET, 0.4f, 0.55f, LIGHT_TARGET, 1f);
    public static final Target MUTED = new Target(0f, MUTED_TARGET, 0.4f, 0.3f, NORMAL_TARGET, 0.7f);
    public static final Target DARK_MUTED = new Target(0f, MUTED_TARGET, 0.4f, 0f, DARK_TARGET, 0.45f);

    private final float minSaturation;
    private final float targetSaturation;
    private final float maxSaturation;
    private final float minLightness;
    private final float targetLightness;
    private final float maxLightness;
    private float saturationWeight = 0.24f;
    private float lightnessWeight = 0.52f;
    private float populationWeight = 0.24f;
    private final boolean exclusive = true;

    private Target(float minSaturation, float targetSaturation, float maxSaturation,
            float minLightness, float targetLightness, float maxLightness) {
        this.minSaturation = minSaturation;
        this.targetSaturation = targetSaturation;
        this.maxSaturation = maxSaturation;
        this.minLightness = minLightness;
        this.targetLightness = targetLightness;
        this.maxLightness = maxLightness;
    }

    public float getMinimumSaturation() {
        return minSaturation;
    }

    public float getTargetSaturation() {
        return targetSaturation;
    }

    public float getMaximumSaturation() {
        return maxSaturation;
    }

    public float getMinimumLightness() {
        return minLightness;
    }

    public float getTargetLightness() {
        return targetLightness;
    }

    public float getMaximumLightness() {
        return maxLightness;
    }

    public float getSaturationWeight() {
        return saturationWeight;
    }

    public float getLightnessWeight() {
        return lightnessWeight;
    }

    public float getPopulationWeight() {
        return populationWeight;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    /** Scales the positive weights so that they add up to 1. */
    public void normalizeWeights() {
        float sum = Math.max(saturationWeight, 0f) + Math.max(lightnessWeight, 0f) + Math.max(populationWeight, 0f);
        if (sum > 0f) {
            saturationWeight = saturationWeight > 0f ? saturationWeight / sum : saturationWeight;
            lightnessWeight = lightnessWeight > 0f ? lightnessWeight / sum : lightnessWeight;
            populationWeight = populationWeight > 0f ? populationWeight / sum : populationWeight;
        }
    }
}
