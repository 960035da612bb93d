package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

import com.bytedance.sdk.component.adexpress.ClickInfo;

/**
 * The host's click listener on a rendered express ad.
 */
public interface InteractionListener {

    void onClick(View view, int viewType, ClickInfo clickInfo);

    void onClickIndexed(View view, int viewType, ClickInfo clickInfo, int eventType);
}
