/*
 * A BaseContextView subtype that adds three text fields, set from decrypt_string.decrypt when the
 * view is created, and no other behaviour of its own.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.config.BaseContextView;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class ClickableAdFrame extends BaseContextView implements S9View {


    private String firstText;
    private String secondText;
    private String thirdText;

    public ClickableAdFrame(Context context) {
        super(context);
        firstText = decrypt_string.decrypt(new int[]{11911, 181});
        secondText = decrypt_string.decrypt(new int[]{39720, 28});
        thirdText = decrypt_string.decrypt(new int[]{63837, 104});
    }


}
