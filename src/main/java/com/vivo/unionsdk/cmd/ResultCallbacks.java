package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.sdkplugin.data.AppInfo;
import com.vivo.sdkplugin.data.SdkRegistry;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;

/**
 * The results that the service app sends back over IClient.doCommandCallback, each by its id,
 * handed to the UnionSdkManager method that delivers it to the game.
 */
public final class ResultCallbacks {

    public static final int LOGIN_RESULT = 50001;
    public static final int LOGIN_CANCEL = 50002;
    public static final int PAY_RESULT = 50003;
    public static final int REAL_NAME_INFO = 50004;
    public static final int EXIT_RESULT = 50005;
    public static final int ABILITY_RESULT = 50006;
    public static final int SIGN_PAY_RESULT = 50007;
    public static final int MISS_ORDERS = 50008;

    private ResultCallbacks() {
    }

    static Callback[] all() {
        return new Callback[]{
                new Callback(ABILITY_RESULT) {
                    @Override
                    protected void doExec(Context context, boolean isUserForeground) {
                        // the answer of the service app's ability page (jump 25): a code and whether to fall back
                        int code;
                        try {
                            code = Integer.parseInt(getParam("code"));
                        } catch (RuntimeException e) {
                            code = 0;
                        }
                        UnionSdkManager.getInstance().setAssistViewState(code, Boolean.parseBoolean(getParam("fallback")));
                    }
                },
                new Callback(MISS_ORDERS) {
                    @Override
                    protected void doExec(Context context, boolean isUserForeground) {
                        // the orders paid but not delivered, as the JSON array MissOrderManager reads
                        UnionSdkManager.getInstance().dispatchPluginEvent(getParam("orders"));
                    }
                },
                new Callback(SIGN_PAY_RESULT) {
                    @Override
                    protected void doExec(Context context, boolean isUserForeground) {
                        UnionSdkManager.getInstance().handleSignPayResult(getParam("code"), getParam("message"), getParam("data"));
                    }
                },
                new Callback(LOGIN_RESULT) {
                    @Override
                    protected void doExec(Context context, boolean isUserForeground) {
                        AppInfo appInfo = new AppInfo();
                        appInfo.setPkgName(context.getPackageName());
                        // as handleAccountResult hands them to the game: name, open id, auth token
                        appInfo.setToken(getParam("userName"));
                        appInfo.setSdkVersion(getParam("openId"));
                        appInfo.setExtra(getParam("authToken"));
                        SdkRegistry.getInstance().register(context.getPackageName(), appInfo, null);
                        UnionSdkManager.getInstance().login(appInfo);
                    }
                },
                new Callback(LOGIN_CANCEL) {
                    @Override
                    protected void doExec(Context context, boolean isUserForeground) {
                        UnionSdkManager.getInstance().notifyAccountResult(1, null, -1);
                    }
                },
                new Callback(PAY_RESULT) {
                    @Override
                    protected void doExec(Context context, boolean isUserForeground) {
                        OrderResultInfo info = new OrderResultInfo.Builder().transNo(getParam("transNo"))
                                .cpOrderNumber(getParam("cpOrderNumber")).build();
                        UnionSdkManager.getInstance().onPayResultWithCode(info, getParam("code"), false);
                    }
                },
                new Callback(REAL_NAME_INFO) {
                    @Override
                    protected void doExec(Context context, boolean isUserForeground) {
                        int age;
                        try {
                            age = Integer.parseInt(getParam("age"));
                        } catch (RuntimeException e) {
                            age = -1;
                        }
                        UnionSdkManager.getInstance().notifyRealNameInfo(Boolean.parseBoolean(getParam("realName")), age);
                    }
                },
                new Callback(EXIT_RESULT) {
                    @Override
                    protected void doExec(Context context, boolean isUserForeground) {
                        if (Boolean.parseBoolean(getParam("confirm"))) {
                            UnionSdkManager.getInstance().confirmExit(getParam("url"));
                        } else {
                            UnionSdkManager.getInstance().notifyExitCancel(getParam("cancelType"));
                        }
                    }
                }
        };
    }
}
