/*
 * A BaseView subclass implementing S8View that only holds three text fields, each set from
 * decrypt_string.decrypt on a two-element array; its constructor just passes the context to
 * BaseView.
 */
package com.vivo.mobilead.smallcard;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.config.BaseView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class SmallCardTextView extends BaseView implements S8View {
    private String primaryText = decrypt_string.decrypt(new int[]{47004, 173});
    private String secondaryText = decrypt_string.decrypt(new int[]{56098, 17});
    private String tertiaryText = decrypt_string.decrypt(new int[]{4396, 25});

    public SmallCardTextView(Context context) {
        super(context);
    }
}
