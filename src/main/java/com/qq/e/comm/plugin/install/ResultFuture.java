/*
 * Wraps a pending HTTP request future and turns its outcome into an ErrorInfo that is computed
 * once and then cached. The first get waits for the response, asks the owning RequestHandler to
 * parse it with the AdContext, maps failures to negative codes and reports the outcome. Every
 * later get returns the cached object. Cancellation and completion queries go straight to the
 * wrapped future.
 */
package com.qq.e.comm.plugin.install;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.ErrorInfo;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.report.queue.ReportBridge;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class ResultFuture implements Future<ErrorInfo> {
    final RequestHandler owner;
    /**
     * Set at most once under the object lock. Once it is non-null, get returns it without waiting
     * or reporting again.
     */
    private ErrorInfo cachedResult;
    final Future future;
    final AdContext context;
    final HttpRequest request;

    ResultFuture(RequestHandler requestHandler, Future future, AdContext adContext, HttpRequest httpRequest) {
        this.owner = requestHandler;
        this.future = future;
        this.context = adContext;
        this.request = httpRequest;
    }

    @Override
    public ErrorInfo get() {
        // The no-argument form still times out, using the context's timeoutSeconds.
        return get(this.context.timeoutSeconds, TimeUnit.SECONDS);
    }

    @Override
    public ErrorInfo get(long timeout, TimeUnit unit) {
        // 0 means a response arrived and was parsed. Failures set -5003 (interrupted), -5004
        // (timeout), -5005 (execution failure) or -5006 (null response or any other throwable).
        int receivedResult = 0;
        synchronized (this) {
            if (this.cachedResult != null) {
                ErrorInfo errorInfo = this.cachedResult;
                return errorInfo;
            }
            try {
                long startTimestamp = System.currentTimeMillis();
                HttpResponse response = (HttpResponse) future.get(timeout, unit);
                // Reached only when future.get returns, so timed-out or failed requests report no
                // duration.
                ReportHelper.reportDuration(2300009, startTimestamp, context);
                if (response == null) {
                    receivedResult = -5006;
                } else {
                    cachedResult = owner.parseResponse(response, context);
                }
            } catch (InterruptedException e) {
                receivedResult = -5003;
            } catch (TimeoutException e) {
                receivedResult = -5004;
            } catch (ExecutionException e) {
                receivedResult = -5005;
            } catch (Throwable e) {
                receivedResult = -5006;
            }
            if (receivedResult == 0) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{51072, 163, 227, 236, 233, 227, 235, 210, 229, 243,
                                163}),
                        decrypt_string.decrypt(new int[]{49686, 100, 115, 101, 102, 44, 51, 101}),
                        owner.getUrl());
            } else {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{57173, 118, 54, 57, 60, 54, 62, 7, 48, 38, 118}),
                        decrypt_string.decrypt(new int[]{60406, 132, 147, 133, 134, 214, 203, 203, 214, 152, 131, 154,
                                154, 218, 147, 132, 132, 153, 132, 181, 153, 146, 147, 204, 211, 133}),
                        receivedResult);
            }
            // Covers every failure code and also a parse that returned null. In either case a new
            // ErrorInfo carrying receivedResult is cached, so a timeout yields ErrorInfo(-5004)
            // and repeated calls return it at once.
            if (this.cachedResult == null) {
                boolean hasNgHttpBeenCalled = true;
                ReportHelper.reportResult(Boolean.valueOf(hasNgHttpBeenCalled), receivedResult, this.context);
                this.cachedResult = new ErrorInfo(receivedResult);
            }
            if (receivedResult == 0) {
                // An HTTP 200 or a redirect status pauses ReportBridge instead of sending a
                // report. Any other parsed status, such as 404, is sent with that status, and
                // transport failures are sent with their negative code.
                boolean shouldPostDownloadReport = (this.cachedResult.errorCode == 200 || NetworkUtil.isRedirectCode(this.cachedResult.errorCode)) ? true : false;
                if (shouldPostDownloadReport) {
                    ReportBridge.pause();
                } else {
                    ReportBridge.sendReport(context.adInfo, request.getUrl(), request.getQueryParams(), this.cachedResult.errorCode);
                }
            } else {
                ReportBridge.sendReport(context.adInfo, request.getUrl(), request.getQueryParams(), receivedResult);
            }
            return this.cachedResult;
        }

    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Cancelling affects only the wrapped future, and a result already cached is still
        // returned by get.
        return this.future.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return this.future.isCancelled();
    }

    @Override
    public boolean isDone() {
        return this.future.isDone();
    }
}
