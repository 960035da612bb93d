package com.bytedance.sdk.openadsdk.core.ugeno.component.f;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.widget.text.f;
import com.common.decrypt_string;

public class u extends f {
    public u(Context context) {
        super(context);
    }

    @Override
    public void it() {
        // The parent runs first, so when the text is empty the fallback overrides whatever the
        // parent set.
        super.it();
        // Falls back to a fixed text when none was set.
        if (TextUtils.isEmpty(this.u_5)) {
            ((TextView) this.ci_3).setText(decrypt_string.decrypt(new int[]{65398, 94853, 94385}));
        }
    }
}
