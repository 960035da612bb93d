/*
 * Wraps a context so database files live in a subdirectory of the files directory, creating the
 * directory and an empty file when needed, and falling back to the wrapped context's own database
 * path when that fails. Both openOrCreateDatabase overloads resolve their path through
 * getDatabasePath, so code opening databases through this context uses the redirected file.
 */
package com.qq.e.comm.plugin.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

import java.io.File;
import java.io.IOException;

/**
 * Context that keeps database files in a sub directory of the files dir.
 */
public class DatabaseContext extends ContextWrapper {

  private String dirName;

  public DatabaseContext(Context base) {
    // The one-argument form uses a fixed default subdirectory name.
    this(base, decrypt_string.decrypt(new int[]{48456,47,44,60,23,44,41,60,41,42,41,59,45}));
  }

  public DatabaseContext(Context base, String dirName) {
    super(base);
    // A null name puts files directly in the files directory.
    this.dirName = dirName;
  }

  @Override
  public File getDatabasePath(String name) {
    File f = null;
    File files = getFilesDir();
    if (files != null) {
      File dir = files;
      if (dirName != null) {
        dir = new File(files, dirName);
        // An existing directory is reused; if mkdir fails, the files directory itself is used.
        if (!dir.exists()) {
          if (!dir.mkdir()) {
            dir = files;
          }
        }
      }
      f = new File(dir, name);
      // Creates the file up front; if creation returns false or throws, the path falls back to the
      // wrapped context's own database path.
      if (!f.exists()) {
        Logger2.logArgs(decrypt_string.decrypt(new int[]{54645,22,7,16,20,1,16,85,17,20,1,20,23,20,6,16,85,19,28,25,16}), new Object[0]);
        try {
          if (!f.createNewFile()) {
            f = super.getDatabasePath(name);
          }
        } catch (IOException e) {
          e.printStackTrace();
          f = super.getDatabasePath(name);
        }
      }
      Logger2.logArgs(decrypt_string.decrypt(new int[]{42180,163,161,176,128,165,176,165,166,165,183,161,148,165,176,172,236}) + name + decrypt_string.decrypt(new int[]{47376,57,48,45,48}) + (f == null ? null : f.getPath()) + decrypt_string.decrypt(new int[]{51839,83,95,11,23,22,12,69}) + this, new Object[0]);
      return f;
    }

    // Reached only when getFilesDir() returns null.
    f = super.getDatabasePath(name);
    Logger2.logArgs(decrypt_string.decrypt(new int[]{42180,163,161,176,128,165,176,165,166,165,183,161,148,165,176,172,236}) + name + decrypt_string.decrypt(new int[]{47376,57,48,45,48}) + (f == null ? null : f.getPath()), new Object[0]);
    return f;
  }

  @Override
  public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
    return openOrCreateDatabase(name, mode, factory, null);
  }

  @Override
  public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
    SQLiteDatabase result = null;
    // CREATE_IF_NECESSARY creates a missing file; write-ahead logging is added only when the
    // caller's mode asks for it on API 16 or later.
    int flags = SQLiteDatabase.CREATE_IF_NECESSARY;
    if ((mode & MODE_ENABLE_WRITE_AHEAD_LOGGING) != 0
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      flags |= SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING;
    }

    // On API 11 and later the flags and error handler are passed on, and a null path gives a null
    // result; the older branch ignores both.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      File f = getDatabasePath(name);
      if (f != null) {
        result = SQLiteDatabase.openDatabase(f.getPath(), factory, flags, errorHandler);
      }
    } else {
      result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }
    Logger2.logArgs(decrypt_string.decrypt(new int[]{6960,95,64,85,94,127,66,115,66,85,81,68,85,116,81,68,81,82,81,67,85,24}) + name + decrypt_string.decrypt(new int[]{63139,143,143,138,131,158,131}) + (result == null ? null : result.getPath()), new Object[0]);
    return result;
  }
}
