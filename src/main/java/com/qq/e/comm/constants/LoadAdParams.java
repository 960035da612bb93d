package com.qq.e.comm.constants;

import org.json.JSONObject;

/**
 * What the host hands in with an ad load: its user's id and login (open id, app id) and its own
 * extra data; the splash request sends them.
 */
public class LoadAdParams {
    private String uin;
    private String loginOpenid;
    private String loginAppId;
    private JSONObject devExtra;

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getLoginOpenid() {
        return loginOpenid;
    }

    public void setLoginOpenid(String loginOpenid) {
        this.loginOpenid = loginOpenid;
    }

    public String getLoginAppId() {
        return loginAppId;
    }

    public void setLoginAppId(String loginAppId) {
        this.loginAppId = loginAppId;
    }

    public JSONObject getDevExtra() {
        return devExtra;
    }

    public void setDevExtra(JSONObject devExtra) {
        this.devExtra = devExtra;
    }
}
