package com.bytedance.sdk.component.adexpress.render;

/**
 * How a render ended: success, or the failure code and message; for a web render, the size (dp)
 * and visibility that the page reported, its layout type and template config.
 */
public class RenderData {
    private boolean success;
    private final int errorCode;
    private final String errorMsg;
    private boolean visible;
    private double width;
    private double height;
    private int layoutType;
    private String templateConfig;
    private int showTimeSec;

    public RenderData(boolean success, int errorCode, String errorMsg) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public RenderData(boolean visible, double width, double height, int layoutType, String templateConfig) {
        this(true, 0, null);
        this.visible = visible;
        this.width = width;
        this.height = height;
        this.layoutType = layoutType;
        this.templateConfig = templateConfig;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isVisible() {
        return visible;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public String getTemplateConfig() {
        return templateConfig;
    }

    public void setRenderSuccess(boolean success) {
        this.success = success;
    }

    /** The seconds the rendered ad is shown. */
    public void setShowTimeSec(int showTimeSec) {
        this.showTimeSec = showTimeSec;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setHeight(double height) {
        this.height = height;
    }
}
