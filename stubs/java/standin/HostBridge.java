package standin;

import android.content.Context;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadlib.DownloadSdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the bridge that the program loading the ad SDK hands it (AdSdkManager.setBridge):
 * the host side of the SDK's numbered calls. The download calls run on the ad download layer
 * (com.ss.android.downloadlib.DownloadSdk): 5 binds an ad's download model under the caller's id
 * with its status listener, 4 releases it, 16 and 17 hand the download ad's click on for the model
 * bound under that ad's id. A service asked for without arguments (AdSdkContext.getService) is
 * the live plugin's stand-in under the plugin's id 2. Every other call is answered no: false, 0 or
 * null. The call's values sit under hidden keys, so each is taken by its type.
 */
public class HostBridge implements Bridge {
    private final Context context;
    private final LivePlugin livePlugin = new LivePlugin();
    private final Map<Long, String> boundUrls = new ConcurrentHashMap<>();

    public HostBridge(Context context) {
        this.context = context;
    }

    @Override
    public ValueSet values() {
        return null;
    }

    @Override
    public <T> T call(int methodId, ValueSet args, Class<T> resultType) {
        if (args == null) {
            Object service = methodId == 2 ? livePlugin : null;
            return resultType != null && resultType.isInstance(service) ? resultType.cast(service) : null;
        }
        Map<?, ?> params = args.objectValue(0, Map.class);
        if (params != null && (methodId == 4 || methodId == 5 || methodId == 16 || methodId == 17)) {
            DownloadSdk sdk = DownloadSdk.getInstance(context);
            DownloadModel model = find(params, DownloadModel.class);
            Integer caller = find(params, Integer.class);
            if (methodId == 5 && model != null && caller != null) {
                boundUrls.put(model.getId(), model.getDownloadUrl());
                sdk.bindDownloadModel(context, caller, find(params, DownloadStatusChangeListener.class), model);
            } else if (methodId == 4 && caller != null) {
                sdk.setDownloadStatus(find(params, String.class), caller);
            } else if (methodId != 4) {
                Long id = find(params, Long.class);
                String url = id == null ? null : boundUrls.get(id);
                if (url != null) {
                    sdk.bindAdEvent(url, id, 2, find(params, DownloadEventConfig.class),
                            find(params, AdDownloadController.class));
                }
            }
        }
        return no(resultType);
    }

    static <T> T no(Class<T> resultType) {
        if (resultType == Boolean.class) {
            return resultType.cast(Boolean.FALSE);
        }
        if (resultType == Integer.class) {
            return resultType.cast(0);
        }
        return null;
    }

    private static <T> T find(Map<?, ?> params, Class<T> type) {
        for (Object value : params.values()) {
            if (type.isInstance(value)) {
                return type.cast(value);
            }
        }
        return null;
    }
}
