package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/** A request to sign a payment agreement (withholding) with the game's agreement number. */
public class SignPayInfo {

    private String appId;
    private String cpAgreementNo;
    private String uid;
    private String notifyUrl;

    public SignPayInfo(String appId, String cpAgreementNo, String notifyUrl) {
        this.appId = appId;
        this.cpAgreementNo = cpAgreementNo;
        this.notifyUrl = notifyUrl;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /** True when the request carries the app id and agreement number that signing needs. */
    public boolean check() {
        return appId != null && !appId.isEmpty() && cpAgreementNo != null && !cpAgreementNo.isEmpty();
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("cpAgreementNo", cpAgreementNo);
        if (uid != null) {
            map.put("uid", uid);
        }
        if (notifyUrl != null) {
            map.put("notifyUrl", notifyUrl);
        }
        return map;
    }
}
