/*
 * Drives the repeated server checks behind ForceClientManager for the one package stored by init.
 * checkAndStart makes an immediate request, then scheduleRetry starts PollManager polling under a
 * fixed key, using the configured timeout as the interval and no run limit. Each tick arrives in
 * onPoll, which re-checks the package, login and switch before requesting again. startSession
 * stops polling through PollManager, and requestRefresh calls it when no account is logged in. The
 * context and package name are shared state set by init and read by later calls.
 */
package com.vivo.sdkplugin.poll;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.SdkRegistry;
import com.vivo.unionsdk.JumpStateManager;
import com.vivo.unionsdk.manager.AccountManager;
import com.vivo.unionsdk.utils.LOG;

public class RefreshPoller implements PollCallback {
    /**
     * Both fields stay null until init; scheduleRetry and onPoll do nothing while the package name
     * is empty, and the context is passed on for building requests.
     */
    private Context context;
    private String packageName;

    private static class PollerHolder {
        private static final RefreshPoller instance = new RefreshPoller();
    }

    public static RefreshPoller getInstance() {
        return PollerHolder.instance;
    }

    /**
     * Resetting ForceClientManager clears its switch and in-flight flag, so checkAndStart does
     * nothing until refreshConfig turns the switch on again.
     */
    public void init(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
        ForceClientManager.getInstance().reset();
    }

    /**
     * Stops the polling started through PollManager.
     */
    public void startSession() {
        LOG.d(decrypt_string.decrypt(new int[]{51731, 70, 125, 122, 124, 125, 82, 112, 112, 124, 102, 125, 103, 94, 124, 125, 122, 103, 124, 97}), decrypt_string.decrypt(new int[]{5935, 92, 91, 64, 95, 98, 64, 65, 70, 91, 64, 93}));
        PollManager.getInstance().stopPolling(decrypt_string.decrypt(new int[]{38137, 180, 182, 183, 176, 173, 182, 171, 166, 184, 186, 186, 182, 172, 183, 173}));
    }

    /**
     * When an account is logged in, this only logs. When none is and the package is non-empty,
     * polling is stopped through startSession. The argument is used only for that emptiness check.
     */
    public void requestRefresh(String packageName) {
        if (AccountManager.getInstance().isLogin()) {
            LOG.i(decrypt_string.decrypt(new int[]{23730, 231, 220, 219, 221, 220, 243, 209, 209, 221, 199, 220, 198, 255, 221, 220, 219, 198, 221, 192}), decrypt_string.decrypt(new int[]{64683, 196, 197, 236, 202, 198, 206, 233, 202, 200, 192, 204, 217, 196, 222, 197, 207, 135, 139, 197, 196, 223, 139, 217, 206, 202, 199, 139, 201, 202, 200, 192, 236, 217, 196, 222, 197, 207}));
        } else if (!TextUtils.isEmpty(packageName)) {
            startSession();
        }
    }

    /**
     * Guards run in order, and each ends the call with a log: empty name, package unknown to
     * SdkRegistry, a jump with code 1005 already under way, switch off. The request uses the
     * argument, while the retry that follows uses the package stored by init.
     */
    public void checkAndStart(String packageName) {
        String tag = decrypt_string.decrypt(new int[]{14691, 54, 13, 10, 12, 13, 34, 0, 0, 12, 22, 13, 23, 46, 12, 13, 10, 23, 12, 17});
        if (TextUtils.isEmpty(packageName)) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{13413, 10, 11, 34, 4, 8, 0, 35, 10, 23, 0, 2, 23, 10, 16, 11, 1, 73, 69, 21, 14, 2, 69, 0, 23, 23, 10, 23, 68}));
            return;
        }
        if (SdkRegistry.getInstance().getInfoByPackage(packageName) == null) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{17995, 36, 37, 12, 42, 38, 46, 13, 36, 57, 46, 44, 57, 36, 62, 37, 47, 103, 107, 37, 36, 107, 39, 36, 44, 34, 37, 107, 62, 56, 46, 57}));
            return;
        }
        if (JumpStateManager.getInstance().isJumping(packageName, 1005)) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{57756, 243, 242, 219, 253, 241, 249, 218, 243, 238, 249, 251, 238, 243, 233, 242, 248, 176, 188, 244, 253, 239, 188, 250, 238, 249, 249, 230, 249, 188, 236, 253, 251, 249}));
            return;
        }
        if (!ForceClientManager.getInstance().getEnabled()) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{59216, 63, 62, 23, 49, 61, 53, 22, 63, 34, 53, 55, 34, 63, 37, 62, 52, 124, 62, 63, 112, 62, 53, 53, 52, 112, 36, 63, 112, 33, 37, 53, 34, 41, 124, 112, 34, 53, 36, 37, 34, 62, 113}));
            return;
        }
        ForceClientManager.getInstance().requestAndJump(this.context, packageName);
        // With the default timeout of -1, or any value of 0 or below, scheduleRetry returns and
        // only this single request is made.
        scheduleRetry(Long.valueOf(ForceClientManager.getInstance().getTimeoutMillis()));
    }

    public void scheduleRetry(Long delayMillis) {
        // Example: timeoutMillis 30000 passes this check, while -1, left when no timeout was
        // parsed, stops here; polling also needs a logged-in account.
        if (TextUtils.isEmpty(this.packageName) || delayMillis <= 0) {
            return;
        }
        String tag = decrypt_string.decrypt(new int[]{54976, 149, 174, 169, 175, 174, 129, 163, 163, 175, 181, 174, 180, 141, 175, 174, 169, 180, 175, 178});
        if (!AccountManager.getInstance().isLogin()) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{12593, 66, 69, 80, 67, 69, 124, 94, 95, 88, 69, 94, 67, 29, 17, 82, 68, 67, 67, 84, 95, 69, 17, 82, 93, 88, 84, 95, 69, 17, 88, 66, 17, 83, 80, 82, 90, 86, 67, 94, 68, 95, 85, 16}));
            return;
        }
        // Registers this instance as the callback, so ticks come back through onPoll with
        // delayMillis as their interval.
        LOG.d(tag, decrypt_string.decrypt(new int[]{16780, 255, 248, 237, 254, 248, 193, 227, 226, 229, 248, 227, 254, 160, 172, 252, 231, 235, 177}) + this.packageName);
        // a run limit of 0 keeps polling until stopped
        PollManager.getInstance().startPolling(decrypt_string.decrypt(new int[]{53639, 202, 200, 201, 206, 211, 200, 213, 216, 198, 196, 196, 200, 210, 201, 211}), delayMillis.longValue(), 0, this);
    }

    /**
     * The key argument is ignored, and every tick works on the stored package. Failed package
     * checks end the tick quietly; being logged out or having the switch off only logs, and
     * polling keeps running. Overlapping requests are dropped by ForceClientManager's in-flight
     * flag.
     */
    @Override
    public void onPoll(String key) {
        String tag = decrypt_string.decrypt(new int[]{20380, 201, 242, 245, 243, 242, 221, 255, 255, 243, 233, 242, 232, 209, 243, 242, 245, 232, 243, 238});
        if (TextUtils.isEmpty(this.packageName)) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{559, 64, 65, 98, 64, 65, 70, 91, 64, 93, 106, 89, 74, 65, 91, 3, 15, 95, 68, 72, 15, 74, 93, 93, 64, 93, 14}));
            return;
        }
        if (SdkRegistry.getInstance().getInfoByPackage(this.packageName) == null) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{42737, 158, 159, 188, 158, 159, 152, 133, 158, 131, 180, 135, 148, 159, 133, 221, 209, 129, 154, 150, 191, 144, 156, 148, 204, 213, 129, 154, 150, 191, 144, 156, 148, 209, 159, 158, 133, 209, 157, 158, 150, 152, 159, 208}));
            return;
        }
        if (!AccountManager.getInstance().isLogin()) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{62157, 162, 163, 128, 162, 163, 164, 185, 162, 191, 136, 187, 168, 163, 185, 225, 237, 189, 166, 170, 131, 172, 160, 168, 240, 233, 189, 166, 170, 131, 172, 160, 168, 237, 164, 190, 237, 175, 172, 174, 166, 170, 191, 162, 184, 163, 169, 225, 237, 191, 168, 185, 184, 191, 163}));
        } else if (!ForceClientManager.getInstance().getEnabled()) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{59748, 11, 10, 41, 11, 10, 13, 16, 11, 22, 33, 18, 1, 10, 16, 72, 68, 52, 47, 35, 89, 64, 20, 15, 3, 42, 5, 9, 1, 68, 10, 11, 68, 10, 1, 1, 0, 68, 16, 11, 68, 21, 17, 1, 22, 29, 69}));
        } else {
            LOG.i(tag, decrypt_string.decrypt(new int[]{47935, 80, 81, 114, 80, 81, 86, 75, 80, 77, 122, 73, 90, 81, 75, 19, 31, 79, 84, 88, 2, 27, 79, 84, 88, 113, 94, 82, 90, 31, 76, 75, 94, 77, 75, 31, 77, 90, 78, 74, 90, 76, 75, 31, 94, 92, 92, 80, 74, 81, 75, 31, 76, 94, 89, 90, 31, 81, 90, 75, 31, 94, 79, 86, 30}));
            ForceClientManager.getInstance().requestAndJump(this.context, this.packageName);
        }
    }
}
