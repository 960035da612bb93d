/*
 * Splash screen whose showSplash requests the ad for a fixed scene in this activity and then moves
 * to MainActivity through goToMainAcivity. Closing and failing take the same route, so the game
 * starts whether or not an ad was shown; every other listener event is ignored.
 */
package com.google.android.gms;

import android.os.Bundle;

import com.common.decrypt_string;
import com.dornelia.common.MainActivity;
import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.bx.LoadAdData;
import com.uniadsdk.bx.NativeAdData;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.uniadsdk.ui.BaseActivity;

public class SplashActivity extends BaseActivity {
    @Override
    public void showSplash() {
        YDUniAdSDK.getInstance().showAdByScene( SplashActivity.this, decrypt_string.decrypt(new int[] {  41421 , 158 , 153 , 140 , 159 , 153  } ), new IAdListener() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onLoaded(LoadAdData data) {

            }

            @Override
            public void onSkip() {

            }

            @Override
            public void onClosed() {
                // Closing the ad hands control to MainActivity; onFailed below does the same, so a
                // missing ad does not leave the user on the splash screen.
                goToMainAcivity(SplashActivity.this, MainActivity.class);

            }

            @Override
            public void onFailed(int code, String message) {
                goToMainAcivity(SplashActivity.this, MainActivity.class);

            }

            @Override
            public void onReward(String type, int count) {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onClicked() {

            }

            @Override
            public void onAdStyleReward() {

            }

            @Override
            public void onNativeAdLoaded(NativeAdData nativeAdData) {

            }

            @Override
            public void onNativeReward(String rewardName, int rewardAmount) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only defers to BaseActivity; no splash-specific setup happens here.
        super.onCreate(savedInstanceState);
    }
}
