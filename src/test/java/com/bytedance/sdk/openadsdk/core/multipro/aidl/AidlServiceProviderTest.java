package com.bytedance.sdk.openadsdk.core.multipro.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.reward.video.listener.IRewardAdListener;
import com.bytedance.sdk.openadsdk.core.AdRegistryListener;
import com.bytedance.sdk.openadsdk.core.AdService;
import com.bytedance.sdk.openadsdk.core.AidlCacheCallbacks;
import com.bytedance.sdk.openadsdk.core.BroadcastCallback;
import com.bytedance.sdk.openadsdk.core.BundleCallback;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.broadcast.BaseAidlStub;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.broadcast.BundleCallbackRouter;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.broadcast.CallbackRouter;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.AdEventCallbackStub;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.RewardCallbackStub;
import com.bytedance.sdk.openadsdk.core.download.listener.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.broadcast.ListenerRegistry;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AidlServiceProviderTest {
    private final List<String> calls = new ArrayList<>();
    private final IBinder token = new Binder();

    private static String key(int... code) {
        return decrypt_string.decrypt(code);
    }

    @Test
    public void aBroadcastReachesTheCallbackOnceThroughTheBinderOfCode4() throws Exception {
        AdService service = BaseAidlStub.asInterface(
                AidlServiceProvider.getInstance(RuntimeEnvironment.getApplication()).getBinder(4));
        BroadcastCallback callback = new BroadcastCallback() {
            @Override
            public void onBroadcast() {
                calls.add("empty");
            }

            @Override
            public void onBroadcastMessage(String message) {
                calls.add(message);
            }

            @Override
            public IBinder asBinder() {
                return token;
            }
        };
        service.registerBroadcastCallback("ad-1", callback);
        service.broadcast("ad-1", "closed");
        service.broadcast("ad-1", "again");
        service.registerBroadcastCallback("ad-2", callback);
        service.broadcast("ad-2", null);

        assertEquals(List.of("closed", "empty"), calls);
        assertNull(AidlServiceProvider.getInstance(RuntimeEnvironment.getApplication()).getBinder(9));
        assertNull(BaseAidlStub.asInterface(new Binder()));
    }

    @Test
    public void aDelegateActionsOutcomeReachesItsCallbackOnceThroughTheBinderOfCode2() throws Exception {
        AdService service = BaseAidlStub.asInterface(
                AidlServiceProvider.getInstance(RuntimeEnvironment.getApplication()).getBinder(2));
        service.registerCallback("req-1", new AidlCacheCallbacks.ICacheCallback() {
            public void onActionStart() { calls.add("cancel"); }
            public void onActionSuccess() { calls.add("success"); }
            public void onActionFail() { calls.add("fail"); }
        });
        service.dispatchCallback("req-1", 1);
        service.dispatchCallback("req-1", 2);
        service.registerCallback("req-2", new AidlCacheCallbacks.ICacheCallback() {
            public void onActionStart() { calls.add("cancel"); }
            public void onActionSuccess() { calls.add("success"); }
            public void onActionFail() { calls.add("fail"); }
        });
        service.dispatchCallback("req-2", 3);

        assertEquals(List.of("success", "cancel"), calls);
    }

    @Test
    public void registryEventsReachTheListenerUntilTheRemovingEvent() throws Exception {
        ListenerRegistry registry = ListenerRegistry.getInstance();
        registry.register("ad-3", new AdRegistryListener() {
            public void onShown() { calls.add("shown"); }
            public void onClicked() { calls.add("clicked"); }
            public void onClosed() { calls.add("closed"); }
            public void onCompleted() { calls.add("completed"); }
            public void onFailed() { calls.add("failed"); }
            public void onReleased() { calls.add("released"); }
            public IBinder asBinder() { return token; }
        });
        registry.notifyEvent("ad-3", key(70, 41, 40, 7, 34, 21, 46, 41, 49));
        registry.notifyEvent("ad-3", key(40314, 21, 20, 59, 30, 57, 22, 21, 9, 31));
        registry.notifyEvent("ad-3", key(25577, 155, 140, 138, 144, 138, 133, 140, 187, 140, 154));
        registry.notifyEvent("ad-3", key(70, 41, 40, 7, 34, 21, 46, 41, 49));

        assertEquals(List.of("shown", "clicked"), calls);
    }

    @Test
    public void theBundleRouterAnswersWithTheCallbacksBundle() throws Exception {
        BundleCallbackRouter router = BundleCallbackRouter.getInstance();
        String typeKey = key(37598, 189, 191, 178, 178, 188, 191, 189, 181, 129, 187, 166, 170, 172, 191, 129, 181, 187, 167,
                129, 176, 187, 166, 170, 129, 174, 178, 191, 167, 129, 191, 185, 191, 183, 176, 129, 189, 177, 171, 176, 170);
        router.registerBundleCallback("ad-4", new BundleCallback() {
            @Override
            public Bundle requestBundle(int type) {
                Bundle answer = new Bundle();
                answer.putInt("type", type);
                return answer;
            }

            @Override
            public IBinder asBinder() {
                return token;
            }
        });
        Bundle request = new Bundle();
        request.putInt(typeKey, 7);
        String requestEvent = key(57925, 34, 32, 49, 21, 41, 36, 60, 4, 34, 36, 44, 43, 6, 42, 43, 33, 44, 49, 44, 42, 43);

        assertEquals(7, router.dispatchForBundle("ad-4", requestEvent, request).getInt("type"));
        assertTrue(router.dispatchForBundle("ad-5", requestEvent, request).isEmpty());
    }

    @Test
    public void aRewardVideosShowReachesTheHostListenerOnTheMainLooper() throws Exception {
        CallbackRouter router = CallbackRouter.getInstance();
        router.registerAidlCallbacks("ad-6", new RewardCallbackStub(new IRewardAdListener() {
            public void onAdShow() { calls.add("show"); }
            public void onAdClick() { calls.add("click"); }
            public void onAdClose() { calls.add("close"); }
            public void onVideoComplete() { calls.add("complete"); }
            public void onVideoError() { calls.add("error"); }
            public void onSkippedVideo() { calls.add("skipped"); }
            public void onRewardVerify(boolean verify, int amount, String name, int code, String msg) { calls.add("verify"); }
            public void onRewardVerify(boolean verify, int amount, Bundle bundle) { calls.add("verify-bundle"); }
        }));
        router.dispatchEvent("ad-6", key(10648, 247, 246, 217, 252, 203, 240, 247, 239), null);
        router.dispatchEvent("ad-7", key(10648, 247, 246, 217, 252, 203, 240, 247, 239), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("show"), calls);
    }

    @Test
    public void aDownloadsProgressReachesItsListenerThroughTheBinderOfCode3() throws Exception {
        AdService service = BaseAidlStub.asInterface(
                AidlServiceProvider.getInstance(RuntimeEnvironment.getApplication()).getBinder(3));
        service.register("ad-8", new AdEventCallbackStub(new DownloadListener2() {
            public void onDownloadStart() { calls.add("start"); }
            public void onDownloadProgress(long total, long cur, String file, String app) { calls.add(cur + "/" + total + " " + file); }
            public void onDownloadPaused(long total, long cur, String file, String app) { calls.add("paused"); }
            public void onDownloadFailed(long total, long cur, String file, String app) { calls.add("failed"); }
            public void onDownloadFinished(long total, String file, String app) { calls.add("finished"); }
            public void onInstalled(String file, String app) { calls.add("installed"); }
        }));
        service.notifyEvent("ad-8", key(14262, 217, 216, 242, 217, 193, 216, 218, 217, 215, 210, 247, 213, 194, 223, 192, 211),
                100L, 40L, "game.apk", "Game");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("40/100 game.apk"), calls);
    }
}
