/*
 * Small file helpers: a quiet close, flat zipping of a directory's direct children, writing a
 * string to a file, streaming a file into an OutputStream, and recursive deletion of files. I/O
 * errors are logged and swallowed, so callers learn of a failure only through its effects, such as
 * a missing or partial file. zipDirectory uses copyFileToStream for entry contents and
 * closeQuietly to close its stream.
 */
package com.bytedance.sdk.openadsdk.helper;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils2 {

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (IOException e) {
            LogUtils.logValues(decrypt_string.decrypt(new int[]{26949, 3, 44, 41, 32, 16, 49, 44, 41, 54}), e);
        }
    }


    public static File zipDirectory(File directory, String zipFileName) {
        ZipOutputStream zos = null;
        File zipFile = null;

        try {
            // The zip file is placed in the directory's parent. It is returned even when the
            // directory is missing or the write fails, so the caller must check that it exists.
            zipFile = new File(directory.getParentFile(), zipFileName);
            if (directory.exists() && directory.isDirectory()) {
                zos = new ZipOutputStream(new FileOutputStream(zipFile));
                File[] files = directory.listFiles();
                for (File file : files) {
                    // Entries use only the child's name, so the archive has no folder paths. A
                    // subdirectory child gets an entry whose content copy fails and is logged,
                    // leaving the entry empty.
                    zos.putNextEntry(new ZipEntry(file.getName()));
                    copyFileToStream(zos, file);
                    zos.closeEntry();
                }
                zos.flush();
            }
        } catch (IOException e) {
            LogUtils.logValues(decrypt_string.decrypt(new int[]{15462, 32, 15, 10, 3, 51, 18, 15, 10, 21}), e);
        } finally {
            // Closing the ZipOutputStream finishes the archive; closeQuietly also accepts the null
            // stream left when the directory did not exist.
            closeQuietly(zos);
        }

        return zipFile;
    }

    public static void writeStringToFile(String content, File file) {
        BufferedWriter fw = null;

        try {
            // FileWriter replaces any existing content and uses the platform default charset.
            fw = new BufferedWriter(new FileWriter(file));
            fw.write(content);
        } catch (FileNotFoundException e1) {
            LogUtils.logValues(decrypt_string.decrypt(new int[]{57798, 128, 175, 170, 163, 147, 178, 175, 170, 181}), e1);
        } catch (IOException e2) {
            LogUtils.logValues(decrypt_string.decrypt(new int[]{57798, 128, 175, 170, 163, 147, 178, 175, 170, 181}), e2);
        } finally {
            closeQuietly(fw);
        }
    }

    public static void copyFileToStream(OutputStream os, File file) {
        FileInputStream fis = null;
        try {
            int readCount = 0;
            fis = new FileInputStream(file);

            // Copies in 1 MiB chunks (1048576 bytes); a 2.5 MiB file takes three reads that return
            // data, then a final read that returns -1.
            byte buffer[] = new byte[1048576];
            while ((readCount = fis.read(buffer)) != -1) {
                // os is neither flushed nor closed here; the caller owns it.
                os.write(buffer, 0, readCount);
            }
        } catch (FileNotFoundException e1) {
            LogUtils.logValues(decrypt_string.decrypt(new int[]{25714, 52, 27, 30, 23, 39, 6, 27, 30, 1}), e1);
        } catch (IOException e2) {
            LogUtils.logValues(decrypt_string.decrypt(new int[]{25714, 52, 27, 30, 23, 39, 6, 27, 30, 1}), e2);
        } finally {
            closeQuietly(fis);
        }
    }


    /**
     * Deletes files below a directory; directories themselves are kept.
     */
    public static void deleteRecursively(File dir) {
        // A plain file is deleted directly, and each child of a directory is handled recursively.
        // For a tree a/b/c.txt, only c.txt is removed, while a and b remain.
        if (dir.isDirectory()) deleteChildren(dir);
        else dir.delete();
    }

    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error or when the path cannot be listed; that case is
        // skipped.
        if (files == null) return;
        for (File file : files) deleteRecursively(file);
    }

}
