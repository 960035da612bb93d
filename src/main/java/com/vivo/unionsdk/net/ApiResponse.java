/*
 * Carries the outcome of a request on top of DataResult: a code, a message and a finished flag.
 * The code starts at -1 and finished at false, so a fresh object is not a success until both are
 * set. The int constructor fills a default message only for code 0.
 */
package com.vivo.unionsdk.net;

import com.common.decrypt_string;

public class ApiResponse extends DataResult {
    private boolean finished = false;
    private int code = -1;
    private String message;

    public ApiResponse() {
    }

    public ApiResponse(int code) {
        // For any code other than 0 the message stays null until setMessage is called.
        this.code = code;
        if (code == 0) {
            this.message = decrypt_string.decrypt(new int[]{50550, 85633, 110006, 107155, 113191, 113578, 108384,
                    114555, 102776, 103675, 85667});
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Concatenates the finished flag, code and message; a null message prints as the text
        // null.
        return decrypt_string.decrypt(new int[]{45439, 59, 30, 11, 30, 51, 16, 30, 27, 58, 13, 13, 16, 13, 4, 18, 58,
                13, 13, 16, 13, 42, 15, 24, 13, 30, 27, 26, 66}) + finished
                + decrypt_string.decrypt(new int[]{37655, 59, 55, 122, 69, 114, 100, 98, 123, 99, 84, 120, 115, 114,
                42}) + code
                + decrypt_string.decrypt(new int[]{32350, 114, 126, 51, 12, 59, 45, 43, 50, 42, 19, 59, 45, 45, 63, 57,
                59, 99, 121}) + message + "'}";
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /** A finished answer with code 0 is a success. */
    public boolean isSuccess() {
        return finished && code == 0;
    }
}
