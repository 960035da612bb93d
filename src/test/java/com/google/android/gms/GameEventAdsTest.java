package com.google.android.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dornelia.common.MainActivity;
import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.bx.LoadAdData;
import com.uniadsdk.bx.NativeAdData;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.unity3d.player.UnityPlayer;
import com.valtevio.oaid.IOAIDCallback;
import com.valtevio.oaid.OaidParam;
import com.valtevio.oaid.OaidSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's ad events and the shield, as Unity calls Docking, and the OAID lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class GameEventAdsTest {

    @Test
    public void gameEventsAskForTheirSceneAndAFailedAdGivesNoReward() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(Docking.isBlackListUser());
        int sent = UnityPlayer.sentMessages().size();
        Docking.ClickStart();
        Docking.BackBtn();
        Docking.SelectVehicle();
        Docking.ClickOptionBtn();
        Docking.ShowRewardVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, UnityPlayer.sentMessages().size());

        final List<String> heard = new ArrayList<>();
        YDUniAdSDK.getInstance().delayShowAdByScene(main, "scene", 500, new Recorder(heard));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of("failed " + YDUniAdSDK.ERROR_NO_AD), heard);
    }

    @Test
    public void oaidLookupAnswersOnceWithinItsTimeout() throws Exception {
        final List<String> heard = new ArrayList<>();
        OaidSDK.getInstance().fetchOaid((Application) RuntimeEnvironment.getApplication(), new IOAIDCallback() {
            public void onOaidResult(OaidParam oaidParam, String msg) {
                synchronized (heard) {
                    heard.add(oaidParam.getOaid());
                }
            }
        });
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        synchronized (heard) {
            assertEquals(heard.toString(), 1, heard.size());
        }
    }

    private static class Recorder implements IAdListener {
        private final List<String> heard;

        Recorder(List<String> heard) {
            this.heard = heard;
        }

        public void onLoaded() {
        }

        public void onLoaded(LoadAdData data) {
        }

        public void onSkip() {
        }

        public void onClosed() {
            heard.add("closed");
        }

        public void onFailed(int code, String message) {
            heard.add("failed " + code);
        }

        public void onReward(String type, int count) {
        }

        public void onShow() {
        }

        public void onClicked() {
        }

        public void onAdStyleReward() {
        }

        public void onNativeAdLoaded(NativeAdData nativeAdData) {
        }

        public void onNativeReward(String rewardName, int rewardAmount) {
        }
    }
}
