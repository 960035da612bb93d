/*
 * Countdown tag that counts the buffered duration from BufferRange, hides the tag while idle and,
 * on update, shows it with a three-part label.
 */
package com.qq.e.comm.plugin.fs.component.dragclose.countdown;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.fs.action.BufferRange;
import com.qq.e.comm.plugin.widget.TagView;

public class CountdownBase extends Countdown {


    public CountdownBase(TagView tagView, AdInfo2 info) {
        super(tagView);
    }

    @Override
    public int getDuration() {
        return BufferRange.getBufferedMillis();
    }

    @Override
    protected void showIdle() {
        tagView.setVisibility(View.GONE);
    }

    @Override
    protected void update() {
        if (tagView.getVisibility() != View.VISIBLE) {
            tagView.setVisibility(View.VISIBLE);
        }
        // The middle part is whole seconds, truncated by integer division, so 4999 ms shows 4.
        tagView.setLabelTexts(decrypt_string.decrypt(new int[]{34298}),
                String.valueOf(getDuration() / 1000),
                decrypt_string.decrypt(new int[]{38543, 126813, 115329, 116064, 116732, 66402}));
    }
}
