package com.bykv.vk.openvk.component.video.player.util;

import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class CacheFileUtils {
    /**
     * Get cached file size.
     *
     * @param dir  File dir.
     * @param name File name.
     */
    public static long getCachedFileSize(String dir, String name) {
        // The final cache file is checked before the temp file. Returns 0 when neither exists.
        File file = getFile(dir, name);
        if (file.exists()) {
            return file.length();
        }

        file = getTempFile(dir, name);
        if (file.exists()) {
            return file.length();
        }
        return 0;
    }

    /**
     * Create temporary file.
     *
     * @param dir  File dir.
     * @param name File name.
     * @return Temporary file.
     */
    public static File getTempFile(String dir, String name) {
        File dirFile = new File(dir);

        // A regular file sitting at the directory path is deleted so that mkdirs can create the
        // directory. The mkdirs result is not checked.
        if (dirFile.isFile()) {
            dirFile.delete();
        }
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        // The temp file name is the cache name plus a fixed suffix. This keeps it distinct from
        // the file that getFile returns.
        return new File(dirFile, name + decrypt_string.decrypt(new int[]{15265,143,213,196,204,209}));
    }

    /**
     * Create cache file.
     *
     * @param dir  File dir.
     * @param name File name.
     * @return Cache file.
     */
    public static File getFile(String dir, String name) {
        // The same directory preparation as getTempFile runs on every call, so even a lookup may
        // delete or create things on disk.
        File dirFile = new File(dir);

        if (dirFile.isFile()) {
            dirFile.delete();
        }
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        return new File(dirFile, name);
    }

    /**
     * Writes data to file at the given offset; I/O errors are thrown to the caller.
     */
    public static void writeAt(RandomAccessFile tmpRandAccessFile, byte[] dataArray, int offset, int length,
                               String filePath) throws IOException {
        try {
            // The offset is an int, so positions past Integer.MAX_VALUE cannot be reached. I/O
            // errors are passed on to the caller.
            tmpRandAccessFile.seek(offset);
            tmpRandAccessFile.write(dataArray, 0, length);
        } catch (IOException e) {
            throw e;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
