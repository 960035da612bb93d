/*
 * Manages the top bar of a reward video screen. init stores the ad model and material and finds a
 * placeholder TopProxyLayout, a tip text view and a banner by resource id. It then swaps the
 * placeholder for a concrete top layout built from the ad model. Next it creates four listener
 * objects that share the activity, ad model, event listener and mute flag, and switchLayout picks
 * which one the single topLayout reports to. Nearly every public method forwards to topLayout, and
 * does nothing or returns null/false when no top layout was created.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.events;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.top.CountdownTopLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.top.DefaultTopLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.top.EndCardTopLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.top.RewardBrowserMixTopLayoutImpl;
import com.bytedance.sdk.openadsdk.core.component.reward.top.TopLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.top.TopLayoutImpl;
import com.bytedance.sdk.openadsdk.core.component.reward.top.TopLayoutListener;
import com.bytedance.sdk.openadsdk.core.component.reward.top.VideoTopLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.view.ugen.UgenBanner;
import com.bytedance.sdk.openadsdk.core.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.settings2.AdFeatureConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.widget.TopProxyLayout;
import com.common.decrypt_string;

public class TopViewManager {

    private final TTBaseVideoActivity activity;
    private VideoTopLayout videoLayout;
    private DefaultTopLayout defaultLayout;
    private CountdownTopLayout countdownLayout;
    private EndCardTopLayout endCardLayout;
    /**
     * Set only by attachTopLayout. It stays null if the placeholder is missing or creation returns
     * null, which turns every forwarding method into a no-op.
     */
    private TopLayout topLayout;
    private AdModel adModel;
    private AdMaterial adMaterial;
    private UgenBanner banner;
    private TextView tipView;

    public TopViewManager(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Order matters: bindViews must set topLayout before switchLayout(1). Otherwise setListener
     * finds null and the video listener is never installed. Each listener receives this manager,
     * so it can call back into it.
     */
    public void init(AdModel adModel, RewardEventListener listener, boolean muteVideo, AdMaterial adMaterial) {
        this.adModel = adModel;
        this.adMaterial = adMaterial;
        bindViews();

        videoLayout = new VideoTopLayout(activity, adModel, listener, this, muteVideo);
        defaultLayout = new DefaultTopLayout(activity, adModel, listener, this, muteVideo);
        countdownLayout = new CountdownTopLayout(activity, adModel, listener, this, muteVideo);
        endCardLayout = new EndCardTopLayout(activity, adModel, listener, this, muteVideo);
        switchLayout(1);
    }

    private void bindViews() {
        // Each lookup can fail on its own. Without the placeholder there is no top layout, while
        // tipView and banner may still be found.
        TopProxyLayout layout = activity.findViewById(2114387724);
        if (layout != null) {
            attachTopLayout(layout);
        }

        tipView = activity.findViewById(2114387806);
        banner = activity.findViewById(2114387906);
    }

    /**
     * The cast assumes both create methods return a view that implements TopLayout. When create
     * returns null, an error is logged, topLayout keeps its old value and the placeholder stays in
     * the hierarchy.
     */
    public void attachTopLayout(TopProxyLayout layout) {
        FrameLayout view;
        if (AdFeatureConfig.isModeThreeValid(adModel)) {
            view = new RewardBrowserMixTopLayoutImpl(layout.getContext()).create(adModel);
        } else {
            view = new TopLayoutImpl(layout.getContext()).create(adModel);
        }

        if (view != null) {
            topLayout = (TopLayout)view;
        } else {
            LogUtils.e(decrypt_string.decrypt(new int[]{57931,25,46,60,42,57,47,13,62,39,39,31,36,59,27,57,36,51,50,6,42,37,42,44,46,57}),decrypt_string.decrypt(new int[]{13833,127,96,108,126,41,103,102,125,41,96,100,121,101,108,100,108,103,125,122,41,64,93,102,121,69,104,112,102,124,125,41,96,103,125,108,123,111,104,106,108}));
        }

        // If the placeholder has no ViewGroup parent, topLayout is still set but the new view is
        // never added to the screen.
        ViewParent parent = layout.getParent();
        if (view != null && parent instanceof  ViewGroup) {
            replaceLayout(layout, view, (ViewGroup) parent);
        }
    }

    /**
     * The index is read before removal so the new view takes the placeholder's slot. For example,
     * a placeholder at index 2 of 4 children is removed and the new view is inserted at index 2,
     * keeping sibling order. The placeholder's layout params are reused so size and margins carry
     * over.
     */
    private void replaceLayout(TopProxyLayout layout, View view, ViewGroup parent) {
        int index = parent.indexOfChild(layout);
        parent.removeViewInLayout(layout);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        if (params != null) {
            parent.addView(view, index, params);
        } else {
            parent.addView(view, index);
        }
    }

    public void setVisible(boolean visible) {
        if (topLayout != null) {
            topLayout.setVisible(visible);
        }
    }

    public void setShowDislike(boolean show) {
        if (topLayout != null) {
            topLayout.setShowDislike(show);
        }
    }

    public void setDislikeLeft(boolean left) {
        if (topLayout != null) {
            topLayout.setDislikeLeft(left);
        }
    }

    public void setSoundMute(boolean isSoundMute) {
        if (topLayout != null) {
            topLayout.setSoundMute(isSoundMute);
        }
    }

    public void setShowSound(boolean showSound) {
        if (topLayout != null) {
            topLayout.setShowSound(showSound);
        }
    }

    public void setAuctionVisible(boolean show) {
        if (topLayout != null) {
            topLayout.setShowAuction(show);
        }
    }

    public void setShowBack(boolean show) {
        if (topLayout != null) {
            topLayout.setShowBack(show);
        }
    }

    public void setEndCardInfo(boolean show, String text, String specialText, boolean showReplay, boolean showDislike) {
        if (topLayout != null) {
            topLayout.setEndCardInfo(show, text, specialText, showReplay, showDislike);
        }
    }

    public void showTopLayout() {
        if (topLayout != null) {
            topLayout.show();
        }
    }

    public void hideTopLayout() {
        if (topLayout != null) {
            topLayout.hide();
        }
    }

    public void releaseTopLayout() {
        if (topLayout != null) {
            topLayout.release();
        }
    }

    /**
     * Returns null when no top layout exists, so callers must check for null.
     */
    public View getCloseButton() {
        if (topLayout != null) {
            return topLayout.getCloseButton();
        }

        return null;
    }

    /**
     * False when no top layout exists.
     */
    public boolean isSkipOrCloseVisible() {
        if (topLayout != null) {
            return topLayout.getSkipOrCloseVisible();
        }

        return false;
    }

    /**
     * Only the listener changes; the same top layout view stays on screen. Before init, both the
     * listener fields and topLayout are null, so nothing happens.
     */
    public void switchLayout(int style) {
        switch (style) {
            case 2:
                setListener(countdownLayout);
                break;
            case 3:
                setListener(endCardLayout);
                break;
            case 4:
                setListener(defaultLayout);
                break;
            default:
                // Style 1 and any unknown style use the video layout
                setListener(videoLayout);
                break;
        }
    }

    public void setListener(TopLayoutListener listener) {
        if (topLayout != null) {
            topLayout.setListener(listener);
        }
    }

    public void setShowAgain(boolean showAgain) {
        if (topLayout != null) {
            topLayout.setShowAgain(showAgain);
        }
    }

    public void setPlayAgainText(String text) {
        if (topLayout != null) {
            topLayout.setPlayAgainEntranceText(text);
        }
    }

    /**
     * Each call posts its own hide 3000 ms after that call and does not cancel earlier ones. A tip
     * shown 2000 ms after another one is therefore hidden 3000 ms after the first call.
     */
    public void showTip(String tip) {
        if (tipView != null) {
            tipView.setText(tip);
            tipView.setVisibility(View.VISIBLE);
            tipView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipView.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    /**
     * Passes the model and material stored by init; both are null if init has not run.
     */
    public void showBanner() {
        if (banner == null) return;

        banner.show(adModel, adMaterial);
    }

    public void hideBanner() {
        if (banner == null) return;

        banner.hide();
    }
}
