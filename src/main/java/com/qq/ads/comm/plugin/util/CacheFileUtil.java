/*
 * Builds the SDK's folder layout on Android and reads, writes, moves and deletes files inside it.
 * Most folder getters take a root from the plugin manager's app context: the external-or-internal
 * cache dir, a private dir from getDir, or the plain cache dir. They append a fixed sub-name and
 * call mkdirs when the folder is missing, while getCacheDirectory, getBackupDir, getNestedDir,
 * getNestedCacheFile and getFileInPluginDir only build the path. Cache entries are named by
 * DigestUtil's digest of a URL or position id. Writers that replace an existing file write a
 * uniquely named sibling and rename it over the target, while the boolean writers write in place.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.e.comm.util.GDTLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.zip.ZipFile;

public class CacheFileUtil {

    /**
     * Tag passed to Logger2 by getCachedFile and getVerifiedCacheFile.
     */
    private static final String TAG = "z0";

    /**
     * Ignores null and swallows any exception from close, so it can sit in a finally block without
     * hiding the error that got there; copyStreamToFile uses both overloads.
     */
    public static void closeQuietly(InputStream inputStream) {
        if(inputStream != null) {
            try {
                inputStream.close();
            }catch (Exception e) {
            }
        }
    }

    public static void closeQuietly(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            }catch (Exception e) {
            }
        }
    }

    /**
     * Adds up file lengths recursively, and directories add nothing themselves. A null folder, a
     * plain file or an empty folder gives 0. Example: a folder with a 10-byte file and a subfolder
     * holding a 5-byte file returns 10 + 5 = 15.
     */
    public static long getDirSize(File folder) {
        long foldersize = 0;
        if(folder != null && folder.isDirectory()) {
            File[] filelist = folder.listFiles();

            int count = filelist.length;

            if(count > 0) {
                for (File aFilelist : filelist) {
                    if (aFilelist.isDirectory())
                        foldersize += getDirSize(aFilelist);
                    else
                        foldersize += aFilelist.length();
                }
            }
        }

        return foldersize;
    }


    /**
     * Deletes depth first: files, then subfolders by recursion, and the folder itself last,
     * because File.delete only removes an empty directory. A plain file passed in is left
     * untouched, since only directories take this branch, and the results of delete are not
     * checked.
     */
    public static void deleteDir(File folder) {
        if(folder == null) {
            return;
        }

        if (folder.isDirectory()) {
            File files[] = folder.listFiles();
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDir(f);
                } else {
                    f.delete();
                }
            }
            folder.delete();
        }
    }

    /**
     * Uses the application context's cache dir rather than that of the context passed in, so every
     * caller resolves the same folder; it is created when missing.
     */
    public static File getContextCacheDir(Context context) {
        File sdCacheDirectory = new File(
                context.getApplicationContext().getCacheDir(),
                decrypt_string.decrypt(new int[]{62874, 253, 254, 238, 251, 254, 247, 245, 248, 237, 255, 248, 254, 251, 238, 251, 248, 251, 233, 255})
        );
        if (!sdCacheDirectory.exists()) {
            sdCacheDirectory.mkdirs();
        }

        return sdCacheDirectory;
    }

    /** The folder of a splash position's ad cache (preload.AdCacheManager), not created here. */
    public static File getCacheFolder(String posId) {
        return new File(getAdCacheDir(), toHashedName(posId));
    }

    /** The file that holds a splash position's cached ads. */
    public static File getCacheFile(String posId) {
        return new File(getCacheFolder(posId), toHashedName(posId));
    }

    /** Where preloaded ad videos go: the resource cache's folder. */
    public static File getVideoCacheDir() {
        return getSubCacheDir();
    }

    /**
     * Same digest as toHashedName, so a video's file name depends only on its URL and a second
     * preload of one URL maps to the same file.
     */
    public static String getVideoFileName(String url) {
        return toHashedName(url);
    }

    /** A video's cached file (it may not exist), null without a URL. */
    public static File getVideoFile(String url) {
        return TextUtils.isEmpty(url) ? null : new File(getVideoCacheDir(), getVideoFileName(url));
    }

    /**
     * Unlike most getters here this one never calls mkdirs, so a caller must create the folder
     * before writing into it.
     */
    public static File getCacheDirectory() {
        File sdCacheDirectory = new File(
                PluginManager.getInstance().getAppContext().getCacheDir(),
                decrypt_string.decrypt(new int[]{18874, 253, 254, 238, 254, 245, 237, 244, 246, 245, 251, 254, 149, 211, 215, 219, 221, 223})
        );

        return sdCacheDirectory;
    }
    

    /**
     * Returns false for null arguments or a missing input. Rename is tried first because it moves
     * the file without copying bytes.
     */
    public static boolean moveFile(File inputFile, File outputPath) {
        if (inputFile == null || outputPath == null || !inputFile.exists()) {
            return false;
        }

        if (inputFile.renameTo(outputPath)) {
            return true;
        }

        // Rename failed (e.g. across file systems), fall back to copying
        try {
            // copyStreamToFile closes this FileInputStream itself. In this fallback the input file
            // is not deleted, so it is left next to the copy.
            return copyStreamToFile(new FileInputStream(inputFile), outputPath);
        } catch (FileNotFoundException e) {
            return false;
        }
    }



    /**
     * getExternalCacheDir returns null when shared storage isn't available, and then the internal
     * cache dir is used. This is the base of getSdkCacheRoot, and both dirs are looked up again on
     * each call.
     */
    public static File getExternalOrInternalCacheDir() {
        File externalCacheDir = PluginManager.getInstance().getAppContext().getApplicationContext().getExternalCacheDir();
        File internalCacheDir = PluginManager.getInstance().getAppContext().getApplicationContext().getCacheDir();
        return externalCacheDir == null ? internalCacheDir : externalCacheDir;
    }

    public static File getPackageDir() {
        File packageDir = new File(getSdkCacheRoot(),
                decrypt_string.decrypt(new int[]{56923, 44, 35, 58, 43, 48, 60}));
        if (! packageDir.exists()) {
            packageDir.mkdirs();
        }

        return packageDir;
    }
    
    /**
     * Lives under the private plugin dir rather than a cache dir, and is created when missing.
     */
    public static File getDownloadDir() {
        File downloadDir = new File(getPluginDir(), decrypt_string.decrypt(new int[]{21337, 61, 32, 55, 56, 52, 48, 58}));
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        return downloadDir;
    }
    
    /**
     * Folder that getVerifiedCacheFile searches for data files and their marker files.
     */
    public static File getDataRootDir() {
        File dataRootDir = new File(getSdkCacheRoot(), decrypt_string.decrypt(new int[]{54856, 62, 33, 44, 45, 39}));
        if (!dataRootDir.exists()) {
            dataRootDir.mkdirs();
        }
        return dataRootDir;
    }
    
    /**
     * Digest name used for ad cache folders and files (getCacheFolder, getCacheFile) and for video
     * files.
     */
    public static String toHashedName(String url) {
        return DigestUtil.getStringDigest(url);
    }
    
    /**
     * Counts a file as valid when java.util.zip.ZipFile can open it, which reads the archive's
     * central directory. A null or missing file, or any other exception, gives false, and the
     * entries' data is not read.
     */
    public static boolean isValidZip(File zipFile) {
        try {
            new ZipFile(zipFile).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    public static File getFileDir() {
        File fileDir = new File(getPluginDir(),
                decrypt_string.decrypt(new int[]{51873, 196, 192, 210, 194, 211, 200, 209, 213}));
        if (! fileDir.exists()) {
            fileDir.mkdirs();
        }

        return fileDir;
    }
    
    /**
     * Same digest as toHashedName; getVerifiedCacheFile builds both the data name and the marker
     * name from it.
     */
    public static String toSafeFileName(String url) {
        return DigestUtil.getStringDigest(url);
    }


    /**
     * Takes the suffix from the plugin loader and hands it to appendSuffix, so an empty suffix
     * leaves the URL unchanged.
     */
    public static String appendDefaultSuffix(String url) {
        PluginManager pluginManager = PluginManager.getInstance();
        return appendSuffix(url, pluginManager.getLoader().getSuffix());
    }

    /**
     * Does nothing for a null file or null or empty data, so an existing file is never emptied
     * here. Parent folders are made first because FileOutputStream fails on a missing folder, and
     * write errors propagate to the caller.
     */
    public static void writeBytesToFile(File outputFile, byte[] data) throws Exception {
        if (outputFile == null || data == null || data.length == 0) {
            return;
        }

        File parent = outputFile.getParentFile(); 
        if (parent != null) {
            parent.mkdirs();
        }

        // Write an existing file through a temporary file, then rename it over the original
        if (outputFile.exists()) {
            // The temporary name joins the target name, the current thread's name and
            // System.nanoTime, so two threads writing the same target don't share one temporary
            // file.
            final File tempFile = new File(parent, outputFile.getName() + decrypt_string.decrypt(new int[]{64505, 166, 141, 148, 137, 166}) + Thread.currentThread().getName() + decrypt_string.decrypt(new int[]{7470, 113})+ System.nanoTime());
            writeBytes(tempFile, data);
            tempFile.renameTo(outputFile);
        } else {
            writeBytes(outputFile, data);
        }
    }

    /**
     * Writes only when inputStream.available() reports bytes ready, so with 0 the target is left
     * as it was. The input stream is never closed here and stays owned by the caller.
     */
    public static void writeStreamToFile(File targetFile, InputStream inputStream) throws Throwable {
        if (targetFile == null || inputStream == null) {
            return;
        }
        if (inputStream.available() > 0) {
            File parentFile = targetFile.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            // Write an existing file through a temporary file, then rename it over the original
            if (targetFile.exists()) {
                final File outputFile;

                // Same temporary naming as writeBytesToFile: target name, thread name and
                // nanoTime.
                outputFile = new File(parentFile, targetFile.getName() + decrypt_string.decrypt(new int[]{8051, 44, 7, 30, 3, 44}) + Thread.currentThread().getName() + decrypt_string.decrypt(new int[]{57882, 69})+ System.nanoTime());

                writeStream(outputFile, inputStream);
                outputFile.renameTo(targetFile);
            } else {
                writeStream(targetFile, inputStream);
            }
        }
    }
    
    /**
     * Resource folder under the SDK root. It also serves as the video cache dir and as the lookup
     * folder of getCachedFile, and it is null only when the root is null.
     */
    public static File getSubCacheDir() {
        File resourceCacheDir = getSdkCacheRoot();

        if (resourceCacheDir == null) {
            return null;
        }

        File adCacheDir = new File(resourceCacheDir, decrypt_string.decrypt(new int[]{10402, 195, 210, 201}));
        if (!adCacheDir.exists()) {
            adCacheDir.mkdirs();
        }

        return adCacheDir;
    }

    /**
     * Returns url unchanged when it is empty or when str is empty. Otherwise it appends a
     * separator and the digest of str. The separator is the marker tested by endsWith unless str
     * already ends with that marker, in which case the other fixed string is used.
     */
    public static String appendSuffix(String url, String str) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        if (!TextUtils.isEmpty(str)) {
            boolean endsWithAt = str.endsWith(decrypt_string.decrypt(new int[]{16704, 31}));
            url += (endsWithAt ?  decrypt_string.decrypt(new int[]{39633}) : decrypt_string.decrypt(new int[]{16704, 31})) + DigestUtil.getStringDigest(str);
        }
        return url;
    }

    /**
     * Returns null for an empty name or a missing resource folder. The returned File may not
     * exist, and any exception is logged and gives null.
     */
    public static File getCachedFile(String fileName) {
        try {
            File cacheDir = getSubCacheDir();
            if (TextUtils.isEmpty(fileName) || cacheDir == null || !cacheDir.exists()) {
                return null;
            }

            File cachedFile = new File(cacheDir, fileName);
            if (cachedFile.exists()) {
                // Sets a hit's modification time to now, so the file's age shows when it was last
                // looked up rather than when it was written.
                cachedFile.setLastModified(System.currentTimeMillis());
            }

            return cachedFile;
        } catch (Exception e) {
            Logger2.logWithThrowable(TAG, decrypt_string.decrypt(new int[]{63546, 93, 95, 78, 26, 91, 74, 81, 26, 92, 83, 86, 95, 26, 95, 72, 72, 85, 72}), e);
            return null;
        }
    }

    /**
     * Returns false for a null file or empty text. The text is encoded with
     * EncodingConstants.charset and written in place through writeBytesSafely.
     */
    public static boolean writeTextSafely(File outputFile, String text) {
        if (outputFile != null && !TextUtils.isEmpty(text)) {
            return writeBytesSafely(outputFile, text.getBytes(EncodingConstants.charset));
        }
        return false;
    }


    /**
     * Overwrites in place, with no temporary file. An empty array is accepted and truncates the
     * file to zero bytes, unlike writeBytesToFile, which ignores empty data. An IOException is
     * reported as false rather than thrown.
     */
    public static boolean writeBytesSafely(File outputFile, byte[] data) {
        if (outputFile != null && data != null) {
            try {
                FileOutputStream out = new FileOutputStream(outputFile);
                out.write(data);
                out.flush();
                out.close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * A marker with its data file present refreshes both timestamps and returns the data file. A
     * marker without its data file is deleted and gives null. No marker gives null even if the
     * data file exists, and any exception is logged and gives null.
     */
    public static File getVerifiedCacheFile(String url) {
        try {
            File rootDir = getDataRootDir();
            String safeName = toSafeFileName(url);
            if (TextUtils.isEmpty(safeName)) {
                return null;
            }

            // The data file only counts as cached while its companion marker file exists
            String verifyFileName = safeName + decrypt_string.decrypt(new int[]{61683, 172, 144, 156, 158, 131, 159, 150, 135, 150});
            File verifyFile = new File(rootDir, verifyFileName);
            File dataFile = new File(rootDir, safeName);

            if (verifyFile.exists()) {
                if(!dataFile.exists()) {
                    verifyFile.delete();
                    return null;
                }

                // Both files get the same refreshed time, so the data file and its marker age
                // together.
                dataFile.setLastModified(System.currentTimeMillis());
                verifyFile.setLastModified(System.currentTimeMillis());
                Logger2.logFormat(
                        TAG,
                        decrypt_string.decrypt(new int[]{35320, 159, 157, 140, 188, 151, 143, 150, 148, 151, 153, 156, 174, 145, 156, 157, 151, 190, 145, 148, 157, 216, 139, 141, 155, 155, 157, 139, 139, 212, 216, 158, 145, 148, 157, 216, 150, 153, 149, 157, 194, 216, 221, 139}),
                        dataFile.getName()
                );
                return dataFile;
            }
        } catch (Exception e) {
            Logger2.logWithThrowable(TAG, decrypt_string.decrypt(new int[]{54811, 124, 126, 111, 95, 116, 108, 117, 119, 116, 122, 127, 77, 114, 127, 126, 116, 93, 114, 119, 126, 59, 126, 105, 105, 116, 105}), e);
        }

        return null;
    }

    /**
     * Sizes the buffer from available() and fills it with a single read. Returns null for a null
     * or missing file or on IOException, and a zero-length array for an empty file.
     */
    public static byte[] readFileBytes(File file) {
        if(file == null || !file.exists()) {
            return null;
        }

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            byte[] data = new byte[inputStream.available()];
            inputStream.read(data);
            return data;
        } catch (IOException ignored) {

        }finally {
            if(inputStream != null) {
                try {
                    inputStream.close();
                }catch (IOException e) {

                }
            }
        }

        return null;
    }



    /**
     * Yet another folder under the private plugin dir, created when missing.
     */
    public static File getDataDir() {
        File dataDir = new File(getPluginDir(),
                decrypt_string.decrypt(new int[]{15911, 83, 87, 75, 19, 73, 70, 83, 78, 81, 66}));
        if (! dataDir.exists()) {
            dataDir.mkdirs();
        }

        return dataDir;
    }

    /**
     * Encodes with EncodingConstants.charset and goes through writeBytesToFile, so an existing
     * file is replaced through a temporary file. Empty text does nothing and keeps the old
     * content.
     */
    public static void writeTextToFile(File outputFile, String text) throws Exception {
        if(outputFile != null && ! TextUtils.isEmpty(text)) {
            writeBytesToFile(outputFile, text.getBytes(EncodingConstants.charset));
        }
    }

    /**
     * Opens in append mode, which adds the bytes at the end and creates the file if absent. The
     * charset is looked up by a fixed name rather than taken from EncodingConstants.charset.
     */
    public static boolean appendStringToFile(File targetFile, String str) {
        if(targetFile == null || TextUtils.isEmpty(str)) {
            return false;
        }

        FileOutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(targetFile, true);
            outputStream.write(str.getBytes(Charset.forName(decrypt_string.decrypt(new int[]{14920, 29, 28, 14, 101, 112}))));
            outputStream.flush();
            // True only after write and flush have both succeeded; a failure on close afterwards
            // is ignored.
            return true;
        } catch (Exception e) {

        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {

                }
            }
        }

        return false;
    }

    /**
     * Root of the SDK cache: the package, data root, resource and ad cache folders all sit under
     * it, and it is created when missing.
     */
    public static File getSdkCacheRoot() {
        File sdkRoot = new File(getExternalOrInternalCacheDir(), decrypt_string.decrypt(new int[]{7687, 100, 104, 106, 88, 118, 118, 88, 98, 88, 99, 104, 112, 105, 107, 104, 102, 99}));
        if(! sdkRoot.exists()) {
            sdkRoot.mkdirs();
        }

        return sdkRoot;
    }

    /**
     * Parent of the per-position ad cache folders. This folder is created here, but getCacheFolder
     * does not create the folders under it.
     */
    public static File getAdCacheDir() {
        File sdkRoot = getSdkCacheRoot();
        if (sdkRoot == null) {
            return null;
        }

        File cacheDir = new File(sdkRoot, decrypt_string.decrypt(new int[]{24243, 218, 208, 220, 221}));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        return cacheDir;
    }

    /**
     * Like getContextCacheDir, it uses the application context of the context passed in, but a
     * different sub-name.
     */
    public static File getAppCacheDir(Context context) {
        File appCache = new File(context.getApplicationContext().getCacheDir(),
                decrypt_string.decrypt(new int[]{3810, 133, 134, 150, 131, 134, 143, 141, 128, 149, 135, 128, 129, 131, 129, 138, 135}));
        if (!appCache.exists()) {
            appCache.mkdirs();
        }

        return appCache;
    }

    /**
     * Calls mkdirs without an exists check; when the folder is already there mkdirs just returns
     * false and nothing changes.
     */
    public static File getSharedDir() {
        File sharedDir = new File(getPluginDir().getAbsolutePath() + File.separator +
                decrypt_string.decrypt(new int[]{53482, 152, 143, 158, 152, 147}));

        sharedDir.mkdirs();

        return sharedDir;
    }

    /**
     * Builds the path only, from getFileInPluginDir(relativePath) plus a fixed child name, and
     * creates nothing.
     */
    public static File getNestedCacheFile(String relativePath) {
        return new File(getFileInPluginDir(relativePath).getAbsolutePath() +
                File.separator + decrypt_string.decrypt(new int[]{35152, 32, 34, 53, 60, 63, 49, 52}));
    }

    /**
     * Path only, not created. getFileUnderDataDir resolves its paths under this folder.
     */
    public static File getBackupDir() {
        return new File(getPluginDir().getAbsolutePath() + File.separator +
                decrypt_string.decrypt(new int[]{51769, 73, 75, 92, 85, 86, 88, 93, 11}));
    }

    /**
     * Under the shared folder. getSharedDir creates the shared folder, but this child is not
     * created.
     */
    public static File getNestedDir() {
        return new File(getSharedDir().getAbsolutePath() +
                File.separator + decrypt_string.decrypt(new int[]{34634, 56, 47, 58, 37, 56, 62, 21, 41, 45, 35}));
    }

    public static File getSdkDataDir() {
        File dataDir = new File(getPluginDir(), decrypt_string.decrypt(new int[]{32221, 178, 169, 181, 184, 175}));
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }
        return dataDir;
    }

    /**
     * Joins relativePath to the plugin dir by string concatenation, with no check on its content.
     */
    public static File getFileInPluginDir(String relativePath) {
        return new File(getPluginDir().getAbsolutePath() + File.separator + relativePath);
    }

    /**
     * Resolves under getBackupDir, not getDataDir, joining the backup path's string form and
     * relativePath.
     */
    public static File getFileUnderDataDir(String relativePath) {
        return new File(getBackupDir() + File.separator + relativePath);
    }

    /**
     * Under the app's plain internal cache dir, created when missing.
     */
    public static File getOfflineCacheDir() {
        File sharedDir = new File(PluginManager.getInstance().getAppContext().getCacheDir(), decrypt_string.decrypt(new int[]{3737, 235, 252, 234, 246, 236, 235, 250, 252}));
        if(! sharedDir.exists()) {
            sharedDir.mkdirs();
        }

        return sharedDir;
    }

    /**
     * Context.getDir returns a private directory inside the app's data folder and creates it if
     * needed. It is the base of the download, file, data, shared and backup folders.
     */
    public static File getPluginDir() {
        return PluginManager.getInstance()
                .getAppContext()
                .getDir(decrypt_string.decrypt(new int[]{38094, 175, 170, 160, 171, 186}), Context.MODE_PRIVATE);
    }

    /**
     * Null when readFileBytes gives null; otherwise the bytes are decoded with
     * EncodingConstants.charset.
     */
    public static String readFileAsString(File file) {
        byte[] fileBytes = readFileBytes(file);
        return fileBytes != null ? new String(fileBytes, EncodingConstants.charset) : null;
    }

    /**
     * Private helper behind writeBytesToFile. It closes the stream in finally and lets write
     * errors propagate, so the caller sees a failed write.
     */
    private static void writeBytes(File out, byte[] data) throws Exception{
        if(out == null || data == null || data.length == 0) {
            return;
        }

        BufferedOutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(out));
            outputStream.write(data);
            outputStream.flush();
        } finally {
            if(outputStream != null) {
                outputStream.close();
            }
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1. It does not close inputStream, which stays with
     * the caller of writeStreamToFile.
     */
    private static void writeStream(File output, InputStream inputStream) throws Exception {
        BufferedOutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(output));
            int read;
            byte[] buffer = new byte[1024];
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
        } finally {
            if(outputStream != null) {
                outputStream.close();
            }
        }
    }
    /**
     * Returns false for null arguments or when a missing parent folder can't be created. It copies
     * in 16 KB chunks until read returns 0 or -1. Any Throwable is logged with the target path and
     * gives false. Both streams are closed in finally, including the caller's input, which can't
     * be reused afterwards.
     */
    public static boolean copyStreamToFile(InputStream inputStream, File targetFile) {
        if(inputStream == null || targetFile == null) {
            return false;
        }

        OutputStream outputStream = null;

        try {
            File parentFile = targetFile.getParentFile();
            if(parentFile != null && ! parentFile.exists()) {
                if(! parentFile.mkdirs()) {
                    return false;
                }
            }

            outputStream = new FileOutputStream(targetFile);

            byte[] buffer = new byte[1024 * 16];

            int read;
            while((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
            // True once the copy loop ends; closing the streams in finally can't change this
            // result, since closeQuietly swallows its errors.
            return true;
        }catch (Throwable e) {
            GDTLogger.d(String.format(decrypt_string.decrypt(new int[]{31379, 214, 235, 240, 246, 227, 231, 250, 252, 253, 179, 228, 251, 250, 255, 246, 179, 240, 252, 227, 234, 179, 245, 225, 252, 254, 179, 218, 253, 227, 230, 231, 192, 231, 225, 246, 242, 254, 179, 231, 252, 179, 213, 250, 255, 246, 179, 182, 224}), targetFile.getAbsolutePath()));
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }

        return false;
    }
}
