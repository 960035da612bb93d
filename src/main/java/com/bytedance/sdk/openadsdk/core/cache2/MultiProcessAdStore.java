/*
 * Keeps an ad cache behind ProviderClient, so the class has no fields and every read, write and
 * delete is a provider query, insert, update or delete on rows tied to the caller's key string.
 * saveAd first evicts one row once the key's row count reaches the request's limit, then inserts
 * the new record. getAd and hasAvailableAd select rows using the current time and the key, with an
 * extra bind argument when version checking is on. The remaining methods delete or update rows by
 * key, by key plus a second string, or by the request's name. Selections, column names and sort
 * orders all come from decrypt_string.decrypt at run time, so each bind array's length and order
 * must stay matched to the placeholders in the string it goes with.
 */
package com.bytedance.sdk.openadsdk.core.cache2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.multipro.provider.ProviderClient;
import com.common.decrypt_string;

/**
 * Holds no state of its own, so separate instances read and write the same provider rows.
 */
public class MultiProcessAdStore implements AdCache {

    /**
     * Stores one record under key str, first trimming that key's rows by one if the request's
     * limit is already reached. For example, with a limit of 3 and 3 matching rows, 3 >= 3, so the
     * first row in the query's sort order is deleted and the insert leaves 3. With 2 rows nothing
     * is deleted and the insert makes 3.
     */
    @Override
    public void saveAd(String str, AdCacheModel.AdRecord record, boolean flag, long timestamp, AdCacheModel.AdRequest adRequest) {
        // A limit of zero or less turns saving off entirely: nothing is queried, evicted or
        // inserted. Because of this return, the limit seen at the eviction check below is at least
        // 1.
        if (adRequest.getMaxCacheCount() <= 0) {
            return;
        }
        Context context = AdSdkContext.getContext();

        // The single bind argument is the key; it fills the one placeholder in the selection
        // passed to the query.
        String[] strArr = new String[1];
        strArr[0] = str;

        // The sort order passed as the last argument decides which row comes first, and so which
        // one is evicted. A null cursor skips eviction, but the insert below still runs.
        Cursor query = ProviderClient.query(context, decrypt_string.decrypt(new int[]{3939, 14, 6, 23, 2, 60, 0, 2, 0, 11, 6}), null, decrypt_string.decrypt(new int[]{53312, 50, 41, 52, 96, 125, 127}), strArr, null, null, decrypt_string.decrypt(new int[]{16053, 214, 199, 208, 212, 193, 208, 234, 193, 220, 216, 208, 149, 244, 230, 246}));
        String table = decrypt_string.decrypt(new int[]{63114, 231, 239, 254, 235, 213, 233, 235, 233, 226, 239});
        String tag = decrypt_string.decrypt(new int[]{25807, 157, 170, 184, 174, 189, 171, 137, 186, 163, 163, 131, 160, 174, 171, 130, 174, 161, 174, 168, 170, 189, 226, 139, 141});
        String idColumn = decrypt_string.decrypt(new int[]{50497, 52, 52, 40, 37});
        if (query != null) {
            // Cache is full: drop the first entry in query order before inserting the new one
            if (adRequest.getMaxCacheCount() > 0 && query.getCount() >= adRequest.getMaxCacheCount()) {
                // This cannot land on an empty cursor: the branch needs getCount() >= limit and
                // the limit is at least 1, so the unchecked move always has a row to reach.
                query.moveToFirst();
                // The id is read through idColumn, the same column name that receives
                // record.slotId in the insert below.
                String string = query.getString(query.getColumnIndex(idColumn));
                StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{6065, 213, 211, 145, 145, 195, 212, 193, 221, 208, 210, 212, 139, 145}));
                sb.append(string);
                LogUtils.debug(tag, sb.toString());
                Context deleteContext = AdSdkContext.getContext();
                String[] strArr2 = new String[2];
                strArr2[0] = str;
                strArr2[1] = string;

                // Binds the key first and the evicted row's id second, matching the two
                // placeholders of this delete's selection.
                ProviderClient.delete(deleteContext, table, decrypt_string.decrypt(new int[]{56122, 72, 83, 78, 7, 5, 26, 123, 116, 126, 26, 79, 79, 83, 94, 7, 5}), strArr2);
            }
            // Closed whether or not a row was evicted, and before the insert runs.
            query.close();
        }
        // Nine values are written. Each is boxed so that ContentValues picks its Long, Integer or
        // String overload.
        ContentValues contentValues = new ContentValues();
        contentValues.put(decrypt_string.decrypt(new int[]{37923, 81, 74, 87}), str);
        contentValues.put(idColumn, record.slotId);
        // Taken from record.price and stored under the column name decoded on the next line.
        Long createTime = record.price;
        contentValues.put(decrypt_string.decrypt(new int[]{15559, 164, 181, 162, 166, 179, 162, 152, 179, 174, 170, 162}), createTime);
        String content = record.content;
        contentValues.put(decrypt_string.decrypt(new int[]{53158, 203, 195, 210, 199, 249, 194, 199, 210, 199}), content);
        Integer typeCode = record.typeCode;
        contentValues.put(decrypt_string.decrypt(new int[]{13771, 184, 170, 189, 174, 148, 189, 174, 185, 184, 162, 164, 165}), typeCode);
        Long expireTime = record.expireTime;
        contentValues.put(decrypt_string.decrypt(new int[]{41108, 241, 236, 228, 253, 230, 241, 203, 224, 253, 249, 241}), expireTime);
        String cacheKey = adRequest.getName();
        contentValues.put(decrypt_string.decrypt(new int[]{61062, 245, 234, 233, 242, 217, 242, 255, 246, 227}), cacheKey);
        // The boolean is stored as the integer 1 for true and 0 for false.
        Integer flagValue = flag ? 1 : 0;
        contentValues.put(decrypt_string.decrypt(new int[]{1053, 116, 110, 66, 104, 110, 116, 115, 122}), flagValue);
        Long timestampValue = timestamp;
        contentValues.put(decrypt_string.decrypt(new int[]{41951, 175, 173, 182, 176, 173, 182, 171, 166}), timestampValue);
        StringBuilder sb2 = new StringBuilder(decrypt_string.decrypt(new int[]{6694, 66, 68, 6, 85, 71, 80, 67, 6, 28, 6}));
        sb2.append(record.slotId);
        LogUtils.debug(tag, sb2.toString());
        // The insert runs after eviction, so the record saved by this call is never the one
        // evicted in it.
        ProviderClient.insert(AdSdkContext.getContext(), table, contentValues);
    }

    /**
     * Returns the first row matching the key and the current time, ordered according to the
     * request's pick strategy. Returns null when the cursor is null or empty.
     */
    @Override
    public AdCacheModel.AdRecord getAd(String str, AdCacheModel.AdRequest adRequest) {
        Cursor cursor;
        // Read once, so the query binds a single instant. Here it is the first bind argument,
        // whereas removeExpired binds it after the key.
        long currentTimeMillis = System.currentTimeMillis();
        // TIME and PRICE each pass their own sort order. Every other strategy falls to default,
        // which passes a null order and leaves the row order to the provider.
        switch (adRequest.getPickStrategy()) {
            case TIME:
                // With version checking on, a third bind argument, the constant 6466, is appended.
                // The selection used here has one more placeholder than in the else branch, so the
                // two must change together.
                if (adRequest.isVersionCheckEnabled()) {
                    Context context = AdSdkContext.getContext();
                    String[] strArr = new String[3];
                    strArr[0] = String.valueOf(currentTimeMillis);
                    strArr[1] = str;
                    strArr[2] = String.valueOf(6466);

                    cursor = ProviderClient.query(context, decrypt_string.decrypt(new int[]{60244, 57, 49, 32, 53, 11, 55, 53, 55, 60, 49}), null, decrypt_string.decrypt(new int[]{20495, 106, 119, 127, 102, 125, 106, 80, 123, 102, 98, 106, 47, 49, 48, 47, 78, 65, 75, 47, 125, 102, 123, 47, 50, 48, 47, 78, 65, 75, 47, 124, 110, 121, 106, 80, 121, 106, 125, 124, 102, 96, 97, 47, 50, 48, 47, 78, 65, 75, 47, 102, 124, 80, 122, 124, 102, 97, 104, 47, 50, 47, 63}), strArr, null, null, decrypt_string.decrypt(new int[]{7751, 36, 53, 34, 38, 51, 34, 24, 51, 46, 42, 34, 103, 3, 2, 20, 4}));
                    break;
                } else {

                    // Without version checking, only the time and the key are bound.
                    Context context2 = AdSdkContext.getContext();
                    String[] strArr2 = new String[2];
                    strArr2[0] = String.valueOf(currentTimeMillis);
                    strArr2[1] = str;

                    cursor = ProviderClient.query(context2, decrypt_string.decrypt(new int[]{3808, 141, 133, 148, 129, 191, 131, 129, 131, 136, 133}), null, decrypt_string.decrypt(new int[]{43905, 228, 249, 241, 232, 243, 228, 222, 245, 232, 236, 228, 161, 191, 190, 161, 192, 207, 197, 161, 243, 232, 245, 161, 188, 190, 161, 192, 207, 197, 161, 232, 242, 222, 244, 242, 232, 239, 230, 161, 188, 161, 177}), strArr2, null, null, decrypt_string.decrypt(new int[]{52898, 193, 208, 199, 195, 214, 199, 253, 214, 203, 207, 199, 130, 230, 231, 241, 225}));
                    break;
                }
            // Same two variants as TIME, differing only in the sort order passed last.
            case PRICE:
                if (adRequest.isVersionCheckEnabled()) {

                    Context context3 = AdSdkContext.getContext();
                    String[] strArr3 = new String[3];
                    strArr3[0] = String.valueOf(currentTimeMillis);
                    strArr3[1] = str;
                    strArr3[2] = String.valueOf(6466);

                    cursor = ProviderClient.query(context3, decrypt_string.decrypt(new int[]{13886, 83, 91, 74, 95, 97, 93, 95, 93, 86, 91}), null, decrypt_string.decrypt(new int[]{6631, 130, 159, 151, 142, 149, 130, 184, 147, 142, 138, 130, 199, 217, 216, 199, 166, 169, 163, 199, 149, 142, 147, 199, 218, 216, 199, 166, 169, 163, 199, 148, 134, 145, 130, 184, 145, 130, 149, 148, 142, 136, 137, 199, 218, 216, 199, 166, 169, 163, 199, 142, 148, 184, 146, 148, 142, 137, 128, 199, 218, 199, 215}), strArr3, null, null, decrypt_string.decrypt(new int[]{19906, 178, 176, 171, 173, 176, 171, 182, 187, 226, 134, 135, 145, 129}));
                    break;
                } else {
                    Context context4 = AdSdkContext.getContext();
                    String[] strArr4 = new String[2];
                    strArr4[0] = String.valueOf(currentTimeMillis);
                    strArr4[1] = str;

                    cursor = ProviderClient.query(context4, decrypt_string.decrypt(new int[]{57353, 100, 108, 125, 104, 86, 106, 104, 106, 97, 108}), null, decrypt_string.decrypt(new int[]{53058, 39, 58, 50, 43, 48, 39, 29, 54, 43, 47, 39, 98, 124, 125, 98, 3, 12, 6, 98, 48, 43, 54, 98, 127, 125, 98, 3, 12, 6, 98, 43, 49, 29, 55, 49, 43, 44, 37, 98, 127, 98, 114}), strArr4, null, null, decrypt_string.decrypt(new int[]{31195, 171, 169, 178, 180, 169, 178, 175, 162, 251, 159, 158, 136, 152}));
                    break;
                }
            // No sort order is passed in either variant, so which matching row comes first is up
            // to the provider.
            default:
                if (adRequest.isVersionCheckEnabled()) {
                    Context context5 = AdSdkContext.getContext();
                    String[] strArr5 = new String[3];
                    strArr5[0] = String.valueOf(currentTimeMillis);
                    strArr5[1] = str;
                    strArr5[2] = String.valueOf(6466);

                    cursor = ProviderClient.query(context5, decrypt_string.decrypt(new int[]{10913, 204, 196, 213, 192, 254, 194, 192, 194, 201, 196}), null, decrypt_string.decrypt(new int[]{17167, 106, 119, 127, 102, 125, 106, 80, 123, 102, 98, 106, 47, 49, 48, 47, 78, 65, 75, 47, 125, 102, 123, 47, 50, 48, 47, 78, 65, 75, 47, 124, 110, 121, 106, 80, 121, 106, 125, 124, 102, 96, 97, 47, 50, 48, 47, 78, 65, 75, 47, 102, 124, 80, 122, 124, 102, 97, 104, 47, 50, 47, 63}), strArr5, null, null, null);
                    break;
                } else {
                    Context context6 = AdSdkContext.getContext();
                    String[] strArr6 = new String[2];
                    strArr6[0] = String.valueOf(currentTimeMillis);
                    strArr6[1] = str;
                    cursor = ProviderClient.query(context6, decrypt_string.decrypt(new int[]{18834, 255, 247, 230, 243, 205, 241, 243, 241, 250, 247}), null, decrypt_string.decrypt(new int[]{29814, 19, 14, 6, 31, 4, 19, 41, 2, 31, 27, 19, 86, 72, 73, 86, 55, 56, 50, 86, 4, 31, 2, 86, 75, 73, 86, 55, 56, 50, 86, 31, 5, 41, 3, 5, 31, 24, 17, 86, 75, 86, 70}), strArr6, null, null, null);
                    break;
                }
        }
        // A null cursor and an empty one both end in null; the empty cursor is closed first.
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                cursor.close();
            } else {
                // Only the first row is read, so when several rows match, the sort order chosen
                // above decides which record is returned.
                cursor.moveToFirst();
                String content = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{58458, 55, 63, 46, 59, 5, 62, 59, 46, 59})));
                long createTime = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{51610, 249, 232, 255, 251, 238, 255, 197, 238, 243, 247, 255})));
                long expireTime = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{14532, 161, 188, 180, 173, 182, 161, 155, 176, 173, 169, 161})));
                String entryId = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{49511, 18, 18, 14, 3})));
                // Closed after all four columns have been copied into locals, so the returned
                // record does not depend on the cursor.
                cursor.close();
                StringBuilder sb3 = new StringBuilder(decrypt_string.decrypt(new int[]{31470, 138, 140, 206, 137, 139, 154, 212, 206}));
                sb3.append(entryId);
                LogUtils.debug(decrypt_string.decrypt(new int[]{59715, 17, 38, 52, 34, 49, 39, 5, 54, 47, 47, 15, 44, 34, 39, 14, 34, 45, 34, 36, 38, 49, 110, 7, 1}), sb3.toString());
                // The constructor takes the string, two longs and the id in the order they were
                // read. Four columns are read here, against the nine values saveAd writes.
                return new AdCacheModel.AdRecord(content, createTime, expireTime, entryId);
            }
        }
        // Reached for a null cursor and for an empty one.
        return null;
    }


    /**
     * Deletes the rows matching key str through a one-placeholder selection. Unlike clearAll, it
     * binds the caller's string rather than the request name.
     */
    @Override
    public void clear(String str) {
        Context context = AdSdkContext.getContext();

        String[] strArr = new String[1];
        strArr[0] = str;

        ProviderClient.delete(context, decrypt_string.decrypt(new int[]{57884, 113, 121, 104, 125, 67, 127, 125, 127, 116, 121}), decrypt_string.decrypt(new int[]{34741, 199, 220, 193, 149, 136, 138}), strArr);
    }

    @Override
    public void clearAll(AdCacheModel.AdRequest adRequest) {
        Context context = AdSdkContext.getContext();

        String[] strArr = new String[1];
        // Binds the request's name, the same value saveAd writes into every row it inserts via
        // adRequest.getName().
        strArr[0] = adRequest.getName();

        ProviderClient.delete(context, decrypt_string.decrypt(new int[]{32326, 43, 35, 50, 39, 25, 37, 39, 37, 46, 35}), decrypt_string.decrypt(new int[]{49875, 160, 191, 188, 167, 140, 167, 170, 163, 182, 243, 238, 236}), strArr);
    }

    /**
     * Deletes rows for key str, selected against the current time. The version-check variant adds
     * the constant 6466 as an extra argument.
     */
    @Override
    public void removeExpired(String str, AdCacheModel.AdRequest adRequest) {
        long currentTimeMillis = System.currentTimeMillis();

        if (adRequest.isVersionCheckEnabled()) {
            Context context = AdSdkContext.getContext();

            String[] strArr = new String[3];
            strArr[0] = str;
            // The bind order here is key, 6466, then time, and in the else branch key, then time.
            // Time comes last, unlike the queries in getAd and hasAvailableAd, so each array must
            // match its own selection.
            strArr[1] = String.valueOf(6466);
            strArr[2] = String.valueOf(currentTimeMillis);

            ProviderClient.delete(context, decrypt_string.decrypt(new int[]{53698, 175, 167, 182, 163, 157, 161, 163, 161, 170, 167}), decrypt_string.decrypt(new int[]{46751, 237, 246, 235, 191, 162, 160, 191, 222, 209, 219, 191, 183, 236, 254, 233, 250, 192, 233, 250, 237, 236, 246, 240, 241, 190, 162, 160, 191, 208, 205, 191, 250, 231, 239, 246, 237, 250, 192, 235, 246, 242, 250, 191, 163, 160, 182}), strArr);
            return;
        }
        Context context2 = AdSdkContext.getContext();

        String[] strArr2 = new String[2];
        strArr2[0] = str;
        // Two bind arguments for the shorter selection: the key, then the current time.
        strArr2[1] = String.valueOf(currentTimeMillis);

        ProviderClient.delete(context2, decrypt_string.decrypt(new int[]{53698, 175, 167, 182, 163, 157, 161, 163, 161, 170, 167}), decrypt_string.decrypt(new int[]{17912, 138, 145, 140, 216, 197, 199, 216, 185, 182, 188, 216, 157, 128, 136, 145, 138, 157, 167, 140, 145, 149, 157, 216, 196, 199}), strArr2);
    }

    /**
     * Deletes the rows matching both str and str2, bound in that order. The debug line records
     * str2 before the delete, whether or not any row matches.
     */
    @Override
    public void removeAd(String str, String str2) {
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{22702, 202, 204, 142, 220, 203, 195, 193, 216, 203, 142, 148, 142}));
        sb.append(str2);
        LogUtils.debug(decrypt_string.decrypt(new int[]{57023, 237, 218, 200, 222, 205, 219, 249, 202, 211, 211, 243, 208, 222, 219, 242, 222, 209, 222, 216, 218, 205, 146, 251, 253}), sb.toString());
        Context context = AdSdkContext.getContext();

        String[] strArr = new String[2];
        strArr[0] = str;
        strArr[1] = str2;


        ProviderClient.delete(context, decrypt_string.decrypt(new int[]{29189, 104, 96, 113, 100, 90, 102, 100, 102, 109, 96}), decrypt_string.decrypt(new int[]{26742, 4, 31, 2, 86, 75, 73, 86, 55, 56, 50, 86, 3, 3, 31, 18, 86, 75, 73}), strArr);
    }


    @Override
    public void disableAll(String str) {
        ContentValues contentValues = new ContentValues();

        // Always 0 here, whatever the current value. The update writes this one column and leaves
        // the other columns of matching rows untouched.
        Integer flagValue = 0;

        contentValues.put(decrypt_string.decrypt(new int[]{11312, 89, 67, 111, 69, 67, 89, 94, 87}), flagValue);
        Context context = AdSdkContext.getContext();

        String[] strArr = new String[1];
        strArr[0] = str;


        // The row count the update reports is only logged, so callers cannot tell whether any row
        // matched.
        int update = ProviderClient.update(context, decrypt_string.decrypt(new int[]{28155, 150, 158, 143, 154, 164, 152, 154, 152, 147, 158}), contentValues, decrypt_string.decrypt(new int[]{25995, 249, 226, 255, 171, 182, 180}), strArr);
        StringBuilder sb2 = new StringBuilder(decrypt_string.decrypt(new int[]{2063, 107, 109, 47, 125, 106, 108, 96, 121, 106, 125, 118, 47, 108, 96, 122, 97, 123, 53}));
        sb2.append(update);
        LogUtils.debug(decrypt_string.decrypt(new int[]{13451, 217, 238, 252, 234, 249, 239, 205, 254, 231, 231, 199, 228, 234, 239, 198, 234, 229, 234, 236, 238, 249, 166, 207, 201}), sb2.toString());
    }

    /**
     * Updates the rows matching str and str2 with the given flag, after logging the flag and str2.
     * Unlike saveAd, the flag is put as a Boolean, so its stored form depends on how the provider
     * converts it.
     */
    @Override
    public void setEnabled(String str, String str2, boolean flag) {
        ContentValues contentValues = new ContentValues();

        Boolean flagValue = flag;

        contentValues.put(decrypt_string.decrypt(new int[]{400, 249, 227, 207, 229, 227, 249, 254, 247}), flagValue);
        StringBuilder sb2 = new StringBuilder(decrypt_string.decrypt(new int[]{31092, 16, 22, 84, 7, 0, 21, 0, 1, 7, 84, 78, 84}));
        sb2.append(flag);
        sb2.append(decrypt_string.decrypt(new int[]{42284, 0, 12, 89, 89, 69, 72, 12, 22, 12}));
        sb2.append(str2);
        LogUtils.debug(decrypt_string.decrypt(new int[]{52837, 55, 0, 18, 4, 23, 1, 35, 16, 9, 9, 41, 10, 4, 1, 40, 4, 11, 4, 2, 0, 23, 72, 33, 39}), sb2.toString());
        Context context = AdSdkContext.getContext();

        String[] strArr = new String[2];
        strArr[0] = str;
        strArr[1] = str2;


        // Binds str, then str2, for the two placeholders of this update's selection.
        ProviderClient.update(context, decrypt_string.decrypt(new int[]{20601, 20, 28, 13, 24, 38, 26, 24, 26, 17, 28}), contentValues, decrypt_string.decrypt(new int[]{19636, 198, 221, 192, 148, 137, 139, 148, 245, 250, 240, 148, 193, 193, 221, 208, 148, 137, 139}), strArr);
    }

    /**
     * Runs the same kind of filtered query as getAd, using the same bind arrays but no sort order,
     * and only checks whether any row came back.
     */
    @Override
    public boolean hasAvailableAd(String str, AdCacheModel.AdRequest adRequest) {
        boolean found;
        Cursor cursor;
        long currentTimeMillis = System.currentTimeMillis();

        // The version-check variant again binds time, key and 6466 in that order. The else branch
        // binds only time and key.
        if (adRequest.isVersionCheckEnabled()) {
            Context context = AdSdkContext.getContext();

            String[] strArr = new String[3];
            strArr[0] = String.valueOf(currentTimeMillis);
            strArr[1] = str;
            strArr[2] = String.valueOf(6466);

            cursor = ProviderClient.query(context, decrypt_string.decrypt(new int[]{41526, 91, 83, 66, 87, 105, 85, 87, 85, 94, 83}), null, decrypt_string.decrypt(new int[]{46319, 138, 151, 159, 134, 157, 138, 176, 155, 134, 130, 138, 207, 209, 208, 207, 174, 161, 171, 207, 157, 134, 155, 207, 210, 208, 207, 174, 161, 171, 207, 156, 142, 153, 138, 176, 153, 138, 157, 156, 134, 128, 129, 207, 210, 208, 207, 174, 161, 171, 207, 134, 156, 176, 154, 156, 134, 129, 136, 207, 210, 207, 223}), strArr, null, null, null);
        } else {
            Context context2 = AdSdkContext.getContext();

            String[] strArr2 = new String[2];
            strArr2[0] = String.valueOf(currentTimeMillis);
            strArr2[1] = str;


            cursor = ProviderClient.query(context2, decrypt_string.decrypt(new int[]{17643, 134, 142, 159, 138, 180, 136, 138, 136, 131, 142}), null, decrypt_string.decrypt(new int[]{62803, 54, 43, 35, 58, 33, 54, 12, 39, 58, 62, 54, 115, 109, 108, 115, 18, 29, 23, 115, 33, 58, 39, 115, 110, 108, 115, 18, 29, 23, 115, 58, 32, 12, 38, 32, 58, 61, 52, 115, 110, 115, 99}), strArr2, null, null, null);
        }
        // A null cursor counts as no available ad.
        if (cursor == null) {
            found = false;
        } else {
            // Any count above zero means true. The cursor is closed after its count is read.
            found = cursor.getCount() > 0;
            cursor.close();
        }
        return found;
    }
}
