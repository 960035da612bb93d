/*
 * Polls a login-status URL built from a ticket on AsyncTask's background thread until a final
 * state is reached, reporting progress and the outcome to an OAuthListener. Each pass of
 * doInBackground fetches with HttpFetcher.fetch and parses the bytes with PollResult.parse. It
 * puts the last accepted status code into the next URL and calls onQrcodeScanned for one status,
 * directly on the background thread. The loop returns an error result, the finishing result, or an
 * Auth_Stopped result after cancellation. AsyncTask then passes the returned PollResult to
 * onPostExecute, which calls onAuthFinish on the main thread.
 */
package com.tencent.mm.opensdk.diffdev.a;

import android.os.AsyncTask;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

public final class LoginPollTask extends AsyncTask {
    // status code from the previous poll, appended to the next request
    private int lastStatus;
    // receives the scan and finish callbacks
    private OAuthListener listener;
    // value formatted into the poll URL
    private String ticket;
    /**
     * Built once in the constructor from the ticket. Each poll appends a suffix to it rather than
     * changing it.
     */
    private String url;

    /**
     * Mutable holder filled by parse or directly by doInBackground. Fields that no step sets stay
     * null or 0.
     */
    static final class PollResult {
        // code returned by the server once the login is confirmed
        public String authCode;
        // overall result of the poll
        public OAuthErrCode errCode;
        // status code from the response
        public int statusCode;

        PollResult() {
        }

        /**
         * Null or empty bytes, which is what HttpFetcher.fetch returns on any failure, map to NetworkErr. A
         * decode or JSON failure maps to NormalErr.
         */
        public static PollResult parse(byte[] resp) {
            String TAG = decrypt_string.decrypt(new int[]{2224, 253, 217, 211, 194, 223, 253, 195, 215, 158, 227, 244, 251, 158, 254, 223, 223, 192, 217, 222, 215, 226, 213, 195, 197, 220, 196});
            PollResult ret = new PollResult();
            Log.d(TAG, decrypt_string.decrypt(new int[]{24344, 107, 108, 121, 106, 56, 104, 121, 106, 107, 125, 56, 86, 119, 119, 104, 113, 118, 127, 74, 125, 107, 109, 116, 108}));
            if (resp == null || resp.length == 0) {
                Log.e(TAG, decrypt_string.decrypt(new int[]{37593, 169, 184, 171, 170, 188, 249, 191, 184, 176, 181, 245, 249, 187, 172, 191, 249, 176, 170, 249, 183, 172, 181, 181}));
                ret.errCode = OAuthErrCode.WechatAuth_Err_NetworkErr;
                return ret;
            }
            // jsonStr first holds the charset name passed to the String constructor and is then
            // replaced by the decoded text. If the charset is unsupported, the outer catch turns
            // that into NormalErr.
            String jsonStr = decrypt_string.decrypt(new int[]{29919, 170, 171, 185, 242, 231});
            try {
                jsonStr = new String(resp, jsonStr);
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    // getInt throws if the key is absent or not a number. The inner catch then
                    // gives NormalErr with statusCode still 0.
                    ret.statusCode = json.getInt(decrypt_string.decrypt(new int[]{18787, 20, 27, 60, 6, 17, 17, 0, 12, 7, 6}));
                    Log.d(TAG, String.format(decrypt_string.decrypt(new int[]{30721, 111, 110, 110, 113, 104, 111, 102, 33, 116, 116, 104, 101, 82, 117, 96, 117, 116, 114, 66, 110, 101, 100, 33, 60, 33, 36, 101}), new Object[]{Integer.valueOf(ret.statusCode)}));
                    // Only 404, 405 and 408 count as OK, so they are the only codes doInBackground
                    // keeps polling on. 402 maps to Timeout and 403 to Cancel. 500 and any other
                    // code, for example 401, map to NormalErr, which ends the polling.
                    switch (ret.statusCode) {
                        case 402:
                            ret.errCode = OAuthErrCode.WechatAuth_Err_Timeout;
                            break;
                        case 403:
                            ret.errCode = OAuthErrCode.WechatAuth_Err_Cancel;
                            break;
                        case 404:
                            ret.errCode = OAuthErrCode.WechatAuth_Err_OK;
                            break;
                        case 405:
                            ret.errCode = OAuthErrCode.WechatAuth_Err_OK;
                            // A missing key throws here and falls to NormalErr, while `statusCode` stays
                            // 405.
                            ret.authCode = json.getString(decrypt_string.decrypt(new int[]{33951, 232, 231, 192, 252, 240, 251, 250}));
                            break;
                        case 408:
                            ret.errCode = OAuthErrCode.WechatAuth_Err_OK;
                            break;
                        case 500:
                            ret.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
                            break;
                        default:
                            ret.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
                            break;
                    }
                } catch (Exception e) {
                    Log.e(TAG, String.format(decrypt_string.decrypt(new int[]{6159, 127, 110, 125, 124, 106, 47, 101, 124, 96, 97, 47, 105, 110, 102, 99, 35, 47, 106, 119, 47, 50, 47, 42, 124}), new Object[]{e.getMessage()}));
                    ret.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
                }
                // The inner catch handles JSON failures and the outer one only handles decoding
                // failures. In both cases parse returns a result instead of throwing.
                return ret;
            } catch (Exception e2) {
                Log.e(TAG, String.format(decrypt_string.decrypt(new int[]{13648, 32, 49, 34, 35, 53, 112, 54, 49, 57, 60, 124, 112, 50, 37, 57, 60, 52, 112, 3, 36, 34, 57, 62, 55, 112, 54, 49, 57, 60, 124, 112, 53, 40, 112, 109, 112, 117, 35}), new Object[]{e2.getMessage()}));
                ret.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
                return ret;
            }
        }
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // After cancel(), AsyncTask calls onCancelled instead of this, so a cancelled task never
        // reaches onAuthFinish. `authCode` is null unless status 405 was parsed.
        PollResult pollResult = (PollResult) obj;
        this.listener.onAuthFinish(pollResult.errCode, pollResult.authCode);
    }

    /**
     * The URL is formatted here even when the ticket is null or empty. That case is rejected only
     * when doInBackground runs.
     */
    public LoginPollTask(String ticket, OAuthListener listener) {
        this.ticket = ticket;
        this.listener = listener;
        this.url = String.format(decrypt_string.decrypt(new int[]{17138, 154, 134, 134, 130, 129, 200, 221, 221, 158, 157, 156, 149, 220, 157, 130, 151, 156, 220, 133, 151, 155, 138, 155, 156, 220, 131, 131, 220, 145, 157, 159, 221, 145, 157, 156, 156, 151, 145, 134, 221, 158, 221, 131, 128, 145, 157, 156, 156, 151, 145, 134, 205, 148, 207, 152, 129, 157, 156, 212, 135, 135, 155, 150, 207, 215, 129}), new Object[]{ticket});
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Thread.currentThread().setName(decrypt_string.decrypt(new int[]{15306, 133, 186, 175, 164, 153, 174, 161, 132, 165, 165, 186, 163, 164, 173, 158, 171, 185, 161}));
        String TAG = decrypt_string.decrypt(new int[]{36017, 252, 216, 210, 195, 222, 252, 194, 214, 159, 226, 245, 250, 159, 255, 222, 222, 193, 216, 223, 214, 229, 208, 194, 218});
        PollResult ret = new PollResult();
        // A missing ticket fails before any request is made, and onPostExecute still reports the
        // NormalErr to the listener.
        if (this.ticket == null || this.ticket.length() == 0) {
            Log.e(TAG, decrypt_string.decrypt(new int[]{35003, 201, 206, 213, 155, 221, 218, 210, 215, 151, 155, 206, 206, 210, 223, 155, 210, 200, 155, 213, 206, 215, 215}));
            ret.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
            return ret;
        }
        Log.i(TAG, new StringBuilder(decrypt_string.decrypt(new int[]{15800, 220, 215, 241, 214, 250, 217, 219, 211, 223, 202, 215, 205, 214, 220, 152, 203, 204, 217, 202, 204, 152})).append(isCancelled()).toString());
        // Cancellation is checked only between polls. A fetch already in progress runs until it
        // completes or hits its 60-second timeouts.
        while (!isCancelled()) {
            long start;
            byte[] data;
            long end;
            // On the first pass `lastStatus` is 0 and a fixed suffix is appended. After that, the previous
            // status code follows a short prefix.
            String urlLo = new StringBuilder().append(this.url).append(this.lastStatus == 0 ? decrypt_string.decrypt(new int[]{64245}) : new StringBuilder(decrypt_string.decrypt(new int[]{10910, 184, 242, 255, 237, 234, 163})).append(this.lastStatus).toString()).toString();
            // The start and end times are used only for the elapsed time in the debug log.
            start = System.currentTimeMillis();
            data = HttpFetcher.fetch(urlLo);
            end = System.currentTimeMillis();
            PollResult rr = PollResult.parse(data);
            Log.d(TAG, String.format(decrypt_string.decrypt(new int[]{14808, 182, 183, 183, 168, 177, 182, 191, 244, 248, 173, 170, 180, 248, 229, 248, 253, 171, 244, 248, 189, 170, 170, 155, 183, 188, 189, 248, 229, 248, 253, 171, 244, 248, 173, 173, 177, 188, 139, 172, 185, 172, 173, 171, 155, 183, 188, 189, 248, 229, 248, 253, 188, 244, 248, 172, 177, 181, 189, 248, 187, 183, 182, 171, 173, 181, 189, 188, 248, 229, 248, 253, 188, 240, 181, 171, 241}), new Object[]{urlLo, rr.errCode.toString(), Integer.valueOf(rr.statusCode), Long.valueOf(end - start)}));
            // Any non-OK result ends polling and goes straight to onPostExecute. For example, a
            // null fetch gives NetworkErr, so the listener gets onAuthFinish(NetworkErr, null). A
            // 402 response gives Timeout in the same way.
            if (rr.errCode != OAuthErrCode.WechatAuth_Err_OK) {
                Log.e(TAG, String.format(decrypt_string.decrypt(new int[]{8911, 161, 160, 160, 191, 166, 161, 168, 239, 169, 174, 166, 163, 227, 239, 170, 189, 189, 140, 160, 171, 170, 239, 242, 239, 234, 188, 227, 239, 186, 186, 166, 171, 156, 187, 174, 187, 186, 188, 140, 160, 171, 170, 239, 242, 239, 234, 171}), new Object[]{rr.errCode.toString(), Integer.valueOf(rr.statusCode)}));
                return rr;
            }
            // Only OK results get this far, so lastStatus is always 404, 405 or 408 once it has
            // been set. The next URL carries that code.
            this.lastStatus = rr.statusCode;
            // A status equal to PollStatus.y fires onQrcodeScanned and keeps polling. PollStatus.A, or any code
            // other than PollStatus.z, keeps polling silently. Only PollStatus.z ends the loop.
            if (rr.statusCode == PollStatus.y.getCode()) {
                this.listener.onQrcodeScanned();
            } else if (rr.statusCode == PollStatus.A.getCode() || rr.statusCode != PollStatus.z.getCode()) {
            } else {
                // A finishing status without a usable auth code is reported as NormalErr, so the
                // listener never gets OK with an empty code from this branch.
                if (rr.authCode == null || rr.authCode.length() == 0) {
                    Log.e(TAG, decrypt_string.decrypt(new int[]{52046, 32, 33, 33, 62, 39, 32, 41, 110, 40, 47, 39, 34, 98, 110, 45, 33, 32, 40, 39, 60, 35, 110, 57, 39, 58, 38, 110, 47, 32, 110, 43, 35, 62, 58, 55, 110, 45, 33, 42, 43, 111, 111, 111}));
                    rr.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
                }
                return rr;
            }
        }
        Log.i(TAG, decrypt_string.decrypt(new int[]{27528, 193, 204, 225, 238, 238, 204, 237, 254, 199, 201, 253, 252, 224, 166, 251, 252, 231, 248, 201, 253, 252, 224, 168, 167, 168, 236, 237, 252, 233, 235, 224, 168, 225, 230, 254, 231, 227, 237, 236}));
        // This point is reached only when isCancelled turns true between polls. A fresh result
        // carrying Auth_Stopped replaces the unused one created at the start.
        ret = new PollResult();
        ret.errCode = OAuthErrCode.WechatAuth_Err_Auth_Stopped;
        return ret;
    }
}
