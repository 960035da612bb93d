package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.settings2.AreaRect;

import org.json.JSONObject;

/**
 * The view that takes a page's interactions (its hot area), as the page's bridge handlers drive
 * it: it estimates its area from where it is laid out, takes the area that the page reports as
 * playable, is moved to the area that the two agree on (none when they do not), reset to its
 * estimate, shown and hidden.
 */
public class InteractionComponent {
    private final View view;
    private AreaRect easyPlayArea;
    private boolean hasLaidOutSize;
    private int laidOutWidth;
    private int laidOutHeight;

    public InteractionComponent(View view) {
        this.view = view;
    }

    /** The area that the view takes where it is laid out, as the page's JSON rectangle. */
    public JSONObject getEstimatedInteractionAreaInfo() {
        return AreaRect.toJson(new AreaRect(view.getLeft(), view.getTop(), view.getWidth(), view.getHeight()));
    }

    /** The area that the page reports as playable. */
    public void setEasyPlayInteractionAreaInfo(AreaRect easyPlayArea) {
        this.easyPlayArea = easyPlayArea;
    }

    /**
     * The area that takes interactions, with how far it extends its estimate; a null area (factor
     * -1) takes none, and the view is hidden.
     */
    public void updateArea(AreaRect area, double extendFactor) {
        if (area == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setX((float) area.left);
        view.setY((float) area.top);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (!hasLaidOutSize) {
                laidOutWidth = params.width;
                laidOutHeight = params.height;
                hasLaidOutSize = true;
            }
            params.width = (int) area.width;
            params.height = (int) area.height;
            view.setLayoutParams(params);
        }
    }

    /** Back to where the view is laid out, with no page area. */
    public void reset() {
        easyPlayArea = null;
        view.setTranslationX(0);
        view.setTranslationY(0);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (hasLaidOutSize && params != null) {
            params.width = laidOutWidth;
            params.height = laidOutHeight;
            view.setLayoutParams(params);
            hasLaidOutSize = false;
        }
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }
}
