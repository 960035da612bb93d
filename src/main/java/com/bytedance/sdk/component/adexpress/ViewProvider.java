package com.bytedance.sdk.component.adexpress;

import android.content.Context;

/**
 * Gives the express ad's views their context: the host's view that renders the ad.
 */
public interface ViewProvider {
    Context getContext();
}
