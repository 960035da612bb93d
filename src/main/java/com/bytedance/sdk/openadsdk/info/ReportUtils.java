package com.bytedance.sdk.openadsdk.info;

import android.content.Context;
import android.net.Uri;

import com.bytedance.sdk.openadsdk.core.AdSdkManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Fills the fields that the SDK's device reports share.
 */
public final class ReportUtils {
    /** Under it, the type of the ad slot that the report is made for. */
    public static final String KEY_AD_SLOT_TYPE = "ad_slot_type";
    /** Under it, the device id that the SDK's settings give. */
    public static final String KEY_DEVICE_ID = "device_id";

    private ReportUtils() {
    }

    public static void putSlotInfo(JSONObject json, int adSlotType) throws JSONException {
        json.put(KEY_AD_SLOT_TYPE, adSlotType);
    }

    /** Puts the SDK's device id into the report, where the settings give one. */
    public static void putDeviceId(Context context, JSONObject json) throws JSONException {
        json.putOpt(KEY_DEVICE_ID, AdSdkManager.getInstance().getDeviceId());
    }

    /**
     * The address of a downloaded file that the installer is handed (the download SDK's file URI
     * provider): the file itself, since the app declares no file provider under the authority.
     */
    public static Uri buildUri(String authority, String path) {
        return path == null ? null : Uri.fromFile(new File(path));
    }
}
