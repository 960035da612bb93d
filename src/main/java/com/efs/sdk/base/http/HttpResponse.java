package com.efs.sdk.base.http;

import java.util.HashMap;
import java.util.Map;

/**
 * The outcome of one request: HTTP code (succ when 200), body text, the server's business code,
 * and extra values (the request's form parameters and fields read from the answer).
 */
public class HttpResponse {
  public boolean succ;
  public String data;
  public Map<String, String> extra = new HashMap<>();
  private int httpCode;
  private String bizCode;
  private String reqUrl;

  public void setHttpCode(int httpCode) {
    this.httpCode = httpCode;
    this.succ = httpCode == 200;
  }

  public int getHttpCode() {
    return httpCode;
  }

  public void setBizCode(String bizCode) {
    this.bizCode = bizCode;
  }

  public String getBizCode() {
    return bizCode;
  }

  public void setReqUrl(String reqUrl) {
    this.reqUrl = reqUrl;
  }

  public String getReqUrl() {
    return reqUrl;
  }

  @Override
  public String toString() {
    return "HttpResponse{code=" + httpCode + ", biz=" + bizCode + ", url=" + reqUrl + ", data=" + data + ", extra=" + extra + "}";
  }
}
