/*
 * Retries a request once, after a one-second pause, when the chain throws an IOException whose
 * exact class has been registered in a whitelist. intercept first raises an attempt-count header
 * on the request through AvoidErrorCycle, then proceeds. On failure it asks AvoidErrorCycle
 * whether that count is still below its limit before cloning and re-executing the call. The header
 * is written by reflectively swapping the Request's Headers field, so the mark is stored on the
 * Request object itself rather than on a copy.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 发生白名单内的异常时，延时后重新执行一次请求
 *
 */
public class OkHttpExceptionInterceptor implements Interceptor {

    protected static final String key_attempt = "AppAttemptSize";

    //重试前的延时
    private ObjLock lock = new ObjLock();
    //当请求产生异常时，如果该异常在白名单内，则尝试重试，该类异常必须注册
    private List<Class<? extends IOException>> whiteList = new CopyOnWriteArrayList<>();

    /**
     * Registers OkHttpAppException so callers can throw it to enter the retry path without any
     * setup; more types can be added with addWhiteException.
     */
    public OkHttpExceptionInterceptor() {
        addWhiteException(OkHttpAppException.class);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            final Request request = chain.request();
            //标记 error_attempt_count + 1
            AvoidErrorCycle.addErrorMark(request);
            // The mark is added before proceeding, so the count is already raised when a failure
            // is judged in the catch below.
            return chain.proceed(request);
        } catch (IOException e) {
            //白名单内异常，尝试重新请求 + 延时
            if (isWhiteException(e) && AvoidErrorCycle.checkErrorMarkWithLog(chain.request())) {
                // The clone runs synchronously on this thread and goes through the client's whole
                // interceptor chain again, including this interceptor, so it is marked and checked
                // once more.
                return cloneCallExecute(chain);
            }
            // Exceptions that are not whitelisted, or that arrive once the attempt limit is
            // reached, propagate unchanged.
            throw e;
        }
    }

    /**
     * 注册一个 Exception 到白名单
     * 当 request 出现的异常在白名单内，则会重新 execute 尝试
     */
    public void addWhiteException(Class<? extends IOException> whiteException) {
        // CopyOnWriteArrayList lets types be registered while another thread iterates in
        // isWhiteException; duplicates are kept but cause no harm because the loop stops at the
        // first match.
        whiteList.add(whiteException);
    }

    //延时后克隆 call 重新执行请求
    private Response cloneCallExecute(Chain chain) throws IOException {
        // Blocks the calling thread for 1000 ms; ObjLock.sleep swallows an interruption, and the
        // retry then starts at once.
        lock.sleep(1000);
        LogUtils.i(decrypt_string.decrypt(new int[]{388,229,240,240,225,233,244,240,164,225,246,246,235,246,164,246,225,245,241,225,247,240,164}));
        return chain.call().clone().execute();
    }

    protected boolean isWhiteException(IOException e) {
        boolean isExists = false;
        for (Class<? extends Exception> cls : whiteList) {
            // This is exact class equality, so subclasses do not match: registering IOException
            // alone does not cover SocketTimeoutException.
            if (e.getClass().equals(cls)) {
                isExists = true;
                break;
            }
        }
        LogUtils.i(decrypt_string.decrypt(new int[]{22271,136,151,150,139,154,223,154,135,156,154,143,139,150,144,145,223,150,140,197,223}), isExists);
        return isExists;
    }

    /**
     * Same check as the retry path but without logging, for callers that want to know whether a
     * request may still be retried.
     */
    public static boolean canErrorAttempt(Request request) {
        return AvoidErrorCycle.checkErrorMark(request);
    }

    /**
     * Whitelisted by default, so it serves as the exception type that triggers one delayed retry.
     */
    public static class OkHttpAppException extends IOException {
        //用于拦截器的错误尝试控制
        public OkHttpAppException() {
        }

        public OkHttpAppException(String message) {
            super(message);
        }

        public OkHttpAppException(String message, Throwable cause) {
            super(message, cause);
        }

        public OkHttpAppException(Throwable cause) {
            super(cause);
        }
    }

    //avoid exception cycle 避免 Exception 异常循环
    public static class AvoidErrorCycle {
        /**
         * A retry is allowed only while the parsed header value is below this limit.
         */
        private static final int error_attempt_size = 1;//最大重试次数

        /**
         * Reads the current mark, computes the next value and replaces the request's headers in
         * place. Without the reflective replacement, the new value would exist only in a detached
         * Headers object.
         */
        private static void addErrorMark(Request request) {
            Headers headers = request.headers();
            //标记 error_attempt_count + 1
            String key = decrypt_string.decrypt(new int[]{51699,178,131,131,178,135,135,150,158,131,135,160,154,137,150});
            String old = headers.get(key);
            // A missing or empty header starts the count at a fixed initial value.
            if (TextUtils.isEmpty(old)) {
                old = decrypt_string.decrypt(new int[]{32260,52});
            } else {
                try {
                    // If the stored value is not an integer, the exception is printed and the old
                    // text is written back unchanged.
                    old = (Integer.valueOf(old) + 1) + decrypt_string.decrypt(new int[]{39945});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //替换原来的 request header
            Headers.Builder builder = headers.newBuilder();
            // set replaces any existing value for the key instead of adding a second header line.
            builder.set(key, old);
            replaceOldRequestHeaders(request, builder.build());
        }

        //替换掉老旧的 request header
        private static void replaceOldRequestHeaders(Request request, Headers headers) {
            try {
                // Assigns the first declared field of type Headers on the Request's runtime class.
                // Any reflection failure is printed and leaves the request's headers as they were.
                for (Field field : request.getClass().getDeclaredFields()) {
                    if (field.getType().equals(Headers.class)) {
                        field.setAccessible(true);
                        field.set(request, headers);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //裁决止损
        private static boolean checkErrorMarkWithLog(Request request) {
            boolean canContinueAttempt = checkErrorMark(request);
            LogUtils.i(decrypt_string.decrypt(new int[]{28652,143,132,137,143,135,204,137,158,158,131,158,204,129,141,158,135,192,130,137,137,136,204,141,152,152,137,129,156,152,214,204}), canContinueAttempt);
            return canContinueAttempt;
        }

        /**
         * Returns true only when the header parses to an int below error_attempt_size. A missing
         * header makes parseInt throw a NumberFormatException, which is caught and yields false.
         */
        private static boolean checkErrorMark(Request request) {
            Headers headers = request.headers();
            String key = decrypt_string.decrypt(new int[]{19753,104,89,89,104,93,93,76,68,89,93,122,64,83,76});
            String old = headers.get(key);
            boolean canAttempt = false;
            try {
                if (Integer.parseInt(old) < error_attempt_size) {
                    canAttempt = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return canAttempt;
        }
    }

    /**
     * Two ways to pause the current thread: a timed wait on a lock, or a plain sleep.
     */
    private static class ObjLock {
        private final Lock lock = new ReentrantLock();

        public void waitTime(long timeOut) {
            LogUtils.i(decrypt_string.decrypt(new int[]{28202,89,94,75,88,94,10,70,69,73,65,4,89,94,75,88,94,10}), timeOut);
            lock.lock();
            try {
                // A new Condition is created on each call and no other thread holds it, so the
                // await ends only by timeout, interruption or a spurious wakeup.
                lock.newCondition().await(timeOut, TimeUnit.MILLISECONDS);
                LogUtils.i(decrypt_string.decrypt(new int[]{10275,80,87,66,81,87,3,79,76,64,72,13,70,77,71,3}), timeOut);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }

        public void sleep(long timeOut) {
            LogUtils.i(decrypt_string.decrypt(new int[]{36702,45,42,63,44,42,126,50,49,61,53,112,45,42,63,44,42,126}), timeOut);
            try {
                Thread.sleep(timeOut);
                LogUtils.i(decrypt_string.decrypt(new int[]{35619,80,87,66,81,87,3,79,76,64,72,13,70,77,71,3}), timeOut);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
