package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's exit install dialog listener (a third-party SDK; no member
 * is called).
 */
public interface KsExitInstallListener {
}
