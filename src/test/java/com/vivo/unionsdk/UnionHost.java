package com.vivo.unionsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.SparseArray;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import standins.unionservice.ServiceAppStandIn;

/**
 * Test helper: the service-app stand-in registered with Robolectric, and the client started the
 * way the SDK starts it once the client is loaded (ClientPolicyImpl.createClient, then initSdk,
 * as ClientReadyTask does), then given the game's calls. SdkManager.init itself refuses before
 * that (see UnionInitTest).
 */
final class UnionHost {

    static final String APP_KEY = "test-app-key";

    private UnionHost() {
    }

    static ServiceAppStandIn installServiceApp() {
        return installServiceApp(ServiceAppStandIn.VERSION_CODE);
    }

    /** The stand-in installed at that version (below 600: the older per-callback registration). */
    static ServiceAppStandIn installServiceApp(int versionCode) {
        Application app = RuntimeEnvironment.getApplication();
        ServiceAppStandIn standIn = new ServiceAppStandIn();
        for (String name : ServiceAppStandIn.packageNames()) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = versionCode;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        shadowOf(app).setComponentNameAndServiceForBindService(ServiceAppStandIn.serviceComponent(), standIn.asBinder());
        return standIn;
    }

    /** The client started the game's way: init with no config, then the privacy answer. */
    static ISdkClient startClient() {
        ISdkClient client = initClient();
        client.onPrivacyAgreed(RuntimeEnvironment.getApplication());
        idle();
        return client;
    }

    /**
     * The client chosen and initialised with the options that init with no config gives (privacy
     * not agreed), on a process with no session yet; returns once its init finished.
     */
    static ISdkClient initClient() {
        Application app = RuntimeEnvironment.getApplication();
        CommandClient.getInstance().onInvokerChanged(null);
        ISdkClient client = new ClientPolicyImpl().createClient(app, "test", new SparseArray<ActivityInfo>(), 1);
        final AtomicBoolean done = new AtomicBoolean();
        HashMap<String, String> extras = new HashMap<>();
        new VivoConfigInfo().appendToMap(extras);
        client.initSdk(app, APP_KEY, extras, () -> done.set(true), null);
        idle();
        if (!done.get()) {
            throw new AssertionError("init did not finish");
        }
        return client;
    }

    /** Runs the main looper, with its clock, through a second, letting worker threads post back. */
    static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
