package com.vivo.unionsdk.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.AppInfoProvider;
import com.vivo.unionsdk.ConfigKeys;
import com.vivo.unionsdk.cache.ConfigStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameTaskNotifyCommand;
import com.vivo.unionsdk.cmd.QueryFaceVerifyCommand;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.GameTaskInfo;
import com.vivo.unionsdk.open.ResourceUtils;
import com.vivo.unionsdk.t.RuleFilter;
import com.vivo.unionsdk.t.RuleItem;
import com.vivo.unionsdk.t.RuleListParser;
import com.vivo.unionsdk.shortcuts.ui.ShortcutsRouterActivity;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the callbacks for game task and face verification events, plus a Handler used for the one
 * delayed shortcut retry. A game task callback, once set, is never replaced. A face verify
 * callback is replaced by each query that passes its checks.
 */
public class UnionSdkManager {
	
    private FaceVerifyCallback faceVerifyCallback;
    private GameTaskCallback gameTaskCallback;
    private Handler handler;
    
	Context context;
    
    /**
     * Builds the request parameters and asks the server for shortcut rules. The reply goes to
     * AppInfoReportCallback along with requestType and the caller's callback.
     */
    private void reportAppInfo(final Context context, final int requestType, final DynamicShortcutsCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        String appPkg = context.getPackageName();
        params.put(decrypt_string.decrypt(new int[]{3554,146,131,129,137,131,133,135,172,131,143,135}), appPkg);
        params.put(decrypt_string.decrypt(new int[]{34713,234,253,242,207,252,235,234,240,246,247}), String.valueOf(4870));
        params.put(decrypt_string.decrypt(new int[]{27688,79,73,69,77,107,77,70,92,77,90,126,77,90,91,65,71,70,107,71,76,77}), String.valueOf(Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{12505,186,182,180,247,175,176,175,182,247,190,184,180,188}))));
        String channelId = AppInfoProvider.getInstance(context).getChannelId();
        params.put(decrypt_string.decrypt(new int[]{58519,248,231,242,249,254,243}), channelId);

        // The two stored identifiers are sent only on devices where Device.isSupportVaid() holds.
        // When nothing is stored, ConfigStore falls back to the supplied default.
        if (Device.isSupportVaid()) {
            ConfigStore configStore = new ConfigStore(this.context);
            params.put(decrypt_string.decrypt(new int[]{64123,13,26,18,31}), configStore.getValue(decrypt_string.decrypt(new int[]{64123,13,26,18,31}), decrypt_string.decrypt(new int[]{7216})));
            params.put(decrypt_string.decrypt(new int[]{44924,19,29,21,24}), configStore.getValue(decrypt_string.decrypt(new int[]{44924,19,29,21,24}), decrypt_string.decrypt(new int[]{7216})));
        }

        // Inside the request interval nothing is sent and the callback is never called, so callers
        // must not wait on it.
        if (RuleFilter.isWithinRequestInterval(context)) {
            return;
        }
        LOG.d(decrypt_string.decrypt(new int[]{8281,12,55,48,54,55,20,56,55,56,62,60,43}), decrypt_string.decrypt(new int[]{3697,22,20,5,53,8,31,16,28,24,18,34,25,30,3,5,18,4,5,2,53,16,5,16}));
        DataLoader.loadData(ConfigKeys.DYNAMIC_SHORTCUTS_URL, params,
                new AppInfoReportCallback(this, context, callback, requestType), new RuleListParser());
    }

    /**
     * Publishes the given rules as dynamic launcher shortcuts. ShortcutManager exists only from
     * API 25 (N_MR1). Below that the method returns without calling the callback.
     */
    private void pushDynamicShortcuts(final Context context, List<RuleItem> ruleItems, final DynamicShortcutsCallback dynamicShortcutsCallback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            LOG.e(decrypt_string.decrypt(new int[]{23512,141,182,177,183,182,149,185,182,185,191,189,170}), decrypt_string.decrypt(new int[]{22279,102,99,99,67,126,105,102,106,110,100,84,111,104,117,115,100,114,115,116,39,84,94,84,83,66,74,88,81,66,85,84,78,72,73,88,73,72,83,88,84,82,87,87,72,85,83}));
            return;
        }

        final List<ShortcutInfo> shortcuts = new ArrayList<ShortcutInfo>();
        for (int i = 0; i < ruleItems.size(); i++) {
            RuleItem ruleItem = ruleItems.get(i);

            // Mode 1 rules are used only when RuleFilter accepts the current environment.
            if (1 == ruleItem.getMode() && !RuleFilter.isCompatibleEnvironment(context)) {
                continue;
            }

            // A rule with no name or no id cannot form a usable shortcut, so it is skipped.
            if (TextUtils.isEmpty(ruleItem.getRuleName()) || TextUtils.isEmpty(ruleItem.getRuleId())) {
                continue;
            }

            Intent intent = new Intent(context, ShortcutsRouterActivity.class);
            intent.setAction(decrypt_string.decrypt(new int[]{56817,144,159,149,131,158,152,149,223,152,159,133,148,159,133,223,144,146,133,152,158,159,223,167,184,180,166}));
            // NEW_TASK is needed when starting from the launcher. CLEAR_TASK makes each tap open
            // the router activity in a fresh task instead of on top of an old one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Limits the intent to this app's own package.
            intent.setPackage(context.getPackageName());
            String ruleId = ruleItem.getRuleId();
            intent.putExtra(decrypt_string.decrypt(new int[]{12761,181,176,183,178,152,189,189,171}), ruleId);
            String ruleType = ruleItem.getRuleType();
            intent.putExtra(decrypt_string.decrypt(new int[]{9544,47,41,37,45,11,45,38,60,45,58,30,45,58,59,33,39,38,26,41,38,47,45}), ruleType);
            String deepLinks = ruleItem.getDeepLinks();
            intent.putExtra(decrypt_string.decrypt(new int[]{59925,114,116,120,112,86,112,123,97,112,103,67,112,103,102,124,122,123,80,109,118,121,96,113,112}), deepLinks);
            long mIlive = ruleItem.getLiveTime();
            intent.putExtra(decrypt_string.decrypt(new int[]{42076,57,58,58,57,63,40,53,42,57,29,58,40,57,46}), mIlive);
            long nowTime = ruleItem.getNowTime();
            intent.putExtra(decrypt_string.decrypt(new int[]{29940,145,146,146,145,151,128,157,130,145,182,145,146,155,134,145}), nowTime);

            Icon icon;
            String ruleName = ruleItem.getRuleName();
            // Without a downloaded bitmap, a bundled icon is chosen from the rule name.
            if (ruleItem.getIconBitmap() != null) {
                icon = Icon.createWithBitmap(ruleItem.getIconBitmap());
            } else {
                icon = Icon.createWithResource(context, ResourceUtils.getIconDefaultResId(context, ruleName));
            }

            // The id is a fixed prefix plus the rule key. Pushing the same key again updates the
            // existing shortcut rather than adding a second one. Rank is the position in the
            // source list, so skipped rules leave gaps in the ranks, but the order is kept.
            shortcuts.add(new ShortcutInfo.Builder(context, decrypt_string.decrypt(new int[]{51701,131,156,131,154,170,128,155,156,154,155,170,134,157,154,135,129,150,128,129,170}) + (ruleItem.getKey()))
                    .setShortLabel(ruleName)
                    .setLongLabel(ruleName)
                    .setRank(i)
                    .setIcon(icon)
                    .setIntent(intent)
                    .build());
        }

        try {
            // An empty result changes nothing and the callback is not called.
            if (shortcuts.isEmpty()) {
                return;
            }

            final ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(decrypt_string.decrypt(new int[]{47553,178,169,174,179,181,162,180,181}));
            // addDynamicShortcuts returns false when the system rejects the call, for example
            // under rate limiting. The retry runs once, 3000 ms later, through this.handler. Its
            // result is ignored and the callback is not called on this path.
            if (!shortcutManager.addDynamicShortcuts(shortcuts)) {
                // Retry once after a delay if the system rejected the shortcuts
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shortcutManager.addDynamicShortcuts(shortcuts);
                    }
                }, 3000L);
                return;
            } else {
                LOG.d(decrypt_string.decrypt(new int[]{23512,141,182,177,183,182,149,185,182,185,191,189,170}), decrypt_string.decrypt(new int[]{34789,132,129,129,161,156,139,132,136,140,134,182,141,138,151,145,134,144,145,150,197,182,144,134,134,128,150,150,197}) + shortcuts.size());
            }
            // Status 1 is reported only when the first attempt succeeds.
            if (dynamicShortcutsCallback != null) {
                dynamicShortcutsCallback.onDynamicShortcutsStatus(1);
            }
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{23512,141,182,177,183,182,149,185,182,185,191,189,170}), decrypt_string.decrypt(new int[]{19788,45,40,40,8,53,34,45,33,37,47,31,36,35,62,56,47,57,56,63,108,41,62,62,35,62}), e);
        }
    }

    /**
     * Removes the dynamic shortcuts that RuleFilter selects from the current set. Other shortcuts
     * are left alone.
     */
    private void removeDynamicShortcuts(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }

        try {
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(decrypt_string.decrypt(new int[]{35902,77,86,81,76,74,93,75,74}));
            List<ShortcutInfo> dynamicShortcuts = shortcutManager.getDynamicShortcuts();
            List<String> filterShortcutIds = RuleFilter.filterShortcutIds(context, dynamicShortcuts);

            if (filterShortcutIds.isEmpty()) {
                return;
            }

            // Disabling first also makes pinned copies of these ids unusable. Removing alone would
            // only drop them from the dynamic list.
            shortcutManager.disableShortcuts(filterShortcutIds);
            shortcutManager.removeDynamicShortcuts(filterShortcutIds);
            LOG.d(decrypt_string.decrypt(new int[]{51876,241,202,205,203,202,233,197,202,197,195,193,214}), decrypt_string.decrypt(new int[]{422,192,207,202,210,195,212,234,199,213,210,226,223,200,199,203,207,197,245,206,201,212,210,197,211,210,213,134,245,243,229,229,227,245,245}));
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{51876,241,202,205,203,202,233,197,202,197,195,193,214}), decrypt_string.decrypt(new int[]{48298,204,195,198,222,207,216,230,203,217,222,238,211,196,203,199,195,201,249,194,197,216,222,201,223,222,217,138,207,216,216,197,216}), e);
        }
    }

    /**
     * Registers the game task callback on the UI thread. The first callback wins, and later calls
     * return silently. The callback is stored before the checks run, so even a failed init blocks
     * any later registration. Failure codes: -1 null context, -2 AdCheckUtil not ready, -3
     * Helpers.isVivoMobile() false, -4 version code of the checked package below 0. Success only
     * logs and calls nothing.
     */
    public void initGameTask(final Context context, final GameTaskCallback callback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                if (UnionSdkManager.this.gameTaskCallback != null) {
                    return;
                }
                UnionSdkManager.this.gameTaskCallback = callback;
                if (context == null) {
                    LOG.e(decrypt_string.decrypt(new int[]{44068,113,74,77,75,74,105,69,74,69,67,65,86}), decrypt_string.decrypt(new int[]{29674,152,143,141,131,153,158,143,152,173,139,135,143,190,139,153,129,169,139,134,134,136,139,137,129,208,202,185,174,161,202,131,153,202,132,133,158,202,131,132,131,158}));
                    UnionSdkManager.this.gameTaskCallback.onGameTaskFail(decrypt_string.decrypt(new int[]{12273}), -1);
                    return;
                } else if (!AdCheckUtil.getInstance().isReady()) {
                    LOG.e(decrypt_string.decrypt(new int[]{44068,113,74,77,75,74,105,69,74,69,67,65,86}), decrypt_string.decrypt(new int[]{3231,237,250,248,246,236,235,250,237,216,254,242,250,203,254,236,244,220,254,243,243,253,254,252,244,165,191,209,208,203,191,254,248,237,250,250,191,248,254,242,250,191,239,240,243,246,252,230,179,191,236,247,240,234,243,251,191,252,254,243,243,191,254,249,235,250,237,191,201,246,233,240,202,241,246,240,241,204,219,212,177,240,241,207,237,246,233,254,252,230,222,248,237,250,250,251,183,182}));
                    UnionSdkManager.this.gameTaskCallback.onGameTaskFail(decrypt_string.decrypt(new int[]{12273}), -2);
                    return;
                } else if (!Helpers.isVivoMobile()) {
                    LOG.e(decrypt_string.decrypt(new int[]{44068,113,74,77,75,74,105,69,74,69,67,65,86}), decrypt_string.decrypt(new int[]{52509,111,120,122,116,110,105,120,111,90,124,112,120,73,124,110,118,94,124,113,113,127,124,126,118,39,61,116,110,61,115,114,105,61,107,116,107,114,61,109,117,114,115,120}));
                    UnionSdkManager.this.gameTaskCallback.onGameTaskFail(decrypt_string.decrypt(new int[]{12273}), -3);
                    return;
                } else if (Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{41801,42,38,36,103,63,32,63,38,103,58,45,34,57,37,60,46,32,39})) < 0) {
                    UnionSdkManager.this.gameTaskCallback.onGameTaskFail(decrypt_string.decrypt(new int[]{12273}), -4);
                    return;
                } else {
                    LOG.d(decrypt_string.decrypt(new int[]{44068,113,74,77,75,74,105,69,74,69,67,65,86}), decrypt_string.decrypt(new int[]{29636,182,161,163,173,183,176,161,182,131,165,169,161,144,165,183,175,135,165,168,168,166,165,167,175,254,228,179,165,173,176,173,170,163,228,162,171,182,228,163,165,169,161,228,176,165,183,175,228,167,165,168,168,166,165,167,175,228,162,182,171,169,228,177,170,173,171,170,228,165,180,175}));
                }
            }
        });
    }

    /**
     * Routes a server event to the registered callback. Unknown event types, or no callback, are
     * ignored. errorCode is not used for the start event.
     */
    public void dispatchGameTaskEvent(String eventType, String id, int errorCode) {
        if (gameTaskCallback != null) {
            if (TextUtils.equals(eventType, decrypt_string.decrypt(new int[]{45375,80,81,120,94,82,90,107,94,76,84,108,75,94,77,75}))) {
                gameTaskCallback.onGameTaskStart(id);
            } else if (TextUtils.equals(eventType, decrypt_string.decrypt(new int[]{24827,148,149,188,154,150,158,175,154,136,144,189,154,146,151}))) {
                gameTaskCallback.onGameTaskFail(id, errorCode);
            } else if (TextUtils.equals(eventType, decrypt_string.decrypt(new int[]{31537,94,95,118,80,92,84,101,80,66,90,116,95,85}))) {
                gameTaskCallback.onGameTaskEnd(id, errorCode);
            }
        }
    }

    /**
     * Runs on the caller's thread, unlike initGameTask. A fast repeated click is dropped without
     * any callback. Failure codes: -6 SDK not ready, -5 remote side lacks the needed ability.
     * gameTaskInfo is only read for its id when a callback exists.
     */
    public void notifyGameTask(Context context, GameTaskInfo gameTaskInfo) {
        if (UIUtils.isFastClick()) {
            return;
        }

        if (!checkSdkReady(false)) {
            LOG.e(decrypt_string.decrypt(new int[]{3657,28,39,32,38,39,4,40,39,40,46,44,59}), decrypt_string.decrypt(new int[]{1032,103,102,79,105,101,109,92,105,123,99,70,103,124,97,110,113,40,109,122,122,103,122,50,40,91,76,67,40,97,123,40,102,103,124,40,97,102,97,124}));
            if (this.gameTaskCallback != null) {
                this.gameTaskCallback.onGameTaskFail(gameTaskInfo.getId(), -6);
            }
            return;
        }

        // Sending is attempted only when the remote side reports this ability.
        if (CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{18141,186,188,176,184,137,188,174,182}))) {
            GameTaskNotifyCommand command = new GameTaskNotifyCommand();
            command.setCommandParams(gameTaskInfo);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            return;
        }

        LOG.e(decrypt_string.decrypt(new int[]{3657,28,39,32,38,39,4,40,39,40,46,44,59}), decrypt_string.decrypt(new int[]{41552,63,62,23,49,61,53,4,49,35,59,30,63,36,57,54,41,112,53,34,34,63,34,106,112,37,62,57,63,62,112,49,32,59,112,38,53,34,35,57,63,62,112,62,63,36,112,35,37,32,32,63,34,36}));

        if (this.gameTaskCallback != null) {
            this.gameTaskCallback.onGameTaskFail(gameTaskInfo.getId(), -5);
        }
    }

    /**
     * Runs on the UI thread. Every failed check reports result 2 with 0L, and a null callback is
     * allowed.
     */
    public void queryFaceVerify(final Context context, final FaceVerifyCallback callback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                if (context == null) {
                    LOG.e(decrypt_string.decrypt(new int[]{28413,168,147,148,146,147,176,156,147,156,154,152,143}), decrypt_string.decrypt(new int[]{28180,101,97,113,102,109,82,117,119,113,66,113,102,125,114,109,70,113,103,97,120,96,46,52,119,123,122,96,113,108,96,52,125,103,52,122,97,120,120}));
                    if (callback != null) {
                        callback.onGetFaceVerifyResult(2, 0L);
                    }
                    return;
                } else if (!Helpers.isVivoMobile()) {
                    LOG.e(decrypt_string.decrypt(new int[]{28413,168,147,148,146,147,176,156,147,156,154,152,143}), decrypt_string.decrypt(new int[]{8593,224,228,244,227,232,215,240,242,244,199,244,227,248,247,232,195,244,226,228,253,229,171,177,248,226,177,255,254,229,177,231,248,231,254,177,225,249,254,255,244}));
                    if (callback != null) {
                        callback.onGetFaceVerifyResult(2, 0L);
                    }
                    return;
                } else if (!UnionSdkManager.this.checkSdkReady(false)) {
                    LOG.e(decrypt_string.decrypt(new int[]{28413,168,147,148,146,147,176,156,147,156,154,152,143}), decrypt_string.decrypt(new int[]{31946,187,191,175,184,179,140,171,169,175,156,175,184,163,172,179,152,175,185,191,166,190,240,234,163,185,234,164,165,190,234,163,164,163,190}));
                    if (callback != null) {
                        callback.onGetFaceVerifyResult(2, 0L);
                    }
                    return;
                } else if (!CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{46894,72,79,77,75,127,91,75,92,87}))) {
                    LOG.e(decrypt_string.decrypt(new int[]{28413,168,147,148,146,147,176,156,147,156,154,152,143}), decrypt_string.decrypt(new int[]{63574,39,35,51,36,47,16,55,53,51,0,51,36,63,48,47,4,51,37,35,58,34,108,118,53,35,36,36,51,56,34,118,35,56,63,57,56,118,55,38,61,118,56,57,34,118,37,35,38,38,57,36,34}));
                    if (callback != null) {
                        callback.onGetFaceVerifyResult(2, 0L);
                    }
                    return;
                }
                // The callback is stored only after all checks pass, so a failed query keeps the
                // earlier callback.
                UnionSdkManager.this.faceVerifyCallback = callback;
                QueryFaceVerifyCommand command = new QueryFaceVerifyCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        });
    }
}
