package com.vivo.mobilead.antifraud.store;

/**
 * Receives the id found in each of the stores.
 */
interface DeviceIdSink {
    void setPackageId(String id);

    void setFileId(String id);

    void setPrefsId(String id);

    void setListId(String id);

    void setPackagePrefsId(String id);

    void setExternalId(String id);

    void setFallbackId(String id);
}
