/*
 * Each update writes a time-derived string into the shared variable store. It reports
 * sdk.frameInterval as its duration and reads nothing from XML.
 */
package com.zk.adengine.lk_animation;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdScreen;

import org.xmlpull.v1.XmlPullParser;

public class TimeVariableAnimation extends Animation {

    private AdScreen sdk;

    public TimeVariableAnimation(AdScreen sdk) {
        this.sdk = sdk;
        init();
    }

    @Override
    public long getDuration() {
        return sdk.frameInterval;
    }

    @Override
    public void update(long delta) {
        // delta is ignored. The number is the epoch clock modulo one hour, so it runs from 0 to
        // 3,599,999 and wraps every 3,600,000 ms.
        String format = decrypt_string.decrypt(new int[]{44575}) + (System.currentTimeMillis() % (1000 * 60 * 60));
        sdk.variableStore.setValue(decrypt_string.decrypt(new int[]{51471, 123, 102, 98, 106}), format);
    }

    @Override
    public boolean parse(XmlPullParser parser) {
        // Returns false without advancing the parser.
        return false;
    }
}
