/*
 * Holds the single charset that LineReader accepts, plus two file helpers for this package.
 */
package com.vivo.mobilead.cache2;

import com.common.decrypt_string;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

final class IoUtils {
    /**
     * LineReader's constructor rejects any charset that is not equal to this one.
     */
    static final Charset defaultCharset = Charset.forName(decrypt_string.decrypt(new int[]{44619,30,24,102,10,24,8,2,2}));

    static {
        Charset.forName(decrypt_string.decrypt(new int[]{18276,49,48,34,73,92}));
    }

    /**
     * Empties a directory depth first but keeps the directory itself. Throws IOException when
     * listFiles returns null, meaning dir is not a readable directory, or on the first file that
     * fails to delete.
     */
    static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException(decrypt_string.decrypt(new int[]{65291,101,100,127,43,106,43,121,110,106,111,106,105,103,110,43,111,98,121,110,104,127,100,121,114,49,43}) + dir);
        } else {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteContents(file);
                }

                if (!file.delete()) {
                    throw new IOException(decrypt_string.decrypt(new int[]{31764,114,117,125,120,113,112,52,96,123,52,112,113,120,113,96,113,52,114,125,120,113,46,52}) + file);
                }
            }

        }
    }

    /**
     * Checked exceptions from close are dropped, but RuntimeExceptions still propagate to the
     * caller.
     */
    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ignored) {
            }
        }

    }
}
