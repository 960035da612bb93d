/*
 * Answers WebView resource requests from a cache loaded for one page URL. The request URL is
 * hashed and looked up among the cached entries, and a matching body is wrapped into a
 * WebResourceResponse. intercept counts every request in stats as a success or a failure,
 * depending on whether a response was built. The cache is loaded in the constructor and retried on
 * each request while it is still missing; release only detaches stats.
 */
package com.bytedance.sdk.openadsdk.core.web;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.bytedance.sdk.component.hash.DigestUtils;
import com.bytedance.sdk.openadsdk.core.web.cache.CachedResource;
import com.bytedance.sdk.openadsdk.core.web.cache.ResourceCacheManager;
import com.bytedance.sdk.openadsdk.core.web.log.WebCacheLogger;
import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ResourceInterceptor {
    private String url;
    /**
     * Declared volatile; resolveResponse may assign it on first use when the constructor found
     * nothing.
     */
    private volatile CachedResource resource;
    public LoadStats stats;

    /**
     * The stats duration is set to the number of cached entries, or 0 when nothing was loaded.
     */
    public ResourceInterceptor(String path) {
        this.url = path;
        if (this.resource == null) {
            this.resource = ResourceCacheManager.getInstance().load(this.url);
        }
        this.stats = new LoadStats();
        double d2 = 0.0d;
        if (this.resource != null && this.resource.entries != null) {
            d2 = this.resource.entries.size();
        }
        this.stats.setDuration(d2);
    }

    public WebResourceResponse intercept(WebResourceRequest request) {
        LoadStats stats = this.stats;
        if (stats != null) {
            stats.incrementLoadCount();
        }
        WebResourceResponse response = resolveResponse(request);
        // stats is read again here because release may have set it to null after the first read,
        // in which case counting is skipped.
        stats = this.stats;
        if (stats != null) {
            if (response == null) {
                stats.incrementFailCount();
            } else {
                stats.incrementSuccessCount();
            }
        }
        return response;
    }

    private WebResourceResponse resolveResponse(WebResourceRequest webResourceRequest) {
        // Retries the cache load while it is missing and refreshes the duration to the new entry
        // count.
        if (this.resource == null) {
            this.resource = ResourceCacheManager.getInstance().load(this.url);
            LoadStats stats = this.stats;
            if (stats != null) {
                stats.setDuration(this.resource != null && this.resource.entries != null ? this.resource.entries.size() : 0.0d);
            }
        }
        if (this.resource == null || webResourceRequest == null) {
            return null;
        }
        // Entries are keyed by the hex digest of the full request URL; a request without a URL, or
        // a null digest, gets no response.
        String hashUrl = DigestUtils.digestHex(webResourceRequest.getUrl() == null ? null : webResourceRequest.getUrl().toString());
        if (hashUrl == null) {
            return null;
        }
        CachedResource.Entry entry = this.resource.entries.get(hashUrl);
        String tag = decrypt_string.decrypt(new int[]{1791, 144, 141, 150, 152, 150, 145, 158, 147, 170, 141, 147, 178, 155, 202, 197, 223});
        // Only an entry with a body is served, and the log records whether buildResponse produced
        // a response.
        if (entry != null && entry.body != null) {
            WebResourceResponse response = buildResponse(new ByteArrayInputStream(entry.body), entry.getHeaders());
            logHit(tag + hashUrl + decrypt_string.decrypt(new int[]{27857, 241, 184, 162, 153, 184, 165, 235, 241}) + (response != null));
            return response;
        }
        logHit(tag + hashUrl + decrypt_string.decrypt(new int[]{23454, 190, 247, 237, 214, 247, 234, 164, 190, 248, 255, 242, 237, 251}));
        return null;
    }

    /**
     * Returns null for a null stream without logging. Any throw while building is swallowed,
     * logged as an error, and also yields null. A null header map is replaced by an empty one.
     */
    public WebResourceResponse buildResponse(InputStream bodyStream, Map<String, String> headers) {
        String mimeType = null;
        if (bodyStream != null) {
            try {
				if (headers == null) {
					headers = new HashMap<>();
				}

				mimeType = headers.get(decrypt_string.decrypt(new int[]{9374, 253, 241, 240, 234, 251, 240, 234, 179, 234, 231, 238, 251}));

				// The second header key is a fallback for when the first gives no type.
				if (TextUtils.isEmpty(mimeType)) {
					mimeType = headers.get(decrypt_string.decrypt(new int[]{31843, 32, 12, 13, 23, 6, 13, 23, 78, 55, 26, 19, 6}));
				}

				boolean withStatus = (mimeType != null && mimeType.contains(decrypt_string.decrypt(new int[]{42775, 113, 120, 121, 99, 56, 99, 99, 113})));

				WebResourceResponse response;
				// From API 21 the headers can be passed directly. The status constructor, with
				// status 200, is used only when the type contains the checked token.
				if (Build.VERSION.SDK_INT >= 21) {
					if (withStatus) {
						response = new WebResourceResponse(mimeType, decrypt_string.decrypt(new int[]{51590}), 200, decrypt_string.decrypt(new int[]{50436, 75, 79}), headers, bodyStream);
					} else {
						response = new WebResourceResponse(mimeType, decrypt_string.decrypt(new int[]{28235}), bodyStream);
						response.setResponseHeaders(headers);
					}
				} else {
					// older WebView has no header setter, so the field is written by reflection
					response = new WebResourceResponse(mimeType, decrypt_string.decrypt(new int[]{28235}), bodyStream);
					Field resultField = response.getClass().getField(decrypt_string.decrypt(new int[]{52232, 101, 90, 109, 123, 120, 103, 102, 123, 109, 64, 109, 105, 108, 109, 122, 123}));
					resultField.setAccessible(true);
					resultField.set(response, headers);
				}

				return response;
			} catch (Throwable ignored) {
			}
            logMiss(decrypt_string.decrypt(new int[]{55861, 82, 80, 65, 103, 80, 70, 69, 90, 91, 70, 80, 98, 92, 65, 93, 125, 80, 84, 81, 80, 71, 70, 21, 80, 71, 71, 90, 71}));
        }
        return null;
    }

    /**
     * Case-insensitive; a null method gives false.
     */
    public static boolean isGetRequest(String method) {
        return "GET".equalsIgnoreCase(method);
    }

    private void logHit(String message) {
        WebCacheLogger.info(url + decrypt_string.decrypt(new int[]{60847, 143, 149, 143}) + message);
    }

    private void logMiss(String message) {
        WebCacheLogger.error(url + decrypt_string.decrypt(new int[]{48813, 141, 151, 141}) + message);
    }

    /**
     * Only stats is dropped; the cached resource stays, and requests are still answered, just not
     * counted.
     */
    public void release() {
        if (this.stats != null) {
            this.stats = null;
        }
    }
}
