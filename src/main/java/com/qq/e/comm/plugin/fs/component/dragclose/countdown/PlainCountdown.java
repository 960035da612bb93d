/*
 * Countdown tag that counts the cached duration from BufferRange and keeps the tag visible in both
 * states. Idle shows one formatted label; update shows a three-part label with whole seconds in
 * the middle.
 */
package com.qq.e.comm.plugin.fs.component.dragclose.countdown;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.fs.action.BufferRange;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoUtil;
import com.qq.e.comm.plugin.widget.TagView;

import java.util.Locale;

public class PlainCountdown extends Countdown {

    /**
     * Label from the ad info; protected so FormattedCountdown can build its own text from it.
     */
    protected final String label;

    public PlainCountdown(TagView tagView, AdInfo2 info) {
        super(tagView);
        label = RewardVideoUtil.getLabelInfo(info).first;
    }

    @Override
    public int getDuration() {
        return BufferRange.getCachedMillis();
    }

    @Override
    protected void showIdle() {
        // Makes the tag visible again if an earlier state hid it.
        if (tagView.getVisibility() != View.VISIBLE) {
            tagView.setVisibility(View.VISIBLE);
        }
        tagView.setLabelText(String.format(
                decrypt_string.decrypt(new int[]{44720, 118493, 129836, 77063, 127271, 149, 195}), label));
    }

    @Override
    protected void update() {
        if (tagView.getVisibility() != View.VISIBLE) {
            tagView.setVisibility(View.VISIBLE);
        }
        // Seconds come from integer division of the cached millis, so 2999 ms shows 2.
        tagView.setLabelTexts(String.format(Locale.getDefault(),
                        decrypt_string.decrypt(new int[]{22014, 219, 141, 68088, 72560}), label),
                String.valueOf(getDuration() / 1000),
                decrypt_string.decrypt(new int[]{42500, 122838, 127498, 128469, 115514}));
    }
}
