package com.google.android.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.common.decrypt_string;
import com.dornelia.common.MainActivity;
import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.bx.LoadAdData;
import com.uniadsdk.bx.NativeAdData;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.uniadsdk.utils.AdUtils;
import com.unity3d.player.UnityPlayer;
import com.valtevio.oaid.IOAIDCallback;
import com.valtevio.oaid.OaidManager;
import com.valtevio.oaid.OaidParam;
import com.valtevio.oaid.OaidSDK;
import com.valtevio.rhsdk.utils.SimplePreference;
import com.valtevio.rhsdk.utils.YDDevicesUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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

    /**
     * Job i: the game host shows the floating icon through the float-icon wrapper that the
     * configuration's float_pos names; its ad request fails under the string stand-in (40216), and
     * the icon, which has no game listener, only logs that.
     */
    @Test
    public void gameHostAsksForTheFloatingIconAndItsFailureIsLogged() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 100 && failures() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, failures());
    }

    private static long failures() {
        return ShadowLog.getLogsForTag("UniAdSDK").stream().filter(log -> log.msg.startsWith("ad failed") && log.msg.contains("40216")).count();
    }

    /**
     * Job h: a device that the configuration's blacklist names is shielded when the game host is
     * created (Docking.fromActivityOnCreate, before the host is handed to the ad SDK), so
     * Docking.isTimeReady holds the game's timed ads back.
     */
    @Test
    public void blacklistedDeviceIsShieldedFromTheGameHostsCreation() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        JSONObject config = AdUtils.config(app);
        config.put("blacklist", new JSONArray().put(YDDevicesUtils.fetchDeviceID(app)));
        try {
            YDUniAdSDK.getInstance().setContext(null);
            assertTrue(Docking.isBlackListUser());
            assertFalse(Docking.isTimeReady());
        } finally {
            config.put("blacklist", new JSONArray());
        }
        assertTrue(Docking.isTimeReady());
    }

    /**
     * Job j's device id: saveDeviceID writes the preferences and files, fetchDeviceID reads them
     * first from the preferences; the two name their key by different hidden strings, so under the
     * stand-in decoder each is tested on its own name (see README).
     */
    @Test
    public void deviceIdIsSavedAndFetchedFromThePreferences() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        YDDevicesUtils.saveDeviceID("device-7", app);
        assertEquals("device-7", SimplePreference.getString(decrypt_string.decrypt(new int[]{7132, 165, 184, 168, 164, 131, 184, 185, 170, 181, 191, 185, 131, 181, 184}), null, app));
        SimplePreference.putString(decrypt_string.decrypt(new int[]{17376, 153, 132, 148, 152, 191, 132, 133, 150, 137, 131, 133, 191, 137, 132}), "device-8", app);
        assertEquals("device-8", YDDevicesUtils.fetchDeviceID(app));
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

    /** A report that can't be sent (its URL has no scheme) still lets the OAID result through. */
    @Test
    public void oaidResultIsHeardWhenItsReportFails() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        System.setProperty(AdUtils.REPORT_URL, "report");
        try {
            OaidManager.getInstance().init(app, "1", "lib");
            OaidManager.getInstance().onOAIDResult("oaid-1", "ok", (param, msg) -> heard.add(param.getOaid()));
            OaidManager.getInstance().init(app, "1", "lib");
            OaidManager.getInstance().onOAIDResult("", "none", (param, msg) -> heard.add(param.getOaid()));
        } finally {
            System.clearProperty(AdUtils.REPORT_URL);
        }
        assertEquals(Arrays.asList("oaid-1", ""), heard);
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
