package com.vivo.unionsdk.client;

import com.vivo.unionsdk.manager.CookieCallback;
import com.vivo.unionsdk.utils.ThreadUtils;

/** The step of a LoginTask after its cookies are loaded: opening the login page on the main thread. */
class LoginTaskStep implements CookieCallback {

    final LoginTask loginTask;

    LoginTaskStep(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void onComplete() {
        ThreadUtils.runOnUiThread(new LoginStatusTask(this));
    }
}
