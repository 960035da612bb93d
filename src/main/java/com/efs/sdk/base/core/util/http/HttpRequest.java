package com.efs.sdk.base.core.util.http;

import com.efs.sdk.base.core.util.concurrent.ResultTask;

import java.util.HashMap;
import java.util.Map;

/** Builds an HttpTask (url, headers, form parameters, body or file) and its listener. */
public final class HttpRequest {
  public final HttpTask params = new HttpTask();
  private ResultTask.Listener listener;

  public HttpRequest(String url) {
    params.url = url;
    params.formParams = new HashMap<>();
  }

  public HttpRequest setHeaders(Map<String, String> headers) {
    params.headers = headers;
    return this;
  }

  public HttpRequest addParam(String key, String value) {
    params.formParams.put(key, value);
    return this;
  }

  public HttpRequest setListener(ResultTask.Listener listener) {
    this.listener = listener;
    return this;
  }

  public HttpResponseTask build() {
    HttpResponseTask task = new HttpResponseTask(params);
    task.addListener(listener);
    return task;
  }
}
