/*
 * Wraps ContentResolver access to a fixed set of content URIs chosen by a numeric command.
 * queryStringValue reads one string column from the first row of a query, and bulkInsertValues
 * writes rows and reports whether any were inserted. Both map unknown command numbers to no URI
 * and return null or false without touching the resolver. Errors are caught and logged through
 * ProviderLog, tagged with an encoded command name.
 */
package com.vivo.mobilead.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.common.decrypt_string;

public class ProviderHelper {

    private Context mContext;

    ProviderHelper(Context context){
        mContext = context;
    }

    /**
     * Commands 0, 3 and 5 use fixed URIs, while 1, 2 and 4 append packageName; any other number,
     * such as 6, returns null.
     */
    String queryStringValue(int cmdNumber, String packageName){
        String cmd = decrypt_string.decrypt(new int[]{42322,4,31,1,13,1,22,25,13,22,16});
        Uri uri = null;
        switch (cmdNumber) {
            case 0:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{3007,220,208,209,203,218,209,203,133,144,144,220,208,210,145,201,214,201,208,145,201,210,204,145,246,219,239,205,208,201,214,219,218,205,144,246,219,218,209,203,214,217,214,218,205,246,219,144,240,254,246,251}));
                break;
            case 1:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{38074,217,213,212,206,223,212,206,128,149,149,217,213,215,148,204,211,204,213,148,204,215,201,148,243,222,234,200,213,204,211,222,223,200,149,243,222,223,212,206,211,220,211,223,200,243,222,149,236,251,243,254,229})+ packageName);
                break;
            case 2:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{59889,146,158,159,133,148,159,133,203,222,222,146,158,156,223,135,152,135,158,223,135,156,130,223,184,149,161,131,158,135,152,149,148,131,222,184,149,148,159,133,152,151,152,148,131,184,149,222,176,176,184,181,174})+ packageName);
                break;
            case 4:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{27306,201,197,196,222,207,196,222,144,133,133,201,197,199,132,220,195,220,197,132,220,199,217,132,227,206,250,216,197,220,195,206,207,216,133,227,206,207,196,222,195,204,195,207,216,227,206,133,229,235,227,238,249,254,235,254,255,249,245})+ packageName);
                break;
            case 3:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{57705,10,6,7,29,12,7,29,83,70,70,10,6,4,71,31,0,31,6,71,31,4,26,71,32,13,57,27,6,31,0,13,12,27,70,32,13,12,7,29,0,15,0,12,27,32,13,70,60,45,32,45}));
                break;
            case 5:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{15453,62,50,51,41,56,51,41,103,114,114,62,50,48,115,43,52,43,50,115,60,63,56,115,56,37,52,57,56,51,41,52,59,52,56,47,114,58,40,52,57}));
                break;
            default:
                break;
        }

        if (uri == null) {
            return null;
        }

        String result = null;
        Cursor cursor = null;
        try {
            // Null projection and selection request all columns of all rows.
            cursor = mContext.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read; an empty cursor leaves result null.
                if (cursor.moveToNext()) {
                    // getColumnIndex returns -1 when the named column is absent; any exception
                    // raised while reading is caught below, logged, and the method returns null.
                    result = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{31214,152,143,130,155,139})));
                }
            } else {
                ProviderLog.info(cmd, decrypt_string.decrypt(new int[]{29867,217,206,223,222,217,197,139,200,222,217,216,196,217,139,194,216,139,197,222,199,199,135,217,206,223,222,217,197}));
            }
        } catch (Exception e) {
            ProviderLog.error(cmd, decrypt_string.decrypt(new int[]{47554,176,167,182,183,176,172,226,161,183,176,177,173,176,226,171,177,226,167,176,176,173,176}));
        } finally {
            // Runs on every path, including exceptions, so the cursor is always released.
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Commands 6 and 7 append packageName to their base URI; other numbers return false
     * immediately.
     */
    boolean bulkInsertValues(int cmdNumber, String packageName, ContentValues[] values){
        boolean ret = false;
        String cmd = decrypt_string.decrypt(new int[]{35940,50,41,55,59,55,32,47,59,32,38});
        Uri uri = null;
        switch (cmdNumber) {
            case 6:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{2599,68,72,73,83,66,73,83,29,8,8,68,72,74,9,81,78,81,72,9,81,74,84,9,110,67,119,85,72,81,78,67,66,85,8,110,67,66,73,83,78,65,78,66,85,110,67,8,104,102,110,99,101,107,102,100,108,120}) + packageName);
                break;
            case 7:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{43242,137,133,132,158,143,132,158,208,197,197,137,133,135,196,156,131,156,133,196,156,135,153,196,163,142,186,152,133,156,131,142,143,152,197,163,142,143,132,158,131,140,131,143,152,163,142,197,185,190,171,190,163,185,190,163,169,185,181}) + packageName);
                break;
            default:
                break;
        }

        if (uri == null) {
            return false;
        }
        try {
            int count = mContext.getContentResolver().bulkInsert(uri, values);
            ProviderLog.info(cmd, decrypt_string.decrypt(new int[]{51820,5,2,31,9,30,24,86}) + count);
            // Any non-zero count counts as success, for example 3 inserted rows gives true and 0
            // gives false; an exception also leaves false.
            if (count != 0) {
                ret = true;
            }
        } catch (Exception e){
            ProviderLog.error(cmd, decrypt_string.decrypt(new int[]{56890,72,95,78,79,72,84,26,83,84,73,95,72,78,26,83,73,26,95,72,72,85,72}));
        }
        return ret;
    }


}
