/*
 * Stores and finds small text records through Android's MediaStore content resolver, using both
 * the Images collection and the external Files collection. The create methods insert a row built
 * from ContentValues and return its content URI, or null if the insert fails. writeByUri then
 * writes a string into that URI, and readByUri reads it back. The query methods scan rows, test
 * one text column against a given name, and rebuild each match's URI as the collection URI, a path
 * separator and the row id. loadPemFromAssetFile is separate: it reads a bundled asset file line
 * by line.
 */
package com.valtevio.oaid;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ExtStorageUtils {
    private static final String TAG = "Oaid_ExtStorageUtils";
    private static final String DCIM_CACHE_RELATIVE_PATH = "DCIM/YDTX";


    // 从DCIM目录下查询，出错或没有记录时返回null
    public static List<String> queryUriInDCIM(Context context, String pre_name) {
        // Separator placed between the three column values in the per-row debug log below.
        String split = decrypt_string.decrypt(new int[]{21749, 213});
        String TAG = decrypt_string.decrypt(new int[]{32432, 255, 209, 217, 212, 239, 245, 200, 196, 227, 196, 223, 194, 209, 215, 213, 229, 196, 217, 220, 195});
        List<String> uriPaths = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Queries the whole external Images collection. The selection string narrows the rows,
            // and both projection and sort order are left null.
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = context.getContentResolver();
            String selection = decrypt_string.decrypt(new int[]{54410, 248, 239, 230, 235, 254, 227, 252, 239, 213, 250, 235, 254, 226, 170, 230, 227, 225, 239, 170, 173, 206, 201, 195, 199, 165, 211, 206, 222, 210, 165, 175, 173});
            // If the query returns a null cursor, the getColumnIndex call below throws. The catch
            // then turns that into a null return.
            cursor = contentResolver.query(uri, null, selection, null, null);
            // Column indexes are looked up once and reused for every row. A missing column yields
            // -1, and getString on -1 throws, which the catch also turns into null.
            int columnMatch = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{31757, 82, 105, 100, 126, 125, 97, 108, 116, 82, 99, 108, 96, 104}));
            int columnLogged = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{53078, 36, 51, 58, 55, 34, 63, 32, 51, 9, 38, 55, 34, 62}));
            // 获取uri路径 因为这个才是cursor转化为uriPath的关键
            int columnId = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{58332, 131, 181, 184}));

            // An empty result set returns null, not an empty list. So callers see null both for
            // "no rows" and for "error", while a non-empty cursor with no name match returns an
            // empty list.
            if (cursor.moveToFirst()) {
                do {
                    String matchText = cursor.getString(columnMatch);
                    String loggedText = cursor.getString(columnLogged);
                    //文件id
                    String id = cursor.getString(columnId);
                    Log.d(TAG, decrypt_string.decrypt(new int[]{13841, 96, 100, 116, 99, 104, 68, 99, 120, 88, 127, 85, 82, 88, 92, 43, 49}) + matchText + split + loggedText + split + id);

                    // This is a substring test, so a row whose text contains pre_name anywhere
                    // matches. An empty pre_name matches every row, and a null matchText throws
                    // into the catch.
                    if (matchText.contains(pre_name)) {
                        // 拼接uri
                        String uriPath = uri + File.separator + id;

                        Log.d(TAG, decrypt_string.decrypt(new int[]{44076, 93, 89, 73, 94, 85, 121, 94, 69, 101, 66, 104, 111, 101, 97, 12, 94, 73, 88, 22, 12}) + uriPath);
                        uriPaths.add(uriPath);
                    }
                } while (cursor.moveToNext());
                // Every matching row is kept, in cursor order. For example, ids 12 and 15 both
                // matching give two entries, each being the collection URI followed by a separator
                // and the id.
                return uriPaths;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        } finally {
            // Closing in finally covers both return paths and the exception path, so the cursor is
            // released even when null is returned.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 在媒体库中插入一条记录
     *
     * @param name 记录的名称
     * @return 新记录的uri，插入失败时为null
     */
    public static Uri createInDCIM(Context context, String name) {
        // Three columns are set from fixed decrypted keys and values, and the third key is the
        // same column the query methods read as their second column. The caller-given name fills
        // the middle column.
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{59762, 31, 27, 31, 23, 45, 6, 11, 2, 23}), decrypt_string.decrypt(new int[]{26042, 211, 215, 219, 221, 223, 149, 202, 212, 221}));
        values.put(decrypt_string.decrypt(new int[]{45119, 96, 91, 86, 76, 79, 83, 94, 70, 96, 81, 94, 82, 90}), name);
        values.put(decrypt_string.decrypt(new int[]{43367, 21, 2, 11, 6, 19, 14, 17, 2, 56, 23, 6, 19, 15}), decrypt_string.decrypt(new int[]{63740, 184, 191, 181, 177, 211, 165, 184, 168, 164}));

        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();

        Uri insertUri = null;
        try {
            // Any exception from insert is swallowed, and insertUri stays null. The debug log
            // below then prints null, and callers must check for it before writing.
            insertUri = contentResolver.insert(external, values);
        } catch (Exception e) {
        }
        Log.d(decrypt_string.decrypt(new int[]{35130, 117, 91, 83, 94, 101, 127, 66, 78, 105, 78, 85, 72, 91, 93, 95, 111, 78, 83, 86, 73}), decrypt_string.decrypt(new int[]{38520, 27, 10, 29, 25, 12, 29, 44, 29, 0, 12, 49, 22, 60, 59, 49, 53, 88, 13, 10, 17, 66, 88}) + insertUri);
        return insertUri;
    }


    /**
     * 在媒体库的文件集合中插入一条记录
     *
     * @param name 记录的名称
     * @return 新记录的uri，插入失败时为null
     */
    public static Uri createDeviceInDownload(Context context, String name) {
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{5258, 231, 227, 231, 239, 213, 254, 243, 250, 239}), decrypt_string.decrypt(new int[]{14623, 107, 122, 103, 107, 48, 111, 115, 126, 118, 113}));
        values.put(decrypt_string.decrypt(new int[]{24791, 136, 179, 190, 164, 167, 187, 182, 174, 136, 185, 182, 186, 178}), name);
        values.put(decrypt_string.decrypt(new int[]{45313, 115, 100, 109, 96, 117, 104, 119, 100, 94, 113, 96, 117, 105}), decrypt_string.decrypt(new int[]{6378, 174, 133, 157, 132, 134, 133, 139, 142, 197, 179, 174, 190, 178}));

        // Targets the Files collection of the named volume instead of Images. The rest of the
        // insert flow matches createInDCIM.
        Uri external = MediaStore.Files.getContentUri(decrypt_string.decrypt(new int[]{16049, 212, 201, 197, 212, 195, 223, 208, 221}));
        ContentResolver contentResolver = context.getContentResolver();

        Uri insertUri = null;
        try {
            // As in createInDCIM, a failed insert gives a null return, with no exception reaching
            // the caller.
            insertUri = contentResolver.insert(external, values);
        } catch (Exception e) {
        }
        Log.d(decrypt_string.decrypt(new int[]{43212, 131, 173, 165, 168, 147, 137, 180, 184, 159, 184, 163, 190, 173, 171, 169, 153, 184, 165, 160, 191}), decrypt_string.decrypt(new int[]{30040, 59, 42, 61, 57, 44, 61, 17, 54, 28, 55, 47, 54, 52, 55, 57, 60, 120, 45, 42, 49, 98, 120}) + insertUri);
        return insertUri;
    }


    /**
     * 在媒体库的文件集合中查询
     *
     * @return 最后一条匹配记录的uri，没有匹配时为null
     */
    public static Uri queryUriInDownload(Context context, String name) {
        Uri external = MediaStore.Files.getContentUri(decrypt_string.decrypt(new int[]{10214, 131, 158, 146, 131, 148, 136, 135, 138}));
        ContentResolver contentResolver = context.getContentResolver();
        // Unlike queryUriInDCIM there is no catch here, so exceptions from the query or cursor
        // reach the caller. The finally block still closes the cursor.
        Cursor cursor = contentResolver.query(external, null, decrypt_string.decrypt(new int[]{8537, 43, 60, 53, 56, 45, 48, 47, 60, 6, 41, 56, 45, 49, 121, 53, 48, 50, 60, 121, 126, 29, 54, 46, 55, 53, 54, 56, 61, 118, 124, 126}), null, null);
        Uri uriPath = null;
        try {
            int columnMatch = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{57028, 155, 160, 173, 183, 180, 168, 165, 189, 155, 170, 165, 169, 161}));
            int columnOther = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{45156, 22, 1, 8, 5, 16, 13, 18, 1, 59, 20, 5, 16, 12}));
            // 获取uri路径 因为这个才是cursor转化为uriPath的关键
            int columnId = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{19074, 221, 235, 230}));
            // The loop below positions the cursor itself with moveToPosition, so the result of
            // this moveToFirst is not relied on.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                // 如果光标不为空  循环遍历每个索引
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String matchText = cursor.getString(columnMatch);
                    String otherText = cursor.getString(columnOther);
                    // 当前uri的id
                    String id = cursor.getString(columnId);
                    // The match requires name followed by a fixed decrypted suffix. Each match
                    // overwrites uriPath, so with matches at rows 2 and 5 the row-5 URI is
                    // returned.
                    if (matchText.contains(name + decrypt_string.decrypt(new int[]{3473, 191, 229, 233, 229}))) {
                        // 拼接uri
                        uriPath = Uri.parse(external + File.separator + id);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null when no row matched or the cursor was empty.
        return uriPath;
    }

    /**
     * 向uri写入数据
     *
     * @param content 要写入的内容
     */
    public static void writeByUri(Context context, Uri uri, String content) {
        OutputStream os = null;
        try {
            // A null uri leaves os null, so the method does nothing and raises no error.
            if (uri != null) {
                os = context.getContentResolver().openOutputStream(uri);
            }
            if (os != null) {
                // getBytes() without a charset uses the platform default encoding.
                os.write(content.getBytes());
                os.flush();
                os.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed again here so it is released when write or flush throws.
            // IOExceptions are only printed, never thrown to the caller.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 根据Uri读取内容
     *
     * @return 读到的内容，无法读取时返回默认值
     */
    public static String readByUri(Context context, Uri uri) {
        StringBuffer stringBuffer = new StringBuffer();
        // Fallback text returned when the uri is null, no stream opens, or an IOException occurs.
        String Return = decrypt_string.decrypt(new int[]{44809});
        InputStream is = null;
        try {
            if (uri != null) {
                is = context.getContentResolver().openInputStream(uri);
            }
            if (is == null) return Return;
            // Decodes with a fixed decrypted charset name, which should match the encoding
            // writeByUri used.
            InputStreamReader inputStreamReader = new InputStreamReader(is, decrypt_string.decrypt(new int[]{25877, 64, 65, 83, 56, 45}));
            int read;
            // 逐个字符读取
            while ((read = inputStreamReader.read()) > -1) {
                // Reads one char at a time until read() returns -1. The result is the whole stream
                // with no line handling.
                stringBuffer.append((char) read);
            }
            inputStreamReader.close();
            is.close();
            return stringBuffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException. Partial content already buffered is discarded in
        // favour of the fallback.
        return Return;
    }

    /**
     * 从assets读取pem文件，每行后补一个换行
     *
     * @param fileName assets中的文件名
     * @return 读到的内容，读取失败时为已读到的部分
     */
    public static String loadPemFromAssetFile(Context context, String fileName) {
        String message = decrypt_string.decrypt(new int[]{42857, 5, 6, 8, 13, 57, 12, 4, 47, 27, 6, 4, 40, 26, 26, 12, 29, 47, 0, 5, 12, 73, 15, 8, 0, 5, 12, 13, 69, 32, 38, 44, 17, 10, 12, 25, 29, 0, 6, 7, 83});
        String TAG = decrypt_string.decrypt(new int[]{39755, 4, 42, 34, 47, 20, 14, 51, 63, 24, 63, 36, 57, 42, 44, 46, 30, 63, 34, 39, 56});
        AssetManager assets = context.getApplicationContext().getAssets();
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            //使用AssetManager的open方法获得InputStream;
            InputStream in = assets.open(fileName);
            InputStreamReader isr = new InputStreamReader(in);
            bufferedReader = new BufferedReader(isr);
            String mimeTypeLine = null;
            // readLine strips line terminators, and one '\n' is appended per line. So "A\r\nB"
            // with no final newline becomes "A\nB\n".
            while ((mimeTypeLine = bufferedReader.readLine()) != null) {
                sb.append(mimeTypeLine);
                sb.append('\n');
            }
        } catch (IOException e) {
            // On a failed open or read, the error is logged, and whatever lines were appended so
            // far are still returned, or an empty string if the open failed.
            Log.e(TAG, message + e.getMessage());
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Log.e(TAG, message + e.getMessage());
                }
            }
        }
        return sb.toString();
    }
}
