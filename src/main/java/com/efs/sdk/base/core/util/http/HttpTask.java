/*
 * Holds one HTTP request's settings and, in execute, dispatches it to the shared HttpUtil from
 * HttpEnv. The method field chooses between a get and a post. For a post, a non-empty body is sent
 * as bytes or as a file depending on postAsFile, and otherwise the file field is posted.
 */
package com.efs.sdk.base.core.util.http;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.Task;
import com.efs.sdk.base.http.HttpEnv;

import java.io.File;
import java.util.Map;

/*
 * HTTP请求任务
 */
public final class HttpTask implements Task {

    public byte[] body;
    public boolean postAsFile = false;
    public File file;
    String url;
    public String method;
    public Map<String, String> formParams;
    Map<String, String> headers;

    /**
     * 重写了 Task 接口的 execute() 方法，用于执行异步任务。
     * @return 请求结果，请求方法不支持时返回 null。
     */
    @Override
    public final Object execute() {
        // method must be set before execute, since calling equals on a null method throws
        // NullPointerException.
        String requestMethod = this.method;
        if (!requestMethod.equals(decrypt_string.decrypt(
            new int[]{40923, 188, 190, 175}))) {
            if (!requestMethod.equals(decrypt_string.decrypt(
                new int[]{4827, 171, 180, 168, 175}))) {
                Log.e(decrypt_string.decrypt(
                    new int[]{44172, 233, 234, 255, 162, 249, 248, 229, 224, 162, 228, 248, 248,
                         252}), new StringBuilder(decrypt_string.decrypt(
                    new int[]{21585, 35, 52, 32, 36, 52, 34, 37, 113, 63, 62, 37, 113, 34, 36, 33,
                         33, 62, 35, 37, 113, 60, 52, 37, 57, 62, 53, 113, 118})).append(
                    this.method).append(decrypt_string.decrypt(new int[]{837, 98})).toString());
                // A method that matches neither string is logged and yields null instead of a
                // request.
                return null;
            }
            if (body != null) {
                byte[] bytes = body;
                // An empty array counts as no body, so body = new byte[0] falls through to posting
                // file.
                if (bytes.length > 0) {
                    if (postAsFile) {
                        return HttpEnv.getInstance().getHttpUtil().postAsFile(this.url, this.headers, this.body);
                    }
                    return HttpEnv.getInstance().getHttpUtil().post(this.url, this.headers, this.body);
                }
            }
            // Reached when body is null or empty, whatever postAsFile holds.
            return HttpEnv.getInstance().getHttpUtil().post(this.url, this.headers, this.file);
        }
        return HttpEnv.getInstance().getHttpUtil().get(this.url, this.headers);
    }
}
