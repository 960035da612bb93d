package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import android.os.Handler;

import org.json.JSONObject;

/**
 * What a template renderer asks of the page that hosts it: the template and its data, the end
 * card's size in dp, the handler its sensors report on, and the page's image cache, which is
 * cleared before a render and prepared and reset once the tree is built.
 */
public interface RenderHost {

    JSONObject getConfigJson();

    JSONObject getDataJson();

    float getEndCardWidth();

    float getEndCardHeight();

    Handler getHandler();

    BitmapCache getBitmapCache();

    /** The host's cache of the template's decoded images. */
    interface BitmapCache {
        void clear();

        void prepare();

        void reset();
    }
}
