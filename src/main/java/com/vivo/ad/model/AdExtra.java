package com.vivo.ad.model;

import java.io.Serializable;

/**
 * Client-side state of one ad: how it was rendered, and whether it was closed or got feedback.
 */
public class AdExtra implements Serializable {

    private String value;
    private int renderType;
    private boolean closed;
    private boolean feedbackDone;

    /**
     * Extra text that the media attached to the ad.
     */
    public String getValue() {
        return value;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public boolean isFeedbackDone() {
        return feedbackDone;
    }

    public void setFeedbackDone(boolean feedbackDone) {
        this.feedbackDone = feedbackDone;
    }
}
