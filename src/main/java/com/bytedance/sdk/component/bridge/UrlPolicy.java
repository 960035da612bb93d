/*
 * Combines local grants (listed route names, the host list and the page blocker) with the rule
 * store's verdict to yield a PolicyAction for a call, or null to deny it. evaluate first works out
 * the local action, then a non-null rule-store level replaces it. The store is consulted only when
 * the online flag is set. evaluate, resolve and resolveOnly are synchronized on the instance.
 */
package com.bytedance.sdk.component.bridge;

import android.net.Uri;

import com.common.decrypt_string;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Decides the permission level of a route for the URL that calls it.
 */
class UrlPolicy {

    private final UrlRuleStore ruleStore;
    private final Set<String> hosts;
    private final Set<String> routeNames;
    /**
     * A shared static registry that may be null, in which case listener changes are ignored.
     */
    private final ObjectRegistry registry = BridgeDispatcher.scheduler;
    private UrlRuleSettings.PageBlocker callback;

    UrlPolicy(UrlRuleStore ruleStore, Set<String> allowedMethods, Set<String> allowedEvents) {
        this.ruleStore = ruleStore;
        // Copies the caller's sets in their iteration order, so later changes to them are not
        // seen; null or empty gives an empty set.
        if (allowedMethods == null || allowedMethods.isEmpty()) {
            this.hosts = new LinkedHashSet<>();
        } else {
            this.hosts = new LinkedHashSet<>(allowedMethods);
        }
        if (allowedEvents == null || allowedEvents.isEmpty()) {
            this.routeNames = new LinkedHashSet<>();
        } else {
            this.routeNames = new LinkedHashSet<>(allowedEvents);
        }
    }

    /**
     * online receives the dispatcher's lazyLoad flag. A URL without a host is denied outright.
     */
    final synchronized PolicyAction evaluate(boolean online, String url, Route route)
            throws UrlRuleStore.RuleNotReadyException {
        final Uri uri = Uri.parse(url);
        final String host = uri.getHost();
        if (host == null) {
            return null;
        }
        PolicyAction action = null;
        // A listed route name gets NONE as a baseline, which a host match below raises to FULL.
        if (routeNames.contains(route.getName())) {
            action = PolicyAction.NONE;
        }
        for (String method : hosts) {
            if (uri.getHost().equals(method)
                    || host.endsWith(decrypt_string.decrypt(new int[] {47165, 19}) + method)) {
                action = PolicyAction.FULL;
                break;
            }
        }
        // The blocker is asked only when nothing local matched. If its two-argument check is true
        // the call is denied; otherwise the page is granted FULL.
        if (action == null && callback != null && callback.shouldBlock(url)) {
            if (callback.shouldBlock(url, route.getName())) {
                return null;
            }
            action = PolicyAction.FULL;
        }
        // resolveOnly always yields null, so offline the local action stands; a null from the rule
        // store also falls back to the local action rather than denying.
        final PolicyAction level = online ? resolve(url, route) : resolveOnly(url, route);
        return level != null ? level : action;
    }

    final synchronized PolicyAction resolve(String url, Route route) throws UrlRuleStore.RuleNotReadyException {
        return lookup(url, route, true);
    }

    final synchronized PolicyAction resolveOnly(String url, Route route) {
        return lookup(url, route, false);
    }

    void setCallback(UrlRuleSettings.PageBlocker callback) {
        this.callback = callback;
    }

    void addListener(ObjectRegistry.Listener listener) {
        if (registry != null) {
            registry.addListener(listener);
        }
    }

    void removeListener(ObjectRegistry.Listener listener) {
        if (registry != null) {
            registry.removeListener(listener);
        }
    }

    /**
     * Blocked names win over allowed names because they are checked first. Otherwise the matched
     * action must not compare lower than route.getLevel(). Without lazyLoad or a store, the result
     * is null.
     */
    private PolicyAction lookup(String url, Route route, boolean lazyLoad) {
        if (lazyLoad && ruleStore != null) {
            final UrlRuleStore.MatchResult result = ruleStore.match(url, hosts);
            if (result.blocked.contains(route.getName())) {
                return null;
            }
            if (result.allowed.contains(route.getName())) {
                return PolicyAction.FULL;
            }
            final boolean denied = result.action.compareTo(route.getLevel()) < 0;
            if (denied) {
                return null;
            }
            return result.action;
        }
        return null;
    }
}
