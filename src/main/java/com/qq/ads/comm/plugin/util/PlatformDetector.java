/*
 * The three names are Base64-decoded once at class load and serve as the possible results.
 * detectRomName takes a name from the first output line of a fixed command, and getCpuArch takes a
 * name and numeric code from the machine byte of a per-thread file; each caches its result.
 * isArchConsistent combines both with the process bitness and API level, sends reports on
 * mismatches and caches its answer. loadNativeLibrary is independent and loads a library through a
 * reflectively found two-argument method chosen by API level.
 */
package com.qq.ads.comm.plugin.util;

import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.report.ReportManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Detects Android platform architecture support.
 *
 * Caches one architecture name taken from the first output line of a shell
 * command and another one derived from the machine field of the current
 * thread's ELF file, and reports when the two do not agree.
 */
public class PlatformDetector {
    private static final String TAG = "u1";

    /**
     * The three object caches stay null until first computed; cpuArchCode stays 0 until getCpuArch
     * runs.
     */
    private static String romName = null;
    private static String cpuArch = null;
    private static Boolean archConsistent = null;
    private static int cpuArchCode = 0;

    public static final String primaryAbi = StringUtil2.base64Decode(decrypt_string.decrypt(new int[]{56791, 142, 143, 157, 163, 153, 189, 134, 163, 179, 189, 191, 191}));
    private static final String secondaryAbi = StringUtil2.base64Decode(decrypt_string.decrypt(new int[]{20181, 140, 141, 159, 161, 143, 130, 147, 188, 180, 134, 228, 231, 155, 231, 144}));
    public static final String defaultAbi = StringUtil2.base64Decode(decrypt_string.decrypt(new int[]{26592, 185, 184, 170, 148, 186, 183, 166, 137, 129, 177}));

    /**
     * Runs the command only while romName is null. The first line is checked in order for a fixed
     * marker, then primaryAbi, then secondaryAbi, and anything else maps to defaultAbi. A marker
     * match caches the marker itself, so the result is not always one of the three names. Any
     * exception also yields defaultAbi, and every call is logged.
     */
    private static String detectRomName() {
        if (romName == null) {
            try {
                String cmd = decrypt_string.decrypt(new int[]{19713,102,100,117,113,115,110,113,33,115,110,47,113,115,110,101,116,98,117,47,98,113,116,47,96,99,104});
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(
                                Runtime.getRuntime().exec(cmd).getInputStream()
                        )
                );
                String firstLine = reader.readLine();
                String marker = decrypt_string.decrypt(new int[]{39033,1,65,79});
                // readLine returns null when the command prints nothing, and TextUtils.isEmpty
                // treats null as empty.
                if (TextUtils.isEmpty(firstLine)) {
                    romName = defaultAbi;
                } else {
                    romName = firstLine.contains(marker) ? marker : (firstLine.contains(primaryAbi) ? primaryAbi : (firstLine.contains(secondaryAbi) ? secondaryAbi : defaultAbi));
                }
            } catch (Exception e) {
                Logger2.log(decrypt_string.decrypt(new int[]{3534,102009,89624,141,158,155,143,140,135,87295,98539,127682,89681,88878,127700,235,189}), e.toString());
                romName = defaultAbi;
            }
        }
        Logger2.log(decrypt_string.decrypt(new int[]{42950,129173,128395,133,150,147,135,132,143,88284,227,181}), romName);
        return romName;
    }

    /**
     * A class is loaded by a fixed name, and a (String, ClassLoader) method chosen by API level is
     * called on the Runtime instance with this class's loader. Failures while looking up the
     * method propagate as the declared exceptions. An exception thrown inside the call arrives
     * wrapped in InvocationTargetException, is logged and gives false.
     */
    public static boolean loadNativeLibrary(String libPath) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, IllegalArgumentException {
        Runtime runtime = Runtime.getRuntime();
        Class clazz = Class.forName(decrypt_string.decrypt(new int[]{36635, 113, 122, 109, 122, 53, 119, 122, 117, 124, 53, 73, 110, 117, 111, 114, 118, 126}));

        String methodName;
        // API 28 and above, API 25 to 27, and API 24 and below each use a different method name.
        if ((Build.VERSION.SDK_INT) > 27) {
            methodName = decrypt_string.decrypt(new int[]{20630, 248, 247, 226, 255, 224, 243, 218, 249, 247, 242});
        } else if ((Build.VERSION.SDK_INT) > 24) {
            methodName = decrypt_string.decrypt(new int[]{58737, 21, 30, 61, 30, 16, 21});
        } else {
            methodName = decrypt_string.decrypt(new int[]{42859, 7, 4, 10, 15});
        }

        Method method = clazz.getDeclaredMethod(methodName, String.class, ClassLoader.class);
        method.setAccessible(true);

        ClassLoader loader = PlatformDetector.class.getClassLoader();
        boolean loaded = false;

        try {
            // From API 25 the method returns a String and null means success; older methods signal
            // failure only by throwing, so a normal return counts as loaded.
            if ((Build.VERSION.SDK_INT) > 24) {
                String result = (String) method.invoke(runtime, libPath, loader);
                loaded = (result == null);
            } else {
                method.invoke(runtime, libPath, loader);
                loaded = true;
            }
        } catch (InvocationTargetException exception) {
            Logger2.warn(TAG, decrypt_string.decrypt(new int[]{38878,116094,71843,173,177,117069,118511,72443,92370,115777,115006,92356}) + exception);
        }
        return loaded;
    }

    // ELF header constants
    private static final int E_MACHINE = 18;
    /**
     * Byte offset 18 of an ELF header holds e_machine, and these are the standard machine codes
     * for 32-bit ARM, i386, x86-64 and AArch64.
     */
    private static final int EM_ARM = 40;
    private static final int EM_386 = 3;
    private static final int EM_X86_64 = 62;
    private static final int EM_AARCH64 = 183;

    /**
     * Reads a single byte at offset 18, the low byte of the little-endian e_machine field; every
     * code above is below 256, so one byte is enough. It returns 0 on any failure and -1 if the
     * file ends before that byte, and getCpuArch sends both to its default branch.
     */
    private static int readElfMachine(String path) {
        int machine = 0;
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(path, decrypt_string.decrypt(new int[]{50127,189}));
            raf.seek(E_MACHINE);
            machine = raf.read();
        } catch (Exception e) {
            Logger2.warn(TAG, decrypt_string.decrypt(new int[]{62652,206,217,221,216,156,249,240,250,156,217,196,223,217,204,200,213,211,210,156}) + e);
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException e) {
            }
        }
        return machine;
    }

    /**
     * Codes 3 and 40 map to defaultAbi with codes 3 and 1, codes 62 and 183 map to primaryAbi with
     * codes 4 and 2, and anything else maps to a fixed string with code 999. For example, machine
     * 183 gives primaryAbi and code 2. The result is computed only once, on the first call.
     */
    public static String getCpuArch() {
        if (cpuArch != null) return cpuArch;

        int tid = Process.myTid();
        String filePath = decrypt_string.decrypt(new int[]{25527,152,199,197,216,212,152}) + tid + decrypt_string.decrypt(new int[]{64409, 182, 252, 225, 252});
        int machine = readElfMachine(filePath);
        switch (machine) {
            case EM_386:
            case EM_ARM:
                cpuArch = defaultAbi;
                cpuArchCode = machine == EM_386 ? 3 : 1;
                break;
            case EM_X86_64:
            case EM_AARCH64:
                cpuArch = primaryAbi;
                cpuArchCode = machine == EM_X86_64 ? 4 : 2;
                break;
            default:
                cpuArch = decrypt_string.decrypt(new int[]{9927,178,169,172,169,168,176,169});
                cpuArchCode = 999;
                break;
        }
        return cpuArch;
    }

    public static boolean isArchConsistent() {
        if (archConsistent == null) {
            // The && short-circuits, so Process.is64Bit, which exists from API 23, is only called
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Process.is64Bit()) {
                detectRomName();
                if (!TextUtils.equals(romName, primaryAbi)) {
                    // Code 5 marks a mismatch found by the command, kept apart from the codes 1 to
                    // 4 and 999 set by getCpuArch. A 64-bit process returns true even after
                    // reporting.
                    ReportManager.report(9130032, null, 5, null, null);
                }
                if (!TextUtils.equals(getCpuArch(), primaryAbi)) {
                    ReportManager.report(9130032, null, cpuArchCode, null, null);
                }
                archConsistent = true;
                return true;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Before API 23 the two names are compared directly; for example, machine 40 gives
                // code 1, and if the command name differs, event 9130033 is reported carrying 1.
                // The result depends only on whether the ELF-derived name equals primaryAbi.
                if (!TextUtils.equals(detectRomName(), getCpuArch())) {
                    ReportManager.report(9130033, null, cpuArchCode, null, null);
                }
                archConsistent = TextUtils.equals(getCpuArch(), primaryAbi);
                return archConsistent;
            } else {  // 32-bit process on API 23 and above
                archConsistent = false;
                return false;
            }
        }
        return archConsistent;
    }
}
