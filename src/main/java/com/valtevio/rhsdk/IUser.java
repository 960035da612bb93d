package com.valtevio.rhsdk;

/**
 * The channel's account plugin (plugin type 1), driven by YDUser.
 */
public interface IUser {
    void login();

    void loginCustom(String extraParams);

    void switchLogin();

    void showAccountCenter();

    void logout();

    void exitGameOnExit();

    void submitExtraData(UserExtraData extraData);

    void exit();

    void customInterface(String funcName, String jsonContent, CustomListener listener);

    void realNameRegister();

    void queryAntiAddiction();

    void thirdAccountBind(String bindType, String channel);

    boolean isSupportMethod(String methodName);
}
