package com.valtevio.rhsdk.bean;

/**
 * The identity a player enters for the real-name check (YDSDK.authenticateID).
 */
public class IdentityInfo {
    private final String userId;
    private final String idCard;
    private final String idName;

    public IdentityInfo(String userId, String idCard, String idName) {
        this.userId = userId;
        this.idCard = idCard;
        this.idName = idName;
    }

    public String getUserId() {
        return userId;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIdName() {
        return idName;
    }
}
