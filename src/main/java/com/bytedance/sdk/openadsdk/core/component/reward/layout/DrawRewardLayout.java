package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawPager;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * The draw reward page's layout (DrawRewardController): a vertical pager of ads in the video's
 * place, at the size the controller gives, and the end card shown when no page was ever chosen in
 * time. The pager holds the ads and the page listener.
 */
public class DrawRewardLayout extends RewardBaseLayout {
    private DrawPager pager;
    private float[] size;

    public DrawRewardLayout(TTBaseVideoActivity activity, AdModel adModel, boolean landscape) {
        super(activity, adModel, landscape);
    }

    @Override
    public void attach(ViewGroup content) {
        super.attach(content);
        ViewGroup parent = videoContainer != null ? videoContainer : root;
        parent.addView(getPager(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        applySize();
    }

    /** The pager's width and height in pixels. */
    public void setSize(float[] size) {
        this.size = size;
        applySize();
    }

    private void applySize() {
        if (pager == null || size == null || size.length < 2) {
            return;
        }
        ViewGroup.LayoutParams params = pager.getLayoutParams();
        if (params != null) {
            params.width = (int) size[0];
            params.height = (int) size[1];
            pager.setLayoutParams(params);
        }
    }

    public DrawPager getPager() {
        if (pager == null) {
            pager = new DrawPager(activity);
        }
        return pager;
    }

    /** The pager holds the ads it pages through. */
    public DrawPager getItemsHolder() {
        return getPager();
    }

    /** The pager tells the page listener of its changes. */
    public DrawPager getListenerHolder() {
        return getPager();
    }

    @Override
    public void setPagerVisible(boolean visible) {
        getPager().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSwipeEnabled(boolean enabled) {
        getPager().setSwipeEnabled(enabled);
    }

    /** The page changed: the layout is drawn again. */
    public void notifyChanged() {
        getPager().requestLayout();
    }

    /** The end card (the ad's title, info and button) over the pager. */
    public void showEndCard() {
        setPagerVisible(false);
        setTitleVisibility(View.VISIBLE);
        setInfoVisibility(View.VISIBLE);
        setButtonVisibility(View.VISIBLE);
    }
}
