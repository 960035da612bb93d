package com.qq.e.comm.plugin.adloader2;

import android.text.TextUtils;

import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.e.comm.plugin.http.BodyRequest;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.net.RequestErrorHandler;
import com.qq.e.comm.plugin.net.RequestExecutor;
import com.qq.e.comm.plugin.net.RequestTaskExecutor;
import com.qq.e.comm.plugin.request.AdCallback;
import com.qq.e.comm.plugin.request.AdType;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request part of the load reports: which placement and which kind of ad a report is about
 * (util.AdChecker puts it beside each dropped ad it reports), and the sending of a command's report
 * to the report server.
 */
public class ReportSender {

    /**
     * Posts the command with its data and the request's body to the report server named by the
     * gdt.server setting (DeviceUtil.CUSTOM_SERVER_PROPERTY); the built-in server's address is not
     * known, so without the setting nothing is sent. The handler hears the answer or the error.
     */
    public static void send(int command, JSONObject data, AdCallback request, RequestErrorHandler handler) {
        String server = System.getProperty(DeviceUtil.CUSTOM_SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return;
        }
        JSONObject body = buildReportBody(request);
        try {
            body.put("cmd", command);
            body.put("data", data);
        } catch (JSONException e) {
            // put only fails for a non-finite number
        }
        post(server, body, handler);
    }

    /**
     * Posts one request's outcome (its values: elapsed time, status, message ...) with the URLs it
     * was about and its trace id, as send(int, ...) does, to the gdt.server setting.
     */
    public static void send(List<String> urls, String traceId, AdCallback request, Map<String, Object> values,
            RequestErrorHandler handler) {
        String server = System.getProperty(DeviceUtil.CUSTOM_SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return;
        }
        JSONObject body = buildReportBody(request);
        try {
            body.put("urls", new JSONArray(urls));
            body.put("traceId", traceId);
            body.put("data", new JSONObject(values));
        } catch (JSONException e) {
            // put only fails for a non-finite number
        }
        post(server, body, handler);
    }

    private static void post(String server, JSONObject body, RequestErrorHandler handler) {
        BodyRequest req = new BodyRequest(server, HttpRequest.HttpMethod.POST,
                body.toString().getBytes(StandardCharsets.UTF_8));
        RequestTaskExecutor.getInstance().execute(req, RequestExecutor.RequestPriority.NORMAL, handler);
    }

    /** The placement id and the kind's code; a request of unknown kind leaves the kind out. */
    public static JSONObject buildReportBody(AdCallback request) {
        JSONObject body = new JSONObject();
        try {
            body.put("posId", request.getPlacementId());
            AdType type = request.getAdType();
            if (type != null) {
                body.put("adType", type.getId());
            }
        } catch (JSONException e) {
            // put only fails for a non-finite number, which neither value is
        }
        return body;
    }
}
