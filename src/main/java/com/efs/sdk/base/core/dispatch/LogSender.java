package com.efs.sdk.base.core.dispatch;

import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.http.HttpResponse;

/** Uploads one log; deletes its file after a success when isDeleted. */
public interface LogSender {
  HttpResponse send(LogDto logDto, boolean isDeleted);
}
