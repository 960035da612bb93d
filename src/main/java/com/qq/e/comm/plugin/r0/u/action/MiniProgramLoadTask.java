/*
 * Handles the mini-program preload action on a thread from the shared cached pool. It reports a
 * start event and builds a four-field JSON from request fields plus the tracking URL. CacheUtil
 * then turns that JSON and a pool id into a result code, and the task reports an end event and
 * replies to the JS side with a status. Codes 18 and 19 become 0 in both the end report and the
 * callback; every other code passes through unchanged.
 */
package com.qq.e.comm.plugin.r0.u.action;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.bridge2.JsMessage;
import com.qq.e.comm.plugin.action.handler.BaseActionHandler;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.pagecache.CacheUtil;
import com.qq.e.comm.plugin.bridge2.RouteRequest;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;

import org.json.JSONException;
import org.json.JSONObject;

public class MiniProgramLoadTask extends BaseActionHandler {

  private final String taskId;
  private final int sceneType;
  private final ReportParams adModel;

  MiniProgramLoadTask(String url, int sceneType, ReportParams adModel) {
    this.taskId = url;
    this.sceneType = sceneType;
    this.adModel = adModel;
  }

  @Override
  public String getName() {
    return decrypt_string.decrypt(new int[]{29184, 112, 114, 101, 108, 111, 97, 100, 77, 105, 110, 105, 80, 114, 111, 103, 114, 97, 109});
  }

  @Override
  public void handle(final ActionContext context, final RouteRequest routeRequest) {

    // handle returns at once; the callback is sent later from the pool thread, not the caller's
    // thread.
    ThreadPools.sharedCachedPool.submit(new Runnable() {
      @Override public void run() {
        executeTask(routeRequest, context);
      }
    });
  }

  private void executeTask(final RouteRequest routeRequest, final ActionContext context) {
    // The start event is sent before the params check, so a request without params logs a start
    // but no end event and no callback.
    ReportManager.report(1142000, adModel, sceneType);
    JSONObject param = routeRequest.getParams();
    if(param == null) {
      return;
    }
    JSONObject data = buildParams(param);

    String miniPoolIdKey = decrypt_string.decrypt(new int[]{16861, 173, 175, 184, 177, 178, 188, 185, 130, 169, 164, 173, 184});
    // optInt falls back to 1 when the key is missing or its value is not a number.
    int miniPoolId = param.optInt(miniPoolIdKey, 1);
    int code = CacheUtil.getJsonInt(data, miniPoolId);
    // Codes 18 and 19 are treated as success and reported as 0
    boolean status = code == 18 || code == 19;

    Logger2.logArgs(decrypt_string.decrypt(new int[]{53725, 144, 180, 179, 180, 141, 175, 178, 186, 175, 188, 176, 253, 84313, 99197, 89760, 101842, 109526, 102226, 112626, 99835, 111565, 99138, 231, 253, 248, 174, 241, 253, 190, 178, 185, 184, 253, 224, 253, 248, 174}), status, code);
    // For example, code 18 gives status true and is reported as 0, while code 5 gives status false
    // and is reported as 5.
    int action = 1142001;
    if (status) {
      // The log above already shows the raw code; only the report and callback below see the
      // replaced 0.
      code = 0;
    }

    ReportManager.report(action, adModel, sceneType, code, null);


    JSONObject callbacks = new JSONObject();
    String statusKey = decrypt_string.decrypt(new int[]{60455, 68, 72, 67, 66});
    // On success, code was already set to 0 above, so status2 equals code in both branches.
    int status2 = status ? 0 : code;
    try {
      callbacks.putOpt(statusKey, status2);
    } catch (JSONException e) {
      Logger2.logException(e.getMessage(), e);
    }
    context.getListener().evaluateEvent(new JsMessage(routeRequest, JsMessage.ResultStatus.CALLBACK, callbacks));
  }

  /**
   * Copies three request fields under the same keys and adds the tracking URL under a fourth key;
   * a missing request field is copied as an empty string. If a JSONException is thrown, the
   * remaining puts are skipped and the partly filled object is returned.
   */
  private JSONObject buildParams(JSONObject param) {
    String viewIdKey = decrypt_string.decrypt(new int[]{20137, 217, 200, 221, 193});
    String userActionInfoKey = decrypt_string.decrypt(new int[]{25377, 84, 82, 68, 83, 79, 64, 76, 68});
    String userActionKey = decrypt_string.decrypt(new int[]{50146, 131, 134, 189, 150, 144, 131, 129, 135, 189, 134, 131, 150, 131});

    JSONObject data = new JSONObject();
    try {
      data.putOpt(userActionKey, param.optString(userActionKey));

      String tidKey = decrypt_string.decrypt(new int[]{51196, 139, 132, 163, 157, 140, 140, 149, 152});

      // putOpt skips null values, so when the ad had no tracking URL this key is left out.
      data.putOpt(tidKey, taskId);

      data.putOpt(userActionInfoKey, param.optString(userActionInfoKey));

      data.putOpt(viewIdKey, param.optString(viewIdKey));
    } catch (JSONException e) {
      Logger2.log(decrypt_string.decrypt(new int[]{39335, 192, 194, 211, 235, 198, 210, 201, 196, 207, 238, 201, 193, 200, 135, 194, 213, 213, 200, 213}));
    }
    return data;
  }

}
