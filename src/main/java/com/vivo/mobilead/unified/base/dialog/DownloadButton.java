package com.vivo.mobilead.unified.base.dialog;

import android.content.Context;
import android.widget.TextView;

/**
 * The button of an app-download ad; its text follows the download's state.
 */
public class DownloadButton extends TextView {

    public DownloadButton(Context context) {
        super(context);
    }

    public void setInstallText(String text) {
        setText(text);
    }
}
