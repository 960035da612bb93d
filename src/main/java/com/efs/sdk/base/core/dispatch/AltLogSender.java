/*
 * Uploads one LogDto to the remote upload URL. It copies the DTO's channel, data format, protocol,
 * log type and body size into a fresh RequestParams, then posts either the byte data or the file
 * through EfsHttpClient, depending on the body type. When the upload succeeds and the caller
 * passed isDeleted, it deletes the DTO's file.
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

public final class AltLogSender implements LogSender {
    @Override
    public final HttpResponse send(LogDto logDto, boolean isDeleted) {
        // create() also fills in the global app id, secret, uid and log ids, so each send picks up
        // the environment as it is at that moment.
        RequestParams requestParams = RequestParams.create();
        requestParams.channel = logDto.getCp();
        requestParams.dataFormat = logDto.getDe();
        requestParams.protocol = logDto.getLogProtocol();
        requestParams.logType = logDto.getLogType();
        requestParams.bodySize = logDto.getBodySize();
        // The argument false is passed on every send, so each request goes to the same kind of
        // upload URL.
        String logUrl = RemoteConfigManager.getInstance().getUploadUrl(false);
        Log.i(decrypt_string.decrypt(new int[]{33041, 116, 119, 98, 63, 93, 126, 118, 66, 116, 127, 117, 80, 114, 101, 120, 126, 127, 63, 82, 126, 117, 116, 125, 126, 118}), decrypt_string.decrypt(new int[]{64763, 136, 158, 149, 159, 219, 159, 154, 143, 154, 219, 142, 137, 151, 219, 146, 136, 219}) + logUrl);
        HttpResponse httpResponse;
        // Body type 0 posts in-memory bytes and 1 posts a file. Any other value makes no request
        // and returns a newly constructed HttpResponse.
        if (logDto.getLogBodyType() == 0) {
            httpResponse = EfsHttpClient.getInstance().postBytes(logUrl, requestParams, logDto.getData(), logDto.isLimitByFlow());
        } else if (1 == logDto.getLogBodyType()) {
            httpResponse = EfsHttpClient.getInstance().postFile(logUrl, requestParams, logDto.getFile(), logDto.isLimitByFlow());
        } else {
            httpResponse = new HttpResponse();
        }
        // The file is removed only after a successful post, so a failed upload leaves it on disk.
        if (httpResponse.succ && isDeleted) {
            FileUtil.delete(logDto.getFile());
        }
        return httpResponse;
    }
}
