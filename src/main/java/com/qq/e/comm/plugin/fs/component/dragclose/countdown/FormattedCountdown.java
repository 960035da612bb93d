/*
 * Variant of PlainCountdown that keeps its cached duration and idle text but, on update, leaves
 * the first label part empty and puts the label into the third part.
 */
package com.qq.e.comm.plugin.fs.component.dragclose.countdown;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.widget.TagView;

public class FormattedCountdown extends PlainCountdown {


    public FormattedCountdown(TagView tagView, AdInfo2 info) {
        super(tagView, info);
    }

    @Override
    protected void update() {
        if (tagView.getVisibility() != View.VISIBLE) {
            tagView.setVisibility(View.VISIBLE);
        }
        tagView.setLabelTexts(null,
                String.valueOf(getDuration() / 1000),
                String.format(decrypt_string.decrypt(new int[]{43897, 119467, 130935, 75982, 128238, 92, 10}), label));
    }
}
