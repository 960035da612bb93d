package com.bytedance.adsdk.ugeno;

import com.bytedance.adsdk.ugeno.expression.ExpressionParser;

/** The template engine's shared services, one per process. */
public final class AdManager2 {

    private static final AdManager2 INSTANCE = new AdManager2();

    private final ExpressionParser expressionParser = new ExpressionParser();

    private AdManager2() {
    }

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    public ExpressionParser getExpressionParser() {
        return expressionParser;
    }
}
