package com.bytedance.adsdk.function.error;

/**
 * An expression that cannot be read; source is the text from where reading failed.
 */
public class ParseException extends RuntimeException {
    private final String source;

    public ParseException(String message, String source) {
        super(message + source);
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
