/*
 * Builds a flag string from several static checks on the device, using string constants decrypted
 * once when the class loads. The only public entry, buildFingerprint, runs seven checks and joins
 * their results in a fixed order. The checks look for whether listed paths exist, whether one
 * file's text contains a marker, whether the two arguments equal fixed strings, and whether Build
 * fields equal fixed values. Each check that can fail catches its own exception and reports false,
 * so one failing probe never stops the others.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import android.os.Build;

import com.common.decrypt_string;
import com.vivo.mobilead.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;

public final class EnvironmentChecker {
    private static String marker = "sm";

    /**
     * hasBinaryPath tests these decrypted paths in order and stops at the first one that exists.
     */
    private static final String[] binaryPaths = new String[]{
            decrypt_string.decrypt(new int[]{57267, 156, 215, 214, 197, 156, 192, 220, 208, 216, 214, 199, 156, 194, 214, 222, 198, 215}),
            decrypt_string.decrypt(new int[]{55503, 224, 171, 170, 185, 224, 190, 170, 162, 186, 144, 191, 166, 191, 170}),
    };

    /**
     * Substrings that fileContainsMarker searches for in the text of the file it reads.
     */
    private static final String[] markerContent = new String[]{
            decrypt_string.decrypt(new int[]{40363, 204, 196, 199, 207, 205, 194, 216, 195}),
    };

    /**
     * hasDevicePath tests these paths in the same way as binaryPaths.
     */
    private static final String[] devicePaths = new String[]{
            decrypt_string.decrypt(new int[]{17675, 36, 120, 114, 120, 36, 122, 110, 102, 126, 84, 127, 121, 106, 104, 110}),
            decrypt_string.decrypt(new int[]{689, 158, 194, 200, 194, 197, 212, 220, 158, 211, 216, 223, 158, 192, 212, 220, 196, 156, 193, 195, 222, 193, 194}),
    };

    /**
     * matchesExpectedName compares bootStatus with these without regard to case.
     */
    private static final String[] expectedName = new String[]{
            decrypt_string.decrypt(new int[]{17102, 254, 254, 254, 254, 254, 254, 254, 254, 254, 254, 254, 254, 254, 254, 254}),
    };

    // Builds a string of one flag per check, in a fixed order.
    public static String buildFingerprint(String bootStatus, String signature) {
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        String boardName = decrypt_string.decrypt(new int[]{18102, 195, 216, 221, 216, 217, 193, 216});
        String brandName = decrypt_string.decrypt(new int[]{43126, 17, 19, 24, 19, 4, 31, 21});
        String modelName = decrypt_string.decrypt(new int[]{49841, 194, 213, 218});
        // True if any one of the seven comparisons matches. Each equals is called on a decrypted
        // constant, so a null Build field gives false instead of throwing.
        boolean genericBuild = boardName.equals(board) || boardName.equals(bootloader)
                || brandName.equals(brand) || brandName.equals(device)
                || modelName.equals(model) || modelName.equals(product)
                || decrypt_string.decrypt(new int[]{51641, 222, 214, 213, 221, 223, 208, 202, 209}).equals(hardware);
        // The seven positions are binary path, file marker, device path, hook, boot status,
        // generic build and signature. For example, if only a device path exists, the third flag
        // is the true flag and the other six are the false flag.
        return boolToFlag(hasBinaryPath()) + boolToFlag(fileContainsMarker()) + boolToFlag(hasDevicePath()) + boolToFlag(checkProcessHook()) + boolToFlag(matchesExpectedName(bootStatus)) + boolToFlag(genericBuild) + boolToFlag(isLowerCaseMatch(signature));
    }

    private static String boolToFlag(boolean flag) {
        // The true and false flags are two different decrypted constants, decrypted again on every
        // call.
        return flag ? decrypt_string.decrypt(new int[]{64922, 171}) : decrypt_string.decrypt(new int[]{61822, 78});
    }

    private static boolean hasBinaryPath() {
        // A SecurityException from File.exists is caught here and counts as no match.
        try {
            for (String path : binaryPaths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    private static boolean matchesExpectedName(String bootStatus) {
        try {
            for (String s : expectedName) {
                // equalsIgnoreCase is called on the constant, so a null bootStatus gives false
                // instead of throwing.
                if (s.equalsIgnoreCase(bootStatus)) {
                    return true;
                }
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    private static boolean hasDevicePath() {
        try {
            for (String path : devicePaths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    private static boolean checkProcessHook() {
        return false;
    }

    private static boolean fileContainsMarker() {
        String path = decrypt_string.decrypt(new int[]{4008, 135, 216, 218, 199, 203, 135, 220, 220, 209, 135, 204, 218, 193, 222, 205, 218, 219});
        try {
            File file = new File(path);
            // The file is read only if it exists and is readable. Its length, cast to int, sizes
            // the buffer to hold the whole file.
            if (file.exists() && file.canRead()) {
                byte[] buffer = new byte[(int) file.length()];
                FileInputStream reader = null;
                try {
                    reader = new FileInputStream(file);
                    reader.read(buffer);
                    // The bytes are decoded with the platform's default charset before the
                    // substring search.
                    String content = new String(buffer);
                    String[] strings = markerContent;
                    for (int i = 0; i <= 0; i++) {
                        if (content.contains(strings[i])) {
                            return true;
                        }
                    }
                } finally {
                    // The stream is closed in finally, so it is released both on an early true
                    // return and on an exception. Any Throwable, including an OutOfMemoryError
                    // from a large buffer, ends in false.
                    StreamUtils.closeQuietly(reader);
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    private static boolean isLowerCaseMatch(String signature) {
        try {
            // A null signature throws NullPointerException, which is caught and gives false.
            // toLowerCase uses the default locale.
            return signature.toLowerCase().equals(decrypt_string.decrypt(new int[]{42421, 212, 219, 209, 199, 218, 220, 209}));
        } catch (Exception unused) {
            return false;
        }
    }

    private static boolean isGenericBuild() {
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        String boardName = decrypt_string.decrypt(new int[]{22161, 228, 255, 250, 255, 254, 230, 255});
        if (boardName.equals(board) || boardName.equals(bootloader)) {
            return true;
        }
        String brandName = decrypt_string.decrypt(new int[]{37457, 54, 52, 63, 52, 35, 56, 50});
        if (brandName.equals(brand) || brandName.equals(device)) {
            return true;
        }
        String modelName = decrypt_string.decrypt(new int[]{21272, 107, 124, 115});
        return modelName.equals(model) || modelName.equals(product)
                || decrypt_string.decrypt(new int[]{34703, 232, 224, 227, 235, 233, 230, 252, 231}).equals(hardware);
    }
}
