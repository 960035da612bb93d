/*
 * Sends SDK log messages to android.util.Log, gated per configuration key. Each public overload
 * resolves a key, either from a StoreConfig or passed in directly, and then calls printLog.
 * printLog looks up the key's config through RequestManager and writes only if that config's
 * NetworkManager reports debug mode. The one exception is level 100, which always logs as an
 * error. The log tag is built from the config's tag prefix, a fixed suffix and an optional caller
 * tag.
 */
package com.bytedance.sdk.component.log;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.event.api.NetworkManager;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.bytedance.sdk.component.request2.RequestManager;
import com.common.decrypt_string;

public class LogHelper {

    /**
     * Returns false when the key is empty, when no config is found for it, or when the config has
     * no NetworkManager, so logging is off unless all three are present.
     */
    private static boolean isEnabled(String mKey) {
        StoreConfig mConfig = loadConfig(mKey);
        if (mConfig == null) {
            return false;
        }
        NetworkManager mNetwork = mConfig.getNetworkManager();
        if (mNetwork == null) {
            return false;
        }
        return mNetwork.isDebug();
    }

    /**
     * Same lookup chain as isEnabled, but it returns the tag prefix; null means printLog falls
     * back to a default.
     */
    private static String getConfigValue(String mKey) {
        StoreConfig mConfig = loadConfig(mKey);
        if (mConfig == null) {
            return null;
        }
        NetworkManager mNetwork = mConfig.getNetworkManager();
        if (mNetwork == null) {
            return null;
        }
        return mNetwork.getTagPrefix();
    }

    private static StoreConfig loadConfig(String mKey) {
        StoreConfig mConfig = null;
        // An empty or null key skips the lookup, so it behaves as if no config exists.
        if (!TextUtils.isEmpty(mKey)) {
            mConfig = RequestManager.getConfig(mKey);
        }
        return mConfig;
    }

    public static void debug(String mMsg, StoreConfig mConfig) {
        // A null config drops the message silently, even though a null key would still allow a
        // level-100 log in printLog.
        if (mConfig == null) {
            return;
        }
        printLog(null, mMsg, mConfig.getKey(), Log.DEBUG);
    }

    public static void info(String mMsg, StoreConfig mConfig) {
        if (mConfig == null) {
            return;
        }
        printLog(null, mMsg, mConfig.getKey(), Log.INFO);
    }

    public static void warn(String mMsg, StoreConfig mConfig) {
        if (mConfig == null) {
            return;
        }
        printLog(null, mMsg, mConfig.getKey(), Log.WARN);
    }

    public static void error(String mMsg, StoreConfig mConfig) {
        if (mConfig == null) {
            return;
        }
        printLog(null, mMsg, mConfig.getKey(), Log.ERROR);
    }

    public static void forceError(String mMsg, StoreConfig mConfig) {
        if (mConfig == null) {
            return;
        }
        // Level 100 is not a Log constant; printLog treats it as an error that ignores the debug
        // gate.
        printLog(null, mMsg, mConfig.getKey(), 100);
    }

    public static void debug(String mTag, String mMsg, StoreConfig mConfig) {
        if (mConfig == null) {
            return;
        }
        printLog(mTag, mMsg, mConfig.getKey(), Log.DEBUG);
    }

    public static void info(String mTag, String mMsg, StoreConfig mConfig) {
        if (mConfig == null) {
            return;
        }
        printLog(mTag, mMsg, mConfig.getKey(), Log.INFO);
    }

    public static void warn(String mTag, String mMsg, StoreConfig mConfig) {
        if (mConfig == null) {
            return;
        }
        printLog(mTag, mMsg, mConfig.getKey(), Log.WARN);
    }

    public static void verbose(String mTag, String mMsg, StoreConfig mConfig) {
        if (mConfig == null) {
            return;
        }
        printLog(mTag, mMsg, mConfig.getKey(), Log.VERBOSE);
    }

    public static void error(String mTag, String mMsg, StoreConfig mConfig) {
        if (mConfig == null) {
            return;
        }
        printLog(mTag, mMsg, mConfig.getKey(), Log.ERROR);
    }

    /**
     * This overload takes the key directly, so a missing config is handled by printLog rather than
     * by an early return.
     */
    public static void info(String mTag, String mMsg, String mKey) {
        printLog(mTag, mMsg, mKey, Log.INFO);
    }


    private static void printLog(String mTag, String mMsg, String mKey, int mType) {
        try {
            // level 100 is logged as an error even when the config disables logging
            if (!isEnabled(mKey) && mType != 100) {
                return;
            }
            // The prefix is looked up again here, even for forced errors whose config may be
            // absent.
            String param = getConfigValue(mKey);
            if (param == null) {
                param = decrypt_string.decrypt(new int[]{29440});
            }
            // For example, with prefix P and caller tag T, the tag becomes P, then the fixed
            // suffix, then T; with no tag, the caller tag is simply left off.
            mKey = param + decrypt_string.decrypt(new int[]{32287, 115, 112, 120});
            if (!TextUtils.isEmpty(mTag)) {
                mKey += mTag;
            }
            // Levels not listed here, such as Log.ASSERT, pass the gate but produce no output.
            switch (mType) {
                case Log.DEBUG:
                    Log.d(mKey, mMsg);
                    break;
                case Log.ERROR:
                case 100:
                    Log.e(mKey, mMsg);
                    break;
                case Log.INFO:
                    Log.i(mKey, mMsg);
                    break;
                case Log.VERBOSE:
                    Log.v(mKey, mMsg);
                    break;
                case Log.WARN:
                    Log.w(mKey, mMsg);
                    break;
            }
        } catch (Exception ignore) {
            // Failures are printed rather than rethrown, so a logging call never throws to its
            // caller.
            ignore.printStackTrace();
        }
    }
}
