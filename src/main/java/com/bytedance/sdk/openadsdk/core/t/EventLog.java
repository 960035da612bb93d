/*
 * Feeds records into a RequestManager store that is set up lazily. u(Context, boolean) and f build
 * RequestParams from the settings' queue limits, wire in a new EventLogNetwork and the shared
 * EventLogTables listener, then register them. Every write path (events, prebuilt items, tracking
 * URLs, preloads) first asks RequestManager.isUninitialized and runs setup again when it reports
 * true. u(LogEvent, String) turns an ad event into a CacheItem. EventLogSink hands in items it has
 * already built. The static fields PROCESS_UUID, eventCounter and initialized are shared with the
 * other classes in this package.
 */
package com.bytedance.sdk.openadsdk.core.t;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.request.api.RequestParams;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.x.f.it.model.CacheItem;
import com.bytedance.sdk.component.x.f.it.range.IntRange;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConfig;
import com.bytedance.sdk.openadsdk.core.util.TrackingTimestamp;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Static entry points into the component store. Every write first re-runs setup if RequestManager.isUninitialized reports
 * true for the store name.
 */
public class EventLog {
    /**
     * Generated once per class load, so every record from this process carries the same value.
     * EventLogSink and EventLogNetwork both attach it.
     */
    public static final String PROCESS_UUID = UUID.randomUUID().toString();
    /**
     * Log tag used by the setup logging and by the flush warning in it().
     */
    private static String TAG = decrypt_string.decrypt(new int[]{56738, 253, 193, 208, 199, 195, 214, 199});
    /**
     * Only EventLogSink advances this, with incrementAndGet, so the first record it builds gets 1.
     */
    public static AtomicInteger eventCounter = new AtomicInteger(0);
    /**
     * Only compareAndSet in u(Context, boolean) changes this, so once true it stays true for the
     * process.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * When isEventLogLimited() is set, only these event names still pass through u(event, str).
     */
    private static final Set<String> ALLOWED_WHEN_LIMITED = new HashSet();

    static {
        // u(LogEvent, String) is the only reader of this set, and only while isEventLogLimited()
        // is true.
        ALLOWED_WHEN_LIMITED.add(decrypt_string.decrypt(new int[]{13023, 188, 179, 182, 188, 180, 128, 172, 171, 190, 173, 171}));
        ALLOWED_WHEN_LIMITED.add(decrypt_string.decrypt(new int[]{28575, 251, 240, 232, 241, 243, 240, 254, 251, 192, 236, 235, 254, 237, 235}));
        ALLOWED_WHEN_LIMITED.add(decrypt_string.decrypt(new int[]{45033, 141, 134, 158, 135, 133, 134, 136, 141, 182, 143, 128, 135, 128, 154, 129}));
        ALLOWED_WHEN_LIMITED.add(decrypt_string.decrypt(new int[]{42480, 153, 158, 131, 132, 145, 156, 156, 175, 150, 153, 158, 153, 131, 152}));
        ALLOWED_WHEN_LIMITED.add(decrypt_string.decrypt(new int[]{4617, 106, 101, 96, 106, 98}));
        ALLOWED_WHEN_LIMITED.add(decrypt_string.decrypt(new int[]{34458, 233, 242, 245, 237}));
    }

    /**
     * When context is null, f returns without registering anything, yet initialized is already
     * true. After that, only an isUninitialized report of true makes a later call try setup again.
     */
    public static void u(Context context, boolean multiProcess) {
        String str = TAG;
        String decrypt = decrypt_string.decrypt(new int[]{26576, 179, 163, 186, 143, 188, 191, 183});
        LogUtils.debug(str, decrypt);
        // compareAndSet lets exactly one caller do the first setup. Later calls set up again only
        // when RequestManager.isUninitialized reports true.
        if (initialized.compareAndSet(false, true) || RequestManager.isUninitialized(decrypt_string.decrypt(new int[]{11929, 250, 234, 243}))) {
            f(context, multiProcess);
            LogUtils.debug(decrypt, decrypt_string.decrypt(new int[]{26824, 229, 229, 229, 229, 161, 166, 161, 188, 232, 164, 167, 175, 232, 173, 166, 172, 229, 229, 229, 229, 229, 232}));
            return;
        }
        LogUtils.debug(decrypt, decrypt_string.decrypt(new int[]{36060, 184, 169, 172, 176, 181, 191, 189, 168, 185, 252, 176, 179, 187}));
    }

    /**
     * Derives the queue ranges from settings. For example, max 0 or Integer.MAX_VALUE becomes 100,
     * and min 20 with max 100 stays as is. The minimum is not checked for zero or negative values.
     */
    private static void f(Context context, boolean multiProcess) {
        if (context == null) {
            return;
        }
        int maxValue = AdSdkContext.getSettings().getEventQueueMax();
        if (maxValue <= 0 || maxValue == Integer.MAX_VALUE) {
            maxValue = 100;
        }
        int minValue = AdSdkContext.getSettings().getEventQueueMin();
        // This runs after the max default. A max setting of 0 becomes 100, and a min of 150 then
        // resets the pair to 5 and 10.
        if (minValue > maxValue) {
            minValue = 5;
            maxValue = 10;
        }
        boolean enabled = AdSdkContext.getSettings().isEventLogEnabled();
        // The first range runs from min to max. The other two run from 1 to max. The channel's
        // memory tiers follow its own main-process rule, so multiProcess is not handed on.
        String key = decrypt_string.decrypt(new int[]{55736, 219, 203, 210});
        EventLogNetwork network = new EventLogNetwork();
        RequestParams params = new RequestParams(key, key, context, network);
        params.setRanges(IntRange.create(minValue, maxValue), IntRange.create(1, maxValue), IntRange.create(1, maxValue), null, null);
        // EventLogTables supplies the SQLite database and the table names the store persists into.
        params.setListener(EventLogTables.INSTANCE);
        params.setEnabled(enabled);
        // Hands the same params back to the network, which getProfile then returns.
        network.setProfile(params);
        RequestManager.register(params);
    }

    /**
     * Switches the store off. A later registration through f applies the isEventLogEnabled()
     * setting again through params.setEnabled.
     */
    public static void u() {
        RequestManager.setEnabled(false, decrypt_string.decrypt(new int[]{55618, 33, 49, 40}));
    }

    /**
     * EventLogSink's entry point for items it has already built. Unlike u(LogEvent, String), there
     * is no allow-list here, so a limited log drops every such item.
     */
    public static void u(CacheItem cacheItem, String str, int i) {
        String decrypt = decrypt_string.decrypt(new int[]{32939, 200, 216, 193});
        if (RequestManager.isUninitialized(decrypt)) {
            u(AdSdkContext.getContext(), MultiProcessConfig.isMultiProcess());
        }
        // Setup has already run by this point, even when isEventLogLimited() then drops the item.
        if (AdSdkContext.getSettings().isEventLogLimited()) {
            return;
        }
        RequestManager.addRequest(cacheItem, decrypt);
    }

    /**
     * Attaches EventLogTables to the store again, without registering params.
     */
    public static void f() {
        RequestManager.setListener(EventLogTables.INSTANCE, decrypt_string.decrypt(new int[]{62310, 5, 21, 12}));
    }

    /**
     * Parses a decimal byte. "3" gives category 3, while "300", a null or a non-number throws, is
     * logged, and leaves the category unset.
     */
    private static void u(String str, CacheItem cacheItem) {
        // Runs only when isEventCategoryEnabled() is true. A parse failure is logged and the item
        // is still queued.
        if (AdSdkContext.getSettings().isEventCategoryEnabled()) {
            try {
                cacheItem.setCategory(Byte.parseByte(str));
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }
        }
    }

    /**
     * The limit check runs before setup, so a filtered event never triggers initialisation. The
     * CacheItem is keyed by event.getId().
     */
    public static void u(com.bytedance.sdk.openadsdk.core.xz.LogEvent event, String str) {
        if (AdSdkContext.getSettings().isEventLogLimited() && !ALLOWED_WHEN_LIMITED.contains(str)) {
            return;
        }
        CacheItem cacheItem = new CacheItem(event.getId(), event);
        // Priority byte is 1 when event.isFirst() is true, otherwise 2.
        cacheItem.setPriority(event.isFirst() ? (byte) 1 : (byte) 2);
        // Type 0 marks these event items. Items built by EventLogSink and EventLogNetwork.u use
        // type 1.
        cacheItem.setType((byte) 0);
        u(event.getCategory(), cacheItem);
        String decrypt = decrypt_string.decrypt(new int[]{34948, 231, 247, 238});
        if (RequestManager.isUninitialized(decrypt)) {
            u(AdSdkContext.getContext(), MultiProcessConfig.isMultiProcess());
        }
        RequestManager.addRequest(cacheItem, decrypt);
        // Looked up on every call, after the item is queued. When no listener is registered, the
        // lookup gives null and the step is skipped.
        com.bytedance.sdk.openadsdk.core.ag.z_2 listener = AutoService.get(com.bytedance.sdk.openadsdk.core.ag.z_2.class);
        if (listener != null) {
            listener.u(str, cacheItem);
        }
    }

    public static com.bytedance.sdk.openadsdk.core.t.z.ReportSink sink() {
        return EventLogSink.INSTANCE;
    }

    /**
     * A null list returns before setup. An empty list still goes through setup and is sent.
     */
    public static void u(String str, List<String> list, boolean flag, Map<String, String> map) {
        if (list == null) {
            return;
        }
        LogUtils.log(decrypt_string.decrypt(new int[]{9382, 134, 213, 207, 220, 195, 156}) + list.size());
        String decrypt = decrypt_string.decrypt(new int[]{25240, 251, 235, 242});
        if (RequestManager.isUninitialized(decrypt)) {
            u(AdSdkContext.getContext(), MultiProcessConfig.isMultiProcess());
        }
        // Placeholders in each entry are replaced with TrackingTimestamp.currentMillis() before handing over.
        RequestManager.sendRequest(decrypt, str, u(list, TrackingTimestamp.currentMillis()), flag, map);
    }

    // Replaces both placeholder tokens with the given value; empty entries are dropped.
    public static List<String> u(List<String> list, String str) {
        // In these early returns the input list itself comes back, not a copy, and any empty
        // entries in it are kept.
        if (list == null || list.size() == 0 || TextUtils.isEmpty(str)) {
            return list;
        }
        // The loop walks a snapshot of the input, so it works on a fixed set of entries. The input
        // list is never modified.
        ArrayList<String> copy = new ArrayList(list);
        ArrayList result = new ArrayList();
        for (int i = 0; i < copy.size(); i++) {
            String item = copy.get(i);
            if (!TextUtils.isEmpty(item)) {
                String decrypt = decrypt_string.decrypt(new int[]{33361, 42, 30, 16, 24, 21, 44});
                boolean contains = item.contains(decrypt);
                String decrypt2 = decrypt_string.decrypt(new int[]{30506, 117, 117, 101, 107, 99, 110, 117, 117});
                // Entries with neither token are added unchanged. For example, ["a", "", "b" plus
                // a token] yields two entries, the second with the token replaced.
                if (contains || item.contains(decrypt2)) {
                    item = item.replace(decrypt, str).replace(decrypt2, str);
                }
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Asks the store to preload the given URL, running setup first when needed.
     */
    public static void u(String str) {
        String decrypt = decrypt_string.decrypt(new int[]{9067, 8, 24, 1});
        if (RequestManager.isUninitialized(decrypt)) {
            u(AdSdkContext.getContext(), MultiProcessConfig.isMultiProcess());
        }
        RequestManager.preloadUrl(decrypt, str);
    }

    /**
     * Exceptions from the flush are logged as warnings and not passed to the caller.
     */
    public static void it() {
        String decrypt = decrypt_string.decrypt(new int[]{18983, 68, 84, 77});
        try {
            RequestManager.flush(decrypt);
        } catch (Exception e) {
            LogUtils.warn(TAG, e.getMessage());
        }
    }

    /**
     * Releases first, then clears. Any Throwable, errors included, is only printed.
     */
    public static void ci() {
        String decrypt = decrypt_string.decrypt(new int[]{46582, 149, 133, 156});
        try {
            RequestManager.release(decrypt);
            RequestManager.clear(decrypt);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
