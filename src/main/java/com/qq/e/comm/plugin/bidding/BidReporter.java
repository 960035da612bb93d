/*
 * Gathers bids for a list of ad items and posts them, with device, app and settings data, to a
 * bidding endpoint, then hands the parsed reply to a BatchListener. S2SBidder.collectBidsAsync
 * builds the bids on a pool thread, and the whole request is assembled and queued inside its
 * callback, so sendBidReport returns before any network work starts. The HTTP callback turns every
 * outcome into one listener call: a ResponseInfo on success, or null otherwise, always paired with
 * the map of items keyed by type. Stages are logged to ReportManager with separate event codes.
 */
package com.qq.e.comm.plugin.bidding;

import android.os.Build;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.net.HttpCallback;
import com.qq.e.comm.plugin.net.RequestExecutor;
import com.qq.e.comm.plugin.net.RequestTaskExecutor;
import com.qq.e.comm.plugin.http.BodyRequest;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;
import com.qq.e.comm.plugin.loader.AdLoader;
import com.qq.e.comm.plugin.config.AdItem;
import com.qq.e.comm.plugin.config.ResponseInfo;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.ScreenTypeUtil;
import com.qq.ads.comm.plugin.util.DeviceUtils;
import com.qq.ads.comm.plugin.util.JsonWrapper;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BidReporter {
  /**
   * The listener receives the same noticeMap in every outcome, so callers can match bids to items
   * even when no result comes back.
   */
  public static void sendBidReport(List<AdItem> items, final String reasonToLoadAd,
                                   final BatchListener listener) {
    S2SBidder.collectBidsAsync(items, new S2SBidder.BidsCallback() {
      @Override
      public void onBidsCollected(JSONArray bidsArray, final Map<Integer, AdItem> noticeMap) {
        final JsonWrapper requestJson = new JsonWrapper();
        PluginManager manager = PluginManager.getInstance();
        JsonWrapper deviceJson = new JsonWrapper();
        // The pair's first and second values are written as two separate device fields under their
        // own keys.
        Pair screenSize = DeviceUtils.getScreenSize();
        String sdkId = DeviceUtil.getDeviceUuid();
        // Device values, in order: the device uuid, the constant 2, SDK_INT as a string, model,
        // connection type value, language, the two screen dimensions, country, 2 for a tablet or 1
        // otherwise, and brand.
        deviceJson.put(decrypt_string.decrypt(new int[]{54590, 87, 88, 95}), sdkId)
            .put(decrypt_string.decrypt(new int[]{34468, 203, 215}), 2)
            .put(decrypt_string.decrypt(new int[]{31410, 221, 193, 196}), String.valueOf(Build.VERSION.SDK_INT))
            .put(decrypt_string.decrypt(new int[]{47692, 33, 35, 40, 41, 32}), Build.MODEL)
            .put(decrypt_string.decrypt(new int[]{3291, 184, 180, 181, 181, 190, 184, 175, 178, 180, 181, 132, 175, 162, 171, 190}), manager.getHolder().getConnectionType().getValue())
            .put(decrypt_string.decrypt(new int[]{40987, 119, 122, 117, 124, 110, 122, 124, 126}), Locale.getDefault().getLanguage())
            .put(decrypt_string.decrypt(new int[]{17155, 107}), screenSize.first)
            .put(decrypt_string.decrypt(new int[]{51064, 15}), screenSize.second)
            .put(decrypt_string.decrypt(new int[]{41344, 227, 239, 245, 238, 244, 242, 249}), Locale.getDefault().getCountry())
            .put(decrypt_string.decrypt(new int[]{64437, 209, 208, 195, 220, 214, 208, 234, 193, 204, 197, 208}), (ScreenTypeUtil.isTablet() ? 2 : 1))
            .put(decrypt_string.decrypt(new int[]{23618, 47, 35, 41, 39}), Build.BRAND);
        JsonWrapper appJson = new JsonWrapper();
        String loaderId = manager.getLoader().getId();
        appJson.put(decrypt_string.decrypt(new int[]{34010, 187, 170, 170, 133, 179, 190}), loaderId)
            .put(decrypt_string.decrypt(new int[]{15315, 177, 166, 189, 183, 191, 182}), manager.getAppContext().getPackageName())
            .put(decrypt_string.decrypt(new int[]{30772, 66, 81, 70}), manager.getLoader().getName());

        JsonWrapper settingsJson = new JsonWrapper();
        // The settings block is optional; each of the three flags becomes 1 or 0, and defaults to
        // 0 when its key is missing or not readable as a boolean.
        JSONObject jsonObject = GlobalSetting.getSettings().optJSONObject(decrypt_string.decrypt(new int[]{266, 101, 124, 111, 120, 121, 111, 107, 85, 122, 120, 99, 124, 107, 105, 115, 85, 99, 100, 108, 101}));
        String firstKey = decrypt_string.decrypt(new int[]{40754, 81, 93, 66, 66, 83});
        String secondKey = decrypt_string.decrypt(new int[]{22536, 107, 107, 120, 105});
        String thirdKey = decrypt_string.decrypt(new int[]{44525, 138, 137, 157, 159});
        if (jsonObject != null) {
          settingsJson.put(thirdKey, (jsonObject.optBoolean(thirdKey, false) ? 1 : 0))
              .put(secondKey, (jsonObject.optBoolean(secondKey, false) ? 1 : 0))
              .put(firstKey, (jsonObject.optBoolean(firstKey, false) ? 1 : 0));
        } else {
          // With no settings block the three flags are still sent as 0, so the request always
          // carries all three keys.
          settingsJson.put(thirdKey, 0).put(secondKey, 0).put(firstKey, 0);
        }
        String uid = DeviceUtil.getDeviceId();
        // The top-level body nests the device, app and settings objects next to the device id, the
        // load reason and the bids array from S2SBidder.
        requestJson.put(decrypt_string.decrypt(new int[]{54561, 82, 69, 74, 126, 87, 68, 83, 82, 72, 78, 79}), uid)
            .put(decrypt_string.decrypt(new int[]{6868, 176, 177, 162, 189, 183, 177}), deviceJson.getJson())
            .put(decrypt_string.decrypt(new int[]{50294, 27, 19, 18, 31, 23, 2, 31, 25, 24, 41, 31, 18}), reasonToLoadAd)
            .put(decrypt_string.decrypt(new int[]{7440, 113, 96, 96}), appJson.getJson())
            .put(decrypt_string.decrypt(new int[]{65009, 144, 149, 159, 130}), bidsArray)
            .put(decrypt_string.decrypt(new int[]{34695, 226, 255, 243}), settingsJson.getJson());

        HttpCallback callback = new HttpCallback() {

          @Override
          public void onResponse(HttpRequest request, HttpResponse httpResponse) {
            final int statusCode = httpResponse.getStatusCode();
            // The HTTP status is reported before it is checked, so every reply is logged,
            // including failures.
            ReportManager.report(1144002, null, statusCode);
            if (statusCode == 200) {
              try {
                // A 200 reply counts as a result only when its body parses, its status is 0 and
                // its count is above 0; for example status 0 with count 3 reaches the listener,
                // while status 0 with count 0 falls through to null.
                ResponseInfo info = new ResponseInfo(new JSONObject(httpResponse.getBodyString()));
                int status = info.getStatus();
                ReportManager.report(1144003, null, status);
                if (status == 0 && info.getCount() > 0) {
                  listener.onResponse(info, noticeMap);
                  return;
                }
              } catch (Exception e) {
                // a malformed response is reported as no result below
              }
            }
            // Reached for a non-200 status, an unparseable body, a nonzero status or a zero count.
            listener.onResponse(null, noticeMap);
          }

          @Override
          public void handleException(HttpRequest request, Exception e) {
            // Here the listener is notified before the failure is reported, the reverse of the
            // order used in onResponse.
            listener.onResponse(null, noticeMap);
            ReportManager.report(1144004, null);
          }
        };
        String appId = AdLoader.getInstance().getToken();
        // The URL template has a placeholder that replace swaps for the AdLoader token, at every
        // place it occurs.
        String url = decrypt_string.decrypt(new int[]{5032, 211, 204, 199, 197, 201, 193, 198, 213, 135, 201, 221, 203, 220, 193, 199, 198}).replace(decrypt_string.decrypt(new int[]{4016, 203, 212, 223, 221, 209, 217, 222, 205}), appId);
        // The JSON body is encoded with EncodingConstants.charset and sent as a POST.
        BodyRequest req = new BodyRequest(url, HttpRequest.HttpMethod.POST, requestJson.toString().getBytes(EncodingConstants.charset));
        // This send event is reported before the request is queued, so it is logged even if the
        // request later fails.
        ReportManager.report(1144001, null);
        // Queued at NORMAL priority; the reply arrives through the callback above.
        RequestTaskExecutor.getInstance().execute(req, RequestExecutor.RequestPriority.NORMAL, callback);
      }
    });
  }
}
