/*
 * Locates, validates, clears and probes for the cached APK that belongs to an ApkDownloadTask.
 * getApkFile builds the cache path from the task's track URL plus a fixed suffix through
 * CacheFileUtil, and apkFileExists and clearApkCache both go through it, so they act on the same
 * file. checkApkPackage parses that archive with PackageManager and returns a numeric result code
 * with a message, which isApkValid reduces to a boolean. isPackageInstalled answers the separate
 * question of whether a package is already on the device.
 */
package com.qq.e.comm.plugin.apkmanager.install;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.install.ApkInstallHelper;
import com.qq.ads.comm.plugin.util.AppInfoUtil;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.DigestUtil;

import java.io.File;
import java.io.FileFilter;

import yaq.gdtadv;

public class ApkPackageUtil {
  
  /**
   * Passes the context and package name to gdtadv.getobjresult with the fixed first arguments 479
   * and 1 and casts the result to String; ApkReporter.checkUpdate compares this string with the
   * host package and configured lists.
   */
  public static String callGdtAdv(Context context, String packageName) {
    return (String) gdtadv.getobjresult(479, 1, context, packageName);
  }
  
  /**
   * Returns its argument unchanged; the path builders wrap the track URL in it before appending
   * the suffix.
   */
  public static String identity(String input) {
    return input;
  }
  
  /**
   * Deletes every file in the sub cache directory whose absolute path begins with the task's APK
   * path, so the APK and any files that use its name as a prefix are removed together. Returns
   * true when there is no cache directory or nothing matches, and false only when an exception
   * escapes, which is logged.
   */
  public static boolean clearApkCache(ApkDownloadTask task) {
    try {
      File cacheDir = CacheFileUtil.getSubCacheDir();
      if (cacheDir == null)
        return true; 
      // If getApkFile returns null, the filter throws on its first call and the catch block turns
      // that into false.
      final File file = getApkFile(task);
      File[] files = cacheDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File param1File) {
              return param1File.getAbsolutePath().startsWith(file.getAbsolutePath());
            }
          });
      if (files == null || files.length == 0)
        return true; 
      // Each delete result is ignored; the method returns true afterwards either way.
      for (File file1 : files)
        file1.delete(); 
      return true;
    } catch (Throwable throwable) {
      Logger2.logWithThrowable(decrypt_string.decrypt(new int[] { 42601, 14, 13, 29, 54, 29, 8, 14, 54, 13, 6, 30, 7, 5, 6, 8, 13, 54, 8, 25, 2 }), decrypt_string.decrypt(new int[] { 26936, 92, 93, 84, 93, 76, 93, 24, 89, 72, 83, 24, 94, 81, 84, 93, 75, 24, 93, 74, 74, 87, 74 }), throwable);
    } 
    return false;
  }
  
  public static boolean isApkValid(File paramFile, String paramString, Context paramContext) {
    // Only result code 0 counts as valid; every other code from checkApkPackage maps to false.
    return (checkApkPackage(paramFile, paramString, paramContext).first.intValue() == 0);
  }
  
  /**
   * Result codes: 4 when the file is null or missing, 1 when PackageManager cannot parse it and it
   * is not a valid zip, 2 when it cannot be parsed but is a valid zip, 8 when the parsed package
   * name differs from the expected one, and 0 when they match. Example: an existing APK declaring
   * a.b, checked against a.c, yields 8 with both names in the message.
   */
  public static Pair<Integer, String> checkApkPackage(File apkFile, String expectedPackage, Context context) {
    if (apkFile != null && apkFile.exists()) {
      PackageManager pm = context.getPackageManager();
	  PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
      // Separator placed between the parts of the diagnostic strings built below.
      String separator = decrypt_string.decrypt(new int[] { 3291, 127959 });
      if (pkgInfo == null) {
        // For an archive that cannot be parsed, the message carries the expected package, the byte
        // length and the file digest, joined by the separator.
        String info = expectedPackage + separator + apkFile.length() + separator + DigestUtil.getFileDigest(apkFile);
        if (!CacheFileUtil.isValidZip(apkFile)) {
      	  Logger2.log(decrypt_string.decrypt(new int[] { 13640, 46, 33, 36, 45, 104, 33, 59, 104, 38, 39, 60, 104, 41, 56, 35 }));
          return new Pair(Integer.valueOf(1), decrypt_string.decrypt(new int[] { 11228, 146, 179, 168, 252, 157, 172, 183, 120006 }) + info);
        }
        Logger2.log(decrypt_string.decrypt(new int[] { 14603, 123, 96, 43, 109, 98, 103, 110, 43, 111, 100, 110, 120, 43, 101, 100, 127, 43, 109, 98, 127, 43, 104, 126, 121, 121, 110, 101, 127, 43, 120, 114, 120, 127, 110, 102 }));
        return new Pair(Integer.valueOf(2), decrypt_string.decrypt(new int[] { 56812, 173, 156, 135, 204, 156, 141, 143, 135, 141, 139, 137, 165, 130, 138, 131, 204, 133, 159, 204, 130, 153, 128, 128, 74486 }) + info);
      }
      // equals is called on the parsed name, so a null expectedPackage gives code 8 rather than an
      // exception.
      if (!pkgInfo.packageName.equals(expectedPackage)) {
    	String actualPkg = decrypt_string.decrypt(new int[] { 62317, 61, 12, 14, 6, 12, 10, 8, 77, 3, 12, 0, 8, 77, 4, 30, 77, 3, 2, 25, 77, 77, 4, 3, 14, 2, 3, 30, 4, 30, 25, 8, 3, 25, 87 }) + pkgInfo.packageName + separator + expectedPackage;
        return new Pair(Integer.valueOf(8), actualPkg);
      } 
      return new Pair(Integer.valueOf(0), decrypt_string.decrypt(new int[] { 31363 }));
    } 
    return new Pair(Integer.valueOf(4), decrypt_string.decrypt(new int[] { 15967, 30, 47, 52, 127, 57, 54, 51, 58, 127, 49, 48, 43, 127, 58, 39, 54, 44, 43 }));
  }
  
  public static File getApkFile(ApkDownloadTask paramApkDownloadTask) {
    // The cache name is the track URL plus a suffix, so two tasks with the same track URL share
    // one file.
    return CacheFileUtil.getCachedFile(identity(paramApkDownloadTask.getTrackUrl()) + decrypt_string.decrypt(new int[] { 48910, 32, 111, 126, 101 }));
  }
  
  public static boolean isPackageInstalled(Context paramContext, String paramString) {
    // A null or empty package name is reported as not installed without querying PackageManager.
    if (TextUtils.isEmpty(paramString))
      return false; 
    PackageManager packageManager = paramContext.getPackageManager();
    try {
      // With the feature enabled, presence is checked through getPackageInfo, which throws for an
      // unknown package; otherwise a non-null launch intent from ApkInstallHelper is required.
      if (AppInfoUtil.isFeatureEnabled()) {
        PackageInfo packageInfo = packageManager.getPackageInfo(paramString, 256);
        return (packageInfo != null);
      } 
      return (ApkInstallHelper.getLaunchIntent(paramContext, paramString) != null);
    } catch (Throwable throwable) {
      return false;
    } 
  }
  
  public static boolean hasDownloadedApk(ApkDownloadTask task) {
    // Builds its name from a suffix table different from getApkFile's and, unlike apkFileExists,
    // also requires a length above zero.
    File file = CacheFileUtil.getCachedFile(identity(task.getTrackUrl()) + decrypt_string.decrypt(new int[] { 35551, 241, 190, 175, 180, 128, 239 }));
    return (file != null && file.exists() && file.length() > 0L);
  }
  
  public static boolean apkFileExists(ApkDownloadTask task) {
    File file = getApkFile(task);
    return (file != null && file.exists());
  }
}
