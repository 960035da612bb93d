package com.valtevio.rhsdk;

/**
 * IUser that does nothing and supports nothing; a channel's user class overrides what it has.
 */
public abstract class YDUserAdapter implements IUser {
    @Override
    public void login() {
    }

    @Override
    public void loginCustom(String extraParams) {
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public void showAccountCenter() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void exitGameOnExit() {
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
    }

    @Override
    public void exit() {
    }

    @Override
    public void customInterface(String funcName, String jsonContent, CustomListener listener) {
    }

    @Override
    public void realNameRegister() {
    }

    @Override
    public void queryAntiAddiction() {
    }

    @Override
    public void thirdAccountBind(String bindType, String channel) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
