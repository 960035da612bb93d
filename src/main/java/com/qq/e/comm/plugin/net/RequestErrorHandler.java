/*
 * Converts any exception from a request into a numeric error code and a logged message, then hands
 * both to the subclass through onRequestError. handleException is final, so subclasses only decide
 * what to do with the code.
 */
package com.qq.e.comm.plugin.net;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.util.GDTLogger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

/**
 * Maps request exceptions to error codes before passing them to {@link #onRequestError}.
 */
public abstract class RequestErrorHandler implements HttpCallback {

    @Override
    public final void handleException(HttpRequest request, Exception e) {
        // 3000 is the fallback for any exception not matched below. Matched types give 3001 for
        // connect, 3002 for timeout, 3003 for unknown host and 3004 for SSL handshake. Only the
        // timeout and unknown-host cases replace the default log message.
        int errCode = 3000;
        String message = decrypt_string.decrypt(new int[]{2139, 96010, 95879, 87897, 87651, 128833, 96010, 95879, 99244, 91161, 88481, 97259, 87897, 87651});
        if (e instanceof SocketTimeoutException) {
            message = decrypt_string.decrypt(new int[]{30035, 68098, 68495, 129238, 69797, 100937, 68098, 68495, 130724, 71953, 74921, 67299, 76369, 76651});
            errCode = 3002;
        } else if (e instanceof UnknownHostException) {
            message = decrypt_string.decrypt(new int[]{44227, 119698, 119327, 123598, 130860, 121323, 87001, 119698, 119327, 75572, 114817, 130361, 122739, 127937, 127739});
            errCode = 3003;
        } else if (e instanceof ConnectException) {
            errCode = 3001;
        } else if (e instanceof SSLHandshakeException) {
            errCode = 3004;
        }
        GDTLogger.e(message + e.getMessage());
        onRequestError(request, errCode, e);
    }

    public abstract void onRequestError(HttpRequest request, int errCode, Exception e);

}
