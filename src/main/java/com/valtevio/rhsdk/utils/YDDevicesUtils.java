/*
 * Keeps one device identifier in four places and reads it back through a fallback chain.
 * fetchDeviceID tries shared preferences first, then a file in the app's internal files directory,
 * then one in its app-specific external directory, then one in shared storage, and keeps the first
 * non-empty value. saveDeviceID writes the same token to all four in that order. For shared
 * storage on API 29 and above the code goes through MediaStore (queryUriInDownload,
 * createDeviceInDownload, readByUri, writeByUri); below 29 it uses plain File paths through
 * smartReadFile and smartWriteFile.
 */
package com.valtevio.rhsdk.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Holds only static members and constants, so callers use it without an instance and no mutable
 * state is shared between calls.
 */
public class YDDevicesUtils {

    private static final String TAG = "YDDevicesUtils";
   //缓存使用的key
    public static final String KEY_DEVICE_TOKEN = "ydtx_device_id";
    private static final String DEVICES_FILE_NAME = ".ydrh_device"; //设备ID
    private static final String INTERNAL_DEVICE_ID_CACHE_DIR = "ydtx/cache/devices";
    private static final String EXTERNAL_PUBLIC_DEVICE_ID_CACHE_DIR = "Download/ydtx/cache/devices";
    private static final String EXTERNAL_PUBLIC_DEVICE_ID_CACHE_DIR_OLD = "DCIM/ydtx/cache/devices";


    /**
     * 读取设备ID 读取步骤：从SP -> 内部存储 -> 外部沙盒 -> 共享空间<br/>
     * @param context Context
     * @return String
     */
    public static String fetchDeviceID(Context context) {
        Log.d(decrypt_string.decrypt(new int[]{37474,59,38,38,7,20,11,1,7,17,55,22,11,14,17}), decrypt_string.decrypt(new int[]{13544,142,141,156,139,128,172,141,158,129,139,141,161,172}));
        // Starting value, returned unchanged if the very first read throws before anything is
        // assigned.
        String deviceToken = decrypt_string.decrypt(new int[]{26293});
        try {
            deviceToken = readDeviceIdFromSp(context); //先从sp中读取
            // TextUtils.isEmpty treats null and the empty string alike, so either result from one
            // layer moves the search on to the next layer.
            if (TextUtils.isEmpty(deviceToken)) {//如果为空，则从内部存储中读取
                deviceToken = readDeviceIdFromInnerFiles(context);
            }
            if (TextUtils.isEmpty(deviceToken)) {//如果为空，则从外部沙盒中读取
                deviceToken = readDeviceIdFromOuterSandboxFile(context);
            }
            if (TextUtils.isEmpty(deviceToken)) { //如果为空，从共享空间中读取
                deviceToken = readDeviceIdFromOuterFiles(context);
            }
        } catch (Throwable throwable) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{52766,120,123,106,125,118,90,123,104,119,125,123,87,90,50,123,36}) + throwable.getMessage());
        }
        return deviceToken;
    }

    private static String readDeviceIdFromSp(Context context){
        // The second argument is passed as the default that SimplePreference returns when nothing
        // is stored under the key.
        String deviceToken = SimplePreference.getString(decrypt_string.decrypt(new int[]{17376,153,132,148,152,191,132,133,150,137,131,133,191,137,132}), decrypt_string.decrypt(new int[]{43029}), context);
        Log.d(decrypt_string.decrypt(new int[]{22627,58,39,39,6,21,10,0,6,16,54,23,10,15,16}),decrypt_string.decrypt(new int[]{46254,220,203,207,202,234,203,216,199,205,203,231,202,232,220,193,195,253,222,148}) + deviceToken);
        return deviceToken;
    }
    private static String readDeviceIdFromInnerFiles(Context context){
        String deviceToken = decrypt_string.decrypt(new int[]{8447});
        try {
            // Builds a relative directory plus file name beneath getFilesDir, the app's private
            // internal storage.
            File file = new File(context.getFilesDir(), decrypt_string.decrypt(new int[]{20932,189,160,176,188,235,167,165,167,172,161,235,160,161,178,173,167,161,183}) + File.separator + decrypt_string.decrypt(new int[]{36113,63,104,117,99,121,78,117,116,103,120,114,116}));
            // smartReadFile returns its own default for a missing file rather than throwing, so an
            // absent file simply yields an empty-looking result here.
            deviceToken = smartReadFile(file);
            Log.d(decrypt_string.decrypt(new int[]{16925,68,89,89,120,107,116,126,120,110,72,105,116,113,110}), decrypt_string.decrypt(new int[]{50261,39,48,52,49,17,48,35,60,54,48,28,49,19,39,58,56,28,59,59,48,39,19,60,57,48,38,111}) + deviceToken);
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{13444,246,225,229,224,192,225,242,237,231,225,205,224,194,246,235,233,205,234,234,225,246,194,237,232,225,247,164,169,169,186,164,225,190}) + e.getMessage());
        }
        return deviceToken;
    }

    private static String readDeviceIdFromOuterSandboxFile(Context context){
        String deviceToken = decrypt_string.decrypt(new int[]{23017});
        try {
            // getExternalFilesDir points into the app-specific directory on external storage, so
            // this copy needs no storage permission.
            File file = new File(context.getExternalFilesDir(decrypt_string.decrypt(new int[]{23017})), decrypt_string.decrypt(new int[]{30415,182,171,187,183,224,172,174,172,167,170,224,171,170,185,166,172,170,188}) + File.separator + decrypt_string.decrypt(new int[]{4986,84,3,30,8,18,37,30,31,12,19,25,31}));
            deviceToken = smartReadFile(file);
            Log.d(decrypt_string.decrypt(new int[]{62064,41,52,52,21,6,25,19,21,3,37,4,25,28,3}), decrypt_string.decrypt(new int[]{6865,163,180,176,181,149,180,167,184,178,180,152,181,151,163,190,188,158,164,165,180,163,130,176,191,181,179,190,169,151,184,189,180,235}) + deviceToken);
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{22510,156,139,143,138,170,139,152,135,141,139,167,138,168,156,129,131,161,155,154,139,156,189,143,128,138,140,129,150,168,135,130,139,206,195,195,208,206,139,212}) + e.getMessage());
        }
        return deviceToken;
    }

    private static String readDeviceIdFromOuterFiles(Context context){
        String deviceToken = decrypt_string.decrypt(new int[]{5120});
        try {
            int version = Build.VERSION.SDK_INT;
            String fileName = decrypt_string.decrypt(new int[]{37732,74,29,0,22,12,59,0,1,18,13,7,1});
            String tag = decrypt_string.decrypt(new int[]{33065,112,109,109,76,95,64,74,76,90,124,93,64,69,90});
            // API 29 brought scoped storage, where shared storage is reached through MediaStore
            // rather than direct file paths, hence the split.
            if (version >= 29) {
                // queryUriInDownload returns null when nothing matches, and readByUri then returns
                // its default without opening anything.
                Uri uri = queryUriInDownload(context, fileName);
                deviceToken = readByUri(context, uri);
                Log.d(tag, decrypt_string.decrypt(new int[]{31071,45,58,62,59,27,58,41,54,60,58,22,59,25,45,48,50,16,42,43,58,45,25,54,51,58,44,35,45,58,62,59,29,38,10,45,54,127,98,127,127}) + deviceToken);

            } else {
                // Below API 29 the file is read directly beneath the external storage root, a path
                // that is only readable with storage permission.
                File file = new File(Environment.getExternalStorageDirectory(), decrypt_string.decrypt(new int[]{7783,35,8,16,9,11,8,6,3,72,30,3,19,31,72,4,6,4,15,2,72,3,2,17,14,4,2,20}) + File.separator + fileName);
                deviceToken = smartReadFile(file);
                Log.d(tag, decrypt_string.decrypt(new int[]{3460,246,225,229,224,192,225,242,237,231,225,205,224,194,246,235,233,203,241,240,225,246,194,237,232,225,247,248,246,225,229,224,198,253,194,237,232,225,164,185,164,164}) + deviceToken);

            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{11208,186,173,169,172,140,173,190,161,171,173,129,172,142,186,167,165,135,189,188,173,186,142,161,164,173,187,232,229,229,246,232,173,242}) + e.getMessage());
        }
        return deviceToken;
    }

    /**
     * The layers are written in the same order fetchDeviceID reads them. Only saveDeviceId2Sp has
     * no try of its own, so an exception there skips the three file writes; each later writer
     * catches its own errors, so one failing layer does not stop the next.
     */
    public static void saveDeviceID(String deviceToken, Context context) {
        Log.d(decrypt_string.decrypt(new int[]{55117,20,9,9,40,59,36,46,40,62,24,57,36,33,62}), decrypt_string.decrypt(new int[]{11316,71,85,66,81,112,81,66,93,87,81,125,112,20,25,25,10,20,71,64,70,20,14,20}) + deviceToken);
        try {
            saveDeviceId2Sp(deviceToken, context);
            saveDeviceId2InnerFiles(deviceToken, context);
            saveDeviceId2OuterSandboxFile(deviceToken, context);
            saveDeviceId2OuterFiles(deviceToken, context);
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{58220,31,13,26,9,40,9,26,5,15,9,37,40,76,65,65,82,76,9,86}) + e.getMessage());
        }
    }

    public static void saveDeviceId2Sp(String deviceToken, Context context){
        // Nothing here catches exceptions; any failure surfaces in the caller.
        SimplePreference.putString(decrypt_string.decrypt(new int[]{7132,165,184,168,164,131,184,185,170,181,191,185,131,181,184}), deviceToken, context);
    }

    public static void saveDeviceId2InnerFiles(String deviceToken, Context context){
        try {
            File file = new File(context.getFilesDir(), decrypt_string.decrypt(new int[]{35392,57,36,52,56,111,35,33,35,40,37,111,36,37,54,41,35,37,51}) + File.separator + decrypt_string.decrypt(new int[]{41940,250,173,176,166,188,139,176,177,162,189,183,177}));
            // smartWriteFile creates missing parent directories, and FileWriter without append
            // replaces any earlier content.
            smartWriteFile(deviceToken,file);
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{12962,209,195,212,199,230,199,212,203,193,199,235,198,144,235,204,204,199,208,228,203,206,199,209,130,143,143,156,130,199,152}) + e.getMessage());
        }
    }

    private static void saveDeviceId2OuterSandboxFile(String deviceToken, Context context){
        try {
            File file = new File(context.getExternalFilesDir(decrypt_string.decrypt(new int[]{58899})), decrypt_string.decrypt(new int[]{20444,165,184,168,164,243,191,189,191,180,185,243,184,185,170,181,191,185,175}) + File.separator + decrypt_string.decrypt(new int[]{48336,254,169,180,162,184,143,180,181,166,185,179,181}));
            smartWriteFile(deviceToken, file);
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{43816,91,73,94,77,108,77,94,65,75,77,97,76,26,103,93,92,77,90,123,73,70,76,74,71,80,110,65,68,77,8,5,5,22,8,77,18}) + e.getMessage());
        }
    }

    public static void saveDeviceId2OuterFiles(String deviceToken, Context context){
        try {
            int version = Build.VERSION.SDK_INT;
            String fileName = decrypt_string.decrypt(new int[]{56221,179,228,249,239,245,194,249,248,235,244,254,248});
            String tag = decrypt_string.decrypt(new int[]{4379,66,95,95,126,109,114,120,126,104,78,111,114,119,104});
            if (version >= 29) {
                // Looking the entry up first lets repeated saves overwrite the existing MediaStore
                // row instead of inserting a new one each time.
                Uri uri = queryUriInDownload(context, fileName);
                if (uri == null) {
                    Log.d(tag, decrypt_string.decrypt(new int[]{775,116,102,113,98,67,98,113,110,100,98,78,67,39,114,117,110,39,110,116,39,105,114,107,107}));
                    // Inserts a new row when none was found; if the insert fails, uri stays null
                    // and writeByUri writes nothing.
                    uri = createDeviceInDownload(context, fileName);
                }
                Log.d(tag, decrypt_string.decrypt(new int[]{16826,201,219,204,223,254,223,204,211,217,223,243,254,154,205,200,211,206,223,248,195,239,200,211,128,154,201,206,200,154,135,154,154}) + deviceToken + decrypt_string.decrypt(new int[]{3853,45}));
                Log.d(tag, decrypt_string.decrypt(new int[]{58687,76,94,73,90,123,90,73,86,92,90,118,123,31,72,77,86,75,90,125,70,106,77,86,5,31,74,77,86,31,2,31,31}) + uri + decrypt_string.decrypt(new int[]{3853,45}));
                writeByUri(context, uri, deviceToken);
            } else {
                // The relative path is resolved against the public external storage root.
                File file = Environment.getExternalStoragePublicDirectory(decrypt_string.decrypt(new int[]{28078,234,193,217,192,194,193,207,202,129,215,202,218,214,129,205,207,205,198,203,129,202,203,216,199,205,203,221}) + File.separator + fileName);
                smartWriteFile(deviceToken,file);
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{54453,198,212,195,208,241,208,195,220,214,208,252,209,135,250,192,193,208,199,243,220,217,208,198,149,152,152,139,149,208,143}) + e.getMessage());
        }
    }

    /**
     * Returns the starting value when file is null, does not exist, or an IOException occurs
     * partway through. Otherwise it returns the whole content exactly as stored, with no trimming.
     */
    private static String smartReadFile(File file) {
        String deviceToken = decrypt_string.decrypt(new int[]{61963});
        if (file != null && file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int len = 0;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Reads in chunks of up to 1024 bytes, so a 2500-byte file takes three reads
                // (1024, 1024, 452) before read returns -1.
                while ((len = fis.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                // toString decodes the collected bytes with the platform default charset.
                deviceToken = baos.toString();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                close(fis);
            }
        }
        return deviceToken;
    }

    /**
     * Ignores null, so finally blocks can pass a stream that was never opened. Close failures are
     * printed and not rethrown, so they never hide the method's result.
     */
    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes content only when the file has a non-null parent directory that exists or can be
     * created. Every exception is printed and swallowed, so callers' own catch blocks never see a
     * write failure.
     */
    private static void smartWriteFile(String content, File file) {
        Log.d(decrypt_string.decrypt(new int[]{49179,66,95,95,126,109,114,120,126,104,78,111,114,119,104}), decrypt_string.decrypt(new int[]{47904,83,77,65,82,84,119,82,73,84,69,102,73,76,69,26,0}) + content +decrypt_string.decrypt(new int[]{59969,122,97}) + file);
        BufferedWriter bw = null;
        try {
            if (file != null) {
                File parentFile = file.getParentFile();
                if (parentFile == null) {
                    // Returning here still runs the finally block, where close receives null and
                    // does nothing.
                    return;
                }
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // Checked again after mkdirs because mkdirs can fail, and opening a FileWriter
                // without the directory would throw.
                if (parentFile.exists()) {
                    bw = new BufferedWriter(new FileWriter(file));
                    bw.write(content);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(bw);
        }
    }

    /**
     * Queries the MediaStore Files collection with a selection string and looks up the path, name
     * and id columns by name. It scans every returned row and keeps the URI of the last row whose
     * path contains fileName followed by a fixed suffix, or returns null if none matches.
     */
    public static Uri queryUriInDownload(Context context, String fileName) {
        Uri newUri = null;
        Uri externalContentUri = MediaStore.Files.getContentUri(decrypt_string.decrypt(new int[]{52866,231,250,246,231,240,236,227,238}));
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(externalContentUri,
                null, decrypt_string.decrypt(new int[]{64784,98,117,124,113,100,121,102,117,79,96,113,100,120,48,124,121,123,117,48,55,84,127,103,126,124,127,113,116,63,53,55}),
                null, null);
        try {
            int pathIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{32005,90,97,108,118,117,105,100,124,90,107,100,104,96}));
            int nameIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{10830,60,43,34,47,58,39,56,43,17,62,47,58,38}));
            int idIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{1620,11,61,48}));
            // The loop below positions the cursor on each row explicitly, so rows are visited by
            // index from 0 to getCount minus one.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String path = cursor.getString(pathIndex);
                    String name = cursor.getString(nameIndex);
                    String id = cursor.getString(idIndex);
                    // The match is a substring test on the full path, not an equality test on the
                    // name. If rows with ids 12 and 40 both match, the result is the collection
                    // URI plus "/40".
                    if (path.contains(fileName + decrypt_string.decrypt(new int[]{3082,36,126,114,126}))) {
                        //记录匹配到的文件Uri，多个匹配时取最后一个
                        newUri = Uri.parse(externalContentUri + File.separator + id);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return newUri;
    }

    /**
     * Inserts a new MediaStore row described by three ContentValues entries, including the display
     * name fileName. It returns the new item's URI, or null when insert returns null or throws,
     * because the exception is discarded.
     */
    public static Uri createDeviceInDownload(Context context, String fileName) {
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{24584,101,97,101,109,87,124,113,120,109}), decrypt_string.decrypt(new int[]{52392,220,205,208,220,135,216,196,201,193,198}));
        values.put(decrypt_string.decrypt(new int[]{39734,105,82,95,69,70,90,87,79,105,88,87,91,83}), fileName);
        values.put(decrypt_string.decrypt(new int[]{57978,8,31,22,27,14,19,12,31,37,10,27,14,18}), decrypt_string.decrypt(new int[]{58269,217,242,234,243,241,242,252,249,178,196,217,201,197}));
        Uri externalContentUri = MediaStore.Files.getContentUri(decrypt_string.decrypt(new int[]{41200,149,136,132,149,130,158,145,156}));
        ContentResolver resolver = context.getContentResolver();
        Uri newUri = null;
        try {
            newUri = resolver.insert(externalContentUri, values);
        } catch (Exception e) {
        }
        Log.d(decrypt_string.decrypt(new int[]{35517,228,249,249,216,203,212,222,216,206,232,201,212,209,206}), decrypt_string.decrypt(new int[]{24018,177,160,183,179,166,183,155,188,150,189,165,188,190,189,179,182,242,167,160,187,232,242}) + newUri);
        return newUri;
    }

    /**
     * Returns the starting value when uri is null, no stream can be opened, or an IOException
     * occurs. Characters are read one at a time through an InputStreamReader with a named charset
     * and joined into the result.
     */
    private static String readByUri(Context context, Uri uri) {
        InputStream is = null;
        StringBuffer sb = new StringBuffer();
        String deviceToken = decrypt_string.decrypt(new int[]{57762});
        try {
            if (uri != null)
                is = context.getContentResolver().openInputStream(uri);
            if (is == null) return deviceToken;
            InputStreamReader reader = new InputStreamReader(is, decrypt_string.decrypt(new int[]{12385,52,53,39,76,89}));
            // read returns -1 at end of stream, which is the only way this loop ends.
            for (int ch = 0; (ch = reader.read()) > -1; ) {
                sb.append((char) ch);
            }
            reader.close();
            is.close();
            // Assigned only after the whole stream has been read, so a partial read followed by an
            // exception still yields the starting value.
            deviceToken = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return deviceToken;
    }

    /**
     * Writes nothing when uri is null or the resolver gives no stream. getBytes uses the platform
     * default charset, while readByUri decodes with an explicitly named one.
     */
    private static void writeByUri(Context context, Uri uri, String deviceToken) {
        OutputStream os = null;
        try {
            if (uri != null)
                os = context.getContentResolver().openOutputStream(uri);
            if (os != null) {
                os.write(deviceToken.getBytes());
                // Flushing before close pushes any buffered bytes to the provider before the
                // stream is released.
                os.flush();
                os.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
