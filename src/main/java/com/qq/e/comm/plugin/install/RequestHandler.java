package com.qq.e.comm.plugin.install;

import android.text.TextUtils;

import com.qq.e.comm.plugin.adinfo.ErrorInfo;
import com.qq.e.comm.plugin.http.BodyRequest;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;
import com.qq.e.comm.plugin.i.download.DownloadActionCallback;
import com.qq.e.comm.plugin.net.RequestTaskExecutor;

/**
 * The first step of the routes that have one: sends the ad's click request and keeps its pending
 * result in the context. It never does the click itself, so the route goes on.
 */
class RequestHandler implements ShowHandler {
    private String url;

    @Override
    public boolean canHandle(AdContext adContext) {
        return !TextUtils.isEmpty(adContext.adInfo.getClickUrl());
    }

    @Override
    public boolean handle(AdContext adContext, DownloadActionCallback callback) {
        url = adContext.adInfo.getClickUrl();
        HttpRequest request = new BodyRequest(url, HttpRequest.HttpMethod.GET, null);
        adContext.clickResult = new ResultFuture(this, RequestTaskExecutor.getInstance().submit(request), adContext, request);
        return false;
    }

    /** The click request's answer as a result: its HTTP status. */
    ErrorInfo parseResponse(HttpResponse response, AdContext adContext) {
        return new ErrorInfo(response.getStatusCode());
    }

    String getUrl() {
        return url;
    }
}
