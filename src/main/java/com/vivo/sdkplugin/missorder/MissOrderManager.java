/*
 * Handles order transaction numbers that come back from server order queries: the JSON array is
 * parsed into OrderResultInfo objects, given to the MissOrderEventHandler, and its transaction
 * numbers are remembered. Numbers are sent back to the server in two ways: as CommandClient
 * commands, or as form requests through DataLoader that carry device and package fields. The cache
 * is filled only by processQueryResult, so hasCachedTransNo can return true only after a batch of
 * results has been processed. Every outgoing list of transaction numbers is one joined string of
 * at most 100 entries.
 */
package com.vivo.sdkplugin.missorder;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.AppInfo;
import com.vivo.unionsdk.ConfigKeys;
import com.vivo.unionsdk.webview.CookieHelper;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.deviceinfo.DeviceInfoCollector;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.manager.AccountManager;
import com.vivo.unionsdk.net.ApiResponse;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.JsonDataParser;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderManager {

    private Context context;
    private MissOrderEventHandler eventHandler;
    /**
     * Holds the transaction numbers of the most recent processed batch; each batch replaces the
     * contents rather than adding to them.
     */
    private final List<String> cachedTransNos = new ArrayList();

    public MissOrderManager(Context context, MissOrderEventHandler eventHandler) {
        this.context = context;
        this.eventHandler = eventHandler;
    }

    /**
     * Returns null for a null or empty list, otherwise the non-empty entries joined by a
     * separator, so callers only need a TextUtils.isEmpty check.
     */
    private String joinTransNos(List<String> transNos) {
        if (transNos == null || transNos.isEmpty()) {
            return null;
        }
        // Entries past the hundredth are silently dropped, so a 150-item list sends only its first
        // 100 numbers.
        int maxCount = Math.min(transNos.size(), 100);
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < maxCount; i++) {
            // Null or empty entries are skipped, and the separator is only added once something is
            // already buffered, so ["a", "", "b"] becomes "a", separator, "b" with no doubled
            // separator; an all-empty list yields an empty string.
            if (!TextUtils.isEmpty(transNos.get(i))) {
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(decrypt_string.decrypt(new int[]{27768, 4}));
                }
                stringBuffer.append(transNos.get(i));
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Reports whether any given number is also in the last cached batch; an empty cache or empty
     * input is never a repeat.
     */
    public boolean hasCachedTransNo(List<String> transNos) {
        boolean isReportRepeat = false;
        if (cachedTransNos.size() == 0 || transNos == null || transNos.size() == 0) {
            return false;
        }
        try {
            isReportRepeat = !Collections.disjoint(transNos, cachedTransNos);
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{26808, 234, 221, 247, 202, 220, 221, 202, 240, 221, 212, 200, 221, 202}), decrypt_string.decrypt(new int[]{37133, 101, 108, 126, 64, 100, 117, 104, 105, 72, 97, 104, 96, 104, 99, 121, 126}), e);
        }
        return isReportRepeat;
    }

    /**
     * Nothing is sent when the joined string is empty, for example when every entry is blank.
     */
    public void reportCompleteOrders(List<String> transNos) {
        String params = joinTransNos(transNos);
        if (!TextUtils.isEmpty(params)) {
            SendCompleteOrderCommand command = new SendCompleteOrderCommand();
            command.setParams(params);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        }
    }

    /**
     * A null list leaves the cache untouched, while an empty list clears it.
     */
    public void cacheTransNos(List<String> transNos) {
        if (transNos == null) {
            return;
        }
        try {
            cachedTransNos.clear();
            cachedTransNos.addAll(transNos);
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{60429, 95, 104, 66, 127, 105, 104, 127, 69, 104, 97, 125, 104, 127}), decrypt_string.decrypt(new int[]{65427, 224, 246, 231, 208, 230, 225, 225, 246, 253, 231, 220, 225, 247, 246, 225, 223, 250, 224, 231}), e);
        }
    }

    /**
     * Posts the joined numbers together with device IDs, app version, package name, product name
     * and the caller's packageName as a form request to REPORT_URL.
     */
    public void reportMissOrder(List<String> transNos, String packageName) {
        String params = joinTransNos(transNos);
        if (TextUtils.isEmpty(params)) {
            return;
        }
        HashMap<String, String> parameters = new HashMap();
        DeviceInfoCollector.fillDeviceIds(parameters, context);
        parameters.put(decrypt_string.decrypt(new int[]{19293, 46, 57, 54, 11, 56, 47, 46, 52, 50, 51}), Helpers.formatPackageVersion(context));
        parameters.put(decrypt_string.decrypt(new int[]{12447, 254, 239, 244, 201, 250, 237, 236, 246, 240, 241}), decrypt_string.decrypt(new int[]{6670, 111, 126, 101, 81, 106, 107, 104, 111, 123, 98, 122}));
        parameters.put(decrypt_string.decrypt(new int[]{44634, 42, 59, 57, 49, 59, 61, 63, 20, 59, 55, 63}), context.getPackageName());
        parameters.put(decrypt_string.decrypt(new int[]{54033, 124, 126, 117, 116, 125}), Device.getProductName());
        parameters.put(decrypt_string.decrypt(new int[]{45362, 93, 64, 86, 87, 64, 124, 71, 95, 80, 87, 64}), params);
        // The plugin key field is included only when the stored plugin info can be parsed.
        AppInfo pluginInfo = CookieHelper.parsePluginInfo(ConfigKeys.PLUGIN_INFO_KEY);
        if (pluginInfo != null) {
            parameters.put(decrypt_string.decrypt(new int[]{26891, 100, 123, 110, 101, 98, 111}), pluginInfo.getKey());
        }
        parameters.put(decrypt_string.decrypt(new int[]{57599, 158, 143, 143, 182, 155}), packageName);
        // The result is not used: the parser returns an empty DataResult and both listener
        // callbacks only log.
        DataLoader.load(ConfigKeys.REPORT_URL, parameters, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(ApiResponse response) {
                LOG.d(decrypt_string.decrypt(new int[]{43501, 191, 136, 162, 159, 137, 136, 159, 165, 136, 129, 157, 136, 159}), decrypt_string.decrypt(new int[]{48101, 149, 138, 150, 145, 197, 138, 151, 129, 128, 151, 197, 131, 132, 140, 137}));
            }

            @Override
            public void onDataLoadSucceeded(DataResult response) {
                LOG.d(decrypt_string.decrypt(new int[]{16200, 26, 45, 7, 58, 44, 45, 58, 0, 45, 36, 56, 45, 58}), decrypt_string.decrypt(new int[]{931, 211, 204, 208, 215, 131, 204, 209, 199, 198, 209, 131, 208, 214, 192, 192, 198, 208, 208}));
            }
        }, new JsonDataParser() {
            @Override
            protected DataResult parseData(JSONObject json) {
                return new DataResult();
            }
        });
    }

    /**
     * Only sends the query command; any result reaches this class later, through
     * processQueryResult.
     */
    public void queryMissOrders() {
        QueryOrderCommand command = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
    }

    /**
     * Uses the same fields as reportMissOrder, but the key comes from the AccountManager login
     * info and the request carries a single transNo instead of a joined list.
     */
    public void requestOrderData(String token, String transNo) {
        HashMap<String, String> parameters = new HashMap();
        DeviceInfoCollector.fillDeviceIds(parameters, context);
        parameters.put(decrypt_string.decrypt(new int[]{47463, 20, 3, 12, 49, 2, 21, 20, 14, 8, 9}), Helpers.formatPackageVersion(context));
        parameters.put(decrypt_string.decrypt(new int[]{10779, 122, 107, 112, 77, 126, 105, 104, 114, 116, 117}), decrypt_string.decrypt(new int[]{12110, 47, 62, 37, 17, 42, 43, 40, 47, 59, 34, 58}));
        parameters.put(decrypt_string.decrypt(new int[]{57811, 163, 178, 176, 184, 178, 180, 182, 157, 178, 190, 182}), context.getPackageName());
        parameters.put(decrypt_string.decrypt(new int[]{9384, 197, 199, 204, 205, 196}), Device.getProductName());
        AppInfo appInfo = AccountManager.getInstance().getLoginInfo();
        if (appInfo != null) {
            parameters.put(decrypt_string.decrypt(new int[]{47391, 112, 111, 122, 113, 118, 123}), appInfo.getKey());
        }
        parameters.put(decrypt_string.decrypt(new int[]{52650, 203, 218, 218, 227, 206}), transNo);
        DataLoader.load(ConfigKeys.ORDER_URL, parameters, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(ApiResponse response) {
                LOG.d(decrypt_string.decrypt(new int[]{63330, 48, 7, 45, 16, 6, 7, 16, 42, 7, 14, 18, 7, 16}), decrypt_string.decrypt(new int[]{6176, 81, 85, 69, 82, 89, 0, 79, 82, 68, 69, 82, 0, 70, 65, 73, 76}));
            }

            @Override
            public void onDataLoadSucceeded(DataResult response) {
                LOG.d(decrypt_string.decrypt(new int[]{46948, 54, 1, 43, 22, 0, 1, 22, 44, 1, 8, 20, 1, 22}), decrypt_string.decrypt(new int[]{41910, 199, 195, 211, 196, 207, 150, 217, 196, 210, 211, 196, 150, 197, 195, 213, 213, 211, 197, 197}));
            }
        }, new JsonDataParser() {
            @Override
            @SneakyThrows
            protected DataResult parseData(JSONObject json) {
                JSONArray array = json.getJSONArray(decrypt_string.decrypt(new int[]{31801, 93, 88, 77, 88}));
                if (array == null) {
                    LOG.e(decrypt_string.decrypt(new int[]{54608, 2, 53, 31, 34, 52, 53, 34, 24, 53, 60, 32, 53, 34}), decrypt_string.decrypt(new int[]{55252, 186, 187, 244, 176, 181, 160, 181, 244, 166, 177, 167, 164, 187, 186, 167, 177, 250}));
                    return null;
                }
                // The array is turned back into text and parsed again by processQueryResult, so
                // both the command path and the HTTP path share one parsing routine; returning
                // null means no DataResult reaches the listener.
                MissOrderManager.this.processQueryResult(array.toString());
                return null;
            }
        });
    }

    /**
     * Does nothing for empty input or when no handler was given, so without a handler nothing is
     * parsed, cached or reported.
     */
    public void processQueryResult(String arrayString) {
        String transNoKey = decrypt_string.decrypt(new int[]{64880, 31, 2, 20, 21, 2, 62, 5, 29, 18, 21, 2});
        if (TextUtils.isEmpty(arrayString)) {
            return;
        }
        if (this.eventHandler != null) {
            try {
                List<OrderResultInfo> resultInfos = new ArrayList();
                List<String> transNos = new ArrayList();
                JSONArray array = new JSONArray(arrayString);
                StringBuilder orderType = new StringBuilder();
                for (int i = 0; i < array.length(); i++) {
                    // Each element must be an object with both keys; a missing key makes getString
                    // throw JSONException, which ends the whole batch before anything is cached,
                    // reported or dispatched.
                    JSONObject childObj = (JSONObject) array.get(i);
                    resultInfos.add(new OrderResultInfo.Builder().cpOrderNumber(childObj.getString(decrypt_string.decrypt(new int[]{43419, 248, 235, 212, 233, 255, 254, 233, 213, 238, 246, 249, 254, 233}))).transNo(childObj.getString(transNoKey)).build());
                    int transNoIndex = resultInfos.size() - 1;
                    transNos.add(resultInfos.get(transNoIndex).getTransNo());
                    orderType.append(childObj.getString(transNoKey));
                    // The separator goes between elements only, so an array holding A and B gives
                    // "A", separator, "B", with nothing after the last one.
                    if (i < array.length() - 1) {
                        orderType.append(decrypt_string.decrypt(new int[]{60115, 255}));
                    }
                }
                // An empty array returns here, so no event is reported and the earlier cache
                // stays.
                if (resultInfos.isEmpty()) {
                    return;
                }
                // The event report and the cache update happen before the handler runs, so
                // hasCachedTransNo already sees this batch while process executes.
                ReportHelper.reportEvent(this.context, decrypt_string.decrypt(new int[]{1558, 47, 38, 36, 47}), orderType.toString());
                cacheTransNos(transNos);
                this.eventHandler.process(resultInfos);
            } catch (JSONException e) {
                LOG.e(decrypt_string.decrypt(new int[]{57136, 98, 85, 127, 66, 84, 85, 66, 120, 85, 92, 64, 85, 66}), e.getMessage());
            }
        }
    }
}
