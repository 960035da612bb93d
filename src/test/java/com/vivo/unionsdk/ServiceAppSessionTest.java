package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ServiceConnection;

import com.google.android.gms.SplashActivity;
import com.vivo.sdkplugin.data.MaskUtils;
import com.vivo.unionsdk.client.DelegatingSdkApi;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.connect.PluginServiceConnector;
import com.vivo.unionsdk.k.ChannelManager;
import com.common.decrypt_string;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standins.unionservice.ServiceAppStandIn;
import standins.unionservice.UnionServerStandIn;

/**
 * Jobs c, d, e, f, g, h, i, j, l, m, n: the session with the service app (stand-in), and login, payment,
 * lost orders, real-name info, exit, the licence check and commands through it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceAppSessionTest {

    private ServiceAppStandIn serviceApp;
    private Activity activity;
    private ISdkClient client;

    @Before
    public void start() {
        serviceApp = UnionHost.installServiceApp();
        client = UnionHost.startClient();
        activity = UnionHost.activity();
    }

    @After
    public void stop() {
        client.reset();
    }

    /** Started the game's way, the session is started by the privacy answer that follows init. */
    @Test
    public void sessionBindsAndRegistersTheGame() {
        assertTrue(client instanceof DelegatingSdkApi);
        assertTrue(serviceApp.hasClient());
        assertEquals(activity.getPackageName(), serviceApp.registeredPackages.get(0));
        assertTrue(serviceApp.commands.contains("ClientLaunchCommand"));
    }

    private List<String> login() {
        final List<String> logins = new ArrayList<>();
        client.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                logins.add(userName + "|" + openId + "|" + authToken);
            }

            @Override
            public void onVivoAccountLogout(int code) {
            }

            @Override
            public void onVivoAccountLoginCancel() {
            }
        });
        client.login(activity);
        UnionHost.idle();
        return logins;
    }

    /**
     * The game's callback gets the service app's account: its name (masked), open id and token;
     * the login jump carries the privacy answer.
     */
    @Test
    public void loginReachesTheAccountCallback() throws Exception {
        List<String> logins = login();
        String game = activity.getPackageName();
        assertEquals(serviceApp.commands.toString(), List.of(MaskUtils.maskValue("player-" + game) + "|open-" + game
                + "|token-" + game), logins);
        assertTrue(serviceApp.commands.contains("ClientLoginCommand"));
        // the privacy answer given at start is read back into the login jump as its agreed flag
        assertEquals("true", argument("JumpCommand").optString(decrypt_string.decrypt(
                new int[]{12375, 62, 36, 22, 52, 35, 62, 33, 54, 35, 50})));
    }

    /** After the service app reconnects, the login is restored with the account that logged in. */
    @Test
    public void reconnectRestoresTheLogin() throws Exception {
        login();
        assertReconnectRestoresTheLogin();
    }

    /**
     * On the maker's phone an older service app (below 600) registers the account callback instead
     * of a client; its login (name, user id as open id, token) reaches the game the same way, and
     * is restored.
     */
    @Test
    public void olderServiceAppLoginReachesTheGameAndIsRestored() throws Exception {
        client.reset();
        ShadowBuild.setManufacturer("vivo");
        serviceApp = UnionHost.installServiceApp(500);
        client = UnionHost.startClient();
        assertTrue(!serviceApp.hasClient() && serviceApp.commands.contains("ClientLaunchCommand"));
        String game = activity.getPackageName();
        assertEquals(List.of(MaskUtils.maskValue("player-" + game) + "|open-" + game + "|token-" + game), login());
        assertReconnectRestoresTheLogin();
    }

    private void assertReconnectRestoresTheLogin() throws Exception {
        ServiceConnection connection = null;
        for (ServiceConnection bound : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
            if (bound.getClass().getName().startsWith(PluginServiceConnector.class.getName())) {
                connection = bound;
            }
        }
        connection.onServiceDisconnected(ServiceAppStandIn.serviceComponent());
        connection.onServiceConnected(ServiceAppStandIn.serviceComponent(), serviceApp.asBinder());
        UnionHost.idle();
        String game = activity.getPackageName();
        JSONObject restore = argument("RestoreLoginStateCommand");
        assertEquals("open-" + game, restore.getString("openId"));
        assertEquals("player-" + game, restore.getString("userName"));
        assertEquals("token-" + game, restore.getString("token"));
    }

    /** A command sent while the service app is away goes out when it is back, and not again at the next reconnect. */
    @Test
    public void commandKeptWhileDisconnectedIsSentOnce() {
        ServiceConnection connection = null;
        for (ServiceConnection bound : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
            if (bound.getClass().getName().startsWith(PluginServiceConnector.class.getName())) {
                connection = bound;
            }
        }
        connection.onServiceDisconnected(ServiceAppStandIn.serviceComponent());
        client.requestCommunityInfo((success, code, message) -> { });
        UnionHost.idle();
        connection.onServiceDisconnected(ServiceAppStandIn.serviceComponent());
        connection.onServiceConnected(ServiceAppStandIn.serviceComponent(), serviceApp.asBinder());
        UnionHost.idle();
        assertEquals(serviceApp.commands.toString(), 1, Collections.frequency(serviceApp.commands, "RequestCommunityCommand"));
    }

    /** The argument of the last command of that key that the service app got. */
    private JSONObject argument(String command) throws Exception {
        return new JSONObject(serviceApp.arguments.get(serviceApp.commands.lastIndexOf(command)));
    }

    @Test
    public void realNameInfoGivesTheServiceAppsAge() {
        serviceApp.setAge(15);
        final List<String> answers = new ArrayList<>();
        client.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                answers.add(isRealName + ":" + age);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                answers.add("failed");
            }
        });
        UnionHost.idle();
        assertEquals("[true:15]", answers.toString());
    }

    @Test
    public void exitIsConfirmedByTheServiceApp() {
        final List<String> answers = new ArrayList<>();
        client.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                answers.add("cancel");
            }

            @Override
            public void onExitConfirm() {
                answers.add("confirm");
            }
        });
        UnionHost.idle();
        assertEquals("[confirm]", answers.toString());
        assertTrue(serviceApp.commands.contains("JumpCommand"));
        assertTrue(serviceApp.commands.contains("ClientRequestLogoutCommand"));
    }

    /**
     * The check's parameter step compares its status with a hidden empty string, which the
     * stand-in decoder never yields, so it refuses with 100 before the service app is asked.
     */
    @Test
    public void licenceCheckIsRefused() {
        final List<String> answers = new ArrayList<>();
        client.doAuthentication(new AuthenticCallback() {
            @Override
            public void verifyOk() {
                answers.add("ok");
            }

            @Override
            public void verifyFailed(int code) {
                answers.add("failed " + code);
            }
        }, activity, "paid-game");
        UnionHost.idle();
        assertEquals("[failed 100]", answers.toString());
    }

    @Test
    public void lostOrdersReachTheHandlerAndAreReportedComplete() throws Exception {
        serviceApp.addLostOrder("order-9", "trans-9");
        final List<String> lost = new ArrayList<>();
        client.registerOrderResultEventHandler(RuntimeEnvironment.getApplication(), orders -> {
            for (OrderResultInfo order : orders) {
                lost.add(order.getCpOrderNumber() + "/" + order.getTransNo());
            }
        });
        UnionHost.idle();
        assertEquals("[order-9/trans-9]", lost.toString());
        client.reportOrderComplete(java.util.Collections.singletonList("trans-9"), false);
        UnionHost.idle();
        assertTrue(serviceApp.commands.contains("SendCompleteOrderCommand"));

        // orders' results asked from the order server (stand-in on loopback): unpaid gives none
        UnionServerStandIn server = new UnionServerStandIn(18765);
        try {
            client.queryOrderResult("trans-4");
            for (int i = 0; i < 5 && !server.paths.contains("/order/query"); i++) {
                UnionHost.idle();
            }
            UnionHost.idle();
            server.setPaid("trans-5");
            client.queryOrderResult("trans-5");
            for (int i = 0; i < 20 && lost.size() < 2; i++) {
                UnionHost.idle();
            }
        } finally {
            server.stop();
        }
        assertEquals("[order-9/trans-9, cp-trans-5/trans-5]", lost.toString());
    }

    /**
     * Job n: the session's start runs the integration self-check on a worker thread; it reads its
     * rules asset (whose parser is given a hidden encoding name), then stops where the app's
     * package is parsed through a framework class that a hidden string names.
     */
    @Test
    public void sessionStartRunsTheSelfCheckUpToThePackageParser() throws Exception {
        String assetFailed = decrypt_string.decrypt(new int[]{676, 247, 193, 200, 194, 240, 193, 215, 208});
        String packageFailed = decrypt_string.decrypt(new int[]{34271, 143, 190, 188, 180, 190, 184, 186, 143, 190, 173, 172, 186, 173});
        for (int i = 0; i < 100 && logs(packageFailed) == 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, logs(packageFailed));
        assertEquals(0, logs(assetFailed));
    }

    /** Job n: where the self-check stops, it still reports the problem that stopped it. */
    @Test
    public void selfCheckReportsThePackageItCouldNotParse() throws Exception {
        String report = decrypt_string.decrypt(new int[]{16988, 15, 57, 48, 58, 8, 57, 47, 40});
        String problem = decrypt_string.decrypt(new int[]{54835, 99, 82, 80, 88, 82, 84, 86, 19, 67, 82, 65, 64, 86, 19, 86, 65, 65, 92, 65, 29});
        for (int i = 0; i < 100 && logs(report) == 0; i++) {
            Thread.sleep(20);
        }
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.tag.endsWith("." + report) && log.msg.contains(problem)));
    }

    private static long logs(String tag) {
        return ShadowLog.getLogs().stream().filter(log -> log.tag.endsWith("." + tag)).count();
    }

    /** Job l: a feature call routed by CallRouter (here to the real-name handler) through the service app. */
    @Test
    public void sdkCallIsRoutedToItsHandler() {
        serviceApp.setAge(21);
        final List<java.util.Map<String, String>> results = new ArrayList<>();
        client.doCall(SdkCall.newCall(decrypt_string.decrypt(new int[]{7600, 215, 213, 196, 226, 213, 209, 220, 254, 209, 221, 213, 249, 222, 214, 223}))
                .withContext(activity).setCallback(results::add));
        UnionHost.idle();
        assertEquals(1, results.size());
        assertTrue(results.get(0).toString(), results.get(0).containsValue("21"));
    }

    /**
     * Job m: a game packaged with its channel (in the APK's channel entry) hands it to the service
     * app once; the channel is read at init, before the privacy answer starts the session.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void channelReadBeforeTheSessionReachesTheServiceAppOnce() throws Exception {
        client.reset();
        Application app = RuntimeEnvironment.getApplication();
        File apk = File.createTempFile("game", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/unionchannel"));
            zip.write("channel-7".getBytes(StandardCharsets.UTF_8));
        }
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.sourceDir = apk.getPath();
        // a first start: no channel read or saved yet
        Field loaded = ChannelManager.class.getDeclaredField("channelLoaded");
        loaded.setAccessible(true);
        ((AtomicBoolean) loaded.get(ChannelManager.getInstance())).set(false);
        ConfigPrefs.getInstance(app).saveChannel(null);

        client = UnionHost.initClient();
        // the read runs on a worker thread: wait until it has handed the command on
        Field kept = CommandClient.class.getDeclaredField("kept");
        kept.setAccessible(true);
        for (int i = 0; i < 100 && ((List<android.util.Pair<?, ?>>) kept.get(CommandClient.getInstance())).stream()
                .noneMatch(command -> command.second instanceof SendChannelInfoCommand); i++) {
            Thread.sleep(20);
        }
        assertEquals("channel-7", ChannelManager.getInstance().getChannel());
        client.onPrivacyAgreed(app);
        UnionHost.idle();
        assertEquals(serviceApp.commands.toString(), 1, Collections.frequency(serviceApp.commands, "SendChannelInfoCommand"));
        assertTrue(serviceApp.commands.toString(), serviceApp.commands.lastIndexOf("ClientLaunchCommand")
                < serviceApp.commands.indexOf("SendChannelInfoCommand"));
    }

    /** Job m: with no channel in the APK, each login asks the channel server again until one is found. */
    @Test
    public void channelServerIsAskedAgainAfterItHadNone() throws Exception {
        UnionServerStandIn server = new UnionServerStandIn(18765);
        try {
            login();
            for (int i = 0; i < 50 && Collections.frequency(server.paths, "/channel") < 2; i++) {
                Thread.sleep(20);
                login();
            }
            assertEquals(server.paths.toString(), 2, Collections.frequency(server.paths, "/channel"));
        } finally {
            server.stop();
        }
    }

    /** The launcher activity's resume shows the assist view, at the default place on a first run. */
    @Test
    public void launcherActivityResumesAndShowsTheAssistView() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        UnionHost.idle();
        assertTrue(serviceApp.commands.toString(), serviceApp.commands.contains("ShowAssitViewCommand"));
    }

    /** Job m: the game's channel, read from its APK (none here, so the default) at init. */
    @Test
    public void channelInfoIsDelivered() {
        final List<String> channels = new ArrayList<>();
        client.getChannelInfo(channels::add);
        UnionHost.idle();
        assertEquals(1, channels.size());
        assertTrue(channels.get(0) != null && !channels.get(0).isEmpty());
    }

    @Test
    public void commandsReachTheServiceApp() {
        client.showCoolLight(2);
        client.gameVibrate(1);
        client.sendCommand(activity, "openForum", "{}", (key, code, data) -> { });
        client.registerSecretaryHandler(activity, new SecretaryHandler() {
            @Override
            public void onSecretaryEnable(boolean enabled, int messageCount) {
            }

            @Override
            public void onMessageCountChanged(int messageCount) {
            }
        });
        client.requestCommunityInfo((success, code, message) -> { });
        UnionHost.idle();
        assertTrue(serviceApp.commands.toString(), serviceApp.commands.contains("RegisterSecretaryCommand"));
        assertTrue(serviceApp.commands.toString(), serviceApp.commands.contains("RequestCommunityCommand"));
        assertTrue(serviceApp.commands.toString(), serviceApp.commands.contains("ShowCoolLightCommand"));
        assertTrue(serviceApp.commands.toString(), serviceApp.commands.contains("GameVibrateCommand"));
        assertTrue(serviceApp.commands.toString(), serviceApp.commands.contains("VivoUnionCommand"));
    }

    /** Job e, and job m's pay report to the pay-report server. */
    @Test
    public void paymentAnswersUnpaidAndIsReported() throws Exception {
        final List<Integer> codes = new ArrayList<>();
        VivoPayInfo info = new VivoPayInfo.Builder().setAppId("app").setCpOrderNo("order-1")
                .setTransNo("trans-1").setOrderAmount("100").setProductName("coins").build();
        UnionServerStandIn server = new UnionServerStandIn(18765);
        try {
            client.payV2(activity, info, (code, result) -> codes.add(code));
            for (int i = 0; i < 10 && !server.paths.contains("/pay/report"); i++) {
                UnionHost.idle();
            }
        } finally {
            server.stop();
        }
        assertEquals(serviceApp.commands.toString(), 1, codes.size());
        assertEquals(-1, (int) codes.get(0));
        assertTrue(server.paths.toString(), server.paths.contains("/pay/report"));

        client.recharge(activity, new VivoRechargeInfo(), (code, result) -> codes.add(code));
        final List<String> signs = new ArrayList<>();
        client.paySign(activity, new SignPayInfo("app", "agreement-1", null), (code, agreement) -> signs.add(code + ":" + agreement));
        UnionHost.idle();
        assertEquals(serviceApp.commands.toString(), "[-1, -1]", codes.toString());
        assertEquals(serviceApp.commands.toString(), 1, signs.size());
    }
}
