package com.bytedance.adsdk.function.error;

/**
 * Wraps what went wrong while an expression was parsed, together with the whole expression.
 */
public class ExpressionParseException extends RuntimeException {
    public ExpressionParseException(String source, Throwable cause) {
        super(source, cause);
    }
}
