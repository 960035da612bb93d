/*
 * Opens a settings screen for the host app so the user can change its permissions.
 * jumpPermissionPage compares Build.MANUFACTURER with a chain of decoded strings and hands off to
 * one go...Mainager helper. Each helper either starts an explicit vendor component or launches an
 * installed package through doStartApplicationWithPackageName. Most failures end in
 * goIntentSetting, which opens a detail settings page addressed by the app's package name. Every
 * string constant, including actions, component names, log tags and extra keys, is produced at
 * runtime by decrypt_string.decrypt from an int array.
 */
package com.valtevio.rhsdk.permission.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class PermissionPageUtils {
    /**
     * Builds an intent from a decoded action, with a data URI naming this app. It starts from the
     * Application context, and Android requires FLAG_ACTIVITY_NEW_TASK when a non-Activity context
     * starts an activity. Nothing is caught here, so an ActivityNotFoundException from
     * startActivity reaches the caller.
     */
    public static void jumpPermissionPageDefault(Application application) {
        Intent intent = new Intent(decrypt_string.
          decrypt(new int[]{38520, 25, 22, 28, 10, 23, 17, 28, 86, 11, 29, 12,
                12, 17, 22, 31, 11, 86, 57, 40, 40, 52, 49, 59, 57, 44, 49, 55, 54, 39, 60, 61, 44, 57, 49, 52, 43, 39,
                43, 61, 44, 44, 49, 54, 63, 43}));
        // The URI is a decoded prefix joined directly to the package name, so the opened screen
        // concerns this app rather than the system in general.
        intent.setData(Uri.parse(decrypt_string.decrypt(new int[]{4210, 2, 19, 17, 25, 19, 21, 23, 72})
                + application.getPackageName()));
        application.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
    /**
     * Follows the same steps as jumpPermissionPageDefault with a different decoded action. It also
     * starts from the Application context, so the new-task flag is needed, and it likewise has no
     * fallback when no activity resolves.
     */
    public static void jumpWriteSettingPage(Application application) {
        Intent intent = new Intent(decrypt_string.
          decrypt(new int[]{7408, 145, 158, 148, 130, 159, 153, 148, 222, 131,
                149, 132, 132, 153, 158, 151, 131, 222, 145, 147, 132, 153, 159, 158, 222, 189, 177, 190, 177, 183, 181,
                175, 167, 162, 185, 164, 181, 175, 163, 181, 164, 164, 185, 190, 183, 163}));
        intent.setData(Uri.parse(decrypt_string.decrypt(new int[]{49312, 208, 193, 195, 203, 193, 199, 197, 154})
                 + application.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    /**
     * 跳转到权限设置（万能方法）
     *
     * @param activity
     */
    public static void jumpPermissionPage(Activity activity) {
        // The match below uses String.equals, so it is exact and case-sensitive. A manufacturer
        // value that differs only in letter case does not match any branch and reaches the final
        // else.
        String manufacturer = Build.MANUFACTURER;
        // Logs the raw manufacturer under a decoded tag, so a device's routing can be traced in
        // logcat.
        Log.d(decrypt_string.
            decrypt(new int[]{57837, 180, 169, 191, 165, 190, 169, 166}), decrypt_string.
              decrypt(new int[]{64365, 7, 24, 0, 29, 61, 8, 31, 0, 4, 30, 30, 4, 2, 3, 61, 12, 10,
                8, 77, 64, 64, 64, 77, 3, 12, 0, 8, 77, 87, 77})
                + manufacturer);
        // Branches are tested top to bottom and the first equal string wins. A device matching
        // none of them gets the generic detail page through goIntentSetting.
        if (manufacturer.equals(decrypt_string.
              decrypt(new int[]{7226, 114, 111, 123, 109, 127, 115}))) {
            goHuaWeiMainager(activity);
        } else if (manufacturer.equals(decrypt_string.
              decrypt(new int[]{61529, 1, 48, 56, 54, 52, 48}))) {
            goXiaoMiMainager(activity);
        } else if (manufacturer.equals(decrypt_string.
              decrypt(new int[]{2413, 32, 8, 4, 23, 24}))) {
            goMeizuMainager(activity);
        } else if (manufacturer.equals(decrypt_string.
              decrypt(new int[]{30575, 32, 63, 63, 32}))) {
            goOppoMainager(activity);
        } else if (manufacturer.equals(decrypt_string.
              decrypt(new int[]{8526, 13, 33, 33, 34, 62, 47, 42}))) {
            goCoolpadMainager(activity);
        } else if (manufacturer.equals(decrypt_string.
              decrypt(new int[]{64917, 230, 244, 248, 230, 224, 251, 242}))) {
            // goSangXinMainager only calls goIntentSetting, so this branch behaves the same as the
            // final else.
            goSangXinMainager(activity);
        } else if (manufacturer.equals(decrypt_string.
              decrypt(new int[]{55473, 199, 216, 199, 222}))) {
            goVivoMainager(activity);
        } else if (manufacturer.equals(decrypt_string.
              decrypt(new int[]{38509, 62, 2, 3, 20}))) {
            goSonyMainager(activity);
        } else if (manufacturer.equals(decrypt_string.
              decrypt(new int[]{10177, 141, 134}))) {
            goLGMainager(activity);
        } else {
            goIntentSetting(activity);
        }
    }

    /**
     * Targets a fixed decoded package and class. Catching Exception covers
     * ActivityNotFoundException when the component is absent and SecurityException when it is not
     * exported, and both fall back to the generic page.
     */
    private static void goLGMainager(Activity activity) {
        try {
            // The host package name is passed as the intent's action string. Because the component
            // is set explicitly below, the component alone decides which activity resolves.
            Intent intent = new Intent(activity.getPackageName());
            ComponentName comp = new ComponentName(decrypt_string.
                      decrypt(new int[]{1916, 31, 19, 17, 82, 29, 18, 24, 14, 19, 21, 24, 82, 15, 25, 8, 8,
                              21, 18, 27, 15}),
                      decrypt_string.
                        decrypt(new int[]{58437, 38, 42, 40, 107, 36, 43, 33, 55, 42, 44, 33, 107, 54, 32,
                                49, 49, 44, 43, 34, 54, 107, 22, 32, 49, 49, 44, 43, 34, 54, 97, 4, 38, 38, 32, 54, 54, 9, 42, 38, 46,
                                22, 48, 40, 40, 36, 55, 60, 4, 38, 49, 44, 51, 44, 49, 60}));
            intent.setComponent(comp);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            goIntentSetting(activity);
        }
    }

    /**
     * 索尼
     *
     * @param activity
     */
    private static void goSonyMainager(Activity activity) {
        try {
            // Same structure as goLGMainager: the action is set to the package name, then an
            // explicit decoded component is set, and any exception falls back to goIntentSetting.
            Intent intent = new Intent(activity.getPackageName());
            ComponentName comp = new ComponentName(decrypt_string.
                      decrypt(new int[]{34849, 66, 78, 76, 15, 82, 78, 79, 88, 76, 78, 67, 72, 77, 68, 15,
                              66, 85, 64}),
                      decrypt_string.
                        decrypt(new int[]{33646, 13, 1, 3, 64, 29, 1, 0, 23, 3, 1, 12, 7, 2, 11, 64, 13, 26,
                                15, 64, 61, 1, 3, 13, 45, 58, 47, 35, 15, 7, 0, 47, 13, 26, 7, 24, 7, 26, 23}));
            intent.setComponent(comp);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            goIntentSetting(activity);

        }

    }

    /**
     * 華為
     *
     * @param activity
     */
    private static void goHuaWeiMainager(Activity activity) {
        try {
            Intent intent = new Intent(activity.getPackageName());
            // setFlags replaces all flags, and nothing was set before it. This helper adds
            // FLAG_ACTIVITY_NEW_TASK, while goLGMainager and goSonyMainager do not, so here the
            // target opens in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName(decrypt_string.
                      decrypt(new int[]{620, 15, 3, 1, 66, 4, 25, 13, 27, 9, 5, 66, 31, 21, 31, 24, 9, 1, 1,
                              13, 2, 13, 11, 9, 30}),
                      decrypt_string.
                        decrypt(new int[]{42787, 64, 76, 78, 13, 75, 86, 66, 84, 70, 74, 13, 83, 70, 81, 78,
                                74, 80, 80, 74, 76, 77, 78, 66, 77, 66, 68, 70, 81, 13, 86, 74, 13, 110, 66, 74, 77, 98, 64, 87, 74, 85,
                                74, 87, 90}));
            intent.setComponent(comp);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            goIntentSetting(activity);
        }
    }

    /**
     * Returns the first line a child process writes to stdout, or null. The result is null on
     * IOException, and also when the process prints nothing, because readLine returns null at end
     * of stream. goXiaoMiMainager uses this value to pick a component.
     */
    private static String getMiuiVersion() {
        String propName = decrypt_string.
          decrypt(new int[]{43995, 169, 180, 245, 182, 178, 174, 178, 245, 174, 178, 245,
                  173, 190, 169, 168, 178, 180, 181, 245, 181, 186, 182, 190});
        String line;
        BufferedReader input = null;
        try {
            // Runtime.exec(String) splits the joined string on whitespace into a program and its
            // arguments. The process is not waited for; only its output stream is read.
            Process p = Runtime.getRuntime().exec(decrypt_string.
                                          decrypt(new int[]{38593, 166, 164, 181, 177, 179, 174, 177, 225})
                                          + propName);
            // Only one line is read, so any output after the first line break is ignored.
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            // input is closed here and again in finally. A second close on a BufferedReader has no
            // further effect.
            input.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            try {
                if (input != null) input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return line;
    }

    /**
     * 小米
     *
     * @param activity
     */
    private static void goXiaoMiMainager(Activity activity) {
        // rom chooses between two component classes inside the same decoded package. Any other
        // value, including null, goes to the generic page.
        String rom = getMiuiVersion();

        Log.d(decrypt_string.
            decrypt(new int[]{61462, 79, 82, 68, 94, 69, 82, 93}), decrypt_string.
              decrypt(new int[]{27738, 61, 53, 23, 51, 59, 53, 23, 51, 23, 59, 51, 52, 59, 61, 63,
                      40, 122, 119, 119, 119, 122, 40, 53, 55, 122, 96, 122}) + rom);
        // One Intent is shared by both branches, and at most one branch fills it.
        Intent intent = new Intent();
        // equals is called on the decoded constant rather than on rom. A null rom therefore
        // compares false instead of throwing and falls through to the else. Each branch accepts
        // two different decoded values.
        if (decrypt_string.
          decrypt(new int[]{37633, 87, 55}).equals(rom) ||
            decrypt_string.
              decrypt(new int[]{51776, 22, 119}).equals(rom)) {
            try {

                // Both branches set this same decoded action and package and differ only in the
                // class name.
                intent.setAction(decrypt_string.
                  decrypt(new int[]{3822, 131, 135, 155, 135, 192, 135, 128, 154, 139, 128, 154, 192,
                          143, 141, 154, 135, 129, 128, 192, 175, 190, 190, 177, 190, 171, 188, 163, 177, 171, 170, 167, 186, 161,
                          188}));
                ComponentName comp = new ComponentName(decrypt_string.
                          decrypt(new int[]{30946, 129, 141, 143, 204, 143, 139, 151, 139, 204, 145, 135, 129,
                                  151, 144, 139, 150, 155, 129, 135, 140, 150, 135, 144}),
                          decrypt_string.
                            decrypt(new int[]{13508, 167, 171, 169, 234, 169, 173, 177, 173, 234, 180, 161, 182,
                                    169, 167, 161, 170, 176, 161, 182, 234, 180, 161, 182, 169, 173, 183, 183, 173, 171, 170, 183, 234, 133,
                                    180, 180, 148, 161, 182, 169, 173, 183, 183, 173, 171, 170, 183, 129, 160, 173, 176, 171, 182, 133, 167,
                                    176, 173, 178, 173, 176, 189}));
                // setClassName with the ComponentName's two parts has the same effect as
                // setComponent(comp).
                intent.setClassName(comp.getPackageName(), comp.getClassName());
                // Passes the host package name under a decoded extra key so the target screen can
                // find this app.
                intent.putExtra(decrypt_string.
                  decrypt(new int[]{29443, 102, 123, 119, 113, 98, 92, 115, 104, 100, 109, 98, 110,
                          102}), activity.getPackageName());
                activity.startActivity(intent);
            } catch (Exception e) {
                // Unlike the second branch, this catch does not print the stack trace before
                // falling back.
                goIntentSetting(activity);
            }
        } else if (decrypt_string.
          decrypt(new int[]{63386, 204, 162}).equals(rom) ||
            decrypt_string.
              decrypt(new int[]{19558, 48, 95}).equals(rom)) {
            try {
                intent.setAction(decrypt_string.
                  decrypt(new int[]{3822, 131, 135, 155, 135, 192, 135, 128, 154, 139, 128, 154, 192,
                          143, 141, 154, 135, 129, 128, 192, 175, 190, 190, 177, 190, 171, 188, 163, 177, 171, 170, 167, 186, 161,
                          188}));
                ComponentName comp = new ComponentName(decrypt_string.
                          decrypt(new int[]{30946, 129, 141, 143, 204, 143, 139, 151, 139, 204, 145, 135, 129,
                                  151, 144, 139, 150, 155, 129, 135, 140, 150, 135, 144}),
                          decrypt_string.
                            decrypt(new int[]{17603, 160, 172, 174, 237, 174, 170, 182, 170, 237, 179, 166,
                                    177, 174, 160, 166, 173, 183, 166, 177, 237, 179, 166, 177, 174, 170, 176, 176, 170, 172, 173, 176,
                                    237, 147, 166, 177, 174, 170, 176, 176, 170, 172, 173, 176, 134, 167, 170, 183, 172, 177, 130, 160,
                                    183, 170, 181, 170, 183, 186}));
                // The class name here differs from the first branch; the package and extra are the
                // same.
                intent.setClassName(comp.getPackageName(), comp.getClassName());
                intent.putExtra(decrypt_string.
                  decrypt(new int[]{29443, 102, 123, 119, 113, 98, 92, 115, 104, 100, 109, 98, 110,
                          102}), activity.getPackageName());
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                goIntentSetting(activity);
            }
        } else {
            goIntentSetting(activity);
        }

    }

    /**
     * 魅族
     *
     * @param activity
     */
    private static void goMeizuMainager(Activity activity) {
        // The intent resolves implicitly by action and category, with the app's package name given
        // as an extra. Only ActivityNotFoundException is caught, so a SecurityException or other
        // runtime error reaches jumpPermissionPage's caller instead of the fallback.
        try {
            Intent intent = new Intent(decrypt_string.
              decrypt(new int[]{18062, 237, 225, 227, 160, 227, 235, 231, 244, 251, 160, 253, 239,
                      232, 235, 160, 253, 235, 237, 251, 252, 231, 250, 247, 160, 221, 198, 193, 217, 209, 207, 222, 222, 221,
                      203, 205}));
            intent.addCategory(decrypt_string.
              decrypt(new int[]{55366, 39, 40, 34, 52, 41, 47, 34, 104, 47, 40, 50, 35, 40, 50,
                      104, 37, 39, 50, 35, 33, 41, 52, 63, 104, 2, 3, 0, 7, 19, 10, 18}));
            intent.putExtra(decrypt_string.
              decrypt(new int[]{37700, 52, 37, 39, 47, 37, 35, 33, 10, 37, 41, 33}), activity.getPackageName());
            activity.startActivity(intent);
        } catch (ActivityNotFoundException localActivityNotFoundException) {
            localActivityNotFoundException.printStackTrace();
            goIntentSetting(activity);
        }
    }

    /**
     * 三星
     *
     * @param activity
     */
    private static void goSangXinMainager(Activity activity) {
        // Has no vendor-specific intent and goes straight to the generic page.
        goIntentSetting(activity);
    }

    /**
     * 剩下的情況直接跳到設定頁面
     */
    private static void goIntentSetting(Activity activity) {

        // The terminal fallback that the helpers call. It uses a decoded action plus a URI built
        // by Uri.fromParts from a decoded scheme, this package name and no fragment. No new-task
        // flag is added because it starts from an Activity.
        Intent intent = new Intent(decrypt_string.
                                                     decrypt(new int[]{5793, 192, 207, 197, 211, 206, 200, 197, 143, 210,
                                                             196, 213, 213, 200, 207, 198, 210, 143, 224, 241, 241, 237, 232, 226, 224, 245, 232, 238, 239, 254, 229,
                                                             228, 245, 224, 232, 237, 242, 254, 242, 228, 245, 245, 232, 239, 230, 242}));
        String packageName = activity.getPackageName();
        intent.setData(Uri.fromParts(decrypt_string.
                                       decrypt(new int[]{37737, 25, 8, 10, 2, 8, 14, 12}), packageName, null));

        // If this start fails, the exception is only printed. This is the last fallback, so in
        // that case no screen opens.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OPPO
     *
     * @param activity
     */
    private static void goOppoMainager(Activity activity) {
        // Launches the given package's launcher activity. If that package is not installed,
        // the generic settings page is opened instead.
        doStartApplicationWithPackageName(activity, decrypt_string.
                                                      decrypt(new int[]{13429, 22, 26, 24, 91, 22, 26, 25, 26, 7, 26, 6, 91, 6, 20, 19, 16, 22,
                                                              16, 27, 1, 16, 7}));
    }

    /**
     * 酷派
     *
     * @param activity
     */
    private static void goCoolpadMainager(Activity activity) {
        // Passes a decoded package name. doStartApplicationWithPackageName opens that package's
        // launcher entry, or the generic page when the package or entry is missing.
        doStartApplicationWithPackageName(activity, decrypt_string.
                                                      decrypt(new int[]{36245, 246, 250, 248, 187, 236, 224, 249, 250, 251, 242, 187, 244, 251,
                                                              241, 231, 250, 252, 241, 187, 230, 240, 246, 224, 231, 252, 225, 236, 175, 231, 240, 248, 250, 225, 240}));
    }

    /**
     * VIVO
     */
    private static void goVivoMainager(Activity activity) {
        // Uses the same launch-by-package path as goCoolpadMainager, with a different decoded
        // package.
        doStartApplicationWithPackageName(activity, decrypt_string.
                                                      decrypt(new int[]{41149, 222, 210, 208, 147, 223, 220, 212, 207, 216, 211, 214, 216, 215,
                                                              212, 147, 212, 222, 220, 209, 209, 216, 207}));
    }


    /**
     * 获取应用详情页面intent（如果找不到要跳转的界面，也可以先把用户引导到系统设置页面）
     *
     * @return
     */
    private static Intent getAppDetailSettingIntent(Activity activity) {
        // Builds an intent without starting it; the caller must start it. SDK levels are integers,
        // so every level matches exactly one branch, because the first branch covers GINGERBREAD
        // and above and the second covers FROYO and below. The new-task flag lets the intent be
        // started from any context.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Newer levels address the app through the URI data. The older branch below names an
        // explicit class and passes the package name as an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction(decrypt_string.
                                    decrypt(new int[]{17666, 99, 108, 102, 112, 109, 107, 102, 44, 113, 103,
                                            118, 118, 107, 108, 101, 113, 44, 67, 82, 82, 78, 75, 65, 67, 86, 75, 77, 76, 93, 70, 71, 86, 67,
                                            75, 78, 81, 93, 81, 71, 86, 86, 75, 76, 69, 81}));
            localIntent.setData(Uri.fromParts(decrypt_string.
                                                decrypt(new int[]{50356, 196, 213, 215, 223, 213, 211, 209}), activity.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(decrypt_string.
                                    decrypt(new int[]{27798, 247, 248, 242, 228, 249, 255, 242, 184, 255, 248,
                                            226, 243, 248, 226, 184, 247, 245, 226, 255, 249, 248, 184, 192, 223, 211, 193}));
            localIntent.setClassName(decrypt_string.
                                       decrypt(new int[]{42466, 129, 141, 143, 204, 131, 140, 134, 144, 141,
                                               139, 134, 204, 145, 135, 150, 150, 139, 140, 133, 145}), decrypt_string.
                                                          decrypt(new int[]{332, 47, 35, 33, 98, 45, 34, 40, 62, 35, 37, 40, 98, 63, 41, 56,
                                                                  56, 37, 34, 43, 63, 98, 5, 34, 63, 56, 45, 32, 32, 41, 40, 13, 60, 60, 8, 41, 56, 45, 37, 32, 63}));
            localIntent.putExtra(decrypt_string.
                                 decrypt(new int[]{62871, 244, 248, 250, 185, 246, 249, 243, 229, 248, 254,
                                         243, 185, 228, 242, 227, 227, 254, 249, 240, 228, 185, 214, 231, 231, 251, 254, 244, 246, 227, 254,
                                         248, 249, 199, 252, 240, 217, 246, 250, 242}), activity.getPackageName());
        }
        return localIntent;
    }

    /**
     * Looks up the package and starts its launcher activity. When the package is not installed,
     * has no matching activity, or the lookup fails, the generic settings page is opened instead.
     */
    private static void doStartApplicationWithPackageName(Activity activity,
                                                          String packagename) {
        PackageInfo packageinfo = null;
        try {
            // Flags 0 requests no extra package details; the lookup only serves to test whether
            // the package is installed.
            packageinfo = activity.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // NameNotFoundException leaves packageinfo null, so a missing package falls back to
        // settings here.
        if (packageinfo == null) {
            goIntentSetting(activity);
            return;
        }
        // The null second argument leaves the intent without a data URI. The action and category
        // describe a launcher-style entry point.
        Intent resolveIntent = new Intent(decrypt_string.
                                            decrypt(new int[]{31367, 230, 233, 227, 245, 232, 238, 227, 169,
                                                    238, 233, 243, 226, 233, 243, 169, 230, 228, 243, 238, 232, 233, 169, 202, 198, 206, 201}), null);
        resolveIntent.addCategory(decrypt_string.
          decrypt(new int[]{34641, 48, 63, 53, 35, 62, 56, 53, 127, 56, 63, 37, 52, 63, 37,
                  127, 50, 48, 37, 52, 54, 62, 35, 40, 127, 29, 16, 4, 31, 18, 25, 20, 3}));
        // setPackage limits queryIntentActivities to activities of the looked-up package, so other
        // apps' entries are never picked.
        resolveIntent.setPackage(packageinfo.packageName);
        List<ResolveInfo> resolveinfoList = activity.getPackageManager()
                                              .queryIntentActivities(resolveIntent, 0);
        // Builds a log line from a decoded prefix and the number of matches; for example, two
        // matching activities give the prefix followed by 2.
        String Log_Message = decrypt_string.
          decrypt(new int[]{36546, 176, 167, 177, 173, 174, 180, 167, 171, 172, 164, 173, 142,
                  171, 177, 182}) + resolveinfoList.size();

        String TAG = decrypt_string.
          decrypt(new int[]{7695, 95, 106, 125, 98, 102, 124, 124, 102, 96, 97, 95, 110, 104,
                  106, 66, 110, 97, 110, 104, 106, 125});
        Log.e(TAG, Log_Message);
        // Logs each match as the package name joined directly to the activity class name, with no
        // separator between them.
        for (int z = 0; z < resolveinfoList.size(); z++) {
            Log.e(TAG, resolveinfoList.get(z).activityInfo.packageName + resolveinfoList.get(z).activityInfo.name);
        }
        // No launcher activity found in the package: fall back to settings
        ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
        // resolveinfo is the first query result, so when a package declares several matches, only
        // the first returned is started.
        if (resolveinfo != null) {
            String packageName = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;
            // A fresh explicit intent repeats the query's action and category and pins the exact
            // component found, so no chooser appears.
            Intent intent = new Intent(decrypt_string.
              decrypt(new int[]{31367, 230, 233, 227, 245, 232, 238, 227, 169,
                      238, 233, 243, 226, 233, 243, 169, 230, 228, 243, 238, 232, 233, 169, 202, 198, 206, 201}));
            ComponentName cn = new ComponentName(packageName,
                className);
            intent.addCategory(decrypt_string.
              decrypt(new int[]{34641, 48, 63, 53, 35, 62, 56, 53, 127, 56, 63, 37, 52, 63, 37,
                      127, 50, 48, 37, 52, 54, 62, 35, 40, 127, 29, 16, 4, 31, 18, 25, 20, 3}));
            intent.setComponent(cn);
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                // A failed start falls back to the generic page, as does an empty query result.
                goIntentSetting(activity);
                e.printStackTrace();
            }
        } else {
            goIntentSetting(activity);
        }
    }
}
