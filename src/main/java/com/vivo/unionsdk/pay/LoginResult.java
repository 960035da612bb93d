package com.vivo.unionsdk.pay;

/** The signed-in account as the pay pages need it: open id, access token and user name. */
public class LoginResult {

    private final String openId;
    private final String accessToken;
    private final String userName;

    public LoginResult(String openId, String accessToken, String userName) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.userName = userName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserName() {
        return userName;
    }
}
