package com.vivo.mobilead.f.b;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.provider.DeviceInfoReader;

/**
 * The last source of the OAID: asks the system id provider on a background thread and tells the
 * callback what it got.
 */
public class IdentifierRegistrar {

    public static void register(final Context context, final IdentifierCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String oaid = DeviceInfoReader.readOaid(context);
                    if (TextUtils.isEmpty(oaid)) {
                        callback.onFailure(new IllegalStateException("no OAID from the system"));
                    } else {
                        callback.onSuccess(oaid);
                    }
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }
        }).start();
    }
}
