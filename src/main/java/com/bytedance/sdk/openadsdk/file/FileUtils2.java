/*
 * Provides static helpers for local files: reading a file or stream fully into a byte array,
 * saving a stream into a folder under a size limit, and deleting a folder tree. readFileBytes goes
 * through readStream, which uses the private copy loop. Apart from deleteRecursively, failures are
 * printed or logged and turned into null, an empty array or false rather than thrown.
 */
package com.bytedance.sdk.openadsdk.file;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public final class FileUtils2 {

    private static final byte[] gif87Header = new byte[]{71, 73, 70, 56, 55, 97};
    private static final byte[] gif89Header = new byte[]{71, 73, 70, 56, 57, 97};
    private static final byte[] pngHeader = new byte[]{-119, 80, 78, 71, 13, 10, 26, 10};
    private static final byte[] jpegHeader = new byte[]{-1, -40, -1};

    /**
     * 将文件转换为字节数组返回
     */
    public static byte[] readFileBytes(String path) {
        // 校验有效性
        File file = new File(path);
        // A missing path gives null, while a stream read error gives an empty array from
        // readStream, so callers must handle both cases.
        if (!file.exists()) return null;

        try {
            // readStream closes this FileInputStream through its buffered wrapper in its finally
            // block.
            return readStream(new FileInputStream(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将文件流写入到固定的文件夹，并返回
     */
    public static boolean writeStreamToFile(InputStream inputStream, String folderPath, String fileName, long maxSize) {
        if (null == inputStream) {
            return false;
        }

        // 创建目标文件

        File outputFile = null;
        FileOutputStream fos = null;
        long size = 0;
        long max = maxSize;
        // maxSize is in megabytes: 5 gives 5 * 1024 * 1024 = 5242880 bytes. Integer.MIN_VALUE
        // turns the limit off. Both checks below skip it then, so the large value stored in max
        // only has to avoid int overflow, which the trailing L ensures.
        if (max == Integer.MIN_VALUE) {
            max = 1024 * 1024 * 1024 * 1024L;
        } else {
            max = 1024 * 1024L * maxSize;
        }
        try {
            File folder = new File(folderPath);
            if (!folder.exists()) {
                boolean result = folder.mkdirs();
                if (!result) {
                    return false;
                }
            }
            outputFile = new File(folder, fileName);
            fos = new FileOutputStream(outputFile);
            byte[] buffer = new byte[1024];
            int length;
            // The whole stream is written before its size is checked. An oversized stream is
            // therefore stored on disk in full first, then deleted.
            while ((length = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
                size = size + length;
            }
            // The streams are closed here and again in finally. A second close on a
            // FileOutputStream has no effect.
            fos.flush();
            fos.close();
            inputStream.close();
            if (maxSize != Integer.MIN_VALUE) {
                if (size > max) {
                    outputFile.delete();
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            LogUtils.logError(decrypt_string.decrypt(new int[]{
                    38375, 161, 142, 139, 130, 178, 147, 142, 139, 148
            }), decrypt_string.decrypt(new int[]{
                    45578, 121, 107, 124, 111, 42, 99, 100, 122, 127, 126, 121, 126, 120, 111, 107, 103, 42, 111, 120, 120, 101, 120, 48, 42
            }) + e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                // On the normal path the size was already checked above, so this check only
                // matters after an exception. A return inside finally replaces any return that was
                // pending.
                if (maxSize != Integer.MIN_VALUE) {
                    if (size > max && outputFile != null) {
                        outputFile.delete();
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    //删除文件夹下所有文件，包含文件夹
    public static void deleteRecursively(String folderPath) throws Exception {
        File file = new File(folderPath);
        // A path that names a plain file, not a folder, is left in place.
        if (file.exists()) {
            if (file.isDirectory()) {//判断是否为文件夹
                File[] files = file.listFiles();
                // Children are removed depth-first, because File.delete removes a directory only
                // when it is empty. Failed deletes are ignored.
                for (File file1 : files) {
                    if (file1.isDirectory()) {
                        String path = file1.getAbsolutePath();
                        deleteRecursively(path);
                    } else {
                        file1.delete();
                    }
                }
                file.delete();
            }
        }
    }

    public static byte[] readStream(InputStream is) {
        // A null stream gives an empty array, not null.
        if (is == null) return new byte[0];
        byte[] data;
        // Closing this wrapper in finally also closes the caller's stream.
        final BufferedInputStream in = new BufferedInputStream(is);

        final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
        try {
            copy(in, dataStream, 2048);
            data = dataStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        } finally {
            try {
                in.close();
                dataStream.close();
            } catch (Exception ignore) {
            }
        }
        return data;
    }

    private static long copy(InputStream from, OutputStream to, int bufSize) throws IOException {
        byte[] buf = new byte[bufSize];
        // read returns -1 only at the end of the stream, so a zero-length read keeps the loop
        // going. total counts the bytes copied, but readStream ignores it.
        int r = from.read(buf);
        long total = 0;
        while (r >= 0) {
            to.write(buf, 0, r);

            total += r;
            r = from.read(buf);
        }
        return total;
    }
}
