/*
 * Builds intents addressed to the download service component named by CustomActivityNames, and
 * reads flag extras from received intents. Each newX method starts from newBaseIntent, which adds
 * the loader's developer and minimum SDK version strings. It then sets a boolean flag, or for a
 * task the task's Bundle plus a flag. The getters return false or null when an extra is absent.
 */
package com.qq.ads.comm.plugin.apkmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.CustomActivityNames;
import com.qq.e.comm.plugin.env.PluginManager;

public class IntentHelper {

    static Intent newFlagIntent(Context context) {
        return newBaseIntent(context).putExtra(decrypt_string.decrypt(new int[]{12582, 69,84,67,71,82,67,121,85,67,84,80,79,69,67}), true);
    }

    /**
     * The task travels as a nested Bundle built by toBundle, together with a separate boolean
     * flag.
     */
    static Intent newTaskIntent(Context context, ApkDownloadTask task) {
        Intent intent = newBaseIntent(context);
        Bundle bundle = task.toBundle();
        return intent.putExtra(decrypt_string.decrypt(new int[]{50703, 104,107,123,80,110,127,100,107,96,120,97,99,96,110,107,80,123,110,124,100}), bundle).putExtra(decrypt_string.decrypt(new int[]{62189, 137,130,154,131,129,130,140,137}), true);
    }

    /**
     * Returns null when the extra is absent.
     */
    public static String getStringValue(Intent intent) {
        return intent.getStringExtra(decrypt_string.decrypt(new int[]{14121, 89,91,70,74,76,90,90,118,71,72,68,76}));
    }

    static Bundle getBundleExtra(Intent intent) {
        return intent.getBundleExtra(decrypt_string.decrypt(new int[]{51703, 144,147,131,168,150,135,156,147,152,128,153,155,152,150,147,168,131,150,132,156}));
    }

    static Intent newRetryIntent(Context context) {
        return newBaseIntent(context).putExtra(decrypt_string.decrypt(new int[]{35686, 20,3,5,9,16,3,20}), true);
    }

    /**
     * An absent extra reads as false, so an intent without this key counts as not carrying the
     * flag.
     */
    static boolean getRetryFlag(Intent intent) {
        return intent.getBooleanExtra(decrypt_string.decrypt(new int[]{9585, 18,3,20,16,5,20,46,2,20,3,7,24,18,20}), false);
    }


    static Intent newResumeIntent(Context context) {
        return newBaseIntent(context).putExtra(decrypt_string.decrypt(new int[]{8429, 159,136,157,140,132,159}), true);
    }

    static boolean getResumeFlag(Intent intent) {
        return intent.getBooleanExtra(decrypt_string.decrypt(new int[]{63224, 156,151,143,150,148,151,153,156}), false);
    }

    static boolean getPauseFlag(Intent intent) {
        return intent.getBooleanExtra(decrypt_string.decrypt(new int[]{55168, 244,242,233,231,231,229,242,223,226,249,223,238,239,244,233,230,249,223,226,225,242}), false);
    }

    static boolean getCancelFlag(Intent intent) {
        return intent.getBooleanExtra(decrypt_string.decrypt(new int[]{29930, 152,143,137,133,156,143,152}), false);
    }

    static boolean getInstallFlag(Intent intent) {
        return intent.getBooleanExtra(decrypt_string.decrypt(new int[]{30053, 23,0,21,4,12,23}), false);
    }


    /**
     * Every builder in this class starts here, so extras added here appear on all the intents it
     * produces.
     */
    static Intent newBaseIntent(Context context) {
        Intent intent = new Intent();
        // setClassName with a Context targets a class in the caller's own package, which makes the
        // intent explicit.
        intent.setClassName(context, CustomActivityNames.getDownLoadServiceName());
        String adDeveloper = PluginManager.getInstance().getLoader().getDeveloper();
        intent.putExtra(decrypt_string.decrypt(new int[]{53012, 100,102,123,119,113,103,103,75,122,117,121,113}), adDeveloper);
        String adMinSDKVersion = PluginManager.getInstance().getLoader().getMinSdkVersion();
        intent.putExtra(decrypt_string.decrypt(new int[]{11057, 118,117,101,110,112,97,97,120,117}), adMinSDKVersion);
        return intent;
    }

    /**
     * Writes into the passed intent in place and returns nothing, unlike the newX builders.
     */
    public static void setFlag(Intent intent, boolean shotcut) {
        intent.putExtra(decrypt_string.decrypt(new int[]{28356, 176,182,173,163,163,161,182,155,166,189,155,170,171,176,173,162,189,155,166,165,182}), shotcut);
    }
}
