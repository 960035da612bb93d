package com.bytedance.sdk.openadsdk.core.oe.z;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bykv.bridge.value.builder.call.BridgeCallFactory;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.BridgeParams;
import com.common.decrypt_string;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A click's deep link step (as its subclass DeepLinkStep uses it, repeating
 * deeplink.DeepLinkHandler2's open step): the page's context, the ad and the tag the click runs
 * under, whether the link opens the app directly, the click's state, and whether a failure is
 * reported again after the first.
 */
public abstract class BaseDeepLinkStep {
    private final Context context;
    protected final AdModel adModel;
    protected final String tag;
    protected boolean direct;
    protected final AtomicInteger clickState = new AtomicInteger(0);
    protected boolean failureReported;
    protected final AtomicBoolean reportFailureAgain = new AtomicBoolean(false);

    public BaseDeepLinkStep(Context context, AdModel adModel, String tag) {
        this.context = context;
        this.adModel = adModel;
        this.tag = tag;
    }

    public abstract boolean lb();

    /** Runs the step; true when it opened the link. */
    public abstract boolean open();

    public Context getContext() {
        return context;
    }

    /** The link's scheme in lower case, as DeepLinkHandler2.getScheme gives it. */
    protected String getScheme(String url) {
        if (TextUtils.isEmpty(url)) return decrypt_string.decrypt(new int[]{29995});
        Uri parse = Uri.parse(url);
        if (parse == null || TextUtils.isEmpty(parse.getScheme())) return decrypt_string.decrypt(new int[]{29995});
        return parse.getScheme().toLowerCase(Locale.US);
    }

    /** Offers the event to the host's bridge (call 2, as DeepLinkHandler2 does); true when it took it. */
    protected boolean offerToBridge(String tag, String label, AdModel adModel) {
        Bridge bridge = AdSdkManager.getInstance().getBridge();
        if (bridge == null) return false;
        BridgeParams params = new BridgeParams<>().put(decrypt_string.decrypt(new int[]{14572, 152, 141, 139, 165, 130, 152, 137, 158, 143, 137, 156, 152}), tag).put(decrypt_string.decrypt(new int[]{35301, 137, 132, 135, 128, 137}), label).put(decrypt_string.decrypt(new int[]{61433, 148, 156, 141, 152}), adModel.toJson().toString());
        return bridge.call(2, BridgeCallFactory.create().put(0, params).build(), Boolean.class).booleanValue();
    }

    /** Logs the launch's failure result. */
    protected void logFailure(AdModel adModel, String tag, String label) {
        AdEventLogger.logEvent(adModel, tag, label);
    }
}
