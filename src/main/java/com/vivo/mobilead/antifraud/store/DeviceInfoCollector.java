package com.vivo.mobilead.antifraud.store;

import android.os.Build;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import org.json.JSONObject;

/**
 * Collects what the antifraud server gets about this device: model, system, package and the ids
 * kept in the stores. Flag 1 is lite mode (no store ids), flag 2 extended mode (the ids of every
 * store, not only the first one found).
 */
final class DeviceInfoCollector implements DeviceIdSink {

    private static final DeviceInfoCollector INSTANCE = new DeviceInfoCollector();

    private final JSONObject ids = new JSONObject();
    private volatile String cachedId;

    static DeviceInfoCollector getInstance() {
        return INSTANCE;
    }

    synchronized String collect(int flags) {
        JSONObject info = new JSONObject();
        try {
            info.put("model", Build.MODEL);
            info.put("os", Build.VERSION.RELEASE);
            info.put("sdk", Build.VERSION.SDK_INT);
            info.put("flags", flags);
            if (AppContextHolder.context != null) {
                info.put("package", AppContextHolder.context.getPackageName());
            }
            if ((flags & 1) == 0) {
                StorageManager.getInstance().fillIds(this);
                info.put("id", cachedId);
                if ((flags & 2) != 0) {
                    info.put("ids", ids);
                }
            }
        } catch (Exception e) {
            return "";
        }
        return info.toString();
    }

    /**
     * The first id found in the stores at the last collect; null before.
     */
    String getCachedId() {
        return cachedId;
    }

    private void put(String key, String id) {
        try {
            ids.put(key, id);
        } catch (Exception e) {
            // keys are never null
        }
    }

    @Override
    public void setPackageId(String id) {
        put("package", id);
    }

    @Override
    public void setFileId(String id) {
        put("file", id);
    }

    @Override
    public void setPrefsId(String id) {
        put("prefs", id);
    }

    @Override
    public void setListId(String id) {
        put("list", id);
    }

    @Override
    public void setPackagePrefsId(String id) {
        put("packagePrefs", id);
    }

    @Override
    public void setExternalId(String id) {
        put("external", id);
    }

    @Override
    public void setFallbackId(String id) {
        cachedId = id;
    }
}
