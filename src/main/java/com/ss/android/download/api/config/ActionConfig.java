package com.ss.android.download.api.config;

/**
 * The host's handling of download button actions, set through the download API.
 */
public interface ActionConfig {
    /** Whether a click on the install notification may go on. */
    boolean isClickAllowed(boolean isClick);
}
