package com.vivo.sdkplugin;

import android.app.Activity;
import android.content.Intent;

import com.vivo.sdkplugin.dialog.PayDialog;
import com.vivo.sdkplugin.step.ClientJumpStep;
import com.vivo.sdkplugin.step.LoginStep;
import com.vivo.sdkplugin.step.ParamCheckStep;
import com.vivo.sdkplugin.step.Step;
import com.vivo.sdkplugin.step.StepCallback;
import com.vivo.unionsdk.dynamic.client.hook.PluginActivity;
import com.vivo.unionsdk.open.AuthenticCallback;

/**
 * One run of the paid-game licence check: its parameters and its steps, in order (parameter
 * check, client check, login), each going on through proceed(). After the last step the buy
 * page (PayDialog in PluginActivity) opens; the answer reaches the AuthenticCallback through
 * AuthManager.
 */
public class PluginContext2 implements StepCallback {

    private final AuthenticCallback verifyCallback;
    private final Activity activity;
    private final String appId;
    private final String appKey;
    private final String token;
    private final String extra;
    private final Step[] steps = {new ParamCheckStep(), new ClientJumpStep(), new LoginStep()};
    private int next;

    private PluginContext2(AuthenticCallback verifyCallback, Activity activity, String appId, String appKey,
                           String token, String extra) {
        this.verifyCallback = verifyCallback;
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
        this.token = token;
        this.extra = extra;
    }

    public static PluginContext2 create(AuthenticCallback callback, Activity activity, String appId, String appKey,
                                        String userName, String openId) {
        return new PluginContext2(callback, activity, appId, appKey, userName, openId);
    }

    public void start() {
        next = 0;
        proceed();
    }

    @Override
    public void proceed() {
        if (next < steps.length) {
            steps[next++].execute(this);
            return;
        }
        Intent intent = new Intent(activity, PluginActivity.class);
        intent.putExtra(PluginActivity.EXTRA_PAGE, PayDialog.class.getName());
        activity.startActivity(intent);
    }

    public AuthenticCallback getVerifyCallback() {
        return verifyCallback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getToken() {
        return token;
    }

    public String getExtra() {
        return extra;
    }
}
