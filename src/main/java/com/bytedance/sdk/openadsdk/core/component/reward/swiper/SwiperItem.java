package com.bytedance.sdk.openadsdk.core.component.reward.swiper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawItem;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * One ad of the reward page's swiper (RewardSwiperBar): the main ad or one of the extra ads that
 * the main ad carries. Its view shows the ad's title and description; a tap on it goes to the
 * controller's listener.
 */
public class SwiperItem extends DrawItem {
    private final String tag;
    private final boolean rewardMode;
    private final boolean main;
    private View.OnClickListener listener;

    public SwiperItem(TTBaseVideoActivity activity, AdModel ad, String tag, boolean rewardMode, boolean main) {
        super(activity, ad);
        this.tag = tag;
        this.rewardMode = rewardMode;
        this.main = main;
    }

    public AdModel getAdModel() {
        return ad;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /** The item's view, built on first use. */
    public View createView() {
        if (view == null) {
            LinearLayout panel = new LinearLayout(activity);
            panel.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(activity);
            title.setText(ad == null ? null : ad.getAppTitle());
            TextView info = new TextView(activity);
            info.setText(ad == null ? null : ad.getAdDescription());
            panel.addView(title);
            panel.addView(info);
            panel.setOnClickListener(listener);
            view = panel;
        }
        return view;
    }
}
