package com.qq.e.comm.plugin.dynamiclayout;

import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.dl.value.ValueRegistry;

/** Hears the template values that the layout engine could not use, for the ad plugin's log. */
class ValueListener implements ValueRegistry.Listener {
    @Override
    public void onValueError(String tag, String message) {
        Logger2.log(tag, message);
    }
}
