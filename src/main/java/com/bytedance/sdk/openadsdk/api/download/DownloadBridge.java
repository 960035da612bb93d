/*
 * Wraps a download's short info record and exposes it through the Bridge interface. values() reads
 * each field through its getter and packs it under a fixed integer key, and call() dispatches on
 * an integer code. Every getter checks the wrapped record for null and returns a default instead:
 * -1 for id, status and byte counts, 0 for fail status and false for the Wi-Fi flag.
 */
package com.bytedance.sdk.openadsdk.api.download;

import com.bykv.bridge.value.builder.call.BridgeCallFactory;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.common.decrypt_string;
import com.ss.android.download.api.model.DownloadShortInfo;

public class DownloadBridge implements Bridge {

    /**
     * May be null; every accessor below checks it before reading a field, so a bridge built around
     * null still answers with defaults.
     */
    private DownloadShortInfo info;

    public DownloadBridge(DownloadShortInfo info) {
        this.info = info;
    }

    @Override
    public ValueSet values() {
        // Builds a new ValueSet on each call from the getters, so a null info produces the default
        // values rather than throwing.
        return BridgeCallFactory.create()
                .put(223702, getId())
                .put(223703, getStatus())
                .put(223704, getTotalBytes())
                .put(223705, getCurrentBytes())
                .put(223706, getFileName())
                .put(223707, getFailStatus())
                .put(223708, isOnlyWifi())
                .build();
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        switch (i) {
            case 223700:
                // Code 223700 compares the wrapped info with the object stored under key 223709
                // and returns the boxed Boolean through an unchecked cast; cls is not consulted.
                return (T) ((Boolean) equals(valueSet.objectValue(223709, Object.class)));
            case 223701:
                // Code 223701 computes the hash but discards it, so this branch, like unknown
                // codes, returns null.
                hashCode();
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this.info != null) {
            // Hands the argument unchanged to the wrapped info's equals; another DownloadBridge is
            // not unwrapped first.
            return this.info.equals(obj);
        }
        return false;
    }


    @Override
    public int hashCode() {
        if (this.info != null) {
            return this.info.hashCode();
        }
        return 0;
    }

    public long getId() {
        if (this.info != null) {
            return this.info.id;
        }
        // -1 marks "no info" for the id, and the status and byte-count getters below use the same
        // marker.
        return -1;
    }

    public int getStatus() {
        if (this.info != null) {
            return this.info.status;
        }
        return -1;
    }

    public long getTotalBytes() {
        if (this.info != null) {
            return this.info.totalBytes;
        }
        return -1;
    }

    public long getCurrentBytes() {
        if (this.info != null) {
            return this.info.currentBytes;
        }
        return -1;
    }

    public String getFileName() {
        if (this.info != null) {
            return this.info.fileName;
        }
        return decrypt_string.decrypt(new int[]{53266});
    }

    public int getFailStatus() {
        if (this.info != null) {
            return this.info.failStatus;
        }
        return 0;
    }

    public boolean isOnlyWifi() {
        if (this.info != null) {
            return this.info.onlyWifi;
        }
        return false;
    }
}
