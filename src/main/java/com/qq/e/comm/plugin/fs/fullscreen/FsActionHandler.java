/*
 * Turns view events on a full-screen ad into click reports. onViewEvent wraps the event name, and
 * whether it arrived with a positive delay, into an ActionReport. It passes that report to the
 * PageListener with false as the second argument, then sends report 9120027 using padding taken
 * from the FS_CLICK slot. buildViewJson supplies click info built from the view's context and the
 * ad.
 */
package com.qq.e.comm.plugin.fs.fullscreen;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.install.ActionReport;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.request.PaddingHelper;
import com.qq.e.comm.plugin.rewardvideo.ClickInfoHelper;
import com.qq.e.comm.plugin.bridge2.BridgeResult;
import com.qq.e.comm.plugin.action.handler.ViewHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class FsActionHandler extends ViewHandler {
  private final PageListener listener;

  public FsActionHandler(AdInfo2 data, PageListener callback) {
    super(data);
    this.listener = callback;
  }

  @Override
  public BridgeResult<String> getName() {
    return new BridgeResult<>(1000, decrypt_string.decrypt(new int[]{53524, 65, 122, 103, 97, 100, 100, 123, 102, 96, 113, 112, 52, 117, 119, 96, 125, 123, 122}));
  }

  @Override
  protected void onViewEvent(View v, String name, long time) {
    ActionReport info = new ActionReport(adObject);
    info.clickData = name;
    // A time of zero or below counts as not delayed: a time of 0 gives delayed false, while 250
    // gives true.
    info.delayed = time > 0;
    listener.onClick(info, false);

    PaddingHelper.Padding pad = PaddingHelper.obtain(PaddingHelper.PaddingSlot.FS_CLICK, adObject);
    ReportManager.report(9120027, ReportParams.from(adObject), pad.value);
  }

  @Override
  public JSONObject buildViewJson(View v) throws JSONException {
    return ClickInfoHelper.build(v.getContext(), adObject);
  }
}
