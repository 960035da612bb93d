/*
 * Starts a background configuration check and verifies that two shared client interfaces still
 * carry their expected fully qualified names. init returns at once unless the SDK manager reports
 * the channel flag and the environment is not dynamic. Otherwise it logs and hands a ConfigChecker
 * for the context to a worker thread. checkClientInterfaces compares each interface's canonical
 * name with a fixed string and throws a RuntimeException when either differs, so a renamed or
 * moved interface fails loudly at run time.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * Plugin bootstrap tool
 */
public class PluginBootstrap {

    /**
     * Initialize the plugin environment
     * @param context     Android context
     */
    public static void init(Context context) {
        // Both conditions must hold to go on: isMsChannel true and isDynamicEnv false. If either
        // fails, nothing is logged or scheduled.
        if (!UnionSdkManager.getInstance().isMsChannel() || Helpers.isDynamicEnv()) {
            return;
        }

        // The log message appends the result of a second isDynamicEnv call.
        LOG.i(
                decrypt_string.decrypt(new int[] { 16089, 138, 188, 181, 191, 141, 188, 170, 173,
                               148, 184, 183, 184, 190, 188, 171 }),
                decrypt_string.decrypt(new int[] { 62100, 199, 241, 248, 242, 192, 241, 231, 224,
                               192, 245, 231, 255, 180, 231, 224, 245, 230,
                               224, 184, 180, 253, 231, 208, 237, 250, 245,
                               249, 253, 247, 169 })
                        + Helpers.isDynamicEnv());
        // init returns without waiting for ConfigChecker to run.
        ThreadUtils.runOnWorkerThread(new ConfigChecker(context));
    }

    public static void checkClientInterfaces() {
        // getCanonicalName gives the fully qualified source name, so a moved package or a renamed
        // interface makes the comparison below fail.
        String IC1 = ISdkClient.class.getCanonicalName();
        boolean cheackResult = TextUtils.equals(
                                       decrypt_string.decrypt(new int[] { 2741, 214, 218, 216, 155, 195,
                                                      220, 195, 218, 155, 192, 219, 220, 218, 219, 198,
                                                      209, 222, 155, 218, 197, 208, 219, 155, 198, 221,
                                                      212, 199, 208, 209, 155, 252, 230, 209, 222, 246,
                                                      217, 220, 208, 219, 193 }),
                               IC1);

        // Same check as above, for the second interface, compared with its own fixed name.
        String IC2 = IClientPolicy.class.getCanonicalName();
        boolean cheackResult2 = TextUtils.equals(
                                        decrypt_string.decrypt(new int[] { 12369, 50, 62, 60, 127, 39,
                                                       56, 39, 62, 127, 36, 63, 56, 62, 63, 34, 53, 58,
                                                       127, 62, 33, 52, 63, 127, 34, 57, 48, 35, 52, 53,
                                                       127, 24, 18, 61, 56, 52, 63, 37, 1, 62, 61, 56,
                                                       50, 40 }),
                                IC2);

        // Both names are compared before this point. A mismatch in either one throws an unchecked
        // exception to whoever called checkClientInterfaces.
        if (!cheackResult || !cheackResult2) {
            throw new RuntimeException(
                    decrypt_string.decrypt(new int[] { 52490, 73, 102, 107, 121, 121, 42, 124, 111,
                                   120, 99, 108, 115, 42, 111, 120, 120, 101,
                                   120, 38, 42, 122, 102, 111, 107, 121, 111,
                                   42, 107, 122, 122, 111, 100, 110, 42, 126,
                                   98, 111, 42, 108, 101, 102, 102, 101, 125,
                                   99, 100, 109, 42, 105, 101, 100, 108, 99,
                                   109, 127, 120, 107, 126, 99, 101, 100, 42,
                                   34, 90, 120, 101, 77, 127, 107, 120, 110,
                                   35, 36, 42, 0, 3, 39, 97, 111, 111, 122, 42,
                                   105, 102, 107, 121, 121, 42, 105, 101, 103,
                                   36, 124, 99, 124, 101, 36, 127, 100, 99,
                                   101, 100, 121, 110, 97, 36, 32, 32, 42, 113,
                                   42, 32, 49, 42, 119, 0, 3, 39, 110, 101, 100,
                                   126, 125, 107, 120, 100, 42, 105, 101, 103,
                                   36, 124, 99, 124, 101, 36, 127, 100, 99,
                                   101, 100, 121, 110, 97, 36, 32, 32, 0 }));
        }
    }
}
