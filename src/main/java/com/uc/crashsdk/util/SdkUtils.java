/*
 * Static helpers for the crash SDK that read, write, copy and delete files, with most errors
 * printed rather than thrown, and that check strings and parse numbers. init captures the
 * application context and its directories into static fields that later getters return. ensureInit
 * runs two external commands once and keeps a mount point and its details, which getMountPoint,
 * getMountInfo and hasSuBinary read and syncNativeInfo passes through JNIBridge. Many string
 * constants come from decrypt_string.decrypt at the point of use.
 */
package com.uc.crashsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.common.decrypt_string;
import com.uc.crashsdk.CrashSession;
import com.uc.crashsdk.JNIBridge;
import com.uc.crashsdk.CrashConfig;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;

public class SdkUtils {
    /**
     * Lower-case hex digits indexed by a 4-bit value; md5Hex uses them to turn each digest byte
     * into two characters.
     */
    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };
    /**
     * Set by init; it stays null until init runs, and so do the three directory fields below it.
     */
    private static Context appContext;
    private static String dataDir;
    /**
     * Filled at most once by ensureInit; mountInfo holds the trimmed output of the second command
     * it runs.
     */
    private static String mountPoint;
    private static String mountInfo;
    private static String sourceDir;
    private static String nativeLibraryDir;
    /**
     * Always true, so the default case in runTask returns without throwing.
     */
    private static final boolean ASSERTIONS_DISABLED = true;

    /**
     * Unlike most helpers here, any IOException reaches the caller. The destination's missing
     * parent directories are created first. An existing file at the destination is overwritten.
     */
    public static void copyFile(File file, File file2) throws IOException {
        byte[] buffer = new byte[524288];
        File parentFile = file2.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        // If the destination is an existing directory, the copy goes inside it under the source's
        // name; for example, copying a.log to dir/ writes dir/a.log.
        if (file2.isDirectory()) {
            file2 = new File(file2, file.getName());
        }
        FileInputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(file);
            outputStream = new FileOutputStream(file2);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        } finally {
            // Both streams are closed whether or not the copy finishes; a failure to close is
            // printed, not thrown.
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    /**
     * Deletes children depth first, because a directory can only be deleted once it is empty. It
     * stops at the first child that fails and returns false, so part of the tree may stay on disk.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            String[] list = file.list();
            // list() can return null, for example when the directory can't be read; then no
            // children are visited and only the delete of the directory itself is tried.
            if (list != null) {
                for (String name : list) {
                    if (!deleteRecursively(new File(file, name))) {
                        return false;
                    }
                }
            }
        }
        return file.delete();
    }

    public static void clearFile(File file) {
        // Overwrites the file with a decoded constant through writeString, so a failure is printed
        // and not thrown.
        writeString(file, decrypt_string.decrypt(new int[]{8954}));
    }

    public static String readFileToString(File file) {
        // This decoded default is returned when the file is missing or a read fails, because
        // result is only replaced after the whole file has been read.
        String result = decrypt_string.decrypt(new int[]{210});
        if (!file.exists()) {
            return result;
        }
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[256];
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                byteStream.write(buffer, 0, read);
            }
            // Decodes with the platform's default charset.
            result = new String(byteStream.toByteArray());
        } catch (Throwable throwable) {
            printException(throwable, false);
        } finally {
            closeQuietly(inputStream);
        }
        return result;
    }

    /**
     * Reads at most the first 64 bytes and prints any read error.
     */
    public static String readFileHeader(File file) {
        return readBytesAsString(file, 64, true);
    }

    /**
     * Makes one read of up to maxBytes, so a file shorter than that is returned whole and a longer
     * one is cut off. An empty file or a failed read gives null.
     */
    public static String readBytesAsString(File file, int maxBytes, boolean logErrors) {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[maxBytes];
            int read = inputStream.read(buffer);
            if (read > 0) {
                return new String(buffer, 0, read);
            }
        } catch (Throwable throwable) {
            if (logErrors) {
                printException(throwable, false);
            }
        } finally {
            closeQuietly(inputStream);
        }
        return null;
    }

    public static byte[] readFileBytes(File file) {
        if (!file.exists()) {
            return null;
        }
        FileInputStream inputStream = null;
        try {
            // Sizes the buffer from the file's length at the time of the call and fills it with
            // one read.
            byte[] data = new byte[((int) file.length())];
            inputStream = new FileInputStream(file);
            inputStream.read(data);
            return data;
        } catch (Throwable throwable) {
            printException(throwable, false);
            return null;
        } finally {
            closeQuietly(inputStream);
        }
    }

    /**
     * Returns the lines read so far if an error stops the read; a missing file gives an empty
     * list.
     */
    public static ArrayList<String> readLines(File file, int maxLines) {
        ArrayList<String> lines = new ArrayList<String>();
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader, 512);
            int count = 0;
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                lines.add(readLine);
                count++;
                // A non-positive limit reads the whole file
                if (maxLines > 0 && count >= maxLines) {
                    break;
                }
            }
        } catch (Throwable throwable) {
            printException(throwable, false);
        } finally {
            closeQuietly(fileReader);
            closeQuietly(bufferedReader);
        }
        return lines;
    }

    /**
     * Replaces the file's contents, since FileOutputStream truncates by default, and reports
     * success with the return value, not with an exception.
     */
    public static boolean writeBytes(File file, byte[] data) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(data);
            outputStream.flush();
            return true;
        } catch (Throwable throwable) {
            printException(throwable, false);
            return false;
        } finally {
            closeQuietly(outputStream);
        }
    }

    /**
     * Replaces the file's contents; a null str throws inside the try, so it is printed and gives
     * false.
     */
    public static boolean writeString(File file, String str) {
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(file);
            fileWriter.write(str, 0, str.length());
            return true;
        } catch (Throwable throwable) {
            printException(throwable, false);
            return false;
        } finally {
            closeQuietly(fileWriter);
        }
    }

    /**
     * A null argument is ignored. A failure to close is always printed, whatever the debug
     * setting.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
                return;
            } catch (Throwable throwable) {
                printException(throwable, true);
                return;
            }
        }
    }

    /**
     * Returns the decoded file contents if they pass the checks, otherwise the fallback str; a
     * missing file, empty or whitespace-only contents, or a failed prefix check all lead to str.
     */
    public static String readFileOrDefault(String file, String str, boolean checkPrefix) {
        String result = null;
        if (new File(file).exists()) {
            String readEncodedFile = FileCodec.readEncodedFile(file);
            if (!isEmpty(readEncodedFile)) {
                if (checkPrefix) {
                    // The check uses the trimmed, lower-cased text, but the trimmed text with its
                    // original case is what gets returned.
                    readEncodedFile = readEncodedFile.trim();
                    if (readEncodedFile.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{39681, 105, 117, 117, 113}))) {
                        result = readEncodedFile;
                    }
                } else {
                    result = readEncodedFile;
                }
            }
        }
        return result != null ? result : str;
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as empty; for example, "  " gives true.
        if (str == null || str.trim().length() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isEmpty(StringBuffer stringBuffer) {
        // Unlike the String overload, this one doesn't trim, so a buffer holding only spaces is
        // not empty.
        if (stringBuffer == null || stringBuffer.length() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Never returns a negative value. " 42 " gives 42, "-5" is clamped to 0, and "abc" or null
     * gives 0.
     */
    public static long toLongOrZero(String str) {
        long j = 0;
        if (!isEmpty(str)) {
            try {
                j = Long.parseLong(str.trim());
                if (j < 0) {
                    j = 0;
                }
            } catch (NumberFormatException e) {
            }
        }
        return j;
    }

    public static void logException(Throwable throwable) {
        printException(throwable, false);
    }

    public static void logExceptionAlways(Throwable throwable) {
        printException(throwable, true);
    }

    /**
     * Prints only when forced or when CrashConfig.isDebug() is true. Anything thrown while
     * checking or printing is swallowed, so logging never breaks the caller.
     */
    private static void printException(Throwable throwable, boolean force) {
        try {
            if (force || CrashConfig.isDebug()) {
                throwable.printStackTrace();
            }
        } catch (Throwable ignored) {
        }
    }

    public static void init(Context context) {
        // A second call logs a warning but still replaces the stored context and directories.
        if (appContext != null) {
            Logger.warn(decrypt_string.decrypt(new int[]{716, 161, 143, 163, 162, 184, 169, 180, 184, 236, 165, 191, 236, 169,
                    180, 165, 191, 184, 169, 168}));
        }
        appContext = context;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        dataDir = applicationInfo.dataDir;
        sourceDir = applicationInfo.sourceDir;
        String fieldName = decrypt_string.decrypt(new int[]{42455, 167, 165, 190, 186, 182, 165, 174, 148, 167, 162, 150, 181,
                190});
        // The native library directory is read from an ApplicationInfo field by reflection
        try {
            Field declaredField = ApplicationInfo.class.getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            Object value = declaredField.get(applicationInfo);
            // nativeLibraryDir is only changed when the field holds a String; if reflection fails,
            // it keeps its previous value, null on the first call.
            if (value != null && (value instanceof String)) {
                nativeLibraryDir = (String) value;
            }
        } catch (Throwable throwable) {
            printException(throwable, false);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getDataDir() {
        return dataDir;
    }

    public static String getSourceDir() {
        return sourceDir;
    }

    public static String getNativeLibraryDir() {
        // Falls back to a decoded constant while init hasn't set the directory.
        if (nativeLibraryDir != null) {
            return nativeLibraryDir;
        }
        return decrypt_string.decrypt(new int[]{2461});
    }

    public static boolean isRooted() {
        // Checks the mount details first and only looks at the build tags when that check finds
        // nothing.
        if (hasSuBinary()) {
            return true;
        }
        return hasTestKeys();
    }

    public static boolean hasTestKeys() {
        // True only when Build.TAGS is set and contains the decoded marker.
        return Build.TAGS != null && Build.TAGS.contains(decrypt_string.decrypt(new int[]{65325, 89, 72, 94, 89, 0, 70, 72, 84, 94}));
    }

    /**
     * Calling this may run ensureInit, and with it two external commands, on the calling thread.
     */
    public static boolean hasSuBinary() {
        String info = getMountInfo();
        if (!isEmpty(info)) {
            int indexOf = info.indexOf(decrypt_string.decrypt(new int[]{47466, 74, 24, 5, 5, 30, 74}));
            // The test is > 0, not >= 0, so a match at the very start of the text doesn't count;
            // only the text before the first match is searched for either of the two markers.
            if (indexOf > 0) {
                String prefix = info.substring(0, indexOf);
                if (prefix.contains(decrypt_string.decrypt(new int[]{26301, 197}))
                        || prefix.contains(decrypt_string.decrypt(new int[]{57797, 182}))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getMountPoint() {
        ensureInit();
        // An unset or blank value is replaced by a decoded default, so callers never get null.
        if (isEmpty(mountPoint)) {
            return decrypt_string.decrypt(new int[]{5319});
        }
        return mountPoint;
    }

    public static String getMountInfo() {
        ensureInit();
        if (isEmpty(mountInfo)) {
            return decrypt_string.decrypt(new int[]{36936});
        }
        return mountInfo;
    }

    public static void scheduleInit() {
        // Posts task id 800 on HandlerPool queue 0 with a 15-second delay; 800 is the id that
        // runTask sends to ensureInit.
        HandlerPool.postDelayed(0, new DispatchTask(800), 15000L);
    }

    public static void runTask(int i) {
        switch (i) {
            case 800:
                ensureInit();
                return;
            default:
                if (!ASSERTIONS_DISABLED) {
                    throw new AssertionError();
                }
                return;
        }
    }

    private static boolean initialized = false;
    private static final Object lock = new Object();

    // Looks up the mount point and its details once, then hands them to the native side
    private static void ensureInit() {
        // The check is made both before and inside the lock, so only one thread runs the commands
        // and later calls return right away. Threads that return early skip syncNativeInfo; only
        // the thread that does the work makes that call.
        if (initialized) {
            return;
        }
        synchronized (lock) {
            if (initialized) {
                return;
            }
            String output = runCommand(new String[]{decrypt_string.decrypt(new int[]{54879, 44, 55}),
                    decrypt_string.decrypt(new int[]{46868, 57, 119}),
                    decrypt_string.decrypt(new int[]{55367, 51, 62, 55, 34, 103, 52, 50})});
            if (!isEmpty(output)) {
                output = output.trim();
                // The output must have a space after its first character and contain the decoded
                // marker. The mount point is the text from the first '/' after that space to the
                // end; for example, "abc /x/y" gives space 3, slash 4 and mountPoint "/x/y".
                int spaceIndex = output.indexOf(' ');
                if (spaceIndex > 0 && output.contains(decrypt_string.decrypt(new int[]{9762, 13, 81, 87}))) {
                    int slashIndex = output.indexOf('/', spaceIndex + 1);
                    if (slashIndex > 0) {
                        mountPoint = output.substring(slashIndex);
                        String info = runCommand(new String[]{decrypt_string.decrypt(new int[]{42902, 250, 229}),
                                decrypt_string.decrypt(new int[]{60349, 144, 209}), mountPoint});
                        if (!isEmpty(info)) {
                            mountInfo = info.trim();
                        }
                    }
                }
            }
            // Set even when the commands fail or the output doesn't match, so a failed lookup is
            // never retried and the getters return their defaults.
            initialized = true;
        }
        syncNativeInfo();
    }

    public static void syncNativeInfo() {
        // Does nothing until ensureInit has finished and while the native side is off. It may be
        // called again later to push the same stored values.
        if (CrashSession.useNative && initialized) {
            JNIBridge.set(123, mountPoint);
            JNIBridge.set(124, mountInfo);
        }
    }

    // Runs a command and returns its output lines joined together and trimmed, or null on failure
    private static String runCommand(String[] command) {
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        try {
            // Only standard output is read. Lines are joined with no separator; for example, "a"
            // and "b" give "ab".
            Process process = Runtime.getRuntime().exec(command);
            inputStreamReader = new InputStreamReader(process.getInputStream());
            bufferedReader = new BufferedReader(inputStreamReader, 512);
            StringBuilder stringBuilder = new StringBuilder();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                stringBuilder.append(line);
            }
            return stringBuilder.toString().trim();
        } catch (Throwable throwable) {
            printException(throwable, false);
            return null;
        } finally {
            closeQuietly(bufferedReader);
            closeQuietly(inputStreamReader);
        }
    }

    /**
     * Hashes the string's bytes in a decoded charset with a decoded digest algorithm and returns
     * the digest as lower-case hex. If either step fails, the error is logged and null is
     * returned.
     */
    public static String md5Hex(String str) {
        String charsetName = decrypt_string.decrypt(new int[]{10083, 22, 23, 5, 78, 91});
        final byte[] bytes;
        try {
            bytes = str.getBytes(charsetName);
        } catch (Exception e) {
            Logger.error(decrypt_string.decrypt(new int[]{13026, 129, 144, 131, 145, 138, 145, 134, 137}),
                    decrypt_string.decrypt(new int[]{40581, 226, 224, 241, 200, 193, 176, 191, 165}), e);
            return null;
        }
        String algorithm = decrypt_string.decrypt(new int[]{43516, 177, 184, 201});
        try {
            final MessageDigest instance = MessageDigest.getInstance(algorithm);
            instance.update(bytes);
            byte[] digest = instance.digest();
            int length = digest.length;
            final StringBuilder stringBuilder = new StringBuilder(length * 2);
            for (int index = 0; index < length; index++) {
                byte b = digest[index];
                // The & 240 and & 15 masks turn the byte into an int in 0..255 first, so negative
                // bytes still index the table. For example, 0x3A gives '3' and 'a', and -1 (0xFF)
                // gives 'f' and 'f'.
                stringBuilder.append(HEX_DIGITS[(b & 240) >> 4]);
                stringBuilder.append(HEX_DIGITS[b & 15]);
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            Logger.error(decrypt_string.decrypt(new int[]{13026, 129, 144, 131, 145, 138, 145, 134, 137}),
                    decrypt_string.decrypt(new int[]{40581, 226, 224, 241, 200, 193, 176, 191, 165}), e);
            return null;
        }
    }
}
