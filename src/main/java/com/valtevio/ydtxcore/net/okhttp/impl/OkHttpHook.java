/*
 * Loads one of two classes by name and puts a single shared executor into its first declared
 * Executor-typed field, through reflection. hookConnectionPool tries the first name and falls back
 * to the second only when loading the first fails. The executor is made lazily, once, under the
 * class lock. It has one thread, an unbounded queue and daemon threads, so every task submitted
 * through the replaced field runs one at a time in order.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import android.util.Log;

import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

public class OkHttpHook {
    private static final String TAG = "OkHttpHook";
    private static volatile ExecutorService connection_pool_proxy/*替换 OkHttp 连接池的线程池*/;

    public static void hook() {
        hookConnectionPool();
    }

    private static synchronized void hookAndroidFrameworkOkhttp() {
    }

    public static void hookConnectionPool() {
        synchronized (OkHttpHook.class) {
            Class<?> cls = null;
            try {
                cls = Class.forName(decrypt_string.decrypt(new int[]{22394,21,17,18,14,14,10,73,84,19,20,14,31,8,20,27,22,84,25,21,20,20,31,25,14,19,21,20,84,40,31,27,22,57,21,20,20,31,25,14,19,21,20,42,21,21,22}));
                setProxyConnectionPool(cls);
            } catch (Exception e) {
            }

            // cls is null only when the first Class.forName threw. A class that was found but
            // whose field could not be set does not fall through to the second name.
            if (cls == null) {
                try {
                    setProxyConnectionPool(Class.forName(decrypt_string.decrypt(new int[]{60732,83,87,84,72,72,76,15,18,127,83,82,82,89,95,72,85,83,82,108,83,83,80})));
                } catch (Exception e) {
                }
            }
        }
    }

    //代理 ExecutorService
    private static void setProxyConnectionPool(Class<?> clazz) {
        if (clazz == null) {
            return;
        }
        try {
            Field[] fs = clazz.getDeclaredFields();
            for (Field f : fs) {
                // This matches fields declared as Executor or any subtype, and only the first
                // match is replaced because of the break below.
                if (Executor.class.isAssignableFrom(f.getType())) {
                    //按类型匹配字段
                    f.setAccessible(true);
                    // A null target works only for a static field; for an instance field set
                    // throws, and the exception is printed below.
                    f.set(null/*静态*/, getProxyExecutor());
                    Log.i(decrypt_string.decrypt(new int[]{39539,60,24,59,7,7,3,59,28,28,24}), decrypt_string.decrypt(new int[]{29642,186,184,165,178,179,234,165,161,162,190,190,186,149,169,190,149,186,165,165,166}));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //okhttp 线程池
    private static ExecutorService getProxyExecutor() {
        synchronized (OkHttpHook.class) {
            if (OkHttpHook.connection_pool_proxy == null) {
                // Core and maximum size are both 1 and the queue is unbounded, so the pool never
                // grows and extra tasks wait in order; the true flag makes the threads daemons.
                connection_pool_proxy = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), Util.threadFactory(decrypt_string.decrypt(new int[]{485,168,166,186,170,142,173,145,145,149,186,166,138,139,139,128,134,145,140,138,139,181,138,138,137}), true));
            }
            return connection_pool_proxy;
        }
    }
}
