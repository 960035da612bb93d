package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * The reward page's layout, as its controller creates it (createLayout) and shows or hides its
 * parts: a header and a footer band, added into the page's content by attach. A part that the
 * layout has not built ignores its visibility calls.
 */
public class RewardLayout {
    protected final TTBaseVideoActivity activity;
    protected final AdModel adModel;
    protected final boolean landscape;
    protected ViewGroup root;
    protected View header;
    protected View footer;
    protected boolean playableShown;

    public RewardLayout(TTBaseVideoActivity activity, AdModel adModel, boolean landscape) {
        this.activity = activity;
        this.adModel = adModel;
        this.landscape = landscape;
    }

    /** Builds the layout's views into the page's content view, under the views already there (the top bar). */
    public void attach(ViewGroup content) {
        root = new FrameLayout(activity);
        content.addView(root, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        header = new View(activity);
        footer = new View(activity);
        root.addView(header, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP));
        root.addView(footer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
    }

    public ViewGroup getRoot() {
        return root;
    }

    public void setHeaderVisibility(int visibility) {
        setVisibility(header, visibility);
    }

    public void setFooterVisibility(int visibility) {
        setVisibility(footer, visibility);
    }

    /** Whether the page shows its playable part over the video. */
    public void setPlayableShown(boolean shown) {
        playableShown = shown;
    }

    public boolean isPlayableShown() {
        return playableShown;
    }

    /** Shows or hides the layout's content (the pager pages show theirs once set up). */
    public void showContent(boolean show) {
        setVisibility(root, show ? View.VISIBLE : View.GONE);
    }

    /** Shows or hides the layout's pager; only the pager layouts have one. */
    public void setPagerVisible(boolean visible) {
    }

    /** Takes the layout's views out of the page. */
    public void release() {
        if (root != null && root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    protected static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
