package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.SparseArray;

import com.vivo.unionsdk.client.LocalSdkApi;
import com.vivo.unionsdk.core.invoke.MethodTask;
import com.vivo.unionsdk.core.invoke.SdkCallQueue;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Job a (init and client choice, the call queue), job d's web login and job h's local exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class UnionInitTest {

    /**
     * SdkManager.init first compares the client interfaces' names with hidden strings, which the
     * stand-in decoder can't match, so the facade's init stops there (see README).
     */
    @Test
    public void facadeInitStopsAtTheInterfaceCheck() {
        RuntimeException refused = assertThrows(RuntimeException.class,
                () -> VivoUnionSDK.initSdk(RuntimeEnvironment.getApplication(), "app-id", false, new VivoConfigInfo()));
        assertTrue(refused.getStackTrace()[0].getClassName().endsWith("PluginBootstrap"));
    }

    @Test
    public void callsMadeBeforeTheClientIsReadyRunAfterItsInit() throws Exception {
        final List<String> calls = new ArrayList<>();
        ISdkClient recorder = (ISdkClient) Proxy.newProxyInstance(ISdkClient.class.getClassLoader(),
                new Class[]{ISdkClient.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        SdkCallQueue queue = new SdkCallQueue();
        queue.enqueue(new MethodTask(ISdkClient.class.getMethod("login", android.app.Activity.class), new Object[]{null}));
        queue.enqueue(new MethodTask(ISdkClient.class.getMethod("cancelVibrate"), new Object[0]));
        UnionHost.idle();
        assertTrue(calls.isEmpty());

        queue.init(recorder, RuntimeEnvironment.getApplication(), "app-id", new HashMap<>(), null, null);
        UnionHost.idle();
        assertEquals("[initSdk, login, cancelVibrate]", calls.toString());
    }

    /**
     * Job d's web-page path: the local client's login loads the account's cookies, then opens the
     * login page and reports the login event. The page's address is hidden (not an http URL), so
     * no page opens, and the event report's server address is hidden too, so the request fails.
     */
    @Test
    public void localLoginOpensNoPageAndItsEventReportFailsOnTheHiddenAddress() throws Exception {
        ISdkClient client = new ClientPolicyImpl().createClient(RuntimeEnvironment.getApplication(), "test",
                new SparseArray<ActivityInfo>(), 1);
        android.app.Activity activity = UnionHost.activity();
        client.login(activity);
        for (int i = 0; i < 50 && reportFailures() == 0; i++) {
            UnionHost.idle();
        }
        assertEquals(1, reportFailures());
        assertEquals(null, org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }

    private static long reportFailures() {
        return ShadowLog.getLogs().stream().filter(log -> log.throwable instanceof java.net.MalformedURLException
                && (log.throwable.getMessage().endsWith("s5ee8d125") || log.throwable.getMessage().endsWith("saac5f8ef"))).count();
    }

    @Test
    public void withoutTheServiceAppTheLocalClientIsChosenAndItsExitAsks() {
        ISdkClient client = new ClientPolicyImpl().createClient(RuntimeEnvironment.getApplication(), "test",
                new SparseArray<ActivityInfo>(), 1);
        assertTrue(client instanceof LocalSdkApi);

        final List<String> answers = new ArrayList<>();
        client.exit(UnionHost.activity(), new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                answers.add("cancel");
            }

            @Override
            public void onExitConfirm() {
                answers.add("confirm");
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        UnionHost.idle();
        assertEquals("[cancel]", answers.toString());
    }
}
