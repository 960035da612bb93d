package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.common.decrypt_string;

import com.vivo.unionsdk.activity.ActivityStateManager;
import com.vivo.unionsdk.client.DelegatingSdkApi;
import com.vivo.unionsdk.client.LocalSdkApi;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;

/**
 * The built-in client policy, used when no plugin APK brings one: on a phone with the service
 * app the client that delegates to it (DelegatingSdkApi), elsewhere the local web/HTTP client
 * (LocalSdkApi), which is also the degrade client.
 */
public class ClientPolicyImpl implements IClientPolicy {

    /** The service app that DelegatingSdkApi works through (the package SessionController binds to). */
    static final String SERVICE_PACKAGE = decrypt_string.decrypt(new int[]{60452, 71, 75, 73, 10, 82, 77, 82, 75, 10, 87, 64, 79, 84, 72, 81, 67, 77, 74});

    @Override
    public ISdkClient createClient(Context context, String version, SparseArray<ActivityInfo> activities, int appType) {
        ContextProvider.setContext(context);
        ClientSession.getInstance().setVersion(version);
        ActivityStateManager.getInstance().registerActivities(context, activities);
        if (Helpers.getAppVersionCode(context, SERVICE_PACKAGE) > 0) {
            return new DelegatingSdkApi();
        }
        return new LocalSdkApi();
    }

    @Override
    public ISdkClient createDegradeClient(Context context) {
        ContextProvider.setContext(context);
        return new LocalSdkApi();
    }
}
