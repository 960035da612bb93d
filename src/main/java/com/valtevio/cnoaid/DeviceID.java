package com.valtevio.cnoaid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads the OAID from the vendor's identifier provider, whose authority the manifest meta-data
 * "oaid_provider" names; the OAID is the first column of its "oaid" row.
 */
public class DeviceID {

    public static void getOAID(Context context, IGetter getter) {
        Context app = DeviceIdentifier.getApplication() != null ? DeviceIdentifier.getApplication() : context;
        try {
            String authority = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_META_DATA).metaData.getString("oaid_provider");
            if (authority == null) {
                throw new IllegalStateException("no OAID provider on this device");
            }
            try (Cursor cursor = app.getContentResolver().query(Uri.parse("content://" + authority + "/oaid"), null, null, null, null)) {
                if (cursor == null || !cursor.moveToFirst()) {
                    throw new IllegalStateException("OAID provider " + authority + " gave nothing");
                }
                getter.onOAIDGetComplete(cursor.getString(0));
            }
        } catch (Exception e) {
            getter.onOAIDGetError(e);
        }
    }
}
