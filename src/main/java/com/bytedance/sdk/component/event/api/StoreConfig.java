package com.bytedance.sdk.component.event.api;

import android.content.Context;

import com.bytedance.sdk.component.eventlog.api.EncryptionHandler;
import com.bytedance.sdk.component.report.api.BatchSender;
import com.bytedance.sdk.component.x.f.it.range.IntRange;

/**
 * The settings of one event-log channel: its key and name, the application context, the host's
 * network manager, the database provider and the quota of each cache tier.
 */
public interface StoreConfig {
    String getKey();

    String getName();

    Context getContext();

    NetworkManager getNetworkManager();

    ResponseListener getListener();

    /** The provider that opens the channel's SQLite database; the same one as getListener. */
    ResponseListener getDatabaseProvider();

    EncryptionHandler getEncryptionHandler();

    void setListener(ResponseListener listener);

    void setEnabled(boolean enabled);

    boolean isDispatchEnabled();

    boolean isUploadSuspended();

    IntRange getPrimaryRange();

    IntRange getSecondaryRange();

    IntRange getCommonRange();

    IntRange getCacheRange();

    IntRange getBridgeRange();

    /** The channel's value in the stats report. */
    String getReportValue();

    /** Whether entries also go to the in-memory queues. */
    StorePolicy getPolicy();

    /** The channel's own uploader, or null to upload through the network manager. */
    BatchSender getSender();
}
