package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/** A recharge (top-up) request; the SDK gives it a transaction number when it starts. */
public class VivoRechargeInfo {

    private String transNo;
    private final Map<String, String> params = new HashMap<>();

    public VivoRechargeInfo() {
    }

    public VivoRechargeInfo(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>(params);
        if (transNo != null) {
            map.put("transNo", transNo);
        }
        return map;
    }
}
