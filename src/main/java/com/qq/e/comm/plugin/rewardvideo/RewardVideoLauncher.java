package com.qq.e.comm.plugin.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.CustomActivityNames;
import com.qq.e.comm.plugin.adinfo.RewardVideoAdInfo;
import com.qq.e.comm.plugin.env.PluginManager;

/**
 * Shows a reward video: it plays in the SDK's ad Activity, started as fs.action.AdLauncher starts
 * the full-screen page (landscape or portrait by the device, the full-screen delegate, the ad's
 * session and position ids as extras).
 */
public class RewardVideoLauncher {

    /** Ready when the host declares the ad Activity that the reward video is shown in. */
    public static boolean isReady() {
        Context context = PluginManager.getInstance().getAppContext();
        if (context == null) {
            return false;
        }
        Intent intent = new Intent().setClassName(context, CustomActivityNames.getPortraitAdActivityName());
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static void show(Context context, RewardVideoAdInfo ad) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        boolean isLandscape = PluginManager.getInstance().getHolder().isLandscape();
        intent.setClassName(context, isLandscape ? CustomActivityNames.getLandscapeAdActivityName()
                : CustomActivityNames.getPortraitAdActivityName());
        intent.putExtra(decrypt_string.decrypt(new int[]{10482,149,150,134,173,147,145,134,155,132,155,134,139,173,150,151,158,151,149,147,134,151,173,156,147,159,151}), decrypt_string.decrypt(new int[]{32199,161,178,171,171,180,164,181,162,162,169,134,164,179,174,177,174,179,190}));
        intent.putExtra(decrypt_string.decrypt(new int[]{52827,58,43,43,50,63}), ad.getSessionId());
        intent.putExtra(decrypt_string.decrypt(new int[]{61005,34,47,39,40,46,57,4,41}), ad.getPosId());
        context.startActivity(intent);
    }
}
