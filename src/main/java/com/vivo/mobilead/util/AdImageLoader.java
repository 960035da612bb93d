package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.imageload.CachedImageLoader;
import com.vivo.mobilead.util.imageload.core.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * Binds an ad's title into a text view, with its icon (loaded from the URL) before the text.
 */
public class AdImageLoader {

    public static void bindTitle(final Context context, AdInfo adInfo, final TextView titleView, String iconUrl) {
        titleView.setText(adInfo.getTitle());
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }
        CachedImageLoader.getInstance().load(iconUrl, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String url, final Bitmap bitmap) {
                titleView.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        int size = (int) titleView.getTextSize();
                        Drawable icon = new BitmapDrawable(context.getResources(), bitmap);
                        icon.setBounds(0, 0, size, size);
                        titleView.setCompoundDrawables(icon, null, null, null);
                    }
                });
            }
        });
    }
}
