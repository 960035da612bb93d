/*
 * Keeps a single text value in a file inside an app-private directory from Context.getDir.
 * saveEncrypted and savePlain each resolve a file through openCacheFile and hand it to writeFile,
 * which replaces the whole file and encodes with TextCodec.encodeString only for saveEncrypted.
 * readCache resolves a file the same way, reads it with readFile and decodes it with
 * TextCodec.decodeString. No state is held between calls except the files themselves.
 */
package com.qq.e.comm.plugin.adloader;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.TextCodec;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

class FileCache {

  // Returns the named file inside the private cache directory, creating both if needed; null on failure.
  private static File openCacheFile(Context context, String fileName) {
    // One message serves as the log text for both a false return and an IOException from
    // createNewFile.
    String str = decrypt_string.decrypt(new int[]{4629, 86, 103, 112, 116, 97, 112, 53, 120, 112, 113, 124, 116, 97, 124,
        122, 123, 53, 118, 122, 123, 115, 124, 114, 53, 115, 124, 121, 112, 53, 115, 116, 124, 121, 112, 113, 52});
    File dir = context.getDir(
        decrypt_string.decrypt(new int[]{14132, 81, 107, 69, 69, 107, 87, 91, 89, 107, 89, 81, 80, 93, 85, 64, 93, 91, 90}),
        Context.MODE_PRIVATE);
    // mkdirs runs only when the directory is absent; if it fails, callers get null and skip their
    // read or write.
    if (!dir.exists()) {
      boolean f = dir.mkdirs();
      if (!f) {
        Logger2.log(decrypt_string.decrypt(
            new int[]{55126, 21, 36, 51, 55, 34, 51, 118, 59, 51, 50, 63, 55, 34, 63, 57, 56, 118, 53, 57, 56, 48, 63, 49, 118, 50, 63, 36, 118, 48, 55, 63, 58, 51, 50, 119}));
        return null;
      }
    }
    File file = new File(dir, fileName);
    try {
      // An existing file is returned untouched, so earlier contents stay until a write truncates
      // them.
      if (!file.exists()) {
        boolean f = file.createNewFile();
        if (!f) {
          Logger2.log(str);
          return null;
        }
      }
    } catch (IOException e) {
      Logger2.logException(str, e);
      return null;
    }
    return file;
  }

  /**
   * Returns null when the file cannot be opened, cannot be read, or is missing; an empty file
   * yields TextCodec.decodeString of "".
   */
  public static String readCache(Context context) {
    File file = openCacheFile(context, decrypt_string.decrypt(new int[]{33530, 153, 149, 148, 156, 147, 157}));
    if (file == null) {
      return null;
    }
    try {
      String content = readFile(file);
      // readFile returns null only for a null or missing file, so an empty file still reaches the
      // decoder.
      if (content != null) {
        return TextCodec.decodeString(content);
      }
    } catch (IOException e) {
      // The IOException is not rethrown; readCache falls through to return null.
      e.printStackTrace();
    }
    return null;
  }

  private static String readFile(File file) throws IOException {
    final String TAG = decrypt_string.decrypt(new int[]{23345, 116, 73, 82, 84, 65, 69, 88, 94, 95, 17, 70, 89, 88, 93, 84, 17, 82,
        93, 94, 66, 84, 17, 83, 68, 87, 87, 84, 67, 67, 84, 80, 85, 84, 67});
    if (file == null || !file.exists()) {
      return null;
    }
    FileInputStream fis = null;
    BufferedReader br = null;
    String result = null;
    try {
      fis = new FileInputStream(file);
      InputStreamReader isr = new InputStreamReader(fis, decrypt_string.decrypt(new int[]{58131, 70, 71, 85, 62, 43}));
      br = new BufferedReader(isr);
      StringBuilder builder = new StringBuilder();
      String line;
      // readLine drops line terminators, so the lines are joined with no separator: a file holding
      // "ab\ncd" reads back as "abcd".
      while ((line = br.readLine()) != null) {
        builder.append(line);
      }
      result = builder.toString();
    } finally {
      // Closing the BufferedReader also closes the InputStreamReader and FileInputStream beneath
      // it.
      if (br != null) {
        try {
          br.close();
        } catch (Exception e) {
          Logger2.logException(TAG, e);
        }
      }
      
    }
    return result;
  }



  private static void writeFile(Context context, File cacheFile, String data, boolean useTea) {
    String msg = decrypt_string.decrypt(
        new int[]{32068, 51, 54, 45, 48, 33, 100, 41, 33, 32, 45, 37, 48, 45, 43, 42, 100,
            39, 43, 42, 34, 45, 35, 100, 48, 43, 100, 34, 45, 40, 33, 100, 34, 37, 45, 40});
    final String TAG = decrypt_string.decrypt(
            new int[]{60306, 241, 254, 253, 225, 247, 178, 241, 253, 252, 244, 251, 245, 178, 229, 224, 251, 230,
                    247, 224, 178, 244, 243, 251, 254, 247, 246});

    // A null file from openCacheFile turns the save into a silent no-op.
    if (cacheFile == null) {
      return;
    }
    OutputStreamWriter writer = null;
    try {
      // FileOutputStream opens without append, so every save fully replaces the old contents.
      FileOutputStream fos = new FileOutputStream(cacheFile);
      writer = new OutputStreamWriter(
          fos, decrypt_string.decrypt(new int[]{872, 61, 60, 46, 69, 80}));
      // 写入文件的内容
      String outputData = useTea ? TextCodec.encodeString(data) : data;
      writer.write(outputData);
    } catch (Exception e) {
      Logger2.logArgs(msg);
    } finally {
      if (writer != null) {
        try {
          // Closing the writer flushes its buffered characters to the file.
          writer.close();
        } catch (Exception e) {
          Logger2.logArgs(TAG);
        }
      }
    }
  }

  /**
   * The content is run through TextCodec.encodeString before it is written.
   */
  static void saveEncrypted(Context context, String content) {
    writeFile(context, openCacheFile(context, decrypt_string.decrypt(new int[]{46042, 185, 181, 180, 188, 179, 189})),
        content, true);
  }

  /**
   * The content is written as given, with no encoding.
   */
  static void savePlain(Context context, String content) {
    writeFile(context, openCacheFile(context, decrypt_string.decrypt(new int[]{30119, 211, 194, 212, 211})), content, false);
  }
}
