/*
 * Keeps lists of regex rules per root domain, parsed from a JSON policy, saves that policy through
 * ConfigStorage, and answers match() with a combined action plus allowed and blocked route names
 * for a URL. update() replaces the rules, marks the store loaded and empties the LRU cache of
 * earlier results. match() gives FULL to hosts in the caller's list, then tries the cache, then
 * scans the rules of the URL's root domain and caches that result. Until update() has run, any
 * lookup that reaches the rule lists throws RuleNotReadyException.
 */
package com.bytedance.sdk.component.bridge;

import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the URL matching rules, persists them through the config storage and
 * caches match results.
 */
class UrlRuleStore {

    /**
     * Maps a root domain to its rules in JSON order; loadRules clears and refills this map in
     * place.
     */
    private final Map<String, List<RuleEntry>> rules = new ConcurrentHashMap<>();
    private final LruCache<String, MatchResult> cache;
    private final UrlRuleSettings.ConfigStorage storage;
    private final String configKey;
    /**
     * Written only by loadRules and volatile so that matching threads see it once update() has
     * run.
     */
    private volatile boolean loaded = false;

    UrlRuleStore(String configKey, int cacheSize, UrlRuleSettings.ConfigStorage storage, Executor ignoredExecutor, JSONObject seedPolicy) {
        this.configKey = configKey;
        // A size of zero or less falls back to 16 entries.
        if (cacheSize <= 0) {
            this.cache = new LruCache<>(16);
        } else {
            this.cache = new LruCache<>(cacheSize);
        }
        this.storage = storage;
        // Without a seed, nothing here calls loadRules, so loaded stays false until update() is
        // called.
        if (seedPolicy == null) {
            storage.load(storageKey(configKey), new UrlRuleSettings.ConfigStorage.EmptyStorageListener() {
            });
        } else {
            update(seedPolicy);
        }
    }

    void update(JSONObject policy) {
        loadRules(policy);
        // The cache is evicted after the new rules are in place, so later matches are recomputed
        // against them.
        cache.evictAll();
        storage.save(storageKey(configKey), policy.toString());
    }

    MatchResult match(String rawUrl, Set<String> allowedHosts) {
        final Uri uri = Uri.parse(rawUrl);
        final String scheme = uri.getScheme();
        // getAuthority includes any port or user info, so a.com:8080 does not equal an allowed
        // host a.com.
        final String host = uri.getAuthority();
        final String path = uri.getPath();
        final String cacheKey = new Uri.Builder().scheme(scheme).authority(host).path(path).toString();
        final MatchResult result = new MatchResult();
        if (host == null || host.isEmpty()) {
            result.action = PolicyAction.NONE;
            return result;
        }
        // Hosts from the caller's list get FULL without touching the rules or the loaded check.
        for (String h : allowedHosts) {
            if (host.equals(h) || host.endsWith(decrypt_string.decrypt(new int[] {43522, 44}) + h)) {
                result.action = PolicyAction.FULL;
                return result;
            }
        }
        // The cached instance is returned shared, so callers must not modify it.
        final MatchResult hit = cache.get(cacheKey);
        if (hit != null) {
            return hit;
        }
        return resolveRule(cacheKey);
    }

    private void loadRules(JSONObject json) {
        // If a JSONException occurs partway, the domains parsed so far stay in place and loaded
        // still becomes true. An invalid regex throws PatternSyntaxException, which this catch
        // does not handle.
        rules.clear();
        final String urlRules = decrypt_string.decrypt(new int[] {32211, 176, 188, 189, 167, 182, 189, 167});
        try {
            final JSONObject ruleObj = json.getJSONObject(urlRules);
            for (Iterator<String> iterator = ruleObj.keys(); iterator.hasNext(); ) {
                final String key = iterator.next();
                final JSONArray arr = ruleObj.getJSONArray(key);
                final List<RuleEntry> entries = new LinkedList<>();
                // The list is put into the map before it is filled.
                rules.put(key, entries);
                for (int i = 0; i < arr.length(); i++) {
                    entries.add(parseRule(arr.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            BridgeLogger.error(decrypt_string.decrypt(new int[] {42609, 33, 16, 3, 2, 20, 81, 18, 30, 31, 23, 24, 22, 4, 3, 16, 5, 24, 30, 31, 2, 81, 23, 16, 24, 29, 20, 21, 93, 81, 3, 20, 2, 1, 30, 31, 2, 20, 75, 81}) + json.toString(), e);
        }
        loaded = true;
    }

    /**
     * Matches the URL against the rules of its root domain and caches the result.
     *
     * @param rawUrl the url to match
     * @return MatchResult, never null
     */
    private MatchResult resolveRule(String rawUrl) throws RuleNotReadyException {
        final MatchResult match = new MatchResult();
        final Uri uri = Uri.parse(rawUrl);
        // Rules are grouped by root domain
        final String scheme = uri.getScheme(), domain = uri.getAuthority(), rootDomain = rootDomain(domain);
        // A missing scheme or domain, or a domain with fewer than two segments, gives NONE
        // uncached; a domain with no rules gives the default result, also uncached.
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(domain) || rootDomain == null) {
            match.action = PolicyAction.NONE;
            return match;
        }
        final List<RuleEntry> rulesInDomain = rulesFor(rootDomain);
        if (rulesInDomain == null) {
            return match;
        }
        for (RuleEntry rule : rulesInDomain) {
            final boolean matched = rule.pattern.matcher(rawUrl).find();
            if (matched) {
                // The highest-ranking matching action wins, and a tie goes to the later rule. The
                // includes and excludes of every matching rule are merged, and find() matches
                // anywhere in the key.
                if (rule.action.compareTo(match.action) >= 0) {
                    match.action = rule.action;
                }
                match.allowed.addAll(rule.includes);
                match.blocked.addAll(rule.excludes);
            }
        }
        // cache the result
        cache.put(rawUrl, match);
        return match;
    }

    /**
     * Returns the last two labels of the domain, or null if it has fewer than two.
     */
    private static String rootDomain(String domain) {
        if (domain == null) {
            return null;
        }
        // For example, four segments a, b, c and d return c and d joined by the string built
        // below; exactly two segments return the domain unchanged.
        final String[] segments = domain.split(decrypt_string.decrypt(new int[] {45436, 39, 82, 33}));
        final int count = segments.length;
        if (count < 2) {
            return null;
        }
        if (count == 2) {
            return domain;
        }
        return segments[count - 2] + decrypt_string.decrypt(new int[] {54203, 149}) + segments[count - 1];
    }

    private List<RuleEntry> rulesFor(String domain) throws RuleNotReadyException {
        // Guards every rule lookup. The exception is unchecked and reaches
        // RequestDispatcher.dispatch through UrlPolicy.
        if (!loaded) {
            throw new RuleNotReadyException(decrypt_string.decrypt(new int[] {5693, 109, 88, 79, 80, 84, 78, 78, 84, 82, 83, 29, 94, 82, 83, 91, 84, 90, 29, 84, 78, 29, 82, 72, 73, 89, 92, 73, 88, 89, 28}));
        }
        return rules.get(domain);
    }

    private static RuleEntry parseRule(JSONObject json) throws JSONException {
        final RuleEntry rule = new RuleEntry();
        // pattern and action are required, so a missing one throws JSONException; the two name
        // lists are optional and default to empty.
        rule.pattern = Pattern.compile(json.getString(decrypt_string.decrypt(new int[] {1088, 48, 33, 52, 52, 37, 50, 46})));
        rule.action = PolicyAction.fromString(json.getString(decrypt_string.decrypt(new int[] {49148, 155, 142, 147, 137, 140})));
        rule.includes = new ArrayList<>();
        final JSONArray includes = json.optJSONArray(decrypt_string.decrypt(new int[] {50549, 28, 27, 22, 25, 0, 17, 16, 17, 42, 24, 16, 1, 29, 26, 17, 6}));
        if (includes != null) {
            for (int i = 0; i < includes.length(); i++) {
                final String element = includes.getString(i);
                rule.includes.add(element);
            }
        }
        rule.excludes = new ArrayList<>();
        final JSONArray excludes = json.optJSONArray(decrypt_string.decrypt(new int[] {38511, 10, 23, 12, 3, 26, 11, 10, 11, 48, 2, 10, 27, 7, 0, 11, 28}));
        if (excludes != null) {
            for (int i = 0; i < excludes.length(); i++) {
                final String element = excludes.getString(i);
                rule.excludes.add(element);
            }
        }
        return rule;
    }

    private static String storageKey(String configKey) {
        // The same key is used for load and save, and it is derived from configKey.
        return decrypt_string.decrypt(new int[] {27903, 156, 144, 146, 209, 157, 134, 139, 154, 155, 158, 145, 156, 154, 209, 150, 154, 140, 209, 136, 154, 157, 209, 149, 140, 157, 141, 150, 155, 152, 154, 205, 209, 175, 154, 141, 146, 150, 140, 140, 150, 144, 145, 188, 144, 145, 153, 150, 152, 209}) + configKey;
    }

    /**
     * A single URL rule.
     */
    private static final class RuleEntry {
        Pattern pattern;
        PolicyAction action;
        List<String> includes;
        List<String> excludes;
    }

    static final class MatchResult {
        /**
         * These defaults describe a URL that no rule matched.
         */
        PolicyAction action = PolicyAction.NONE;
        Set<String> allowed = new HashSet<>();
        Set<String> blocked = new HashSet<>();
    }

    /**
     * Unchecked, so it passes through lookup and match without being declared.
     */
    static class RuleNotReadyException extends IllegalStateException {
        RuleNotReadyException(String message) {
            super(message);
        }
    }
}
