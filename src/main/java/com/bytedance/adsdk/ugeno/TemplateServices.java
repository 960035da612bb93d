package com.bytedance.adsdk.ugeno;

import com.bytedance.adsdk.ugeno.expression.ExpressionParser;
import com.bytedance.adsdk.ugeno.model.action.PlayerHelper;

/**
 * The template engine's shared services, one per process: the expression parser, and the image
 * loader and player that the host hands in.
 */
public final class TemplateServices {

    private static final TemplateServices INSTANCE = new TemplateServices();

    private final ExpressionParser expressionParser = new ExpressionParser();

    private TemplateImageLoader imageLoader;

    private PlayerHelper playerHelper;

    private TemplateServices() {
    }

    public static TemplateServices getInstance() {
        return INSTANCE;
    }

    public ExpressionParser getExpressionParser() {
        return expressionParser;
    }

    public TemplateImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(TemplateImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public PlayerHelper getPlayerHelper() {
        return playerHelper;
    }

    public void setPlayerHelper(PlayerHelper playerHelper) {
        this.playerHelper = playerHelper;
    }
}
