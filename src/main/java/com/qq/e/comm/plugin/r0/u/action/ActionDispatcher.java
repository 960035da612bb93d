/*
 * Sends a bridge request to one of three tasks based on its action string. Each task gets values
 * taken from the ad at construction: the tracking URL, the ad type id and the report params. Every
 * handle call builds a fresh task, so the tasks share only these three values. The dispatcher
 * returns an empty result at once, and any real answer goes back through the task's own callback
 * to the JS side.
 */
package com.qq.e.comm.plugin.r0.u.action;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.bridge2.BridgeResult;
import com.qq.e.comm.plugin.bridge2.RouteRequest;
import com.qq.e.comm.plugin.action.handler.ActionProcessor;

public class ActionDispatcher extends ActionProcessor {

  private int type;
  private String url;
  private ReportParams adInfo;

  /**
   * With a null ad, all three fields keep their defaults (0, null, null), and tasks are still
   * built from them.
   */
  public ActionDispatcher(AdInfo2 adInfo) {
    if(adInfo != null) {
      if(adInfo.getTracking() != null) {
        this.url = adInfo.getTracking().url;
      }
      this.type = adInfo.getAdType().getId();
      this.adInfo = ReportParams.from(adInfo);
    }
  }

  public String getName() {
    return decrypt_string.decrypt(new int[]{6573, 218, 213});
  }

  @Override
  public BridgeResult<String> handle(ActionContext actionContext, RouteRequest routeRequest) {
    String action = routeRequest.getAction();
    // -1 stands for no match, so an unknown action passes through both switches and does nothing.
    byte index = -1;
    // hashCode picks a candidate and equals confirms it, so a different action that shares a hash
    // is not routed by mistake.
    switch(action.hashCode()) {
      case -1748133766:
        if(action.equals(decrypt_string.decrypt(new int[]{44480, 172, 161, 181, 174, 163, 168, 141, 169, 174, 169, 144, 178, 175, 167, 178, 161, 173}))) {
          index = 2;
        }
        break;
      case -1086481308:
        if(action.equals(decrypt_string.decrypt(new int[]{62272, 48, 50, 37, 44, 47, 33, 36, 13, 41, 46, 41, 16, 50, 47, 39, 50, 33, 45}))) {
          index = 1;
        }
        break;
      case -922762465:
        if(action.equals(decrypt_string.decrypt(new int[]{50152, 157, 152, 140, 137, 156, 141, 188, 129, 133, 141, 132, 129, 134, 141, 187, 128, 137, 154, 141, 172, 137, 156, 137}))) {
          index = 0;
        }
    }

    switch(index) {
      case 0:
        (new ImageLoadTask(this.url)).handle(actionContext, routeRequest);
        break;
      case 1:
        (new MiniProgramLoadTask(this.url, this.type, this.adInfo)).handle(actionContext, routeRequest);
        break;
      case 2:
        (new ReportTask(this.url, this.type, this.adInfo)).handle(actionContext, routeRequest);
    }

    // The result is always empty; any task's reply is sent separately.
    return new BridgeResult<>(null);
  }
}
