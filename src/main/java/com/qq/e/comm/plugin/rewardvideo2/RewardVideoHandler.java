/*
 * Connects page script requests to reward video ads. handle reads the action and module from a
 * RouteRequest and checks them, then creates, loads or shows an ad for three known actions, keyed
 * by a listener id taken from the params. Created ads are kept in the ads map as RewardAdListener
 * entries, each linked to its RewardVideoAd, so a load or show call only works after a create call
 * with the same id. Results go back to the page through the context's CommandListener as JSON
 * built by buildResult, and the returned BridgeResult carries a code only for an unknown action.
 * Ad lifecycle events reach RewardAdListener.onADEvent and are sent the same way, against the
 * request that created the ad.
 */
package com.qq.e.comm.plugin.rewardvideo2;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.request.AdParams;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.adload.AdLoader;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoAdDelegate;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.bridge2.CommandListener;
import com.qq.e.comm.plugin.bridge2.JsMessage;
import com.qq.e.comm.plugin.bridge2.BridgeResult;
import com.qq.e.comm.plugin.bridge2.RouteRequest;
import com.qq.e.comm.plugin.action.handler.ActionProcessor;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdErrorConvertor;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoHandler extends ActionProcessor {
    /**
     * Keyed by the listener id from the page, in insertion order. A put with an id already present
     * replaces the old listener without growing the map, so it does not count again against the
     * cap in handle. Nothing in this class removes entries, so the cap counts every distinct id
     * this handler has accepted.
     */
    private final LinkedHashMap<String, RewardAdListener> ads = new LinkedHashMap<String, RewardAdListener>();

    public String getName() {
        return decrypt_string.decrypt(new int[]{42964, 188, 225, 134, 177, 163, 181, 166, 176, 130, 189, 176, 177, 187});
    }

    /**
     * Builds a JSON object holding code at the top level and a nested data object with ret, an
     * optional message and an optional expiry. For example, buildResult(r, 0, null, 0) yields an
     * object with code 0 whose data holds only ret.
     */
    private String buildResult(String ret, int code, String message, long expireTimestamp) {
        JSONObject result = new JSONObject();
        try {
            result.put(decrypt_string.decrypt(new int[]{50760, 43, 39, 44, 45}), code);
            JSONObject data = new JSONObject();
            // data is attached before it is filled; this works because result holds this same
            // JSONObject instance, so later puts on data appear in the output.
            result.put(decrypt_string.decrypt(new int[]{37986, 6, 3, 22, 3}), data);
            data.put(decrypt_string.decrypt(new int[]{10462, 191, 189, 170, 183, 177, 176}), ret);
            // A null or empty message is left out, so success callbacks, which pass null, carry
            // only ret.
            if (!TextUtils.isEmpty(message)) {
                data.put(decrypt_string.decrypt(new int[]{15506, 255, 247, 225, 225, 243, 245, 247}), message);
            }
            // The expiry is added only when positive, so callers pass 0 to leave it out.
            if (expireTimestamp > 0) {
                data.put(decrypt_string.decrypt(new int[]{40675, 134, 155, 147, 138, 145, 134, 135, 183, 138, 142, 134, 144, 151, 130, 142, 147}), expireTimestamp);
            }
        } catch (JSONException e) {
            // On JSONException the partly filled object is still returned as a string.
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Checks the request, then dispatches on the action string. Each failure path passes a
     * different number (1 to 6) as the last argument of the 21072 report. Page-visible outcomes
     * are sent through evaluateEvent, not through the return value.
     */
    @Override
    public BridgeResult<String> handle(ActionContext context, RouteRequest request) {
        String action = request.getAction();
        JSONObject params = request.getParams();
        String adType = request.getModule();
        CommandListener reporter = context.getListener();
        // Both action and module must be non-empty. This is the only path, along with the next
        // one, that uses a non-CALLBACK status.
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(adType)) {
            reporter.evaluateEvent(new JsMessage(request, JsMessage.ResultStatus.INVALID_REQUEST, decrypt_string.decrypt(new int[]{2563, 83, 98, 113, 98, 110, 112, 35, 70, 110, 115, 119, 122, 35, 34}), 1));
            Logger2.log(action + decrypt_string.decrypt(new int[]{3640, 2, 24, 104, 89, 74, 89, 85, 75, 24, 125, 85, 72, 76, 65, 24, 25}));
            ReportManager.report(21072, (ReportParams) null, Integer.valueOf(1));
            return new BridgeResult<String>(null);
        }

        // Android's optString returns an empty string for absent keys, so past this null check,
        // missing fields become empty strings that the isEmpty checks below catch.
        if (params == null) {
            reporter.evaluateEvent(new JsMessage(request, JsMessage.ResultStatus.MISSING_PARAMS, decrypt_string.decrypt(new int[]{55854, 100, 93, 65, 64, 14, 86989, 114110, 107773, 114098, 103444, 106580, 14, 15}), 1));
            Logger2.log(action + decrypt_string.decrypt(new int[]{30536, 114, 104, 2, 59, 39, 38, 104, 130731, 69848, 67995, 69844, 80242, 68914, 104, 105}));
            ReportManager.report(21072, (ReportParams) null, Integer.valueOf(4));
            return new BridgeResult<String>(null);
        }

        String jsListenerId = params.optString(decrypt_string.decrypt(new int[]{49581, 196, 195, 222, 217, 204, 195, 206, 200, 242, 196, 201}));
        String posId = params.optString(decrypt_string.decrypt(new int[]{40705, 113, 109, 96, 98, 100, 108, 100, 111, 117, 94, 104, 101}));
        String serverData = params.optString(decrypt_string.decrypt(new int[]{3595, 110, 115, 127, 84, 126, 121, 103}));
        String extInfo = params.optString(decrypt_string.decrypt(new int[]{6002, 10, 20, 30, 29, 5, 45, 2, 29, 1, 45, 27, 22}));

        // This report object is shared by all three actions; for load and show the posId may be
        // empty.
        ReportParams report = new ReportParams().setAdType(AdType.REWARDVIDEOAD).setPosId(posId);

        // Create branch: the listener id, posId and server data are required, while extInfo may be
        // empty. 21012 is reported before the check, so it counts rejected attempts too.
        if (decrypt_string.decrypt(new int[]{41928, 186, 173, 175, 161, 187, 188, 173, 186, 154, 173, 191, 169, 186, 172, 158, 161, 172, 173, 167, 137, 140}).equals(action)) {
            ReportManager.report(21012, report);
            if (TextUtils.isEmpty(jsListenerId) || TextUtils.isEmpty(posId) || TextUtils.isEmpty(serverData)) {
                reporter.evaluateEvent(new JsMessage(request, JsMessage.ResultStatus.CALLBACK, buildResult(decrypt_string.decrypt(new int[]{7904, 143, 142, 165, 146, 146, 143, 146}), 4001, decrypt_string.decrypt(new int[]{3812, 82372, 89985, 96352, 89382, 93076, 92653, 105469, 99595}), 0), 1));
                ReportManager.report(21072, report, Integer.valueOf(6));
                return new BridgeResult<String>(null);
            }

            // The listener is made first because the ad's constructor takes it; setAd then links
            // back so that expiry handling can read the ad.
            RewardAdListener adListener = new RewardAdListener(reporter, request);
            RewardVideoAd ad = new RewardVideoAd(PluginManager.getInstance().getAppContext(), PluginManager.getInstance().getLoader().getAppId(), posId, adListener, serverData, extInfo);
            adListener.setAd(ad);
            // Only a limited number of ads are kept per page; the limit comes from the settings
            int maxCount = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{9655, 218, 214, 207, 229, 210, 192, 214, 197, 211, 225, 222, 211, 210, 216, 246, 211, 196, 231, 210, 197, 224, 210, 213, 193, 222, 210, 192}), 100);
            // With the fallback of 100, a create call is accepted while 99 or fewer entries exist;
            // with 100 stored, the next new id is rejected.
            if (ads.size() < maxCount) {
                ads.put(jsListenerId, adListener);
                reporter.evaluateEvent(new JsMessage(request, JsMessage.ResultStatus.CALLBACK, buildResult(decrypt_string.decrypt(new int[]{11964, 211, 210, 238, 217, 219, 213, 207, 200, 217, 206, 239, 201, 223, 223, 217, 207, 207}), 0, null, 0), 1));
            } else {
                // Over the cap, the new ad and its listener are not stored, the page gets code
                // 4001, and 21002 is reported.
                reporter.evaluateEvent(new JsMessage(request, JsMessage.ResultStatus.CALLBACK, buildResult(decrypt_string.decrypt(new int[]{25931, 36, 37, 14, 57, 57, 36, 57}), 4001, decrypt_string.decrypt(new int[]{16446, 69406, 69979, 79546, 70652, 75086, 75575, 120103, 117713}), 0), 1));
                ReportManager.report(21002, report);
            }
        } else if (decrypt_string.decrypt(new int[]{3445, 25, 26, 20, 17, 39, 16, 2, 20, 7, 17, 35, 28, 17, 16, 26, 52, 49}).equals(action)) {
            ReportManager.report(21022, report);
            // An empty id here sends no callback to the page; it is only reported and logged.
            if (TextUtils.isEmpty(jsListenerId)) {
                ReportManager.report(21072, report, Integer.valueOf(2));
                Logger2.log(decrypt_string.decrypt(new int[]{26312, 164, 167, 169, 172, 154, 173, 191, 169, 186, 172, 158, 161, 172, 173, 167, 137, 140, 232, 242, 232, 161, 166, 187, 188, 169, 166, 171, 173, 129, 140, 232, 161, 187, 232, 173, 165, 184, 188, 177, 232, 233}));
                return new BridgeResult<String>(null);
            }
            // An unknown id and a listener without an ad both lead to code 4017. On success,
            // loadAD's outcome arrives later as events on the listener.
            RewardAdListener adListener = ads.get(jsListenerId);
            RewardVideoAdDelegate ad = adListener != null ? adListener.getAd() : null;
            if (ad == null) {
                reporter.evaluateEvent(new JsMessage(request, JsMessage.ResultStatus.CALLBACK, buildResult(decrypt_string.decrypt(new int[]{51040, 15, 14, 37, 18, 18, 15, 18}), 4017, decrypt_string.decrypt(new int[]{25406, 81217, 79732, 80032, 76981, 81700, 66580, 78584, 80441, 80451}), 0), 1));
            } else {
                ad.loadAD();
            }
        } else if (decrypt_string.decrypt(new int[]{55098, 73, 82, 85, 77, 104, 95, 77, 91, 72, 94, 108, 83, 94, 95, 85, 123, 126}).equals(action)) {
            ReportManager.report(21032, report);
            // Mirrors the load branch, with report 21032 and failure number 3, and calls showAD
            // instead.
            if (TextUtils.isEmpty(jsListenerId)) {
                ReportManager.report(21072, report, Integer.valueOf(3));
                Logger2.log(decrypt_string.decrypt(new int[]{63557, 54, 45, 42, 50, 23, 32, 50, 36, 55, 33, 19, 44, 33, 32, 42, 4, 1, 101, 127, 101, 44, 43, 54, 49, 36, 43, 38, 32, 12, 1, 101, 44, 54, 101, 32, 40, 53, 49, 60, 101, 100}));
                return new BridgeResult<String>(null);
            }
            RewardAdListener adListener = ads.get(jsListenerId);
            RewardVideoAdDelegate ad = adListener != null ? adListener.getAd() : null;
            if (ad == null) {
                reporter.evaluateEvent(new JsMessage(request, JsMessage.ResultStatus.CALLBACK, buildResult(decrypt_string.decrypt(new int[]{39832, 247, 246, 221, 234, 234, 247, 234}), 4017, decrypt_string.decrypt(new int[]{57900, 113747, 112230, 113074, 109991, 114230, 99590, 111594, 113451, 113489}), 0), 1));
            } else {
                ad.showAD();
            }
        } else {
            // This is the only branch that returns a non-null result code (1000) and a message
            // directly.
            ReportManager.report(21072, report, Integer.valueOf(5));
            return new BridgeResult<String>(1000, decrypt_string.decrypt(new int[]{29403, 142, 181, 168, 174, 171, 171, 180, 169, 175, 190, 191, 251, 186, 184, 175, 178, 180, 181}));
        }
        // The known actions have already answered the page, if at all, through evaluateEvent.
        return new BridgeResult<String>(null);
    }

    /**
     * A delegate subclass that carries the page's server data and extra data into the ad request
     * parameters.
     */
    class RewardVideoAd extends RewardVideoAdDelegate {
        private final String serverData;
        private final String extData;

        public RewardVideoAd(Context context, String appId, String posId, ADListener listener, String serverData, String extData) {
            super(context, appId, posId, decrypt_string.decrypt(new int[]{48430}), listener);
            this.serverData = serverData;
            this.extData = extData;
        }

        @Override
        protected AdParams buildParams() {
            // Starts from the parameters built by the superclass, then sets request mode 1 and
            // attaches the two strings stored at construction.
            AdParams params = super.buildParams();
            params.setRequestMode(1);
            params.setServerData(serverData);
            params.setExtData(extData);
            return params;
        }

        /**
         * Logs the key event and returns false for every key code.
         */
        @Override
        protected boolean onKeyDown(int keyCode) {
            Logger2.log(AdLoader.TAG, decrypt_string.decrypt(new int[]{37867, 142, 133, 138, 137, 135, 142, 187, 153, 142, 135, 132, 138, 143, 199, 203, 163, 222, 203, 130091, 115034, 72237, 68474, 122342, 122004, 124611, 68463, 115019, 72854, 115060, 70422}));
            return false;
        }
    }

    /**
     * There is one listener per created ad. It keeps the reporter and request of the create call,
     * so every lifecycle callback, including those caused by later load or show calls, is
     * evaluated against that original request.
     */
    class RewardAdListener implements ADListener {
        private final CommandListener reporter;
        private final RouteRequest request;
        private RewardVideoAd ad;

        public RewardAdListener(CommandListener reporter, RouteRequest request) {
            this.reporter = reporter;
            this.request = request;
        }

        public RewardVideoAd getAd() {
            return ad;
        }

        public void setAd(RewardVideoAd ad) {
            this.ad = ad;
        }

        @Override
        public void onADEvent(ADEvent event) {
            // Maps event type codes to callbacks; types not listed here are ignored.
            switch (event.getType()) {
                case 103:
                    reportAdClose();
                    break;
                case 102:
                    reportAdShow();
                    break;
                case 106:
                    reportAdClick();
                    break;
                case 100:
                    reportAdExpire();
                    break;
                case 105:
                    reportAdReady();
                    break;
                case 201:
                    reportVideoStart();
                    break;
                case 206:
                    reportVideoComplete();
                    break;
                case 107:
                    // The error code arrives as an Integer param. If it is null, no callback is
                    // sent; otherwise AdErrorConvertor turns it into an AdError whose code and
                    // message are sent on.
                    Integer errorCode = event.getParam(Integer.class);
                    if (errorCode != null) {
                        reportError(AdErrorConvertor.formatErrorCode(errorCode));
                    }
                    break;
                case 104:
                    // A null string param skips the callback for this event type.
                    String jsonExt = event.getParam(String.class);
                    if (jsonExt != null) {
                        Map<String, Object> info = new HashMap<String, Object>();
                        info.put(decrypt_string.decrypt(new int[]{42753, 117, 115, 96, 111, 114, 72, 101}), jsonExt);
                        reportEvent(info);
                    }
                    break;
                default:
                    break;
            }
        }

        private void reportEvent(Map<String, Object> info) {
            // Like the other lifecycle callbacks, this sends code 0 with no message or expiry.
            reporter.evaluateEvent(new JsMessage(request, JsMessage.ResultStatus.CALLBACK, buildResult(decrypt_string.decrypt(new int[]{18291, 28, 29, 33, 22, 4, 18, 1, 23}), 0, null, 0), 1));
        }

        private void reportError(AdError error) {
            // Uses the converted error's own code and message; buildResult leaves out the message
            // if it is empty.
            reporter.evaluateEvent(new JsMessage(request, JsMessage.ResultStatus.CALLBACK, buildResult(decrypt_string.decrypt(new int[]{18900, 187, 186, 145, 166, 166, 187, 166}), error.getErrorCode(), error.getErrorMsg(), 0), 1));
        }

        private void reportVideoComplete() {
            reporter.evaluateEvent(new JsMessage(request, JsMessage.ResultStatus.CALLBACK, buildResult(decrypt_string.decrypt(new int[]{39181, 98, 99, 91, 100, 105, 104, 98, 78, 98, 96, 125, 97, 104, 121, 104}), 0, null, 0), 1));
        }

        private void reportVideoStart() {
            reporter.evaluateEvent(new JsMessage(request, JsMessage.ResultStatus.CALLBACK, buildResult(decrypt_string.decrypt(new int[]{34028, 131, 130, 186, 133, 136, 137, 131, 175, 141, 143, 132, 137, 136}), 0, null, 0), 1));
        }

        private void reportAdReady() {
            reporter.evaluateEvent(new JsMessage(request, JsMessage.ResultStatus.CALLBACK, buildResult(decrypt_string.decrypt(new int[]{55932, 19, 18, 61, 56, 63, 16, 21, 31, 23}), 0, null, 0), 1));
        }

        private void reportAdExpire() {
            // Converts the ad's expiry into a wall-clock based timestamp for the page
            long expireTimestamp = ad == null ? 0 : ad.getExpireTimestamp() - SystemClock.elapsedRealtime() + System.currentTimeMillis() / 1000;
            reporter.evaluateEvent(new JsMessage(request, JsMessage.ResultStatus.CALLBACK, buildResult(decrypt_string.decrypt(new int[]{3923, 60, 61, 18, 23, 31, 60, 50, 55}), 0, null, expireTimestamp), 1));
        }

        private void reportAdClose() {
            reporter.evaluateEvent(new JsMessage(request, JsMessage.ResultStatus.CALLBACK, buildResult(decrypt_string.decrypt(new int[]{40908, 163, 162, 141, 136, 137, 180, 188, 163, 191, 169}), 0, null, 0), 1));
        }

        private void reportAdShow() {
            reporter.evaluateEvent(new JsMessage(request, JsMessage.ResultStatus.CALLBACK, buildResult(decrypt_string.decrypt(new int[]{58439, 40, 41, 6, 3, 20, 47, 40, 48}), 0, null, 0), 1));
        }

        private void reportAdClick() {
            // Click, like show and close, sends code 0 with only ret in data.
            reporter.evaluateEvent(new JsMessage(request, JsMessage.ResultStatus.CALLBACK, buildResult(decrypt_string.decrypt(new int[]{26813, 210, 211, 252, 249, 254, 209, 210, 206, 216}), 0, null, 0), 1));
        }
    }
}
