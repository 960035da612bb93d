/*
 * Runs HTTP requests on one shared thread pool whose queue orders waiting tasks by
 * RequestPriority. The submit variants return a Future and let exceptions surface through it,
 * while the execute variants report through an HttpCallback instead. Each task builds a fresh
 * handler list for its request and runs it through RequestChain. The list holds a reporting
 * handler when the app is debuggable, then optional QUIC, fallback and range handlers, and ends
 * with the network handler.
 */
package com.qq.e.comm.plugin.net;

import com.common.decrypt_string;
import com.qq.comm.plugin.http.FallbackRequestHandler;
import com.qq.comm.plugin.http.HttpHandler;
import com.qq.comm.plugin.http.NetworkHttpHandler;
import com.qq.comm.plugin.http.QuicRequester;
import com.qq.comm.plugin.http.RangeRequestHandler;
import com.qq.comm.plugin.http.ReportHttpHandler;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;
import com.qq.ads.comm.plugin.util.AppInfoUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.NetworkStatus;
import com.qq.ads.comm.plugin.util.StatReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 使用异步执行网络请求
 */

public class RequestTaskExecutor implements RequestExecutor {

    private static final RequestExecutor INSTANCE =
            new RequestTaskExecutor();

    public static RequestExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * The initial capacity of 15 is not a limit: the queue is unbounded, so the pool never sees a
     * full queue, and work beyond the five core threads waits here in priority order. Every
     * element must be Comparable, which PriorityFutureTask provides.
     */
    private PriorityBlockingQueue<Runnable> mQueue = new PriorityBlockingQueue<Runnable>(15);
    private final ExecutorService executorService = new ThreadPoolExecutor(5, 10, 180,
            TimeUnit.SECONDS,
            mQueue, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, decrypt_string.decrypt(new int[]{24165, 34, 33, 49, 58, 43, 32, 49, 58, 49, 45, 55, 32, 36, 33}));
        }
    });

    private RequestTaskExecutor() {}

    /**
     * Runs at NORMAL priority.
     */
    @Override
    public Future<HttpResponse> submit(HttpRequest request) {
        return submitWithPriority(request, RequestPriority.NORMAL);
    }

    @Override
    public Future<HttpResponse> submitWithPriority(HttpRequest request,
            RequestPriority priority) {
        // The task itself is returned as the Future; with no callback, an exception from the
        // request makes get() throw an ExecutionException.
        PriorityFutureTask<HttpResponse> task =
                new PriorityFutureTask<HttpResponse>(new ResponseCallable(request), priority);
        executorService.execute(task);
        Logger2.log(decrypt_string.decrypt(new int[]{31841, 48, 20, 4, 20, 4, 50, 8, 27, 4, 91}) + mQueue.size());
        return task;
    }

    @Override
    public void execute(HttpRequest request, RequestPriority priority, HttpCallback listener) {
        executeOn(request, priority, listener, executorService);
    }

    /**
     * Lets a caller choose another Executor while keeping the priority wrapper. A null executor
     * only logs, so the listener is never called for that request. The logged size is always this
     * class's own queue, even when another executor is used.
     */
    public void executeOn(HttpRequest request, RequestPriority priority, HttpCallback listener,
            Executor executor) {
        if (null == executor) {
            Logger2.log(decrypt_string.decrypt(new int[]{15181, 30, 56, 47, 32, 36, 57, 109, 43, 44, 36, 33, 40, 41, 109, 43, 34, 63, 109, 35, 34, 109, 40, 53, 40, 46, 56, 57, 34, 63}));
            return;
        }
        executor.execute(new PriorityFutureTask<HttpResponse>(new ResponseCallable(request,
                listener),
                priority));
        Logger2.log(decrypt_string.decrypt(new int[]{9972, 165, 129, 145, 129, 145, 167, 157, 142, 145, 206}) + mQueue.size());
    }

    /**
     * Performs one request. With a listener it reports success or failure through it and returns
     * normally; without one it rethrows, so the Future carries the failure.
     */
    private static class ResponseCallable implements Callable<HttpResponse> {

        final HttpRequest request;
        final HttpCallback listener;

        public ResponseCallable(HttpRequest request) {
            this(request, null);
        }

        public ResponseCallable(HttpRequest request, HttpCallback listener) {
            this.request = request;
            this.listener = listener;
        }

        @Override
        public HttpResponse call() throws Exception {
            Exception exception = null;
            HttpResponse response = null;
            try {
                response = buildResponse();
            } catch (Exception e) {
                exception = e;
            }
            if (null == exception) {
                if (null != listener) {
                    listener.onResponse(request, response);
                }
                // Closing happens only after the listener has consumed the response, and only if
                // the request asks for it; otherwise the caller owns the open response.
                if (request.isCloseResponse()) {
                    response.close();
                }
            } else {
                if (null != response) {
                    response.close();
                }

                if (null != listener) {
                    Logger2.logException(decrypt_string.decrypt(new int[]{34528, 174, 133, 148, 151, 143, 146, 139, 163, 140, 137, 133, 142, 148, 165, 152, 131, 133, 144, 148, 137, 143, 142}), exception);
                    listener.handleException(request, exception);
                } else {
                    throw exception;
                }
            }

            return response;
        }

        /**
         * Handler order is the list order, starting from index 0; NetworkHttpHandler is always
         * appended last, after any optional handlers.
         */
        private HttpResponse buildResponse() throws Exception {
            List<HttpHandler> httpHandlers = new ArrayList<HttpHandler>();
            if (AppInfoUtil.isDebuggable()) {
                httpHandlers.add(new ReportHttpHandler());
            }
            if (request.isQuicAllowed()) {
                if (NetworkStatus.getInstance().isNetworkAvailable()) {
                    httpHandlers.add(new QuicRequester());
                    StatReporter.report(9130015);
                } else {
                    // Turns QUIC off on the request object itself when there is no network, so the
                    // setting stays off for any later use of this request.
                    request.setQuicAllowed(false);
                }
            }
            Map<String, String> headers = request.getHeaders();
            // Each optional handler is added only when its own header is present with a non-null
            // value.
            if (null != headers
                    && null != headers
                            .get(decrypt_string.decrypt(new int[]{47397, 108, 100, 118, 122, 119, 96, 116, 122, 113, 124, 117, 96}))) {
                httpHandlers.add(new FallbackRequestHandler());
            }
            headers = request.getHeaders();
            if (null != headers
                    && null != headers
                            .get(decrypt_string.decrypt(new int[]{20098, 204, 199, 214, 221, 209, 214, 208, 195, 214, 199, 197, 219}))) {
                httpHandlers.add(new RangeRequestHandler());
            }
            httpHandlers.add(new NetworkHttpHandler());
            RequestChain chain = new RequestChain(0, httpHandlers, request);
            return chain.proceed(request);
        }

    }

    /**
     * Carries the priority the queue sorts by; ThreadPoolExecutor.execute queues this object
     * without wrapping it, so the queue uses this compareTo.
     */
    private static class PriorityFutureTask<T> extends FutureTask<T> implements
            Comparable<PriorityFutureTask<T>> {

        private final RequestExecutor.RequestPriority priority;

        public PriorityFutureTask(Callable<T> callable, RequestExecutor.RequestPriority priority) {
            super(callable);
            this.priority = priority;

        }

        @Override
        public int compareTo(PriorityFutureTask<T> o) {
            // The queue takes the smallest element first, so a lower priority value runs earlier;
            // for example, values 1 and 3 give 1 - 3 = -2, which places the first task ahead.
            if (null == o) {
                return 1;
            }
            return this.priority.getValue() - o.priority.getValue();
        }
    }

}
