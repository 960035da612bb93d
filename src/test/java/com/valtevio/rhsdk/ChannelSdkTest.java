package com.valtevio.rhsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;

import com.common.decrypt_string;
import com.dornelia.common.MainActivity;
import com.uniadsdk.utils.AdUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.valtevio.rhsdk.bean.IdentityInfo;
import com.valtevio.rhsdk.permission.YDAutoPermission;
import com.valtevio.rhsdk.permission.YDPermissionInfo;
import com.valtevio.rhsdk.permission.YDProtocolActivity;
import com.valtevio.rhsdk.plugin.IYDEventResponse;
import com.valtevio.rhsdk.plugin.YDPay;
import com.valtevio.rhsdk.plugin.YDUser;
import com.vivo.unionsdk.core.invoke.SdkCallQueue;
import com.vivo.unionsdk.m.client.SdkManager;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.valtevio.rhsdk.ui.WebViewActivity;
import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.verify.UToken;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import standin.PlatformServer;

/**
 * The channel SDK's jobs from the game host that MainActivity starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest {
    private MainActivity main;
    private final List<String> results = new ArrayList<>();

    @Before
    public void startGame() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        YDSDK.getInstance().setSDKListener(new IYDActivitySDKListener() {
            public void onLoginResult(String result) {
            }

            public void onResult(int code, String msg) {
                results.add(code + " " + msg);
            }

            public void onRealNameResult(URealNameInfo realNameInfo) {
            }

            public void onSureQuitResult() {
            }

            public void onCancelQuitResult() {
            }

            public void onAuthResult(UToken token) {
            }

            public void onSwitchAccount() {
                results.add("switch");
            }

            public void onLogout() {
                results.add("logout");
            }

            public void onSwitchAccount(String result) {
            }
        });
    }

    @Test
    public void loginResultsFourAndFiveAreReportedAndTheUserPluginSupportsLogin() throws Exception {
        // The factory builds the channel's user plugin (VIVOUser) from the plugin list.
        assertTrue(YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{62108, 240, 243, 251, 245, 242})));
        PlatformServer server = new PlatformServer("state");
        try {
            System.setProperty(AdUtils.REPORT_URL, server.url());
            YDSDK.getInstance().onResult(5, "failed");
            YDSDK.getInstance().onResult(1, "inited");
            YDSDK.getInstance().onResult(4, "ok");
            long end = System.currentTimeMillis() + 15000;
            while (countLogin(server) < 2 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            String login = decrypt_string.decrypt(new int[]{4523, 199, 196, 204, 194, 197, 244, 217, 206, 216, 222, 199, 223});
            // Each game host started in this process registered its listener, so at least two.
            assertTrue(countLogin(server) >= 2);
            assertTrue(server.requests().toString(), server.requests().stream()
                    .anyMatch(r -> r[1].contains("event=" + login) && r[2].contains("failed")));
        } finally {
            System.clearProperty(AdUtils.REPORT_URL);
            server.stop();
        }
        assertEquals(List.of("5 failed", "1 inited", "4 ok"), results);
    }

    private static long countLogin(PlatformServer server) {
        String login = decrypt_string.decrypt(new int[]{4523, 199, 196, 204, 194, 197, 244, 217, 206, 216, 222, 199, 223});
        return server.requests().stream().filter(r -> r[1].contains("event=" + login)).count();
    }

    /**
     * Logout and switch account: the channel's user plugin handles neither, so the SDK answers
     * itself. Exit goes through VIVOUser and VIVOSDK to the account SDK's facade, whose calls wait
     * for a client that the string stand-in never lets it load (see README); the test hands the
     * facade's queue a client that records, and confirms the exit, which ends the game.
     */
    @Test
    public void logoutAndSwitchAnswerAtOnceAndAConfirmedExitEndsTheGame() throws Exception {
        YDUser.getInstance().logout();
        YDUser.getInstance().switchLogin();
        assertEquals(List.of("8 " + decrypt_string.decrypt(new int[]{55374, 110133, 100788, 113246, 101073}), "logout",
                "switch", "8 " + decrypt_string.decrypt(new int[]{36291, 122820, 126625, 65765, 122420, 126931, 122716})), results);

        YDUser.getInstance().exit();
        final List<VivoExitCallback> exits = new ArrayList<>();
        ISdkClient recorder = (ISdkClient) Proxy.newProxyInstance(ISdkClient.class.getClassLoader(),
                new Class[]{ISdkClient.class}, (proxy, method, args) -> {
                    if (method.getName().equals("exit")) {
                        exits.add((VivoExitCallback) args[1]);
                    }
                    return null;
                });
        Field field = SdkManager.class.getDeclaredField("dispatcher");
        field.setAccessible(true);
        SdkCallQueue queue = (SdkCallQueue) field.get(SdkManager.getInstance());
        Field client = SdkCallQueue.class.getDeclaredField("sdkClient");
        client.setAccessible(true);
        try {
            queue.init(recorder, main, "app", new HashMap<>(), null, null);
            for (int i = 0; i < 200 && exits.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            client.set(queue, null);
        }
        assertEquals(1, exits.size());
        exits.get(0).onExitConfirm();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void identityCheckRejectsABadIdAndReadsThePlatformAnswer() throws Exception {
        final List<String> heard = new ArrayList<>();
        IYDEventResponse<URealNameInfo> response = new IYDEventResponse<URealNameInfo>() {
            public void onSucceed(URealNameInfo data) {
                heard.add("ok " + data.isRealname() + " " + data.getAge() + " " + data.getUserId());
            }

            public void onFailed(int errorCode, String errorMsg) {
                heard.add("failed " + errorCode);
            }
        };
        YDSDK.getInstance().authenticateID(new IdentityInfo("u1", "12345", "name"), response);
        assertEquals("failed 28", heard.get(0));

        // The platform's answer, under the names the SDK reads them by.
        JSONObject data = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{22310, 79, 66, 67, 72, 82, 79, 82, 95, 117, 82, 71, 82, 83, 85}), 2)
                .put(decrypt_string.decrypt(new int[]{15930, 91, 93, 95}), 20)
                .put(decrypt_string.decrypt(new int[]{23275, 158, 152, 142, 153, 162, 143}), "u1");
        String state = decrypt_string.decrypt(new int[]{56479, 235, 254, 237, 236, 192, 237, 250, 235});
        YDDataParser.parseAuthRealNameResponse(new JSONObject().put(state, 0)
                .put(decrypt_string.decrypt(new int[]{48904, 108, 105, 124, 105}), data).toString(), response);
        YDDataParser.parseAuthRealNameResponse(new JSONObject().put(state, 7).toString(), response);
        YDDataParser.parseAuthRealNameResponse("401 unauthorized", response);
        assertEquals(List.of("failed 28", "ok true 20 u1", "failed 7", "failed 28"), heard);
    }

    @Test
    public void payWithoutAChannelPayPluginAsksThePlayerAndCancelIsUnpaid() {
        YDPayParams params = new YDPayParams();
        params.setProductName("coins");
        params.setPrice(6);
        YDPay.getInstance().pay(params);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.toString(), results.get(results.size() - 1).startsWith("11 "));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void screenshotsReachTheGameAndAnalyticsStartAfterConsent() {
        YDSDK.getInstance().initScreenShot(main);
        main.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        // No image can be read here, so the event comes without a path.
        assertTrue(results.toString(), results.get(results.size() - 1).startsWith("78 "));

        // MainActivity's init granted the policy, so analytics started.
        assertTrue(UMConfigure.initialized);
        assertEquals(MobclickAgent.PageMode.AUTO, MobclickAgent.pageMode);
        UMengSDK.getInstance().loginEvent("u1", "vivo");
        assertEquals("u1", MobclickAgent.profileUserId);
        UMengSDK.getInstance().logoutEvent();
        assertNull(MobclickAgent.profileUserId);
    }

    @Test
    public void permissionsAreAskedAfterTheDialogAndARefusalOpensTheSettingsPage() {
        YDAutoPermission.getInstance().requestPermissions(main, "http://127.0.0.1/protocol",
                Collections.singletonList(new YDPermissionInfo("android.permission.READ_PHONE_STATE", "PHONE", "Phone")));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        GridView grid = (GridView) dialog.findViewById(main.getResources().getIdentifier("s605f976f", "id", main.getPackageName()));
        assertEquals(1, grid.getAdapter().getCount());
        CheckBox agree = (CheckBox) dialog.findViewById(main.getResources().getIdentifier("sd50d7b92", "id", main.getPackageName()));
        Button confirm = (Button) dialog.findViewById(main.getResources().getIdentifier("sd91be097", "id", main.getPackageName()));
        agree.setChecked(true);
        confirm.performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals("android.permission.READ_PHONE_STATE", asked.requestedPermissions[0]);

        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(main.getPackageName(), settings.getData().getSchemeSpecificPart());
    }

    @Test
    public void aRefusalOnAMakersDeviceWithoutItsOwnPageOpensTheSettingsPage() {
        // The makers' names as the permission page compares them; their own pages are not here.
        int[][] makers = {{61529, 1, 48, 56, 54, 52, 48}, {55473, 199, 216, 199, 222}};
        for (int[] maker : makers) {
            ShadowBuild.setManufacturer(decrypt_string.decrypt(maker));
            YDAutoPermission.getInstance().onRequestPermissionsResult(main, YDAutoPermission.REQUEST_CODE,
                    new String[]{"android.permission.READ_PHONE_STATE"}, new int[]{PackageManager.PERMISSION_DENIED});
            Intent settings = shadowOf(main).getNextStartedActivity();
            assertEquals(main.getPackageName(), settings.getData().getSchemeSpecificPart());
        }
    }

    @Test
    public void readingTheProtocolLeavesTheChoiceToAgree() {
        YDAutoPermission.getInstance().requestPermissions(main, "http://127.0.0.1/protocol",
                Collections.singletonList(new YDPermissionInfo("android.permission.READ_PHONE_STATE", "PHONE", "Phone")));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(main.getResources().getIdentifier("sd91be097", "id", main.getPackageName())).performClick();
        AlertDialog protocol = (AlertDialog) ShadowDialog.getLatestDialog();
        protocol.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(YDProtocolActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.permission.READ_PHONE_STATE", shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void theProtocolLinkOfThePermissionDialogOpensTheGivenProtocol() {
        YDAutoPermission.getInstance().requestPermissions(main, "http://127.0.0.1/protocol",
                Collections.singletonList(new YDPermissionInfo("android.permission.READ_PHONE_STATE", "PHONE", "Phone")));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(main.getResources().getIdentifier("s5332a50e", "id", main.getPackageName())).performClick();
        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals("http://127.0.0.1/protocol", shown.getStringExtra(decrypt_string.decrypt(new int[]{30318, 27, 28, 2})));
    }

    @Test
    public void protocolPageAndWebPageOpenAndGoBackToTheGame() {
        YDProtocolActivity.showProtocol(main, "http://127.0.0.1/protocol", "Protocol");
        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals(YDProtocolActivity.class.getName(), shown.getComponent().getClassName());
        // showProtocol puts the URL under another hidden name than the page reads it by; under the
        // stand-in decoder those are two names, so the page gets it under the one it reads.
        shown.putExtra(decrypt_string.decrypt(new int[]{52991, 138, 141, 147}), "http://127.0.0.1/protocol");
        YDProtocolActivity protocol = Robolectric.buildActivity(YDProtocolActivity.class, shown).setup().get();
        protocol.findViewById(protocol.getResources().getIdentifier("sabe3e7e", "id", protocol.getPackageName())).performClick();
        assertTrue(protocol.isFinishing());

        // WebViewActivity's own screen stops at a colour that is a hidden string; its JS bridge
        // is called directly, as the page would.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).get();
        web.new JavascriptInterface(main).back2Game();
        assertTrue(web.isFinishing());
    }
}
