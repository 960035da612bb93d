package com.bytedance.sdk.openadsdk.core.web.cache;

import android.content.Context;

import com.bytedance.sdk.component.hash.DigestUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The preloaded resource bundles of landing pages. A page's bundle is one JSON file in the cache
 * folder, named by the digest of the page's URL: each key is the digest of a resource's URL, each
 * value that resource's "body" text and its "headers" object.
 */
public class ResourceCacheManager {
    static final String DIR = "web_cache";
    private static final ResourceCacheManager INSTANCE = new ResourceCacheManager();

    public static ResourceCacheManager getInstance() {
        return INSTANCE;
    }

    /** The bundle kept for the page, or null when none is kept or it can't be read. */
    public CachedResource load(String url) {
        Context context = AdSdkContext.getContext();
        String name = DigestUtils.digestHex(url);
        if (context == null || name == null) {
            return null;
        }
        File file = new File(new File(context.getCacheDir(), DIR), name + ".json");
        if (!file.isFile()) {
            return null;
        }
        try {
            JSONObject bundle = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            CachedResource resource = new CachedResource();
            for (Iterator<String> keys = bundle.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONObject item = bundle.getJSONObject(key);
                CachedResource.Entry entry = new CachedResource.Entry();
                String body = item.optString("body", null);
                entry.body = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
                JSONObject headers = item.optJSONObject("headers");
                if (headers != null) {
                    for (Iterator<String> h = headers.keys(); h.hasNext(); ) {
                        String header = h.next();
                        entry.headers.put(header, headers.getString(header));
                    }
                }
                resource.entries.put(key, entry);
            }
            return resource;
        } catch (Exception e) {
            return null;
        }
    }
}
