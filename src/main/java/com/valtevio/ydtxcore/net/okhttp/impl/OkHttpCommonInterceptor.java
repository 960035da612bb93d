/*
 * Runs two registered lists of hooks around each OkHttp call: request hooks rewrite the request
 * before it proceeds, and response hooks rewrite the reply afterward. Each hook receives the
 * output of the one before it, in registration order. Registration is synchronized on the
 * instance, and each call works on a snapshot copied under the same lock, so hooks added or
 * removed mid-call apply only to later calls. A hook's exception is printed and ends that stage
 * early. The exception is an OkHttpAppException from a response hook, which propagates to the
 * caller.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import com.common.decrypt_string;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpCommonInterceptor implements Interceptor {

    public static final String key_error_length = "checkLengthError";

    protected List<RequestInterceptor> requestInterceptors = new ArrayList<>(10);

    protected List<ResponseInterceptor> responseInterceptors = new ArrayList<>(10);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request = interceptRequest(request, chain);
        Response response = chain.proceed(request);
        response = interceptResponse(response, chain);
        return response;
    }

    private Request interceptRequest(Request request, Chain chain) {
        RequestInterceptor[] interceptors = null;
        synchronized (this) {
            // The copy lets hooks run outside the lock, so a slow hook does not block registration
            // and the list cannot change during iteration.
            interceptors = requestInterceptors.toArray(new RequestInterceptor[]{});
        }

        Request newRequest = request;
        try {
            if (interceptors != null && interceptors.length > 0) {

                for (RequestInterceptor interceptor : interceptors) {
                    // A hook may return null, and the next hook then receives null; if the final
                    // result is null, the original request is used.
                    newRequest = interceptor.newRequest(newRequest, chain);
                }
            }
        } catch (Exception e) {
            // After an exception, the request built by the hooks that finished is kept and the
            // remaining hooks are skipped.
            e.printStackTrace();
        }
        return newRequest != null ? newRequest : request;
    }

    private Response interceptResponse(Response response, Chain chain) throws OkHttpExceptionInterceptor.OkHttpAppException {
        ResponseInterceptor[] interceptors = null;
        synchronized (this) {
            interceptors = responseInterceptors.toArray(new ResponseInterceptor[]{});
        }
        Response newResponse = response;
        try {
            if (interceptors != null && interceptors.length > 0) {
                for (ResponseInterceptor interceptor : interceptors) {
                    newResponse = interceptor.newResponse(newResponse, chain);
                }
            }

        } catch (Exception e) {
            // Only this exception type escapes, which lets a response hook such as the default one
            // abort the call.
            if (e instanceof OkHttpExceptionInterceptor.OkHttpAppException) {
                throw (OkHttpExceptionInterceptor.OkHttpAppException) e;
            }
            e.printStackTrace();
        }
        return newResponse != null ? newResponse : response;
    }

    public synchronized OkHttpCommonInterceptor register(RequestInterceptor interceptor, boolean add) {
        if (add) {
            // contains uses equals, so registering the same hook twice keeps a single entry;
            // removing a hook that is absent does nothing.
            if (requestInterceptors.contains(interceptor) == false) {
                requestInterceptors.add(interceptor);
            }
        } else {
            requestInterceptors.remove(interceptor);
        }
        return this;
    }

    public synchronized OkHttpCommonInterceptor register(ResponseInterceptor interceptor, boolean add) {
        if (add) {
            if (responseInterceptors.contains(interceptor) == false) {
                responseInterceptors.add(interceptor);
            }
        } else {
            responseInterceptors.remove(interceptor);
        }
        return this;
    }


    /**
     * Builds a hook that turns an empty successful reply into a failure, but only for requests
     * that carry a marker header and only when canErrorAttempt allows it.
     */
    public static ResponseInterceptor createDefaultResponseInterceptor() {
        return new ResponseInterceptor() {
            @Override
            public Response newResponse(Response response, Chain chain) throws OkHttpExceptionInterceptor.OkHttpAppException {
                Request request = chain.request();
                String lengthCheckError = request.header(decrypt_string.decrypt(new int[]{42242, 97, 106, 103, 97, 105, 78, 103, 108, 101, 118, 106, 71, 112, 112, 109, 112}));
                if (lengthCheckError != null) {//设置需要检查数据返回长度
                    if (response.isSuccessful() && response.body() != null) {
                        // contentLength is -1 when the length is unknown, as with chunked replies,
                        // so only a declared length of exactly 0 triggers the check.
                        long contentLen = response.body().contentLength();
                        if (contentLen == 0) {//返回长度为0
                            LogUtils.i(decrypt_string.decrypt(new int[]{21356, 4, 13, 31, 76, 0, 9, 2, 11, 24, 4, 76, 10, 5, 20, 76, 4, 9, 13, 8, 9, 30, 76}));
                            boolean canErrorAttempt = OkHttpExceptionInterceptor.canErrorAttempt(request);
                            if (canErrorAttempt) {
                                try {
                                    // The reply is closed before throwing so its connection is
                                    // released, since the caller never receives this response.
                                    response.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                throw new OkHttpExceptionInterceptor.OkHttpAppException(decrypt_string.decrypt(new int[]{23992, 218, 215, 220, 193, 152, 212, 221, 214, 223, 204, 208, 152, 209, 203, 152, 136}));
                            }
                        }
                    }

                }
                return response;
            }
        };
    }

    public interface RequestInterceptor {
        Request newRequest(Request request, Chain chain);
    }

    public interface ResponseInterceptor {
        Response newResponse(Response response, Chain chain) throws OkHttpExceptionInterceptor.OkHttpAppException;
    }
}
