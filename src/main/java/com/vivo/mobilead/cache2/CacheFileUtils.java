/*
 * Extracts a zip stream into a directory and deletes files or directory trees, either directly or
 * on AdTaskExecutor. unzip drives extraction: it creates the target directory and each entry's
 * parent chain through mkdirs and createFile, streams entry bytes into files, and closes streams
 * through closeQuietly. It reports every failure as false instead of throwing. deleteAsync queues
 * deleteRecursively on the executor under the class lock.
 */
package com.vivo.mobilead.cache2;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.AdTaskExecutor;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CacheFileUtils {

    /**
     * Returns true only when every entry has been read to its end. Any exception is logged and
     * turns into false, and both streams are closed in finally either way. Files written before a
     * failure or before an aborting entry remain on disk.
     */
    public static boolean unzip(String unzipPath, InputStream inputStream) {
        File unzipFile = new File(unzipPath);

        ZipInputStream inZip = null;
        OutputStream out = null;
        try {
            if (!unzipFile.exists()) {
                mkdirs(unzipFile);
            }

            // Each output path is built by plain string concatenation of this prefix and the entry
            // name.
            String zipPath = unzipFile.getAbsolutePath() + decrypt_string.decrypt(new int[]{1262, 193});
            // Below Android N, entry names are decoded with ZipInputStream's default charset. From
            // N on, the charset-taking constructor is used with an explicitly named charset.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                inZip = new ZipInputStream(inputStream);
            } else {
                Charset charset = Charset.forName(decrypt_string.decrypt(new int[]{3507, 212, 209, 216}));
                inZip = new ZipInputStream(inputStream, charset);
            }
            byte[] buffer = new byte[20 * 1024];
            int bufferSize = 0;
            while (true) {
                ZipEntry entry = inZip.getNextEntry();
                if (entry == null) {
                    break;
                }
                File file = new File(zipPath + entry.getName());
                // entries whose name contains this marker abort the whole extraction
                if (entry.getName().contains(decrypt_string.decrypt(new int[]{64155, 181, 181}))) {
                    return false;
                }
                if (entry.isDirectory()) {
                    mkdirs(file);
                } else {
                    try {
                        // An existing file is removed first. If that delete fails, createFile's
                        // false result goes unchecked and FileOutputStream truncates the old file
                        // instead.
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception ignored) {
                        //ignored
                    }
                    createFile(file);
                    // The previous entry's stream is closed before the next one is opened, so at
                    // most one output file is open at a time. The last one is closed in finally.
                    closeQuietly(out);
                    out = new FileOutputStream(file);
                    while (true) {
                        // A result of -1 marks the end of the current entry only; the outer loop
                        // then asks getNextEntry for the next one.
                        bufferSize = inZip.read(buffer, 0, 4096);
                        if (bufferSize == 0) {
                            bufferSize = inZip.read(buffer, 0, 4096);
                        }
                        if (bufferSize < 0) {
                            break;
                        }
                        // two reads in a row returning nothing are treated as a failure
                        if (bufferSize == 0) {
                            closeQuietly(out);
                            throw new IOException(decrypt_string.decrypt(new int[]{42458, 185, 187, 180, 253, 174,
                                    250, 168, 191, 187, 190, 250, 173, 178, 191, 180, 250, 175, 180, 160, 179, 170,
                                    250, 179, 180, 170, 175, 174, 169, 174, 168, 191, 187, 183}));
                        }
                        out.write(buffer, 0, bufferSize);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            VADLog.e(decrypt_string.decrypt(new int[]{32612, 18, 13, 18, 11, 37, 0, 59, 34, 13, 8, 1, 49, 16, 13, 8,
                    23}), e.getMessage());
            return false;
        } finally {
            if (out != null) {
                try {
                    // A failed flush is ignored so that the close below still runs.
                    out.flush();
                } catch (Exception e) {
                    //ignored
                }
                closeQuietly(out);
            }
            if (inZip != null) {
                closeQuietly(inZip);
            }
        }
    }

    /**
     * Deletes children before the directory itself, because File.delete does not remove a
     * non-empty directory. Delete results are not checked, so a partial failure goes unreported. A
     * null listing skips the children and only tries the directory.
     */
    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File childFile : files) {
                    deleteRecursively(childFile);
                }
            }
        }

        file.delete();
    }

    /**
     * Pushes the missing ancestors onto a stack from the deepest upward, then pops them so each
     * parent is made before its child. Example: if /a exists and file is /a/b/c, c then b are
     * pushed, and b is created before c. After the first failed mkdir, the short-circuit skips the
     * rest and false is returned. A path that already exists returns true.
     */
    private static boolean mkdirs(File file) {
        boolean ret = false;

        try {
            Stack<File> needCreateFiles = new Stack<File>();

            File checkFile = file;

            while (checkFile != null && !checkFile.exists()) {
                needCreateFiles.push(checkFile);

                checkFile = checkFile.getParentFile();
            }

            ret = true;
            while (needCreateFiles.size() > 0) {
                checkFile = needCreateFiles.pop();

                if (!ret || !checkFile.mkdir()) {
                    ret = false;
                }
            }
        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }

    /**
     * Swallows every Throwable from close, whereas IoUtils.closeQuietly rethrows runtime
     * exceptions.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable throwable) {
                //ignored
            }
        }
    }

    /**
     * Runs the delete on AdTaskExecutor. Holding the class lock keeps concurrent async deletes from
     * interleaving. A null or empty path does nothing, and errors are only logged.
     */
    public static void deleteAsync(final String path) {
        AdTaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        synchronized (CacheFileUtils.class) {
                            CacheFileUtils.deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable throwable) {
                    String message = throwable.getMessage();
                    VADLog.e(decrypt_string.decrypt(new int[]{28859, 232, 218, 221, 222, 233, 206, 213, 213, 218, 217,
                            215, 222}), message);
                }
            }
        });
    }

    /**
     * Creates missing parents, ignoring that result, and then returns createNewFile's result,
     * which is false when the file already exists. An IOException reaches the caller.
     */
    private static boolean createFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            mkdirs(parent);
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
    }
}
