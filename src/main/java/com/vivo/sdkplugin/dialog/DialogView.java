package com.vivo.sdkplugin.dialog;

import android.content.Context;

/** The dialog layout of a prompt (one action button, the content leads to the browser). */
public class DialogView extends DialogLayout {

    public DialogView(Context context, Style style) {
        super(context, style == Style.PROMPT ? Style.SINGLE_BUTTON : style);
    }
}
