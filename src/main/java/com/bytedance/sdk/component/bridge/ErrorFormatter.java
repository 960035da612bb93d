/*
 * Builds text for bridge errors and for call logs. formatThrowable places a numeric code between
 * two fixed fragments. formatCall describes a request, and the static debug flag decides whether
 * the request body appears. The flag is shared by every caller, so setDebug affects all later
 * calls in the process.
 */
package com.bytedance.sdk.component.bridge;

import android.text.TextUtils;

import com.common.decrypt_string;

class ErrorFormatter {

    private static boolean debug;

    static String getTag() {
        return decrypt_string.decrypt(new int[]{27839});
    }

    static String formatThrowable(Throwable e) {
        // Only a BridgeException carries a code; any other throwable maps to 0. For example,
        // BridgeException(-4, ...) gives prefix + "-4" + suffix.
        final int code = e instanceof BridgeException ? ((BridgeException) e).code : 0;
        return decrypt_string.decrypt(new int[]{28517, 30, 71, 6, 10, 1, 0, 71, 95}) + code + decrypt_string.decrypt(new int[]{56622, 83});
    }

    static String formatCall(String request){
        if (TextUtils.isEmpty(request)) {
            return decrypt_string.decrypt(new int[]{45876, 79, 22, 87, 91, 80, 81, 22, 14, 5, 73});
        }

        String params;
        if (debug) {
            // Debug mode drops the first and last character, so "[a,b]" becomes "a,b".
            params = request.substring(1, request.length() - 1);
        } else {
            params = decrypt_string.decrypt(new int[]{33097});
        }

        String message = decrypt_string.decrypt(new int[]{33259, 144, 201, 136, 132, 143, 142, 201, 209, 218, 199, 201, 180, 180, 143, 138, 159, 138, 201, 209}) + request;
        // An empty params string gets only the closing fragment, with no opening fragment before
        // it.
        if (!params.isEmpty()) {
            message += decrypt_string.decrypt(new int[]{51938, 206}) + params + decrypt_string.decrypt(new int[]{33351, 58});
        } else {
            message += decrypt_string.decrypt(new int[]{33351, 58});
        }

        return message;
    }

    static void setDebug(boolean value){
        debug = value;
    }

}
