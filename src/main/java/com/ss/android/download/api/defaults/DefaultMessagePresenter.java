package com.ss.android.download.api.defaults;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Toast;

import com.ss.android.download.api.config.MessagePresenter;
import com.ss.android.download.api.download.DownloadModel;

/**
 * The message presenter used when the host sets none: a toast with the message.
 */
public class DefaultMessagePresenter implements MessagePresenter {
    @Override
    public void showMessage(int type, Context context, DownloadModel downloadModel, String message, Drawable icon, int duration) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
        }
    }
}
