/*
 * Routes bridge requests that come either from page URLs or from server response text. handleUrl
 * parses the URI, reports to the page first, and then processes the request. parseResponse checks
 * that the text is JSON with the expected code, builds a request, and processes it. processRequest
 * sends one fixed module to the action handlers, either singly or as a batch. Every other module
 * goes to the processor registry, and an unknown module gets both a failure event and a code 1000
 * result.
 */
package com.qq.e.comm.plugin.bridge2;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.StringUtil;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.action.handler.BaseActionHandler;
import com.qq.e.comm.plugin.action.handler.ActionProcessor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerCommandHandler extends BaseCommandHandler {
    public ServerCommandHandler(ActionContext acontext) {
        super(acontext);
    }

    private void dispatchRequest(RouteRequest request) {
        // Whatever the handler does is not reported back here. An unknown action only produces a
        // failure event for the page.
        BaseActionHandler action = actions.findHandler(request.getAction());
        if (action != null) {
            action.handle(host, request);
        }
        else {
            evaluateEvent(new JsMessage(request, JsMessage.ResultStatus.FAILED, decrypt_string.decrypt(new int[]{1075, 102, 93, 64, 70, 67, 67, 92, 65, 71, 86, 87, 19, 82, 80, 71, 90, 92, 93, 18}), 0));
        }
    }

    /**
     * The payload must be a JSON array of objects. Each element becomes a request with a fixed
     * module and the shared timestamp. Missing fields become "" through optString, or null for the
     * params object. A parse error stops the loop, but elements already dispatched stay
     * dispatched. For example, if the second of three elements is not an object, only the first is
     * handled.
     */
    private void dispatchBatch(String payload, long ts) {
        try {
            JSONArray list = new JSONArray(payload);
            int len = list.length();
            for (int i = 0; i < len; ++i) {
                JSONObject actionJSON = list.getJSONObject(i);
                String action = actionJSON.optString(decrypt_string.decrypt(new int[]{34782, 191, 189, 170, 183, 177, 176}));
                String target = actionJSON.optString(decrypt_string.decrypt(new int[]{27615, 188, 190, 179, 179, 189, 190, 188, 180, 150, 187}));
                JSONObject params = actionJSON.optJSONObject(decrypt_string.decrypt(new int[]{58201, 41, 56, 43, 56, 52, 42}));

                dispatchRequest(new RouteRequest(decrypt_string.decrypt(new int[]{42208}), action, target, params, ts));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private BridgeResult<String> processRequest(RouteRequest request) {
        // A null request, which happens when parsing failed in handleUrl, counts as success with
        // null data.
        if (request == null) {
            return new BridgeResult<String>((String) null);
        }

        String module = request.getModule();
        if (decrypt_string.decrypt(new int[]{31608, 12, 29, 21, 8, 20, 25, 12, 29}).equals(module)) {

            String action = request.getAction();
            if (decrypt_string.decrypt(new int[]{57691, 54, 46, 55, 47, 50, 26, 56, 47, 50, 52, 53}).equals(action)) {

                // The raw token text is preferred as the batch source. Serialized params are used
                // only when the token is empty.
                String data = TextUtils.isEmpty(request.getToken()) ? request.getParams().toString() : request.getToken();

                dispatchBatch(data, request.getTimestamp());
            } else {
                dispatchRequest(request);
            }

            // This branch reports success with null data no matter what the handlers did.
            return new BridgeResult<String>((String) null);
        }

        ActionProcessor processor = processors.findProcessor(request.getModule());
        if (processor != null) {
            // The processor's own result is passed back unchanged.
            return processor.handle(host, request);
        }

        evaluateEvent(new JsMessage(request, JsMessage.ResultStatus.FAILED, decrypt_string.decrypt(new int[]{19658, 159, 164, 185, 191, 186, 186, 165, 184, 190, 175, 174, 234, 185, 175, 184, 188, 163, 169, 175, 235}), 0));
        // Unknown modules are reported twice: as a failure event to the page and as code 1000 to
        // the caller.
        return new BridgeResult<String>(1000, decrypt_string.decrypt(new int[]{6330, 239, 212, 201, 207, 202, 202, 213, 200, 206, 223, 222, 154, 201, 223, 200, 204, 211, 217, 223}));
    }

    private void sendResult(RouteRequest request) {
        // A missing request or an empty action yields a call with no arguments. Otherwise the call
        // gets one argument: the JSON text of an object that holds the action name, inserted
        // unquoted.
        if (request == null || TextUtils.isEmpty(request.getAction())) {
            callFunction();
        }
        else {
            try {
                JSONObject args = new JSONObject();
                args.put(decrypt_string.decrypt(new int[]{15214, 15, 13, 26, 7, 1, 0}), request.getAction());

                callFunction(args.toString());
            } catch (JSONException e) {
                // If building the JSON fails, the page still gets the no-argument call before the
                // error is logged.
                callFunction();
                Logger2.logException(e.getMessage(), e);
            }
        }
    }

    @Override
    public BridgeResult<String> parseResponse(String data) {
        Logger2.logData(decrypt_string.decrypt(new int[]{36607, 170, 145, 181, 140, 189, 141, 150, 155, 152, 154, 210, 149, 140, 175, 141, 144, 146, 143, 139}), data);
        JSONObject o;
        try {
            o = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            o = null;
        }
        final String REPORT_KEY_MESSAGE = decrypt_string.decrypt(new int[]{63740, 145, 143, 155});
        // Text that is not JSON is reported with the detail value 3 and returns code -1.
        if (o == null) {
            ReportManager.report(100292, null, 3, new ReportExtras()
                    .put(REPORT_KEY_MESSAGE, data));
            return new BridgeResult<String>(-1, decrypt_string.decrypt(new int[]{45353, 96, 71, 95, 72, 69, 64, 77, 9, 68, 76, 90, 90, 72, 78, 76}));
        }
        String code = o.optString(decrypt_string.decrypt(new int[]{62274, 37, 38, 54, 8, 0}));
        // The code field must match a fixed string exactly. A missing field reads as "" and fails,
        // which is reported with detail value 4.
        if (!decrypt_string.decrypt(new int[]{64841, 14, 13, 29, 3, 58, 11, 59, 32, 45, 46, 44}).equals(code)) {
            ReportManager.report(100292, null, 4, new ReportExtras()
                    .put(REPORT_KEY_MESSAGE, data));
            return new BridgeResult<String>(-1, decrypt_string.decrypt(new int[]{16997, 48, 11, 22, 16, 21, 21, 10, 23, 17, 0, 1, 69, 21, 23, 10, 17, 10, 6, 10, 9}));
        }

        String target = o.optString(decrypt_string.decrypt(new int[]{23135, 44, 58, 45, 41, 54, 60, 58}));
        String action = o.optString(decrypt_string.decrypt(new int[]{61973, 116, 118, 97, 124, 122, 123}));
        String strParams = o.optString(decrypt_string.decrypt(new int[]{34326, 102, 119, 100, 119, 123, 101}));
        String token = o.optString(decrypt_string.decrypt(new int[]{55744, 163, 161, 172, 172, 162, 161, 163, 171, 137, 164}));
        // Params start as an empty object. Invalid params text leaves them empty, though the raw
        // text still travels on as the request's token.
        JSONObject params = new JSONObject();
        try {
            if (!TextUtils.isEmpty(strParams)) {
                params = new JSONObject(strParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Argument order matters: target fills the module slot, and token fills the target slot.
        // The raw params text is kept as the request's token, so a batch reads its array from it,
        // and its timestamp is now.
        return processRequest(new RouteRequest(target, action, token, params, strParams, System.currentTimeMillis()));
    }

    @Override
    public void handleUrl(String url) {
        Uri uri = Uri.parse(url);
        // Unsupported URIs are ignored entirely, so the page gets no call and nothing is
        // processed.
        if (StringUtil.isSupportedUri(uri)) {
            RouteRequest request = null;
            try {
                // 捕获异常，避免解析异常导致返回结果没有被发送
                request = parseRequest(uri);
            } catch (Throwable t) {
                Logger2.logException(String.format(decrypt_string.decrypt(new int[]{34804, 177, 140, 151, 145, 132, 128, 157, 155, 154, 163, 156, 157, 152, 145, 188, 149, 154, 144, 152, 145, 190, 167, 166, 145, 133, 129, 145, 135, 128, 216, 134, 145, 133, 161, 134, 152, 201, 209, 135}), url), t);
            }

            // The result call is posted before processing, so the page is answered even when
            // parsing failed or processing throws. The value from processRequest is discarded, so
            // an unknown module shows up only as the failure event.
            sendResult(request);
            processRequest(request);
        }
    }
}
