/*
 * Sends one-way commands between components by encoding them into content URIs and passing them to
 * ContentResolver.getType, and parses such URIs on the receiving side. The static notify methods
 * each build a URI from getBaseUri, an action segment and optional query parameters, then ignore
 * the returned type. The instance getType method reads the third element of the split URI path,
 * maps it to an action code from 0 to 4, and runs the matching loader or dispatcher operation.
 * Instances share one config and loader that are looked up by key and refilled lazily when null.
 */
package com.bytedance.sdk.component.cache.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.event.api.StoreConfig;
import com.bytedance.sdk.component.request.api.RequestClient;
import com.bytedance.sdk.component.request.api.RequestLoader;
import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.x.f.it.model.CacheItem;
import com.bytedance.sdk.component.log.LogHelper;
import com.bytedance.sdk.component.x.f.retry.ResponseDispatcher;
import com.bytedance.sdk.component.storage.database.Base64Util;
import com.bytedance.sdk.component.storage.database.PackageIdentity;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ActionProvider {

    private Context context;
    private RequestLoader handler;
    private StoreConfig config;
    private String key;

    /**
     * Fetches the config and loader eagerly from the manager registered under key; the getters
     * below look them up again only while a field is null, so a null from this first lookup is
     * retried on later use.
     */
    public ActionProvider(String key) {
        this.key = key;
        RequestClient requestClient = RequestManager.getOrCreateManager(key);
        this.config = requestClient.getConfig();
        this.handler = requestClient.getRequestLoader();
    }

    private StoreConfig getConfig() {
        if (config == null) {
            RequestClient requestClient = RequestManager.getOrCreateManager(key);
            config = requestClient.getConfig();
            return config;
        }
        return config;
    }

    private RequestLoader getHandler() {
        if (handler == null) {
            RequestClient requestClient = RequestManager.getOrCreateManager(key);
            handler = requestClient.getRequestLoader();
            return handler;
        }
        return handler;
    }

    /**
     * Returns null when config is null (the NullPointerException from getContext is caught), when
     * getContext throws, or when there is no context; every notify method treats null as nothing
     * to send.
     */
    private static ContentResolver getResolver(StoreConfig config) {
        try {
            Context context = config.getContext();
            if (context != null) {
                return context.getContentResolver();
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Logs before the null check, so a null config is still logged; the URI is the base prefix
     * plus one fixed action segment with no parameters.
     */
    public static void notifyUpdate(StoreConfig loadInfo) {
        LogHelper.debug(decrypt_string.decrypt(new int[]{51259, 72, 79, 90, 73, 79, 19, 18}), loadInfo);
        if (loadInfo == null) {
            return;
        }
        try {
            ContentResolver resolver;
            resolver = getResolver(loadInfo);
            if (resolver == null) {
                return;
            }
            Uri uri = Uri.parse(getBaseUri(loadInfo)
                    + decrypt_string.decrypt(new int[]{24050, 147, 150, 190, 157, 149, 161, 134, 147, 128, 134}));
            // The returned MIME type is discarded; the call is made only so the receiving provider
            // sees the URI.
            resolver.getType(uri);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same flow as notifyUpdate, with a different action segment and no log line.
     */
    public static void notifyRefresh(StoreConfig loadInfo) {
        if (loadInfo == null) {
            return;
        }
        try {
            ContentResolver resolver;
            resolver = getResolver(loadInfo);
            if (resolver == null) {
                return;
            }
            Uri uri = Uri.parse(getBaseUri(loadInfo)
                    + decrypt_string.decrypt(new int[]{50068, 245, 240, 216, 251, 243, 199, 224, 251, 228}));
            resolver.getType(uri);
        } catch (Throwable ignored) {
        }
    }

    // Builds the provider URI prefix: base prefix, separator, mode segment chosen by the config key, separator.
    private static String getBaseUri(StoreConfig config) {
        String prefix = PackageIdentity.resolvePackageIdentity(config);
        String separator = decrypt_string.decrypt(new int[]{310, 25});
        String configKey = config.getKey();
        // equals is called on the constant, so a null config key selects the second mode instead
        // of throwing.
        String mode = decrypt_string.decrypt(new int[]{28326, 197, 213, 204, 249, 203, 195, 194, 207, 199, 210, 207, 201, 200}).equals(configKey)
                ? decrypt_string.decrypt(new int[]{48656, 119, 98, 127, 125, 127, 98, 117, 79, 113, 116, 79, 124, 127, 119, 79, 117, 102, 117, 126, 100})
                : decrypt_string.decrypt(new int[]{15784, 201, 204, 247, 196, 199, 207, 247, 205, 222, 205, 198, 220});
        return prefix + separator + mode + separator;
    }

    public void init() {
    }

    /**
     * Returns 0 without deleting anything; insert, query and update below likewise ignore their
     * arguments and return null or 0.
     */
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getMode() {
        // Compares this instance's key rather than a config's key; calling equals on the constant
        // lets a null key select the second mode.
        return decrypt_string.decrypt(new int[]{62640, 211, 195, 218, 239, 221, 213, 212, 217, 209, 196, 217, 223, 222}).equals(key) ? decrypt_string.decrypt(new int[]{47642, 125, 104, 117, 119, 117, 104, 127, 69, 123, 126, 69, 118, 117, 125, 69, 127, 108, 127, 116, 110}) : decrypt_string.decrypt(new int[]{11770, 155, 158, 165, 150, 149, 157, 165, 159, 140, 159, 148, 142});
    }

    /**
     * Acts as the command receiver and returns null on every path; with no loader it logs a
     * warning and runs no action.
     */
    public String getType(Uri uri) {
        StoreConfig config = getConfig();
        LogHelper.debug(decrypt_string.decrypt(new int[]{37257, 238, 236, 253, 253, 240, 249, 236, 161, 160}), config);
        final RequestLoader finalHandler = getHandler();
        if (finalHandler == null) {
            StoreConfig config2 = getConfig();
            LogHelper.warn(decrypt_string.decrypt(new int[]{13387, 44, 46, 63, 31, 50, 59, 46, 107, 40, 46, 37, 63, 46, 57, 107, 34, 56, 107, 37, 62, 39, 39}), config2);
            return null;
        }
        // The third element of the split path names the action; a shorter path throws
        // ArrayIndexOutOfBoundsException and a URI without a path throws NullPointerException,
        // neither caught here.
        String[] path = uri.getPath().split(decrypt_string.decrypt(new int[]{16762, 85}));
        String segment = path[2];
        int action;
        // Each known segment maps to one action code; any other segment becomes -1 and reaches the
        // default branch, which does nothing.
        if (segment.equals(decrypt_string.decrypt(new int[]{23170, 246, 240, 227, 225, 233, 195, 230, 196, 227, 235, 238, 231, 230}))) {
            action = 0;
        } else if (segment.equals(decrypt_string.decrypt(new int[]{42250, 107, 110, 70, 101, 109, 89, 126, 107, 120, 126}))) {
            action = 1;
        } else if (segment.equals(decrypt_string.decrypt(new int[]{62621, 252, 249, 209, 242, 250, 206, 233, 242, 237}))) {
            action = 2;
        } else if (segment.equals(decrypt_string.decrypt(new int[]{64143, 238, 235, 195, 224, 232, 203, 230, 252, 255, 238, 251, 236, 231}))) {
            action = 3;
        } else if (segment.equals(decrypt_string.decrypt(new int[]{48029, 233, 239, 252, 254, 246, 220, 249, 200, 239, 241}))) {
            action = 4;
        } else {
            action = -1;
        }

        switch (action) {
            case 0:
                // The id parameter is null when absent and is passed to sendPending unchanged.
                String notifyId = uri.getQueryParameter(decrypt_string.decrypt(new int[]{51378, 214, 219, 214}));
                ResponseDispatcher dispatcher = ResponseDispatcher.getInstance(getConfig());
                dispatcher.sendPending(notifyId);
                break;
            case 1:
                StoreConfig config2 = getConfig();
                LogHelper.debug(decrypt_string.decrypt(new int[]{2410, 47, 28, 15, 4, 30, 58, 24, 5, 28, 3, 14, 15, 24, 35, 7, 26, 6, 87, 87, 87, 87, 11, 14, 74, 15, 28, 15, 4, 30, 74, 12, 31, 4, 9, 30, 3, 5, 4, 74, 29, 3, 6, 6, 74, 8, 15, 74, 25, 30, 11, 24, 30, 87, 87, 87, 87}), config2);
                // Action 1 only triggers a preload on the loader; the URI carries no data for it.
                finalHandler.preload();
                break;
            case 2:
                StoreConfig config3 = getConfig();
                LogHelper.debug(decrypt_string.decrypt(new int[]{54234, 159, 172, 191, 180, 174, 138, 168, 181, 172, 179, 190, 191, 168, 147, 183, 170, 182}), decrypt_string.decrypt(new int[]{64750, 211, 211, 211, 211, 143, 138, 206, 139, 152, 139, 128, 154, 206, 136, 155, 128, 141, 154, 135, 129, 128, 206, 153, 135, 130, 130, 206, 140, 139, 206, 157, 154, 129, 158, 211, 211, 211, 211}), config3);
                // Action 2 releases the loader without reading any parameters.
                finalHandler.release();
                break;
            case 3:
                StoreConfig config4 = getConfig();
                LogHelper.debug(decrypt_string.decrypt(new int[]{54234, 159, 172, 191, 180, 174, 138, 168, 181, 172, 179, 190, 191, 168, 147, 183, 170, 182}), decrypt_string.decrypt(new int[]{59649, 101, 104, 114, 113, 96, 117, 98, 105, 33, 71, 84, 79, 94, 64, 69, 94, 68, 87, 68, 79, 85, 94, 69, 72, 82, 81, 64, 85, 66, 73}), config4);
                // Action 3 base64-decodes the parameter into JSON and parses it into a CacheEntry;
                // a null parse result is dropped, and unlike action 4 errors here are not caught.
                String itemAnalysis = decrypt_string.decrypt(new int[]{31786, 79, 92, 79, 68, 94});
                String string = uri.getQueryParameter(itemAnalysis);
                CacheEntry item = CacheItem.fromJson(Base64Util.decodeBase64(string));
                if (item != null) {
                    finalHandler.addRequest(item);
                }
                break;
            case 4:
                // Catches every Throwable, so a missing or malformed batch payload ends the action
                // silently.
                try {
                    String notifyId2 = uri.getQueryParameter(decrypt_string.decrypt(new int[]{51378, 214, 219, 214}));
                    // Boolean.valueOf is true only for the text true in any letter case; a missing
                    // parameter gives false.
                    boolean fromBack = Boolean.valueOf(uri.getQueryParameter(decrypt_string.decrypt(new int[]{44372, 38, 49, 36, 56, 53, 55, 49})));
                    String result = uri.getQueryParameter(decrypt_string.decrypt(new int[]{17915, 143, 137, 154, 152, 144}));
                    String all = Base64Util.decodeBase64(result);
                    // Java's split drops trailing empty strings, so a trailing separator adds no
                    // element; a payload made only of separators yields an empty array and nothing
                    // is enqueued.
                    String[] array = all.split(decrypt_string.decrypt(new int[]{21651, 191}));
                    if (array.length > 0) {
                        List<String> ids = new ArrayList<>();
                        for (String string2 : array) {
                            String id = Base64Util.decodeBase64(string2);
                            // Ids that decode to empty are skipped, so the list can be shorter
                            // than the array.
                            if (!TextUtils.isEmpty(id)) {
                                ids.add(id);
                            }
                        }
                        ResponseDispatcher dispatcher2 = ResponseDispatcher.getInstance(getConfig());
                        // Passes the batch id, the decoded ids and the flag, with null as the
                        // final argument.
                        dispatcher2.enqueueAll(notifyId2, ids, fromBack, null);
                    }
                } catch (Throwable ignored) {
                }
                break;
            default:
                break;
        }
        return null;
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Serializes the item to JSON, base64-encodes it and appends it as a query parameter after the
     * action segment; a null config is not checked here but makes getResolver return null, so
     * nothing is sent.
     */
    public static void notifyResponse(CacheEntry item, StoreConfig config) {
        if (item == null) {
            return;
        }
        try {
            ContentResolver resolver;
            resolver = getResolver(config);
            if (resolver == null) {
                return;
            }
            String encodeItem = Base64Util.encodeBase64(item.toJson());
            Uri uri = Uri.parse(getBaseUri(config)
                    + decrypt_string.decrypt(new int[]{9513, 72, 77, 101, 70, 78, 109, 64, 90, 89, 72, 93, 74, 65})
                    + decrypt_string.decrypt(new int[]{7188, 43, 113, 98, 113, 122, 96, 41})
                    + encodeItem);
            resolver.getType(uri);
            LogHelper.debug(decrypt_string.decrypt(new int[]{44058, 126, 115, 105, 106, 123, 110, 121, 114, 58, 127, 108, 127, 116, 110, 58, 125, 127, 110, 78, 99, 106, 127, 58, 127, 116, 126, 58}), config);
        } catch (Throwable e) {
            // Unlike the other notify methods, failures are logged with the exception text instead
            // of being dropped.
            LogHelper.error(decrypt_string.decrypt(new int[]{4731, 31, 18, 8, 11, 26, 15, 24, 19, 91, 30, 13, 30, 21, 15, 91, 47, 19, 9, 20, 12, 26, 25, 23, 30, 65}) + e.toString(), config);
        }
    }

    /**
     * Does nothing for an empty tag or an empty or null list; otherwise packs the whole list into
     * a single query value.
     */
    public static void notifyBatch(String tag, List<String> items, boolean fromBack, StoreConfig config) {
        if (TextUtils.isEmpty(tag) || items == null || items.isEmpty()) {
            return;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (String item : items) {
                // Each item is encoded and followed by the separator, including the last; for
                // items a and b this builds enc(a), separator, enc(b), separator, and that whole
                // string is encoded again on the next step.
                item = Base64Util.encodeBase64(item);
                sb.append(item);
                sb.append(decrypt_string.decrypt(new int[]{839, 107}));
            }
            String all = Base64Util.encodeBase64(sb.toString());
            // The query carries three parameters: the tag, the doubly encoded list and the flag,
            // which String.valueOf writes as true or false.
            String query = decrypt_string.decrypt(new int[]{44809, 54, 109, 96, 109, 52}) + String.valueOf(tag)
                    + decrypt_string.decrypt(new int[]{42977, 199, 149, 147, 128, 130, 138, 220}) + String.valueOf(all)
                    + decrypt_string.decrypt(new int[]{50603, 141, 217, 206, 219, 199, 202, 200, 206, 150}) + String.valueOf(fromBack);
            // The resolver is looked up after the encoding work, so a missing context still costs
            // the full encoding of the list.
            ContentResolver resolver = getResolver(config);
            if (resolver == null) {
                return;
            }
            Uri uri = Uri.parse(getBaseUri(config)
                    + decrypt_string.decrypt(new int[]{14355, 103, 97, 114, 112, 120, 82, 119, 70, 97, 127})
                    + query);
            resolver.getType(uri);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Sends only the tag as a single query parameter; a null or empty tag sends nothing, and any
     * failure is dropped without logging.
     */
    public static void notifyEvent(String tag, StoreConfig config) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        try {
            ContentResolver resolver = getResolver(config);
            if (resolver == null) {
                return;
            }
            Uri uri = Uri.parse(getBaseUri(config)
                    + decrypt_string.decrypt(new int[]{52140, 216, 222, 205, 207, 199, 237, 200, 234, 205, 197, 192, 201, 200})
                    + decrypt_string.decrypt(new int[]{51486, 33, 122, 119, 122, 35})
                    + String.valueOf(tag));
            resolver.getType(uri);
        } catch (Throwable e) {
        }
    }
}
