package com.bytedance.sdk.component.store.prefs;

import com.bytedance.sdk.component.store.KeyValueStore;

/**
 * A KeyValueStore kept in SharedPreferences.
 */
public interface PrefsStore extends KeyValueStore {
}
