/*
 * Copies the native libraries of one ABI out of a plugin archive into a directory.
 * extractNativeLibs creates the directory and asks findSupportedAbis for the device ABIs that the
 * host app's own installed archive ships libraries for, in device preference order. copyLibs then
 * tries each ABI against the plugin archive and stops at the first one that extractLibrary reports
 * as handled. Errors from opening or reading the archives are rethrown unchecked through
 * sneakyThrow.
 */
package com.vivo.unionsdk.core.plugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class NativeLibExtractor {
    NativeLibExtractor() {
    }

    public static void extractNativeLibs(Context context, String apkPath, String soDir) {
        File outputDir = new File(soDir);
        // The result of mkdirs is ignored, so a directory that already exists is fine.
        outputDir.mkdirs();
        copyLibs(apkPath, outputDir, findSupportedAbis(context));
    }

    private static void copyLibs(String apkPath, File outputDir, ArrayList<String> preferredAbis) {
        try (ZipFile zfile = new ZipFile(apkPath)) {
            Iterator it = preferredAbis.iterator();
            while (it.hasNext()) {
                String abi = (String) it.next();
                // True means this ABI was copied, or the archive has no library entries at all; in
                // both cases no further ABIs are tried. False means libraries exist but not for
                // this ABI.
                if (extractLibrary(zfile, abi, outputDir)) {
                    LOG.d(decrypt_string.decrypt(new int[]{37673, 103, 72, 93, 64, 95, 76, 101, 64, 75, 90, 96, 71, 90, 93, 72, 69, 69, 76, 91}), decrypt_string.decrypt(new int[]{2718, 235, 237, 251, 190, 255, 252, 247, 163}) + abi);
                    break;
                }
            }
        } catch (Throwable th) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler, and the
            // original throwable, checked or not, propagates as it is.
            throw sneakyThrow(th);
        }
    }

    private static ArrayList<String> findSupportedAbis(Context context) {
        ArrayList<String> apkAbis = new ArrayList();
        // Scans the host app's installed archive, not the plugin, to learn which ABIs the host
        // ships.
        try (ZipFile zf = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements()) {
                String name = ((ZipEntry) entries.nextElement()).getName();
                if (name.startsWith(decrypt_string.decrypt(new int[]{22550, 122, 127, 116, 57})) && name.endsWith(decrypt_string.decrypt(new int[]{11326, 16, 77, 81}))) {
                    String[] parts = name.split(decrypt_string.decrypt(new int[]{30719, 208}));
                    // Only names that split into exactly three parts contribute their middle part,
                    // and repeats are skipped, so apkAbis keeps first-seen order without
                    // duplicates.
                    if (parts.length == 3 && !apkAbis.contains(parts[1])) {
                        apkAbis.add(parts[1]);
                    }
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
        String TAG = decrypt_string.decrypt(new int[]{54816, 110, 65, 84, 73, 86, 69, 108, 73, 66, 83, 105, 78, 83, 84, 65, 76, 76, 69, 82});
        LOG.d(TAG, decrypt_string.decrypt(new int[]{60734, 95, 78, 78, 30, 95, 92, 87, 3}) + apkAbis);
        ArrayList<String> deviceAbis = new ArrayList();
        // API 21 and later expose the full ordered list; older releases give a primary ABI and a
        // secondary one, which is added only when it is non-empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            deviceAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        } else {
            deviceAbis.add(Build.CPU_ABI);
            if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
                deviceAbis.add(Build.CPU_ABI2);
            }
        }
        LOG.d(TAG, decrypt_string.decrypt(new int[]{64471, 179, 178, 161, 190, 180, 178, 247, 182, 181, 190, 234}) + deviceAbis);
        ArrayList<String> librariesAbis = new ArrayList();
        // Iterating the device list keeps the device's preference order; for example, device
        // [arm64-v8a, armeabi-v7a] and app [armeabi-v7a] yield [armeabi-v7a].
        for (String abi : deviceAbis) {
            if (apkAbis.contains(abi)) {
                librariesAbis.add(abi);
            }
        }
        // With no overlap, one fixed default ABI name is used, so the list is never empty and
        // copyLibs always tries at least one ABI.
        if (librariesAbis.isEmpty()) {
            librariesAbis.add(decrypt_string.decrypt(new int[]{44058, 123, 104, 119, 127, 123, 120, 115}));
        }
        LOG.d(TAG, decrypt_string.decrypt(new int[]{8302, 15, 24, 15, 7, 2, 15, 12, 2, 11, 78, 15, 12, 7, 83}) + librariesAbis);
        return librariesAbis;
    }

    /**
     * Copies every entry under this ABI's library path that ends with a fixed suffix into
     * outputDir under its base name. Returns true if something was copied, or if no entry lies
     * under the library prefix at all.
     */
    private static boolean extractLibrary(ZipFile zfile, String apkAbi, File outputDir) {
        String TAG = decrypt_string.decrypt(new int[]{3235, 237, 194, 215, 202, 213, 198, 239, 202, 193, 208, 234, 205, 208, 215, 194, 207, 207, 198, 209});
        LOG.d(TAG, decrypt_string.decrypt(new int[]{37405, 73, 111, 100, 61, 105, 114, 61, 126, 114, 109, 100, 61, 109, 113, 104, 122, 116, 115, 58, 110, 61, 126, 104, 109, 61, 124, 111, 126, 117, 39, 61}) + apkAbi);
        String libPrefix = decrypt_string.decrypt(new int[]{54499, 143, 138, 129, 204});
        String libPath = libPrefix + apkAbi + decrypt_string.decrypt(new int[]{15660, 3});
        Enumeration<? extends ZipEntry> entries = zfile.entries();
        byte[] buffer = null;
        // Flips to 1 at the first entry under libPrefix and stays there.
        int foundArch = 0;
        boolean copiedLibs = false;
        while (entries.hasMoreElements()) {
            ZipEntry file = (ZipEntry) entries.nextElement();
            String zipEntryName = file.getName();
            // Only names starting with 'l' can lie under the library prefix
            if (zipEntryName.charAt(0) < 'l') {
                continue;
            }
            // Together with the check above, only names whose first character is exactly 'l' go
            // further.
            if (zipEntryName.charAt(0) > 'l') {
                continue;
            }
            // Once foundArch is set, this filter no longer applies, so later names outside the
            // prefix reach the suffix test, where the libPath requirement still rejects them.
            if (foundArch == 0 && !zipEntryName.startsWith(libPrefix)) {
                continue;
            }
            if (zipEntryName.endsWith(decrypt_string.decrypt(new int[]{30707, 221, 128, 156})) && zipEntryName.startsWith(libPath)) {
                if (buffer == null) {
                    LOG.d(TAG, decrypt_string.decrypt(new int[]{35533, 139, 162, 184, 163, 169, 237, 189, 161, 184, 170, 164, 163, 234, 190, 237, 174, 184, 189, 237, 172, 191, 174, 165, 237, 169, 164, 191, 247, 237}) + apkAbi);
                    buffer = new byte[8192];
                    copiedLibs = true;
                }
                // 47 is '/', so only the part after the last slash is kept; for example,
                // "a/b/name" gives "name". Nested folders are therefore flattened, and equal base
                // names land on the same file.
                String libFileName = zipEntryName.substring(zipEntryName.lastIndexOf(47) + 1);
                File lib = new File(outputDir, libFileName);
                LOG.d(TAG, decrypt_string.decrypt(new int[]{41603, 224, 236, 243, 250, 163, 240, 236, 163}) + file.getName() + decrypt_string.decrypt(new int[]{20249, 57, 118, 127, 57}) + apkAbi);
                try {
                    // A copy failure escapes unchecked and aborts both the remaining entries and
                    // the outer ABI loop.
                    FileUtils.copyToFile(zfile.getInputStream(file), lib, true);
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }
            // Set for every entry that got this far, whether it matched or not.
            foundArch = 1;
        }
        // No entry under the prefix means there is nothing to extract, which is reported as
        // success so the caller stops.
        if (foundArch == 0) {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{19161, 159, 184, 170, 173, 249, 170, 178, 176, 169, 249, 184, 181, 181, 248}));
            return true;
        }
        return copiedLibs;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // The cast to T is erased at runtime, so no ClassCastException occurs; the declared
        // RuntimeException return type lets callers write throw sneakyThrow(th).
        throw (T) th;
    }
}
