package com.valtevio.rhsdk;

import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.verify.UToken;

/**
 * What the game hears from the SDK: login, result codes, real-name, quit, auth and account
 * changes. Registered with YDSDK.setSDKListener.
 */
public interface IYDActivitySDKListener {
    void onLoginResult(String result);

    void onResult(int code, String msg);

    void onRealNameResult(URealNameInfo realNameInfo);

    void onSureQuitResult();

    void onCancelQuitResult();

    void onAuthResult(UToken token);

    void onSwitchAccount();

    void onLogout();

    void onSwitchAccount(String result);
}
