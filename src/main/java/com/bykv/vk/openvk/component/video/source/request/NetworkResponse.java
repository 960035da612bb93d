/*
 * Adapts the HTTP client's ProxyResponse to BaseResponse. The constructor copies every response
 * header into the inherited list in index order and keeps the originating request. Status, body
 * and protocol are then read straight from the wrapped response, and header lookups go through the
 * inherited case-sensitive findHeader.
 */
package com.bykv.vk.openvk.component.video.source.request;

import com.bykv.vk.openvk.component.video.proxy.ProxyRequest;
import com.bytedance.sdk.component.http.HttpHeaders;
import com.bytedance.sdk.component.http.ProxyResponse;
import com.common.decrypt_string;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

// 定义一个NetworkResponse类，用于接收网络请求的结果
public class NetworkResponse extends BaseResponse {

    // 初始化一个ProxyResponse类型的response变量
    private ProxyResponse response;

    // 构造函数，接收ProxyResponse和VideoLoadRequest类型的参数
    public NetworkResponse(ProxyResponse response, VideoLoadRequest request) {
        this.response = response;
        // The list is created even when response or its headers are null, so getHeaders never
        // returns null.
        this.headers = new ArrayList();

        // 如果response不为空，并且response的headers()不为空，则将response的头部信息添加到headers中
        if (response != null) {
            HttpHeaders HttpHeaders = response.headers();
            if (HttpHeaders != null) {
                for(int i = 0; i < HttpHeaders.size(); ++i) {
                    this.headers.add(new ProxyRequest.HeaderItem(HttpHeaders.name(i), HttpHeaders.value(i)));
                }
            }
        }

        // 将request赋值给this.request
        this.request = request;
    }

    // 获取response的statusCode
    @Override
    public int getStatusCode() {
        return this.response.code();
    }

    @Override
    public boolean isSuccessful() {
        // Success is any 2xx code, so 204 counts but 304 does not.
        return this.response.code() >= 200 && this.response.code() < 300;
    }

    @Override
    public String getHeader(String key, String defaultValue) {
        // Searches the list twice on a hit; a missing key, or one differing only in case, returns
        // defaultValue.
        return this.findHeader(key) != null ? this.findHeader(key).value : defaultValue;
    }

    @Override
    public List<ProxyRequest.HeaderItem> getHeaders() {
        return this.headers;
    }

    @Override
    public InputStream getBody() {
        // Hands out the body's byte stream directly, with no buffering or length check here.
        return this.response.body().byteStream();
    }

    @Override
    public String getProtocol() {
        // A null response or null protocol yields a fixed string instead of null.
        return this.response != null && this.response.protocol() != null ? this.response.protocol() : decrypt_string.decrypt(new int[]{5949, 85, 73, 73, 77, 18, 12, 19, 12});
    }

    @Override
    public String getStatusMessage() {
        // For example, 404 maps to the fixed 404 string in describeStatus, and an unlisted code
        // gets its default.
        return this.describeStatus(this.response.code());
    }
}
