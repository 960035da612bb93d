package com.valtevio.smarttask.report;

/**
 * The report server's answer; code and message are filled from the HTTP status.
 */
public class SmartResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
