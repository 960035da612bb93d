package com.uniadsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.uniadsdk.plugin.YDUniAdSDK;

/**
 * The splash screen of the ad SDK: on create it hands itself to YDUniAdSDK and shows the splash
 * scene; the subclass decides where the game goes on from there.
 */
public abstract class BaseActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YDUniAdSDK.getInstance().setContext(this);
        showSplash();
    }

    public abstract void showSplash();

    /**
     * Starts the game's Activity and closes the splash.
     */
    public void goToMainAcivity(Activity activity, Class<?> mainActivity) {
        activity.startActivity(new Intent(activity, mainActivity));
        activity.finish();
    }
}
