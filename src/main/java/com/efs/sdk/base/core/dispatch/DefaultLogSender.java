/*
 * Sends one LogDto to the upload URL from RemoteConfigManager and optionally deletes its file
 * afterwards. It builds RequestParams from the DTO's channel, format, protocol, type and size,
 * then picks postBytes or postFile by body type. It returns the HttpResponse unchanged to the
 * caller.
 */
package com.efs.sdk.base.core.dispatch;

import com.common.decrypt_string;
import com.efs.sdk.base.core.config.remote.RemoteConfigManager;
import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.request.EfsHttpClient;
import com.efs.sdk.base.core.request.RequestParams;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.http.HttpResponse;

public final class DefaultLogSender implements LogSender {
    @Override
    public final HttpResponse send(LogDto logDto, boolean isDeleted) {
        // The public fields set here are later read by buildSignedQuery when the client signs the
        // request.
        RequestParams requestParams = RequestParams.create();
        requestParams.channel = logDto.getCp();
        requestParams.dataFormat = logDto.getDe();
        requestParams.protocol = logDto.getLogProtocol();
        requestParams.logType = logDto.getLogType();
        requestParams.bodySize = logDto.getBodySize();
        // The URL is fetched on each call, so a refreshed remote config takes effect on the next
        // send.
        String logUrl = RemoteConfigManager.getInstance().getUploadUrl(false);
        Log.i(decrypt_string.decrypt(new int[]{56165, 0, 3, 22, 75, 41, 10, 2, 54, 0, 11, 1, 36, 6, 17, 12, 10, 11}), decrypt_string.decrypt(new int[]{12015, 156, 138, 129, 139, 207, 139, 142, 155, 142, 207, 154, 157, 131, 207, 134, 156, 207}) + logUrl);
        HttpResponse httpResponse;
        // Type 0 sends getData() and type 1 sends getFile(). isLimitByFlow is passed through to
        // the client in both cases.
        if (logDto.getLogBodyType() == 0) {
            httpResponse = EfsHttpClient.getInstance().postBytes(logUrl, requestParams, logDto.getData(), logDto.isLimitByFlow());
        } else if (1 == logDto.getLogBodyType()) {
            httpResponse = EfsHttpClient.getInstance().postFile(logUrl, requestParams, logDto.getFile(), logDto.isLimitByFlow());
        } else {
            // For an unknown body type no network call happens, and a newly constructed response
            // is returned as is.
            httpResponse = new HttpResponse();
        }
        // 上报成功且需要删除时，删除日志文件
        if (httpResponse.succ && isDeleted) {
            FileUtil.delete(logDto.getFile());
        }
        return httpResponse;
    }
}
