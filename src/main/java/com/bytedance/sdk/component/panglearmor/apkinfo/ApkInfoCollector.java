/*
 * Builds a JSONObject describing an APK file from its signing certificates and the names and sizes
 * of its zip entries. describeApk first reads certificates from the archive's signing data through
 * DataSourceReader, ZipSectionParser and CertificateParser. It then walks every zip entry, sorting
 * names into lists by prefix and suffix tests and summing entry sizes with resolveSize.
 * Certificate files inside the archive are read only when that first pass found none. Name lists
 * go out through putStringList and classifyToJson, and certificates through certsToJson, which
 * hashes each one with digestHex.
 */
package com.bytedance.sdk.component.panglearmor.apkinfo;

import android.text.TextUtils;

import com.bytedance.component.sdk.annotation.DungeonFlag;
import com.bytedance.sdk.component.panglearmor.zip.ZipSectionParser;
import com.bytedance.sdk.component.panglearmor.certificate.CertificateParser;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkInfoCollector {

    /**
     * Returns null for null input or when the digest algorithm is unavailable, otherwise hex pairs
     * joined by a separator appended after every byte, with the final character cut off at the
     * end.
     */
    @DungeonFlag
    private static String digestHex(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            MessageDigest m = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{
                    55571, 64, 91, 82, 34}));
            byte[] hashBytes = m.digest(data);

            StringBuilder hexString = new StringBuilder();
            for (byte hash : hashBytes) {
                // Because & binds tighter than |, this is 0x100 | (hash & 0xFF), which always has
                // three hex digits; byte 0x0A becomes 0x10A, "10a", then "0a", then "0A", so
                // leading zeros are kept.
                hexString.append(Integer.toHexString(0x100 | hash & 0XFF)
                        .substring(1, 3).toUpperCase());
                hexString.append(decrypt_string.decrypt(new int[]{
                        37929, 19}));
            }
            return hexString.substring(0, hexString.length() - 1);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static void putStringList(JSONObject jsonObject, String key, List<String> list,
            boolean ignoreCase) {
        // Null targets and null or empty lists write nothing, so callers can test the object's
        // length afterwards to see whether anything was stored.
        if (jsonObject == null || list == null || list.isEmpty()) {
            return;
        }
        try {
            // The flag additionally stores the list size under a derived key
            if (ignoreCase) {
                jsonObject.put(key + decrypt_string.decrypt(new int[]{
                        61075, 192, 250, 233, 246}), list.size());
            }
            // A JSONException is swallowed, so the size entry may already be stored even when this
            // put fails.
            jsonObject.put(key, JsonLists.toJson(list));
        } catch (JSONException e) {
        }
    }

    /**
     * Names ending in the first decoded suffix are checked before the second, so a name matching
     * both lands only in firstSuffixNames; names matching neither are kept whole. Returns null for
     * a null or empty list, otherwise an object whose non-empty lists each also get a size entry.
     */
    private static JSONObject classifyToJson(List<String> lines) {
        if (lines == null || lines.isEmpty()) {
            return null;
        }
        String suffix;

        JSONObject jsonObject = new JSONObject();
        List<String> secondSuffixNames = new ArrayList<>();
        List<String> firstSuffixNames = new ArrayList<>();
        List<String> otherNames = new ArrayList<>();

        for (String dn: lines) {
            // suffix is reassigned inside each condition, so the substring below strips exactly
            // the suffix that just matched.
            if (dn.endsWith(suffix = decrypt_string.decrypt(new int[]{
                    18458, 52, 106, 116, 125}))) {
                // Since endsWith just matched, lastIndexOf finds the trailing copy, leaving the
                // name without its suffix.
                firstSuffixNames.add(dn.substring(0, dn.lastIndexOf(suffix)));
            } else if (dn.endsWith(suffix = decrypt_string.decrypt(new int[]{
                    65272, 214, 128, 149, 148}))) {
                secondSuffixNames.add(dn.substring(0, dn.lastIndexOf(suffix)));
            } else {
                otherNames.add(dn);
            }
        }

        putStringList(jsonObject, decrypt_string.decrypt(new int[]{
                62242, 90, 79, 78}), secondSuffixNames, true);
        putStringList(jsonObject, decrypt_string.decrypt(new int[]{
                47605, 133, 155, 146}), firstSuffixNames, true);
        putStringList(jsonObject, decrypt_string.decrypt(new int[]{
                11284, 123, 96, 124, 113, 102}), otherNames, true);
        return jsonObject;
    }

    /**
     * Null entries are skipped, so both lists grow in step and the result is an empty object when
     * no usable entry exists.
     */
    private static JSONObject certsToJson(List<CertEntry> certEntries) {
        List<String> infoList = new ArrayList<>();
        List<String> subjectList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();

        for (CertEntry certEntry: certEntries) {
            if (certEntry != null) {
                infoList.add(digestHex(certEntry.getEncoded()));
                // String.valueOf turns a null subject into the text "null" rather than failing.
                subjectList.add(String.valueOf(certEntry.getSubject()));
            }
        }
        putStringList(jsonObject, decrypt_string.decrypt(new int[]{
                33999, 188, 166, 168, 161}), infoList, false);
        putStringList(jsonObject, decrypt_string.decrypt(new int[]{
                51348, 231, 225, 246, 254, 241, 247, 224}), subjectList, false);
        return jsonObject;
    }

    /**
     * 从ZipEntry中获取文件大小
     */
    public static long resolveSize(long size, InputStream is) throws IOException {
        // ZipEntry.getSize reports -1 when the size is unknown; only then is the stream read to
        // its end and counted 8192 bytes at a time, so 20000 bytes arrive as 8192, 8192 and 3616.
        if (size != -1) {
            return size;
        }
        long fileSize = 0L, readSize;
        byte[] b = new byte[8192];
        while ((readSize = is.read(b)) != -1) {
            fileSize += readSize;
        }
        return fileSize;
    }

    private static void collectCertificates(File apk, List<CertEntry> certList) {
        try (RandomAccessFile raf = new RandomAccessFile(apk, decrypt_string.decrypt(new int[]{
                16764, 14}))) {
            // The whole file is wrapped as one DataSource, and the end-of-central-directory record
            // located in it tells CertificateParser where to look.
            DataSource dataSource = DataSourceReader.read(raf, 0L, raf.length());
            certList.addAll(CertificateParser.readCertificates(dataSource,
                    ZipSectionParser.readEocd(dataSource)));
        } catch (Throwable e) {
            return;
        }
    }

    /**
     * Collects certificates first, then scans entries, then writes results only after the scan
     * finishes; any Throwable stops collection and returns what was put so far, possibly an empty
     * object.
     */
    @DungeonFlag
    public static JSONObject describeApk(File file) {
        JSONObject analyze = new JSONObject();
        long fileCount = 0L;
        String[] nameSplit;
        ZipEntry entry;
        List<String> secondLevelNames = new ArrayList<>();
        List<String> deepEntryNames = new ArrayList<>();
        List<String> shallowEntryNames = new ArrayList<>();
        List<String> firstGroupNames = new ArrayList<>();
        List<String> secondGroupNames = new ArrayList<>();
        List<String> thirdGroupNames = new ArrayList<>();
        List<CertEntry> certList = new ArrayList<>();
        JSONObject folderSizes = new JSONObject();

        // Must run before the entry loop, because the loop's certificate branch is skipped
        // whenever certList already holds entries.
        collectCertificates(file, certList);

        try (ZipFile apkFile = new ZipFile(file)) {
            for (Enumeration<? extends ZipEntry> enu = apkFile.entries(); enu.hasMoreElements(); ) {
                entry = enu.nextElement();
                if (entry == null)
                    continue;
                String entryName = entry.getName();
                // Only entries that are both unnamed and directories are skipped; an empty-named
                // file entry still goes through the branches.
                if (TextUtils.isEmpty(entryName) && entry.isDirectory())
                    continue;
                // String.split treats the decoded separator as a regular expression.
                nameSplit = entryName.split(decrypt_string.decrypt(new int[]{
                        36223, 80}));
                long size;
                size = entry.getSize();

                // Branches are tried in order and each entry goes to at most one, the first whose
                // prefix test passes; this one requires more than 13 characters before taking the
                // third segment.
                if (entryName.startsWith(decrypt_string.decrypt(new int[]{
                        37688, 74, 93, 75, 23, 92, 74, 89, 79, 89, 90, 84, 93,
                        23}))
                        && entryName.length() > 13) {
                    deepEntryNames.add(nameSplit[2]);
                } else if (entryName.startsWith(decrypt_string.decrypt(new int[]{
                        5332, 166, 177, 167, 251}))
                        && nameSplit.length == 2) {
                    shallowEntryNames.add(nameSplit[1]);
                } else if (entryName.startsWith(decrypt_string.decrypt(new int[]{
                        17223, 36, 43, 38, 52, 52, 34, 52}))
                        && entryName.endsWith(decrypt_string.decrypt(new int[]{
                        48056, 150, 220, 221, 192}))) {
                    // Sizes of matching entries are added to fileCount, reading the entry stream
                    // only when the size is unknown.
                    fileCount += resolveSize(size, apkFile.getInputStream(entry));
                } else if (entryName.startsWith(decrypt_string.decrypt(new int[]{
                        8492, 77, 95, 95, 73, 88, 95, 3}))
                        && nameSplit.length >= 2) {
                    // Every entry under this prefix contributes its second segment, so repeated
                    // folder names appear repeatedly.
                    secondLevelNames.add(nameSplit[1]);

                    // Sizes are summed per folder name, for at most 10 folders
                    if (entryName.startsWith(decrypt_string.decrypt(new int[]{
                        27766, 23, 5, 5, 19, 2, 5, 89, 23, 5, 5, 19, 2, 5, 89, 4,
                        19, 5, 25, 3, 4, 21, 19, 5, 89, 24, 23, 2, 31, 0, 19, 89})) && nameSplit.length >= 6 && folderSizes.length() < 10) {
                        // The fifth segment is the key: its first entry stores its size and later
                        // ones add to it, so sizes 100 and 50 give 150. Once ten keys exist, the
                        // length check blocks even existing keys from growing further.
                        if (!TextUtils.isEmpty(nameSplit[4]) && !folderSizes.has(nameSplit[4])) {
                            folderSizes.put(nameSplit[4], resolveSize(size, apkFile.getInputStream(entry)));
                        } else if (folderSizes.has(nameSplit[4])) {
                            long tmp = folderSizes.getLong(nameSplit[4]);
                            tmp += resolveSize(size, apkFile.getInputStream(entry));
                            folderSizes.put(nameSplit[4], tmp);
                        }
                    }
                } else if (entryName.startsWith(decrypt_string.decrypt(new int[]{
                        62293, 57, 60, 55, 122, 52, 39, 56, 48, 52, 55, 60,
                        122}))
                        && entryName.length() > 12) {
                    // Same pattern as the other group branches: a minimum name length guards
                    // taking the third segment.
                    firstGroupNames.add(nameSplit[2]);
                } else if (entryName.startsWith(decrypt_string.decrypt(new int[]{
                        8565, 25, 28, 23, 90, 20, 7, 24, 16, 20, 23, 28, 88, 3,
                        66, 20, 90}))
                        && entryName.length() > 16) {
                    secondGroupNames.add(nameSplit[2]);
                } else if (entryName.startsWith(decrypt_string.decrypt(new int[]{
                        52486, 106, 111, 100, 41, 103, 116, 107, 48, 50, 43,
                        112, 62, 103, 41}))
                        && entryName.length() > 14) {
                    thirdGroupNames.add(nameSplit[2]);
                } else if ((entryName.startsWith(decrypt_string.decrypt(new int[]{
                        4981, 56, 48, 33, 52, 88, 60, 59, 51,
                        90})) && entryName.endsWith(decrypt_string.decrypt(new int[]{
                        1216, 238, 146, 147, 129})))
                        || entryName.endsWith(decrypt_string.decrypt(new int[]{
                        18713, 55, 93, 74, 88}))
                        || entryName.endsWith(decrypt_string.decrypt(new int[]{
                        33924, 170, 193, 199}))
                ) {
                    // Certificates stored in the archive are only read when the signing block gave none
                    if (!certList.isEmpty()) {
                        continue;
                    }
                    // Only the first in-archive certificate file that yields X509 certificates is
                    // used, since later matching files hit the emptiness check above.
                    try {
                        CertificateFactory cf = CertificateFactory.getInstance(decrypt_string.decrypt(new int[]{
                                24873, 113, 7, 28, 25, 16}));
                        if (cf == null) {
                            continue;
                        }

                        // generateCertificates reads every certificate in the entry; non-X509 ones
                        // are skipped, and a CertificateException abandons only this entry.
                        for (Certificate cert : cf.generateCertificates(apkFile.getInputStream(entry))) {
                            if (!(cert instanceof X509Certificate)) {
                                continue;
                            }
                            CertEntry certEntry = new CertEntry(
                                    String.valueOf(((X509Certificate) cert).getSubjectDN()),
                                    ((X509Certificate) cert).getEncoded()
                            );
                            certList.add(certEntry);
                        }
                    } catch (CertificateException e) {
                    }
                }
            }
            // The archive length and the summed size are always written, even when the sum is
            // zero; folder sizes appear only if at least one folder was recorded.
            analyze.put(decrypt_string.decrypt(new int[]{
                    62912, 161, 176, 171, 147, 169, 186, 165}),file.length());
            analyze.put(decrypt_string.decrypt(new int[]{
                    819, 87, 86, 75, 96, 90, 73, 86}), fileCount);
            if (folderSizes.length() > 0) {
                analyze.put(decrypt_string.decrypt(new int[]{
                        1438, 253, 241, 253, 241, 237}), folderSizes);
            }

            // These names are stored without a size entry because the flag is false.
            putStringList(analyze, decrypt_string.decrypt(new int[]{
                    47398, 71, 85, 85, 67, 82, 85}), secondLevelNames, false);

            // The three group lists share one nested object, added only when at least one of them
            // was non-empty.
            JSONObject groupsJson = new JSONObject();
            putStringList(groupsJson, decrypt_string.decrypt(new int[]{
                    44650, 15, 11, 8, 3}), firstGroupNames, false);
            putStringList(groupsJson, decrypt_string.decrypt(new int[]{
                    4088, 142, 207, 153}), secondGroupNames, false);
            putStringList(groupsJson, decrypt_string.decrypt(new int[]{
                        29993, 95, 17, 72}), thirdGroupNames, false);
            if (groupsJson.length() > 0) {
                analyze.put(decrypt_string.decrypt(new int[]{
                            3482, 246, 243, 248}), groupsJson);
            }

            // classifyToJson returns null for an empty list, so this key appears only when deep
            // entries were found.
            JSONObject classified = classifyToJson(deepEntryNames);
            if(classified != null && classified.length() > 0) {
                analyze.put(decrypt_string.decrypt(new int[]{
                        22184, 204, 218, 201, 223, 201, 202, 196, 205}), classified);
            }

            classified = classifyToJson(shallowEntryNames);
            if(classified != null && classified.length() > 0) {
                analyze.put(decrypt_string.decrypt(new int[]{
                        8814, 28, 11, 29}), classified);
            }

            // certsToJson never returns null, so only its length decides whether certificate data
            // is added.
            JSONObject certsJson = certsToJson(certList);
            if(certsJson.length() > 0) {
                analyze.put(decrypt_string.decrypt(new int[]{
                        26273, 210, 200, 198, 207, 232, 207, 199, 206}), certsJson);
            }
        } catch (Throwable ignored) {
        }

        // A failure partway through the writes above leaves only the keys stored before it.
        return analyze;
    }
}
