package com.bytedance.sdk.component.adexpress.dynamic.template;

/**
 * One animation of a template node, as TemplateConfig reads it from the node's animation list:
 * its type name, timing (duration, delay, interval, repeats, steps, frame rate, fill and iteration
 * modes), the values it runs between, and the direction, distance, offsets and colour it uses.
 */
public class TemplateAnimation {
    private String name;
    private double duration;
    private double fromValue;
    private double toValue;
    private String timingFunction;
    private double delay;
    private int repeatCount;
    private String direction;
    private double interval;
    private int stepCount;
    private long id;
    private int effect;
    private int iterationMode;
    private int translateX;
    private int translateY;
    private String backgroundColor;
    private String scaleDirection;
    private int distance;
    private int frameRate;
    private String fillMode;
    private int bounceHeight;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setFromValue(double fromValue) {
        this.fromValue = fromValue;
    }

    public void setToValue(double toValue) {
        this.toValue = toValue;
    }

    public void setTimingFunction(String timingFunction) {
        this.timingFunction = timingFunction;
    }

    public double getDelay() {
        return delay;
    }

    public void setDelay(double delay) {
        this.delay = delay;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setInterval(double interval) {
        this.interval = interval;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public void setIterationMode(int iterationMode) {
        this.iterationMode = iterationMode;
    }

    public void setTranslateX(int translateX) {
        this.translateX = translateX;
    }

    public void setTranslateY(int translateY) {
        this.translateY = translateY;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setScaleDirection(String scaleDirection) {
        this.scaleDirection = scaleDirection;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setFillMode(String fillMode) {
        this.fillMode = fillMode;
    }

    public void setBounceHeight(int bounceHeight) {
        this.bounceHeight = bounceHeight;
    }

    public double getDuration() {
        return duration;
    }

    public double getFromValue() {
        return fromValue;
    }

    public double getToValue() {
        return toValue;
    }

    public String getTimingFunction() {
        return timingFunction;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public String getDirection() {
        return direction;
    }

    public double getInterval() {
        return interval;
    }

    public long getId() {
        return id;
    }

    public int getTranslateX() {
        return translateX;
    }

    public int getTranslateY() {
        return translateY;
    }

    public String getScaleDirection() {
        return scaleDirection;
    }

    public String getFillMode() {
        return fillMode;
    }

    public int getBounceHeight() {
        return bounceHeight;
    }
}
