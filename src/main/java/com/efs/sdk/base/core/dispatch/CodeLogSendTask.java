package com.efs.sdk.base.core.dispatch;

import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.http.HttpResponse;

/** Uploads a code log (message 10) on a work thread and reports the outcome (0 sent, -1 failed) to LogSendHandler. */
final class CodeLogSendTask implements Runnable {
  private final LogDto log;
  private final LogSender sender;
  private final String msgId;

  CodeLogSendTask(LogDto log, LogSender sender, String msgId) {
    this.log = log;
    this.sender = sender;
    this.msgId = msgId;
  }

  @Override
  public void run() {
    int result = -1;
    try {
      HttpResponse response = sender.send(log, true);
      result = response != null && response.succ ? 0 : -1;
    } catch (Throwable e) {
      Log.e("efs.send", "upload failed", e);
    }
    LogSendHandler.getInstance().scheduleCodeSend(msgId, result);
  }
}
