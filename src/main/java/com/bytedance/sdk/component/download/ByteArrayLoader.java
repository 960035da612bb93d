/*
 * Downloads a URL body as raw bytes through the inherited HttpClient, either asynchronously with a
 * LoadCallback or synchronously from execute. Both paths need a non-empty url. Both store one
 * fixed header pair with putHeader, call applyHeaders on a GET builder and tag the request with
 * getRequestId. For a successful response the headers are copied into a map, and the body is read
 * into an array sized from the declared content length. readFully checks that the stream filled
 * that array. A body shorter than declared becomes an unsuccessful AdResponseData that keeps the
 * status code.
 */
package com.bytedance.sdk.component.download;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.http.client.Call;
import com.bytedance.sdk.component.http.client.Callback;
import com.bytedance.sdk.component.http.HttpHeaders;
import com.bytedance.sdk.component.http.HttpClient;
import com.bytedance.sdk.component.http.ProxyResponse;
import com.bytedance.sdk.component.http.ClientRequest;
import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.component.network.callback.LoadCallback;
import com.bytedance.sdk.component.network.util.NetworkLogUtil;
import com.common.decrypt_string;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ByteArrayLoader extends BaseRequest {


    public ByteArrayLoader(HttpClient httpClient) {
        super(httpClient);
    }

    /**
     * Every exit goes through callback except the outer catch. Successful statuses, HTTP error
     * statuses and short bodies go to onResponse. Transport errors, an empty url and exceptions
     * thrown while building or reading go to onFailure.
     */
    public void enqueue(final LoadCallback callback) {
        try {
            ClientRequest.RequestBuilder requestBuilder = new ClientRequest.RequestBuilder();
            requestBuilder.tag(getRequestId());
            try {
                // The header name and value come from decrypt_string.decrypt and are stored with
                // putHeader on every call, before applyHeaders runs on the builder.
                String headerKey = decrypt_string.decrypt(new int[]{44032,82,97,110,103,101});
                String headerValue =  decrypt_string.decrypt(new int[]{12196,198,221,208,193,215,153,148,137});

                putHeader(headerKey, headerValue);
                // A null or empty url never reaches the client and fails at once in the else
                // branch.
                if(!TextUtils.isEmpty(url)){
                    requestBuilder.url(url);
                    applyHeaders(requestBuilder);
                    ClientRequest request =  requestBuilder.get().build();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A null callback means the call still runs but its outcome is
                            // dropped.
                            if(callback!=null) {
                                callback.onFailure(ByteArrayLoader.this,e);
                            }
                        }

                        @Override
                        public void onResponse(Call call, ProxyResponse response) throws IOException {
                            if(callback!=null){
                                // The map is filled only inside the success branch, so a
                                // non-successful status reaches onResponse with no headers copied.
                                Map<String,String> headerMap = new HashMap<>();
                                if(response!=null) {
                                    // This result holds the status, message and timing with null
                                    // bytes. The bytes are attached later with setBytes once the
                                    // body has been read fully.
                                    AdResponseData responseData =
                                            new AdResponseData(response.isSuccessful(),response.code(),
                                                    response.message(),headerMap,
                                                    null,
                                                    response.sentRequestTime(),
                                                    response.receivedResponseTime());
                                    if(response.isSuccessful()) {
                                        InputStream in = null;
                                        try {
                                            HttpHeaders headers2 = response.headers();
                                            if (headers2 != null) {
                                                // These are plain map puts, so a header name that
                                                // appears twice keeps only its last value.
                                                for (int i=0;i<headers2.size();i++){
                                                    headerMap.put(headers2.name(i),headers2.value(i));
                                                }
                                            }
                                            // The declared length sizes the buffer. An unknown
                                            // length of -1 reads the whole body instead.
                                            final int contentLength = Long.valueOf(response.body().contentLength()).intValue();
                                            byte[] responseArr = contentLength < 0 ? response.body().bytes() : new byte[contentLength];
                                            in = response.body().byteStream();
                                            // With a declared length the reads have to fill the
                                            // whole buffer. Anything shorter is reported through
                                            // onResponse as an unsuccessful result with the same
                                            // status code, not through onFailure.
                                            if(contentLength < 0 || readFully(in, responseArr)==contentLength) {
                                                // Example: a declared length of 1024 allocates 1024
                                                // bytes. If readFully returns 1024, the bytes are
                                                // stored here. If the stream ends after 900 bytes,
                                                // the else branch runs.
                                                responseData.setBytes(responseArr);
                                            }else{
                                                // The replacement marks failure and swaps
                                                // response.message() for a fixed message. It keeps
                                                // the status code, headers and timing but carries no
                                                // bytes.
                                                responseData = new AdResponseData(false,response.code(),decrypt_string.decrypt(new int[]{13713,211,232,229,244,177,254,225,229,177,247,240,248,253}),headerMap,
                                                        null,
                                                        response.sentRequestTime(),
                                                        response.receivedResponseTime());
                                            }

                                            // Runs only when reading did not throw. If it did
                                            // throw, the catch below reports through onFailure
                                            // instead, so each successful status leads to one of
                                            // the two callbacks.
                                            callback.onResponse(ByteArrayLoader.this,responseData);
                                        } catch (Throwable e) {
                                            NetworkLogUtil.verbose(decrypt_string.decrypt(new int[]{62969,188,139,139,150,139,217,150,154,154,140,139,156,157,217,142,145,156,151,217,191,144,149,156,171,156,136,140,156,138,141,215,137,152,139,138,156,177,141,141,137,171,156,138,137,150,151,138,156}));
                                            e.printStackTrace();
                                            // Any Throwable thrown while reading becomes an
                                            // IOException with the same message. This keeps
                                            // onFailure's parameter type.
                                            callback.onFailure(ByteArrayLoader.this,new IOException(e.getMessage()));
                                        } finally {
                                            // The body stream is closed whether reading succeeded
                                            // or not. A failure on close is only logged, so it
                                            // cannot change the result already reported.
                                            if (in != null) {
                                                try {
                                                    in.close();
                                                }catch (Throwable e){
                                                    NetworkLogUtil.verbose(decrypt_string.decrypt(new int[]{11630,43,28,28,1,28,78,1,13,13,27,28,11,10,78,25,6,11,0,78,13,15,2,2,7,0,9,78,39,0,30,27,26,61,26,28,11,15,3,64,13,2,1,29,11}));
                                                }
                                            }
                                        }
                                    }else{
                                        // A non-successful status skips reading the body and
                                        // reports the status, message and timing with null bytes.
                                        callback.onResponse(ByteArrayLoader.this,responseData);
                                    }
                                }
                            }
                        }
                    });
                } else {
                    // Empty url: no call is created and the failure is reported at once.
                    callback.onFailure(this, new IOException(decrypt_string.decrypt(new int[]{14558,139,172,178,254,183,173,254,155,179,174,170,167})));
                }
            } catch (Throwable e) {
                e.printStackTrace();
                if (callback != null) {
                    // Covers throwables raised while building the request or queuing the call.
                    // Their message is wrapped in an IOException.
                    callback.onFailure(this, new IOException(e.getMessage()));
                }
            }
        } catch (Throwable e) {
            // Catches what the inner handler itself throws, such as an exception from
            // callback.onFailure. These are only printed.
            e.printStackTrace();
        }
    }

    /**
     * A single read may return fewer bytes than asked, so the loop keeps reading at the next
     * offset until the buffer is full or read returns -1. It returns the number of bytes stored.
     * Example: for a 10-byte buffer, reads of 4 then 6 return 10, while reads of 4 then -1 return
     * 4. A zero-length buffer returns 0 without reading.
     */
    private static int readFully(InputStream in, byte[] buffer) throws IOException {
        int total = 0;
        while (total < buffer.length) {
            int n = in.read(buffer, total, buffer.length - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }


    /**
     * Blocking counterpart of enqueue. It returns bytes on success and an unsuccessful result for
     * a short body. It returns null for an empty url, a null or non-successful response, or any
     * Throwable.
     */
    @Override
    public AdResponseData execute() {
        InputStream in = null;
        try {
            ClientRequest.RequestBuilder requestBuilder = new ClientRequest.RequestBuilder();
            requestBuilder.tag(getRequestId());

            // Same fixed-header step as in enqueue, stored with putHeader before applyHeaders.
            String headerKey = decrypt_string.decrypt(new int[]{63841,51,0,15,6,4});
            String headerValue = decrypt_string.decrypt(new int[]{55311,109,118,123,106,124,50,63,34});

            putHeader(headerKey, headerValue);
            if(!TextUtils.isEmpty(url)){
                requestBuilder.url(url);
                applyHeaders(requestBuilder);
                ClientRequest request =  requestBuilder.get().build();
                ProxyResponse response = client.newCall(request).execute();
                // Unlike enqueue, a non-successful status produces no AdResponseData here and
                // falls through to return null.
                if (response != null && response.isSuccessful()) {
                    Map<String,String> headerMap = new HashMap<>();
                    final HttpHeaders headers2 = response.headers();
                    if(headers2!=null){
                        for (int i=0;i<headers2.size();i++){
                            headerMap.put(headers2.name(i),headers2.value(i));
                        }
                    }
                    // The length stays a long here. It is narrowed to int only to size the array,
                    // and the comparison below widens readFully's int result again.
                    final long contentLength =  response.body().contentLength();
                    byte[] responseArr = contentLength < 0 ? response.body().bytes() : new byte[Long.valueOf(contentLength).intValue()];
                    in = response.body().byteStream();
                    // An unknown length of -1 reads the whole body. Otherwise readFully returns an
                    // int and is compared with the long length. Both must match exactly, so the
                    // reads have to return the whole body.
                    if(contentLength < 0 || readFully(in, responseArr)==contentLength) {
                        // This success result is built only after the body has been read fully, so
                        // the bytes are always attached.
                        AdResponseData responseData = new AdResponseData(response.isSuccessful(),response.code(),
                                response.message(),headerMap,
                                null,
                                response.sentRequestTime(),
                                response.receivedResponseTime());
                        responseData.setBytes(responseArr);
                        return responseData;
                    }else{
                        return new AdResponseData(false,response.code(),
                                decrypt_string.decrypt(new int[]{17033,203,240,253,236,169,230,249,253,169,239,232,224,229}),headerMap,
                                null,
                                response.sentRequestTime(),
                                response.receivedResponseTime());
                    }
                }
            } else {
                // An empty url is only logged, and execution falls through to return null.
                Log.e(decrypt_string.decrypt(new int[]{8135,133,190,179,162,131,168,176,169,171,168,166,163,130,191,162,164,178,179,168,181}),decrypt_string.decrypt(new int[]{36463,10,23,10,12,26,27,10,85,79,58,29,3,79,6,28,79,42,2,31,27,22}));
            }
        } catch (Throwable e) {
            // Exceptions from the client, the body or readFully are logged and printed, then the
            // method returns null.
            NetworkLogUtil.verbose(decrypt_string.decrypt(new int[]{54525,184,143,143,146,143,221,146,158,158,136,143,152,153,221,138,149,152,147,221,187,148,145,152,175,152,140,136,152,142,137,211,141,156,143,142,152,181,137,137,141,175,152,142,141,146,147,142,152}));
            e.printStackTrace();
        } finally {
            // Closes the body stream on every exit, including the early returns above.
            if (in != null) {
                try {
                    in.close();
                }catch (Throwable e){
                    NetworkLogUtil.verbose(decrypt_string.decrypt(new int[]{15296,133,178,178,175,178,224,175,163,163,181,178,165,164,224,183,168,165,174,224,163,161,172,172,169,174,167,224,137,174,176,181,180,147,180,178,165,161,173,238,163,172,175,179,165}));
                }
            }
        }
        return null;
    }

}
