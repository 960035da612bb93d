/*
 * Receives calls from JavaScript running in a WebView and forwards each one to a single registered
 * listener. Every exposed method takes one string, parses it as a JSON object, wraps it in a
 * JsMessage and passes it to the listener callback with the same name. When no listener is set,
 * the call is dropped without parsing. Parse failures are caught and logged rather than returned
 * to the page, so setListener must run before the page calls the bridge for anything to be
 * delivered.
 */
package com.vivo.mobilead.unified.base.jsbridge;

import android.webkit.JavascriptInterface;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    /**
     * The only receiver of bridge calls. It is null until setListener runs, and each bridge method
     * reads it afresh, so replacing it takes effect on the next call.
     */
    private JsBridgeListener listener;

    /**
     * Passing null turns forwarding off: every bridge method then returns without parsing its
     * argument.
     */
    public void setListener(JsBridgeListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void sendTrack(String params) {
        // Only JSONException is caught here, so a runtime exception thrown by the listener's own
        // callback propagates back out of the bridge call.
        try {
            if (listener != null) {
                // Parsing sits inside the null check, so malformed input is only noticed when a
                // listener exists. For example, params "abc" with no listener does nothing, while
                // with a listener set it logs a warning and no callback runs.
                listener.onSendTrack(new JsMessage(new JSONObject(params)));
            }
        } catch (JSONException e) {
            VADLog.w(decrypt_string.decrypt(new int[]{21822, 116, 109, 119, 80, 74, 91, 76, 88, 95, 93, 91}), decrypt_string.decrypt(new int[]{65449, 218, 204, 199, 205, 253, 219, 200, 202, 194, 147, 137}), e);
        }
    }

    @JavascriptInterface
    public void closeWobbleObserver(String params) {
        // Unlike sendTrack, this catches any Exception, so failures inside onCloseWobbleObserver
        // are logged and swallowed as well.
        try {
            if (listener != null) {
                listener.onCloseWobbleObserver(new JsMessage(new JSONObject(params)));
            }
        } catch (Exception e) {
            // The exception is concatenated into the message string and logged as an error,
            // instead of being passed to VADLog as a separate throwable.
            VOpenLog.e(decrypt_string.decrypt(new int[]{25607, 77, 84, 78, 105, 115, 98, 117, 97, 102, 100, 98}), decrypt_string.decrypt(new int[]{59824, 211, 220, 223, 195, 213, 231, 223, 210, 210, 220, 213, 255, 210, 195, 213, 194, 198, 213, 194, 138, 144}) + e);
        }
    }

    @JavascriptInterface
    public void setVideoState(String params) {
        try {
            if (listener != null) {
                listener.onSetVideoState(new JsMessage(new JSONObject(params)));
            }
        } catch (JSONException e) {
            VADLog.w(decrypt_string.decrypt(new int[]{34034, 184, 161, 187, 156, 134, 151, 128, 148, 147, 145, 151}), decrypt_string.decrypt(new int[]{8140, 191, 169, 184, 154, 165, 168, 169, 163, 159, 184, 173, 184, 169, 246, 236}), e);
        }
    }

    @JavascriptInterface
    public void closeWebview(String params) {
        // Same pattern as sendTrack: only JSON errors are caught, and a listener failure escapes
        // to the caller.
        try {
            if (listener != null) {
                listener.onCloseWebview(new JsMessage(new JSONObject(params)));
            }
        } catch (JSONException e) {
            VADLog.w(decrypt_string.decrypt(new int[]{7505, 27, 2, 24, 63, 37, 52, 35, 55, 48, 50, 52}), decrypt_string.decrypt(new int[]{3985, 242, 253, 254, 226, 244, 198, 244, 243, 231, 248, 244, 230, 171, 177}), e);
        }
    }

    @JavascriptInterface
    public void startWobbleObserver(String params) {
        // This catches any Exception, like closeWobbleObserver, so a start request that fails
        // inside the listener leaves only an error log entry.
        try {
            if (listener != null) {
                listener.onStartWobbleObserver(new JsMessage(new JSONObject(params)));
            }
        } catch (Exception e) {
            VOpenLog.e(decrypt_string.decrypt(new int[]{59703, 125, 100, 126, 89, 67, 82, 69, 81, 86, 84, 82}), decrypt_string.decrypt(new int[]{55070, 109, 106, 127, 108, 106, 73, 113, 124, 124, 114, 123, 81, 124, 109, 123, 108, 104, 123, 108, 36, 62}) + e);
        }
    }

    @JavascriptInterface
    public void registerVisibilityStateChange(String params) {
        try {
            if (listener != null) {
                listener.onRegisterVisibilityStateChange(new JsMessage(new JSONObject(params)));
            }
        } catch (JSONException e) {
            VADLog.w(decrypt_string.decrypt(new int[]{61070, 196, 221, 199, 224, 250, 235, 252, 232, 239, 237, 235}), decrypt_string.decrypt(new int[]{53400, 234, 253, 255, 241, 235, 236, 253, 234, 206, 241, 235, 241, 250, 241, 244, 241, 236, 225, 203, 236, 249, 236, 253, 219, 240, 249, 246, 255, 253, 162, 184}), e);
        }
    }

    @JavascriptInterface
    public void adsConvert(String params) {
        try {
            if (listener != null) {
                listener.onAdsConvert(new JsMessage(new JSONObject(params)));
            }
        } catch (JSONException e) {
            VADLog.w(decrypt_string.decrypt(new int[]{7528, 34, 59, 33, 6, 28, 13, 26, 14, 9, 11, 13}), decrypt_string.decrypt(new int[]{2346, 75, 78, 89, 105, 69, 68, 92, 79, 88, 94, 16, 10}), e);
        }
    }

    // Exposed to JavaScript but intentionally does nothing.
    @JavascriptInterface
    public void reduceTime(String params) {
    }

    /**
     * Catches every Exception like the wobble observer methods, but logs a warning through VADLog
     * with the throwable attached.
     */
    @JavascriptInterface
    public void getAdsData(String params) {
        try {
            if (listener != null) {
                listener.onGetAdsData(new JsMessage(new JSONObject(params)));
            }
        } catch (Exception e) {
            VADLog.w(decrypt_string.decrypt(new int[]{42124, 198, 223, 197, 226, 248, 233, 254, 234, 237, 239, 233}), decrypt_string.decrypt(new int[]{36996, 227, 225, 240, 197, 224, 247, 192, 229, 240, 229, 190, 164}), e);
        }
    }

    @JavascriptInterface
    public void registerVideoStateChange(String params) {
        try {
            if (listener != null) {
                listener.onRegisterVideoStateChange(new JsMessage(new JSONObject(params)));
            }
        } catch (JSONException e) {
            VADLog.w(decrypt_string.decrypt(new int[]{37514, 192, 217, 195, 228, 254, 239, 248, 236, 235, 233, 239}), decrypt_string.decrypt(new int[]{48681, 91, 76, 78, 64, 90, 93, 76, 91, 127, 64, 77, 76, 70, 122, 93, 72, 93, 76, 106, 65, 72, 71, 78, 76, 19, 9}), e);
        }
    }

    /**
     * A request that fails to parse produces no reply, so the page receives nothing back for it.
     */
    @JavascriptInterface
    public void requestVideoCallback(String params) {
        try {
            if (listener != null) {
                listener.onRequestVideoCallback(new JsMessage(new JSONObject(params)));
            }
        } catch (JSONException e) {
            VADLog.w(decrypt_string.decrypt(new int[]{63255, 93, 68, 94, 121, 99, 114, 101, 113, 118, 116, 114}), decrypt_string.decrypt(new int[]{14521, 203, 220, 200, 204, 220, 202, 205, 239, 208, 221, 220, 214, 250, 216, 213, 213, 219, 216, 218, 210, 131, 153}), e);
        }
    }

    /**
     * This method forwards to the listener, unlike the similarly named reduceTime above, which has
     * an empty body.
     */
    @JavascriptInterface
    public void reducePlayTime(String params) {
        try {
            if (listener != null) {
                listener.onReducePlayTime(new JsMessage(new JSONObject(params)));
            }
        } catch (Exception e) {
            // Any Exception, including one from onReducePlayTime, ends here as an error log line.
            VOpenLog.e(decrypt_string.decrypt(new int[]{49311, 213, 204, 214, 241, 235, 250, 237, 249, 254, 252, 250}), decrypt_string.decrypt(new int[]{25491, 225, 246, 247, 230, 240, 246, 195, 255, 242, 234, 199, 250, 254, 246, 169, 179}) + e);
        }
    }

    /**
     * Each callback matches the bridge method of the same name without the "on" prefix, and
     * reduceTime has no callback. Each callback receives the parsed params as a JsMessage, and the
     * implementation decides what the payload means.
     */
    public interface JsBridgeListener {

        /**
         * Exceptions thrown from here reach the WebView bridge call, because sendTrack catches
         * only JSONException.
         */
        void onSendTrack(JsMessage jsMessage);

        void onCloseWobbleObserver(JsMessage jsMessage);

        void onSetVideoState(JsMessage jsMessage);

        void onCloseWebview(JsMessage jsMessage);

        void onStartWobbleObserver(JsMessage jsMessage);

        void onRegisterVisibilityStateChange(JsMessage jsMessage);

        void onAdsConvert(JsMessage jsMessage);

        /**
         * Unlike onSendTrack, exceptions thrown here are caught and logged by getAdsData.
         */
        void onGetAdsData(JsMessage jsMessage);

        void onRegisterVideoStateChange(JsMessage jsMessage);

        void onRequestVideoCallback(JsMessage jsMessage);

        /**
         * Exceptions thrown here are caught and logged by reducePlayTime and are not seen by the
         * page.
         */
        void onReducePlayTime(JsMessage jsMessage);
    }
}
