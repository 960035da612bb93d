/*
 * Wraps an HttpTask as a ResultTask that yields an HttpResponse; request fixes the task's method
 * before asking for the result.
 */
package com.efs.sdk.base.core.util.http;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.concurrent.ResultTask;
import com.efs.sdk.base.http.HttpResponse;

/*
 * HTTP请求并获取对象的任务
 */
public final class HttpResponseTask extends ResultTask<HttpResponse> {
    public HttpTask task;

    HttpResponseTask(HttpTask task) {
        super(task);
        this.task = task;
    }

    public final HttpResponse request() {
        // Set before getResult because HttpTask.execute picks the request by this field and
        // returns null for a method it does not match.
        task.method = decrypt_string.decrypt(new int[]{2011, 171, 180, 168, 175});
        return getResult();
    }
}
