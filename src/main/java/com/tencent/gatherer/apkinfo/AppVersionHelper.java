package com.tencent.gatherer.apkinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.tencent.gatherer.util.arsc.BinaryTableParser;
import com.tencent.gatherer.util.resource.ResourceReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 应用版本号读取辅助类
 */
public class AppVersionHelper {

    private static String getProcessName() {
        int sdkVersion = AdEventReporter.getSdkVersion();
        // SDK 21 through 23 use getProcessNameFromActivityThread and later SDKs use
        // getPackageNameFromContext. SDK 20 and below skip any lookup and get a fixed name.
        if (sdkVersion > 20) {
            switch (sdkVersion) {
                case 21:
                case 22:
                case 23:
                    return getProcessNameFromActivityThread();
                default:
                    return getPackageNameFromContext();
            }
        }
        Logger.log(decrypt_string.decrypt(new int[]{61892, 183, 160, 175, 228, 228, 249, 228}) + sdkVersion);
        return decrypt_string.decrypt(new int[]{43583, 92, 80, 82, 17, 88, 80, 80, 88, 83, 90, 17, 94, 81, 91, 77, 80, 86, 91, 17, 72, 90, 93, 73, 86, 90, 72});
    }

    public static String getApkVersion(Context context, VersionConfig versionConfig) {
        String targetPackageName = decrypt_string.decrypt(new int[]{12798, 157, 145, 147, 208, 159, 144, 154, 140, 145, 151, 154, 208, 137, 155, 156, 136, 151, 155, 137});
        String VERSION_NONE = decrypt_string.decrypt(new int[]{47983, 26, 1, 4, 1, 0, 24});
        try {
            // A null config counts as both enabled and allowed. Disabling stops everything, while
            // isAllowed only gates the APK-reading fallbacks further down.
            boolean isEnabled = versionConfig == null || versionConfig.isEnabled();
            boolean isAllowed = versionConfig == null || versionConfig.isAllowed();
            Logger.log(new StringBuilder().append(decrypt_string.decrypt(new int[]{14, 105, 107, 122, 77, 102, 124, 97, 99, 107, 71, 96, 104, 97, 88, 107, 124, 125, 103, 97, 96, 46, 120, 103, 125, 103, 122, 93, 119, 125, 122, 107, 99, 46, 51, 46})).append(isEnabled).append(decrypt_string.decrypt(new int[]{57841, 209, 135, 152, 130, 152, 133, 181, 148, 137, 190, 131, 190, 181, 148, 137, 209, 204, 209})).append(isAllowed).toString());
            if (!isEnabled) {
                return VERSION_NONE;
            }
            // Elapsed times in the logs below are measured from here, so they include the name
            // lookup and APK reads.
            long currentTimeMillis = System.currentTimeMillis();
            String processName = getProcessName();
            Logger.log(new StringBuilder().append(decrypt_string.decrypt(new int[]{51662, 169, 171, 186, 158, 175, 173, 165, 175, 169, 171, 135, 160, 168, 161, 226, 238, 190, 175, 173, 165, 175, 169, 171, 238, 160, 175, 163, 171, 244, 238})).append(processName).toString());
            try {
                // The flags value 1152 is 128 | 1024, which is PackageManager.GET_META_DATA
                // combined with GET_SHARED_LIBRARY_FILES.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(processName, 1152);
                Logger.log(new StringBuilder().append(decrypt_string.decrypt(new int[]{49721, 94, 92, 77, 105, 88, 90, 82, 88, 94, 92, 112, 87, 95, 86, 21, 25, 79, 92, 75, 3, 25})).append(packageInfo.versionName).toString());
                // For this fixed name, versionName is returned as is, even when null or empty. No
                // other check applies.
                if (processName.equals(decrypt_string.decrypt(new int[]{37676, 79, 67, 65, 2, 75, 67, 67, 75, 64, 73, 2, 77, 66, 72, 94, 67, 69, 72, 2, 91, 73, 78, 90, 69, 73, 91}))) {
                    Logger.log(new StringBuilder().append(decrypt_string.decrypt(new int[]{14305, 134, 132, 149, 177, 128, 130, 138, 128, 134, 132, 168, 143, 135, 142, 205, 193, 130, 137, 147, 142, 140, 132, 193, 151, 132, 147, 219, 193})).append(packageInfo.versionName).append(decrypt_string.decrypt(new int[]{15097, 142, 156, 155, 217, 154, 150, 138, 141, 195})).append(System.currentTimeMillis() - currentTimeMillis).toString());
                    return packageInfo.versionName;
                }
                // This path applies only to targetPackageName with a non-empty versionName that
                // either contains the first fixed marker or lacks the second. The result is the
                // first two characters plus a fixed suffix.
                if (processName.equals(targetPackageName) && !TextUtils.isEmpty(packageInfo.versionName)
                        && (packageInfo.versionName.contains(decrypt_string.decrypt(new int[]{29759, 18, 94, 77, 82, 9, 11})) || packageInfo.versionName.indexOf(decrypt_string.decrypt(new int[]{22892, 66})) < 0)) {
                    // substring(0, 2) needs at least two characters. A one-character versionName
                    // throws, is caught below and yields VERSION_NONE.
                    String versionString = new StringBuilder().append(packageInfo.versionName.substring(0, 2)).append(decrypt_string.decrypt(new int[]{62282, 100, 122, 100, 122, 100, 122})).toString();
                    Logger.log(new StringBuilder().append(decrypt_string.decrypt(new int[]{29383, 160, 162, 179, 151, 166, 164, 172, 166, 160, 162, 142, 169, 161, 168, 235, 231, 164, 175, 181, 168, 170, 231, 177, 162, 181, 253, 231})).append(versionString).toString());
                    return versionString;
                }
                // If the other checks fail, a versionName that BinaryTableParser accepts is still
                // returned unchanged for targetPackageName.
                if (processName.equals(targetPackageName) && BinaryTableParser.isVersionString(packageInfo.versionName)) {
                    Logger.log(new StringBuilder().append(decrypt_string.decrypt(new int[]{387, 178, 181, 215, 203, 163, 224, 235, 241, 236, 238, 163, 245, 230, 241, 185, 163})).append(packageInfo.versionName).toString());
                    return packageInfo.versionName;
                }
                // Everything past this point reads the installed APK from disk, which isAllowed
                // can forbid.
                if (!isAllowed) {
                    return VERSION_NONE;
                }
                if (packageInfo.applicationInfo == null) {
                    Logger.log(decrypt_string.decrypt(new int[]{27142, 103, 118, 118, 106, 111, 101, 103, 114, 111, 105, 104, 79, 104, 96, 105, 38, 111, 117, 38, 104, 115, 106, 106, 38}));
                    return VERSION_NONE;
                }
                Logger.log(new StringBuilder().append(decrypt_string.decrypt(new int[]{16999, 20, 8, 18, 21, 4, 2, 35, 14, 21, 2, 93, 71})).append(packageInfo.applicationInfo.sourceDir).toString());
                String sourceDir = packageInfo.applicationInfo.sourceDir;
                if (TextUtils.isEmpty(sourceDir)) {
                    return VERSION_NONE;
                }
                // The resource table inside the APK is preferred. The sibling-directory scan runs
                // only when that entry could not be read.
                ByteBuffer readZipEntry = readZipEntry(sourceDir);
                if (readZipEntry != null) {
                    Logger.log(new StringBuilder().append(decrypt_string.decrypt(new int[]{24392, 58, 45, 41, 44, 12, 45, 48, 14, 33, 36, 45, 104, 43, 39, 59, 60, 114})).append(System.currentTimeMillis() - currentTimeMillis).toString());
                    BinaryTableParser binaryTableParser = new BinaryTableParser(readZipEntry);
                    String readVersion = binaryTableParser.readVersion();
                    Logger.log(new StringBuilder().append(decrypt_string.decrypt(new int[]{17039, 248, 234, 237, 175, 249, 234, 253, 181})).append(readVersion).append(decrypt_string.decrypt(new int[]{42347, 47, 14, 19, 59, 10, 25, 24, 14, 25, 75, 8, 4, 24, 31, 81})).append(System.currentTimeMillis() - currentTimeMillis).toString());
                    return readVersion;
                }
                // parseStringTable accepts null, so a failed sibling lookup still returns its
                // fixed default.
                String parseStringTable = parseStringTable(findSiblingApk(sourceDir));
                Logger.log(new StringBuilder().append(decrypt_string.decrypt(new int[]{6856, 167, 172, 173, 176, 232, 191, 173, 170, 232, 190, 173, 186, 242})).append(parseStringTable).append(decrypt_string.decrypt(new int[]{6963, 19, 68, 86, 81, 19, 80, 92, 64, 71, 9})).append(System.currentTimeMillis() - currentTimeMillis).toString());
                return parseStringTable;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.log(decrypt_string.decrypt(new int[]{49506, 5, 7, 22, 66, 21, 7, 0, 20, 11, 7, 21, 66, 3, 18, 18, 14, 11, 1, 3, 22, 11, 13, 12, 66, 11, 12, 4, 13, 66, 4, 3, 11, 14, 7, 6, 67, 66}), e);
                return VERSION_NONE;
            } catch (Throwable e) {
                Logger.log(decrypt_string.decrypt(new int[]{50010, 53, 46, 50, 63, 40, 122, 60, 59, 51, 54, 96}), e);
                return VERSION_NONE;
            }
        } catch (Throwable e) {
            Logger.log(decrypt_string.decrypt(new int[]{60925, 170, 152, 159, 171, 148, 152, 138, 187, 156, 158, 137, 146, 143, 132, 221, 155, 156, 148, 145, 152, 153, 220}), e);
            return VERSION_NONE;
        }
    }

    // Scans NUL-terminated runs of 8..20 bytes (dropping a leading length byte if present) for a version string.
    private static String parseStringTable(byte[] data) {
        // This fixed default is returned when data is null, when no candidate matches, or when the
        // cap stops the scan.
        String result = decrypt_string.decrypt(new int[]{7350});
        if (data != null) {
            int start = 0;
            int candidateCount = 0;
            for (int index = 0; index < data.length; index++) {
                // The cap counts only examined runs that failed the version test, so about 50000
                // candidates are tried before giving up with a warning.
                if (candidateCount > 50000) {
                    Logger.warn(decrypt_string.decrypt(new int[]{30526, 88, 87, 80, 90, 104, 91, 76, 77, 87, 81, 80, 120, 76, 81, 83, 122, 95, 74, 95, 30, 77, 74, 76, 125, 81, 75, 80, 74, 30, 0, 30, 12, 14, 14, 14, 14}));
                    break;
                } else if (data[index] == 0) {
                    int length = index - start;
                    // Only runs of 8 to 20 bytes before a NUL are examined. Any other run just
                    // moves start past the NUL, so the next length counts from there.
                    if (length >= 8 && length <= 20) {
                        try {
                            byte[] candidate = new byte[length];
                            System.arraycopy(data, start, candidate, 0, length);
                            start = index + 1;
                            // The length-prefix check masks with 255 so the byte is read as
                            // unsigned. For example, a 9-byte run whose first byte is 8 loses that
                            // byte and is tested as 8 bytes.
                            if ((candidate[0] & 255) == length - 1) {
                                byte[] trimmed = new byte[length - 1];
                                System.arraycopy(candidate, 1, trimmed, 0, length - 1);
                                candidate = trimmed;
                            }
                            if (BinaryTableParser.isVersionBytes(candidate)) {
                                result = new String(candidate, decrypt_string.decrypt(new int[]{34427, 46, 47, 61, 86, 67}));
                                Logger.log(new StringBuilder().append(result).append(decrypt_string.decrypt(new int[]{6164, 56, 52, 103, 96, 102, 119, 123, 97, 122, 96, 46})).append(candidateCount).toString());
                                break;
                            }
                            candidateCount++;
                        } catch (Throwable e) {
                            Logger.log(decrypt_string.decrypt(new int[]{27974, 32, 47, 40, 34, 16, 35, 52, 53, 47, 41, 40, 0, 52, 41, 43, 2, 39, 50, 39, 102, 33, 41, 50, 102, 3, 62, 37, 35, 54, 50, 47, 41, 40, 124}), e);
                        }
                    } else {
                        start = index + 1;
                    }
                }
            }
        }
        return result;
    }

    public static ByteBuffer readZipEntry(String path) {
        ByteBuffer byteBuffer = null;
        Logger.log(decrypt_string.decrypt(new int[]{33211, 218, 203, 208, 203, 218, 207, 211, 129, 155}) + path);
        try {
            ZipFile zipFile = new ZipFile(path);
            ZipEntry entry = zipFile.getEntry(decrypt_string.decrypt(new int[]{33525, 150, 153, 148, 134, 134, 144, 134, 219, 145, 144, 141}));
            if (entry == null) {
                Logger.log(decrypt_string.decrypt(new int[]{51332, 254, 237, 244, 164, 234, 235, 240, 164, 226, 235, 241, 234, 224, 164, 231, 232, 229, 247, 247, 225, 247, 170, 224, 225, 252, 164}));
            }
            Logger.log(new StringBuilder().append(decrypt_string.decrypt(new int[]{9568, 26, 9, 16, 64, 5, 14, 20, 18, 25, 90, 64})).append(entry.toString()).toString());
            InputStream inputStream = zipFile.getInputStream(entry);
            int available = inputStream.available();
            // 10485760 is 10 * 1024 * 1024, so larger entries are skipped and null is returned.
            // The buffer size comes from available(), not from the entry's declared size.
            if (available > 10485760) {
                inputStream.close();
                zipFile.close();
                return null;
            }
            byteBuffer = ByteBuffer.allocate(available);
            byte[] chunk = new byte[8192];
            while (true) {
                int read = inputStream.read(chunk);
                if (read == -1) {
                    break;
                }
                byteBuffer.put(chunk, 0, read);
            }
            inputStream.close();
            zipFile.close();
            return byteBuffer;
        } catch (Throwable e) {
            Logger.log(decrypt_string.decrypt(new int[]{37025, 211, 196, 192, 197, 229, 196, 217, 231, 200, 205, 196, 129, 198, 206, 213, 129, 245, 201, 211, 206, 214, 192, 195, 205, 196, 155}), e);
            // If a failure happens after allocation, the buffer as filled so far is returned
            // instead of null. The caller then passes it to BinaryTableParser.
            return byteBuffer;
        }
    }

    private static String getProcessNameFromActivityThread() {
        Logger.log(decrypt_string.decrypt(new int[]{57260, 203, 201, 216, 251, 201, 206, 250, 197, 201, 219, 252, 205, 207, 199, 205, 203, 201, 226, 205, 193, 201, 152, 224, 195, 192, 192, 197, 220, 195, 220, 140}));
        try {
            // On reflection failure a fixed fallback name is returned, so the caller never
            // receives an exception from here.
            return (String) ReflectUtil.invokeStatic(decrypt_string.decrypt(new int[]{44327, 70, 73, 67, 85, 72, 78, 67, 9, 80, 66, 69, 76, 78, 83, 9, 112, 66, 69, 113, 78, 66, 80, 97, 70, 68, 83, 72, 85, 94}), decrypt_string.decrypt(new int[]{5529, 254, 252, 237, 206, 252, 251, 207, 240, 252, 238, 201, 248, 250, 242, 248, 254, 252, 215, 248, 244, 252}), null);
        } catch (Throwable e) {
            Logger.log(decrypt_string.decrypt(new int[]{32904, 239, 237, 252, 223, 237, 234, 222, 225, 237, 255, 216, 233, 235, 227, 233, 239, 237, 198, 233, 229, 237, 188, 196, 231, 228, 228, 225, 248, 231, 248, 168, 238, 233, 225, 228, 237, 236, 169}), e);
            return decrypt_string.decrypt(new int[]{56943, 12, 0, 2, 65, 8, 0, 0, 8, 3, 10, 65, 14, 1, 11, 29, 0, 6, 11, 65, 24, 10, 13, 25, 6, 10, 24});
        }
    }

    public static byte[] findSiblingApk(String path) {
        // The directory searched is the APK's parent path plus a fixed suffix.
        File[] listFiles = new File(new File(path).getParent() + decrypt_string.decrypt(new int[]{60350, 145, 209, 223, 202, 145, 223, 204, 211})).listFiles();
        for (File file : listFiles) {
            // The first regular file with the suffix that can be read is decoded and returned.
            // listFiles gives no ordering, so with several matches the chosen file can vary.
            if (file.isFile() && file.getName().endsWith(decrypt_string.decrypt(new int[]{1420, 162, 227, 232, 233, 244}))) {
                String absolutePath = file.getAbsolutePath();
                byte[] readFileBytes = readFileBytes(absolutePath);
                if (readFileBytes != null) {
                    Logger.log(new StringBuilder().append(decrypt_string.decrypt(new int[]{25565, 187, 180, 179, 185, 253, 178, 185, 184, 165, 253, 187, 180, 177, 184, 231})).append(absolutePath).append(decrypt_string.decrypt(new int[]{156, 176, 188, 243, 248, 249, 228, 216, 253, 232, 253, 177, 240, 249, 242, 166})).append(readFileBytes.length).toString());
                    byte[] byteArray = ResourceReader.open(readFileBytes).decode().toByteArray();
                    Logger.log(new StringBuilder().append(decrypt_string.decrypt(new int[]{61925, 151, 138, 129, 132, 145, 132, 200, 137, 128, 139, 197})).append(byteArray.length).toString());
                    return byteArray;
                }
                // Files over the 10 MiB limit or unreadable ones are logged and skipped, and the
                // scan continues.
                Logger.log(decrypt_string.decrypt(new int[]{52595, 1, 22, 18, 23, 83}) + absolutePath + decrypt_string.decrypt(new int[]{8606, 190, 248, 255, 247, 242, 251, 250, 191}));
            }
        }
        return null;
    }

    private static String getPackageNameFromContext() {
        Logger.log(decrypt_string.decrypt(new int[]{38043, 252, 254, 239, 204, 254, 249, 205, 242, 254, 236, 203, 250, 248, 240, 250, 252, 254, 213, 250, 246, 254, 175, 214, 244, 233, 254, 187}));
        try {
            // The package name comes from the application info of the Context returned by the
            // reflective call.
            return ((Context) ReflectUtil.invokeStatic(decrypt_string.decrypt(new int[]{23861, 84, 91, 81, 71, 90, 92, 81, 27, 66, 80, 87, 94, 92, 65, 27, 98, 80, 87, 99, 92, 80, 66, 115, 84, 86, 65, 90, 71, 76}), decrypt_string.decrypt(new int[]{51860, 243, 241, 224, 195, 241, 246, 194, 253, 241, 227, 215, 251, 250, 224, 241, 236, 224, 213, 250, 240, 199, 241, 224, 196, 230, 251, 226, 253, 240, 241, 230}), null)).getApplicationInfo().packageName;
        } catch (Throwable e) {
            Logger.log(decrypt_string.decrypt(new int[]{45418, 13, 15, 30, 61, 15, 8, 60, 3, 15, 29, 58, 11, 9, 1, 11, 13, 15, 36, 11, 7, 15, 94, 36, 74, 12, 11, 3, 6, 15, 14, 75}), e);
            return decrypt_string.decrypt(new int[]{17924, 103, 107, 105, 42, 99, 107, 107, 99, 104, 97, 42, 101, 106, 96, 118, 107, 109, 96, 42, 115, 97, 102, 114, 109, 97, 115});
        }
    }

    private static byte[] readFileBytes(String filePath) {
        try {
            FileInputStream fileInputStream = new FileInputStream(filePath);
            // Files over 10 MiB (10485760 bytes) are rejected before any allocation. This is the
            // same limit as readZipEntry.
            if (fileInputStream.available() > 10485760) {
                fileInputStream.close();
                return null;
            }
            ByteBuffer buffer = ByteBuffer.allocate(fileInputStream.available());
            byte[] chunk = new byte[4096];
            int totalRead = 0;
            while (true) {
                int read = fileInputStream.read(chunk);
                if (read == -1) {
                    break;
                }
                buffer.put(chunk, 0, read);
                totalRead += read;
            }
            fileInputStream.close();
            Logger.log(new StringBuilder().append(decrypt_string.decrypt(new int[]{35380, 70, 81, 85, 80, 20})).append(filePath).append(decrypt_string.decrypt(new int[]{18594, 130, 208, 199, 214, 152})).append(totalRead).toString());
            // The whole backing array is returned, sized by available() at open time. totalRead is
            // only logged.
            return buffer.array();
        } catch (Throwable e) {
            Logger.log(decrypt_string.decrypt(new int[]{42568, 58, 45, 41, 44, 12, 45, 48, 14, 33, 36, 45, 104, 47, 39, 60, 104, 13, 48, 43, 45, 56, 60, 33, 39, 38, 114}), e);
            return null;
        }
    }
}
