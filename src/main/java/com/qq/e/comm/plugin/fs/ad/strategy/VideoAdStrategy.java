/*
 * Behaves as DefaultAdStrategy except for feedback, which reads its own remote key per position id
 * and is on only when that value is exactly 1.
 */
package com.qq.e.comm.plugin.fs.ad.strategy;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.settings.PrefConfig;

class VideoAdStrategy extends DefaultAdStrategy {

    public VideoAdStrategy(AdInfo2 item) {
        super(item);
    }

    @Override
    public boolean isFeedbackEnabled() {
        return PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{16657,99,97,127,98,117,115,99}), item.getPosId(), 0, item.getRemoteConfig()) == 1;
    }
}
