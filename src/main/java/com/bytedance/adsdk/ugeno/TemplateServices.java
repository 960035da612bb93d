package com.bytedance.adsdk.ugeno;

import com.bytedance.adsdk.ugeno.expression.ExpressionParser;
import com.bytedance.adsdk.ugeno.model.action.PlayerHelper;

/**
 * The template engine's shared services, one per process: the expression parser, and the image
 * loader and player that the host hands in.
 */
public final class AdManager2 {

    private static final AdManager2 INSTANCE = new AdManager2();

    private final ExpressionParser expressionParser = new ExpressionParser();

    private ImageLoader2 imageLoader;

    private PlayerHelper playerHelper;

    private AdManager2() {
    }

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    public ExpressionParser getExpressionParser() {
        return expressionParser;
    }

    public ImageLoader2 getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader2 imageLoader) {
        this.imageLoader = imageLoader;
    }

    public PlayerHelper getPlayerHelper() {
        return playerHelper;
    }

    public void setPlayerHelper(PlayerHelper playerHelper) {
        this.playerHelper = playerHelper;
    }
}
