package com.bytedance.sdk.openadsdk.core.interaction;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.TouchInfo2;

/**
 * The click handler of an ad's views (a splash, an end card, a native page): each click a view of
 * the ad takes, with its touch, runs the container view's click chain; a subclass may filter or
 * follow the clicks it hands on.
 */
public class AdClickHandler extends AdContainerView {
    /** The ad's dislike view: a click there is not a click on the ad. */
    private View dislikeView;

    public AdClickHandler(Context context, AdModel adModel, String sourceTag, int viewType) {
        super(context, adModel, sourceTag, viewType);
    }

    public void onClick(View view, TouchInfo2 touchInfo) {
        handleClick(view, touchInfo);
    }

    public void handleClick(View view, TouchInfo2 touchInfo) {
        if (view != null && view == dislikeView) {
            return;
        }
        bindAdView(view, touchInfo);
    }

    public void setDislikeView(View dislikeView) {
        this.dislikeView = dislikeView;
    }
}
