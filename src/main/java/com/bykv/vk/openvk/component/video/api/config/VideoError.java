package com.bykv.vk.openvk.component.video.api.config;

/** A player's error: its code, the extra code and a message. */
public class VideoError {
    private final int code;
    private final int extraCode;
    private final String message;

    public VideoError(int code, int extraCode, String message) {
        this.code = code;
        this.extraCode = extraCode;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public int getExtraCode() {
        return extraCode;
    }

    public String getMessage() {
        return message;
    }
}
