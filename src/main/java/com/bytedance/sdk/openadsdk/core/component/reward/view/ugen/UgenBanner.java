package com.bytedance.sdk.openadsdk.core.component.reward.view.ugen;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/** The reward page's banner: shows the ad's title while shown, hidden otherwise. */
public class UgenBanner extends TextView {
    public UgenBanner(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xCC000000);
        setVisibility(GONE);
    }

    public void show(AdModel adModel, AdMaterial material) {
        setText(adModel == null ? null : adModel.getAppTitle());
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
