package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.mobilead.deviceid.DeviceIdManager;

import org.json.JSONArray;

/**
 * The device's advertising ids (OAID, then VAID) as a JSON array text for ad requests.
 */
public class IdProvider {

    private static final IdProvider INSTANCE = new IdProvider();

    public static IdProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Empty when no id is known.
     */
    public String getIdMap(int adType) {
        JSONArray ids = new JSONArray();
        String oaid = DeviceIdManager.getInstance().getOaid();
        String vaid = DeviceIdManager.getInstance().getVaid();
        if (!TextUtils.isEmpty(oaid)) {
            ids.put(oaid);
        }
        if (!TextUtils.isEmpty(vaid)) {
            ids.put(vaid);
        }
        return ids.length() == 0 ? "" : ids.toString();
    }
}
