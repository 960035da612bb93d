/*
 * Builds the image loader setup for the ad SDK. createRequestQueue makes a LoaderConfig with a
 * size-bounded memory and disk cache, the shared executor, and an HttpCaller that fetches through
 * the HttpClient held by RequestManager. createExecutor turns such a config plus a Context into an
 * ImageServiceApi. Each fetch sends one GET with a fixed header, copies the headers and body into
 * an ImageFetchResponse, records timing if asked, and turns any Throwable into an error response.
 */
package com.bytedance.sdk.openadsdk.net;

import android.content.Context;

import com.bytedance.sdk.component.imageloader.HttpCaller;
import com.bytedance.sdk.component.imageloader.ImageServiceApi;
import com.bytedance.sdk.component.imageloader.LoaderConfig;
import com.bytedance.sdk.component.imageloader.ImageFetchRequest;
import com.bytedance.sdk.component.ci.image.ImageService;
import com.bytedance.sdk.component.imageloader.image.cache.CacheFactory;
import com.bytedance.sdk.component.imageloader.image.config.LoaderConfigBuilder;
import com.bytedance.sdk.component.hash.StreamUtils;
import com.bytedance.sdk.component.net.ImageFetchResponse;
import com.bytedance.sdk.component.imageloader.net.RequestTiming;
import com.bytedance.sdk.component.http.HttpHeaders;
import com.bytedance.sdk.component.http.HttpClient;
import com.bytedance.sdk.component.http.ProxyResponse;
import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.request.RequestManager;
import com.bytedance.sdk.openadsdk.helper.CacheDirectory;
import com.common.decrypt_string;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片加载服务及其配置的创建入口
 */
public class RequestQueueFactory {

    /**
     * 提供 Context
     */
    @ATSMethod
    public static Context getContext() {
        return AdSdkContext.getContext();
    }

    /*
     * 根据配置创建图片加载服务。
     */
    @ATSMethod
    public static ImageServiceApi createExecutor(Context context, LoaderConfig loaderConfig) {

        return ImageService.create(context, loaderConfig);
    }

    /**
     * 创建图片加载配置（缓存、线程池与网络请求）。
     */
    @ATSMethod
    public static LoaderConfig createRequestQueue() {
        /*内存缓存取最大堆内存的1/16，并限制在10MB到80MB之间*/
        final int maxMemoryCacheSize = Math.max(Math.min(Long.valueOf(Runtime.getRuntime().maxMemory()).intValue() / 16, 80 * 1024 * 1024), 10 *
                1024 * 1024);
        // The disk limit is a fixed 40 MB (41,943,040 bytes) whatever the heap size.
        final long maxDiskCacheSize = 40*1024*1024;

        // Example: a 512 MB heap gives a 32 MB memory cache. A 128 MB heap gives 8 MB, which is
        // raised to the 10 MB floor, and a 2 GB heap gives 128 MB, which is cut to the 80 MB cap.
        CacheFactory cacheFactory = new CacheFactory(
                maxMemoryCacheSize,
                maxDiskCacheSize,
                new File(CacheDirectory.getFilePath())
        );

        // The HttpCaller keeps no fields, so every call builds its own request, timing object and
        // header map.
        return new LoaderConfigBuilder().cache(cacheFactory).executor(ExecutorConfig.getExecutor()).httpCaller(new HttpCaller() {
            @Override
            public ImageFetchResponse call(ImageFetchRequest request) {
                RequestTiming timing = null;
                // The start time is taken before the client lookup and the request build, so the
                // recorded start includes that setup.
                long time_begin = System.currentTimeMillis();
                HttpClient client = RequestManager.getInstance().getLoader().getClient();

                com.bytedance.sdk.component.http.ClientRequest req2 = new com.bytedance.sdk.component.http.ClientRequest.RequestBuilder().url(request.getUrl()).get().header(decrypt_string.decrypt(new
                        int[]{1592,91,75,82,103,91,84,81,93,86,76,103,75,87,77,74,91,93,103,94,74,87,85}), decrypt_string.decrypt(new
                        int[]{41397,135})).build();
                // Timing exists only when the request asks for it, and every later timing call
                // checks for null. A request without timing gets null timing on its response.
                if(request.needTiming()){
                    timing = new RequestTiming();
                }
                if(timing !=null){
                    timing.setStartTime(time_begin);
                }
                ProxyResponse response = null;
                try {
                    // If execute() throws, response stays null and control goes straight to the
                    // catch block.
                    response = client.newCall(req2).execute();
                    long time_end = System.currentTimeMillis();
                    if(timing !=null){
                        timing.setResponseTime(time_end);
                    }
                    if(request.getStateListener() !=null){
                        request.getStateListener().onStage(3,null);
                    }
                    Map<String,String> resHeaders = extractHeaders(request,response);
                    byte[] data = response.body().bytes();
                    // The length entry is added even when headers were not requested. A null body
                    // records 0 instead of failing.
                    resHeaders.put(decrypt_string.decrypt(new int[]{51448,145,149,153,159,157,167,139,145,130,157}), String.valueOf(data==null
                            ?0:data.length));
                    ImageFetchResponse httpResponse2 = new ImageFetchResponse<>(
                            response.code(),data,decrypt_string.decrypt(new int[]{63620})
                            , resHeaders
                    );
                    if(timing !=null){
                        timing.setEndTime(System.currentTimeMillis());
                    }
                    httpResponse2.setTiming(timing);
                    return httpResponse2;
                } catch (Throwable throwable) {
                    // Any Throwable, including one raised while reading the body, becomes an error
                    // response instead of reaching the loader.
                    return buildErrorResponse(timing,throwable);
                }finally {
                    // This runs on both paths, after the body bytes have already been copied into
                    // the result.
                    StreamUtils.closeQuietly(response);
                }
            }

            // Copies headers only when the request wants them; otherwise it returns an empty map
            // that the caller still fills with the length entry. Null names are skipped, and a
            // repeated name keeps the last value.
            private Map<String,String> extractHeaders(ImageFetchRequest request,ProxyResponse response){
                Map<String, String> resHeaders = new HashMap<>();
                if (request.needHeaders()) {
                    HttpHeaders rHeaders = response.headers();
                    int rHeaderlen = rHeaders.size();
                    for (int i = 0; i < rHeaderlen; i++) {
                        String name = rHeaders.name(i);
                        String value = rHeaders.value(i);
                        if (name != null)
                            resHeaders.put(name, value);
                    }
                }
                return resHeaders;
            }

            /**
             * 当出现异常时候应该构建一个异常返回结果。
             */
            private ImageFetchResponse buildErrorResponse(RequestTiming httpResponse2,Throwable throwable) {
                String errMsg = throwable.getMessage();
                LogUtils.error(decrypt_string.decrypt(new int[]{49119,150,178,190,184,186,156,176,177,185,182,184}), errMsg);
                // Timing is null when none was requested. An existing timing gets an end time and
                // is attached to the error response.
                if(httpResponse2 !=null){
                    httpResponse2.setEndTime(System.currentTimeMillis());
                }
                // Status 0 is used for every failure, whether or not the server had replied, and
                // the throwable travels with the result.
                ImageFetchResponse httpResponse = new ImageFetchResponse<>(0, throwable, decrypt_string
                        .decrypt(new int[]{46344,102,109,124,40,110,105,97,100,109,108})
                );
                httpResponse.setTiming(httpResponse2);
                return httpResponse;
            }
        }).build();
    }

}
