/*
 * Handles the report action on the calling thread. It reports a start event, builds the same
 * four-field JSON as MiniProgramLoadTask, and passes it to CacheUtil.parsePair. It then reports
 * the pair's code, logs the code together with the pair's second value, and returns the code to
 * the JS side as a callback. Unlike the mini-program task, no code is remapped; 0 counts as
 * success only in the log's boolean.
 */
package com.qq.e.comm.plugin.r0.u.action;

import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.bridge2.JsMessage;
import com.qq.e.comm.plugin.action.handler.BaseActionHandler;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.pagecache.CacheUtil;
import com.qq.e.comm.plugin.bridge2.RouteRequest;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportTask extends BaseActionHandler {

  private final String taskId;
  private final int sceneType;
  private final ReportParams adModel;

  ReportTask(String url, int sceneType, ReportParams adModel) {
    this.taskId = url;
    this.sceneType = sceneType;
    this.adModel = adModel;
  }

  @Override public String getName() {
    return decrypt_string.decrypt(new int[]{18886, 170, 167, 179, 168, 165, 174, 139, 175, 168, 175, 150, 180, 169, 161, 180, 167, 171});
  }

  @Override
  public void handle(ActionContext context, RouteRequest routeRequest) {
    // Reported before the params check, so a request with no params records a start but gets no
    // end event and no callback.
    ReportManager.report(1142010, adModel, sceneType);

    JSONObject param = routeRequest.getParams();
    if(param == null) {
      return;
    }

    JSONObject data = buildParams(param);
    Pair result = CacheUtil.parsePair(data);
    // The pair's first element is the code used for the report, log and callback; the second
    // appears only in the log.
    int code = (Integer) result.first;

    // The end event carries the raw code from parsePair.
    ReportManager.report(1142011, adModel, sceneType, code, null);

    Logger2.logArgs(decrypt_string.decrypt(new int[]{55993, 244, 208, 215, 208, 233, 203, 214, 222, 203, 216, 212, 153, 112874, 99769, 100022, 106674, 99382, 113814, 102047, 112809, 100390, 131, 153, 156, 202, 149, 153, 218, 214, 221, 220, 153, 132, 153, 156, 202, 149, 153, 113814, 102047, 82493, 103602, 87492, 103487, 100022, 106674, 99382, 103514, 107192, 100796, 131, 153, 156, 202}), 
        code == 0, code, result.second);

    String callBackData = decrypt_string.decrypt(new int[]{42371, 224, 236, 231, 230});
    JSONObject callbacks = new JSONObject();
    try {
      // If putOpt fails, the error is only logged and the callback still goes out with an empty
      // object.
      callbacks.putOpt(callBackData, code);
    } catch (JSONException e) {
      Logger2.logException(e.getMessage(), e);
    }
    context.getListener().evaluateEvent(new JsMessage(routeRequest, JsMessage.ResultStatus.CALLBACK, callbacks));
  }

  /**
   * Same layout as the mini-program task's builder: three request fields are copied, missing ones
   * as empty strings, and the tracking URL is added, or left out by putOpt when it is null.
   */
  private JSONObject buildParams (JSONObject param) {
    String viewIdKey = decrypt_string.decrypt(new int[]{12432, 224, 241, 228, 248});
    String userActionInfoKey = decrypt_string.decrypt(new int[]{64125, 8, 14, 24, 15, 19, 28, 16, 24});
    String userActionKey = decrypt_string.decrypt(new int[]{35405, 44, 41, 18, 57, 63, 44, 46, 40, 18, 41, 44, 57, 44});
    JSONObject data = new JSONObject();
    try {
      data.putOpt(userActionKey, param.optString(userActionKey));

      String tidKey = decrypt_string.decrypt(new int[]{
          47184, 39, 40, 15, 49, 32, 32, 57, 52
      });

      data.putOpt(tidKey, taskId);

      data.putOpt(userActionInfoKey, param.optString(userActionInfoKey));

      data.putOpt(viewIdKey, param.optString(viewIdKey));
    } catch (JSONException e) {
      Logger2.log(decrypt_string.decrypt(new int[]{9526, 81, 83, 66, 122, 87, 67, 88, 85, 94, 127, 88, 80, 89, 22, 83, 68, 68, 89, 68}));
    }
    return data;
  }
}
