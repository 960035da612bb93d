/*
 * Reads an advertising identifier by invoking a named method on a content provider and taking a
 * string from the returned Bundle. Any exception leaves the default value that the method starts
 * with.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.common.decrypt_string;

public final class BundleOaidReader extends TimedOaidReader {
    private final Context context;

    BundleOaidReader(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchOaid() {
        String oaid = decrypt_string.decrypt(new int[]{611});//默认返回
        Uri uri = Uri.parse(decrypt_string.decrypt(new int[]{25595, 152, 148, 149, 143, 158, 149, 143, 193, 212, 212, 152, 149, 213, 149, 142, 153, 146, 154, 213, 146, 159, 158, 149, 143, 146, 143, 130, 212, 146, 159, 158, 149, 143, 146, 143, 130}));
        String method = decrypt_string.decrypt(new int[]{18370, 165, 167, 182, 141, 131, 139, 134});
        try {
            ContentResolver contentResolver = this.context.getContentResolver();
            Bundle bundle = null;
            // Above API 17 the call goes through a ContentProviderClient, which must be closed
            // after use. Older releases use ContentResolver.call directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ContentProviderClient client = contentResolver.acquireContentProviderClient(uri);
                if (client != null) {
                    bundle = client.call(method, null, null);
                    // From API 24 ContentProviderClient.close replaces release, so the choice
                    // follows the runtime level.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            } else {
                bundle = contentResolver.call(uri, method, null, null);
            }
            if (bundle != null) {
                // The status entry must equal 0. A missing key yields -1, so no identifier is read
                // and the default stays.
                if (bundle.getInt(decrypt_string.decrypt(new int[]{50060, 239, 227, 232, 233}), -1) == 0) {
                    oaid = bundle.getString(decrypt_string.decrypt(new int[]{55972, 205, 192}));
                }
            }
        } catch (Exception e) {
        }
        return oaid;
    }
}
