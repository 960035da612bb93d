package com.bytedance.sdk.openadsdk.core.action;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.bytedance.sdk.openadsdk.core.settings2.AdDetail;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * The info panel of a download ad's app: its title, how a click on it acts, and the note shown
 * when the app's details (its material) could not be had.
 */
public final class InfoPanelRenderer {
    static final String STRING_UNAVAILABLE = "tt_app_info_unavailable";

    private InfoPanelRenderer() {
    }

    /** The app's name: its details' name, else the ad's app name, else the ad's title. */
    public static String getTitle(AdModel ad) {
        if (ad == null) {
            return null;
        }
        AdDetail detail = ad.getAdDetail();
        if (detail != null && !TextUtils.isEmpty(detail.getAppName())) {
            return detail.getAppName();
        }
        return !TextUtils.isEmpty(ad.getAppName()) ? ad.getAppName() : ad.getAppTitle();
    }

    /**
     * How a click on the ad's panel acts (AdDownloadHandler.setInteractionType): 2 when its app's
     * details are fetched as material first, 1 to open the app or show the panel, 0 to download.
     */
    public static int getClickType(AdModel ad) {
        return ad == null ? 0 : ad.getDataTime();
    }

    /** Tells the user that the app's details are not available (a click then downloads nothing). */
    public static void show(final Context context) {
        if (context == null) {
            return;
        }
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, ResourceUtils.getString(context, STRING_UNAVAILABLE), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The same note, after the app could not be opened either. */
    public static void showToast(Context context) {
        show(context);
    }
}
