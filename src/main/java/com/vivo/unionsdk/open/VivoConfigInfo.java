package com.vivo.unionsdk.open;

import java.util.Map;

/**
 * The game's init options: app type (orientation), whether the user passed the privacy
 * agreement, whether the SDK checks itself, the process to run in, and the init callback. The
 * plain values travel to the client through the config map (appendToMap / fromMap).
 */
public class VivoConfigInfo {

    static final String KEY_APP_TYPE = "configAppType";
    static final String KEY_PASS_PRIVACY = "configPassPrivacy";
    static final String KEY_SELF_CHECK = "configSelfCheck";
    static final String KEY_PROCESS_NAME = "configProcessName";

    private int appType = -1;
    private boolean passPrivacy;
    private boolean selfCheck = true;
    private String processName;
    private InitCallback initCallback;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public void setSelfCheck(boolean selfCheck) {
        this.selfCheck = selfCheck;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void appendToMap(Map<String, String> map) {
        map.put(KEY_APP_TYPE, String.valueOf(appType));
        map.put(KEY_PASS_PRIVACY, String.valueOf(passPrivacy));
        map.put(KEY_SELF_CHECK, String.valueOf(selfCheck));
        if (processName != null) {
            map.put(KEY_PROCESS_NAME, processName);
        }
    }

    public void fromMap(Map<String, String> map) {
        if (map == null) {
            return;
        }
        try {
            appType = Integer.parseInt(map.get(KEY_APP_TYPE));
        } catch (RuntimeException e) {
            appType = -1;
        }
        passPrivacy = Boolean.parseBoolean(map.get(KEY_PASS_PRIVACY));
        selfCheck = !"false".equals(map.get(KEY_SELF_CHECK));
        processName = map.get(KEY_PROCESS_NAME);
    }
}
