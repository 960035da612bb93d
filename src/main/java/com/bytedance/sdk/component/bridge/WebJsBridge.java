/*
 * Binds JsBridge to a web view. invokeMethod is exposed to page script through
 * @JavascriptInterface, and configure registers the bridge on the host JsonAdapter under
 * bridgeName. Results go back as script text, evaluated on the main thread through the adapter.
 * getUrl delegates to the adapter set in configure. release also unregisters the bridge.
 * sendResult takes another path when the call carries extra data: it fills a template with Base64
 * values.
 */
package com.bytedance.sdk.component.bridge;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.bytedance.sdk.component.web.JsonAdapter;
import com.common.decrypt_string;

public class WebJsBridge extends JsBridge {

    /**
     * Fixed to true, so the check in attach() never throws.
     */
    private static final boolean assertionsOff;
    protected JsonAdapter mWebAdapter;
    protected String bridgeName;

    static {
        assertionsOff = true;
    }

    @Override
    protected Context getContext(BridgeBuilder builder){
        if (builder.context != null){
            return builder.context;
        }
        if (builder.host != null) {
            final View view = builder.host.getView();

            if (view != null){
                return view.getContext();
            }
            final View webView =  builder.host.getWebView();
            if (webView != null){
                return webView.getContext();
            }
        }

        throw new IllegalStateException(decrypt_string.decrypt(new int[]{62207, 168, 154, 157, 169, 150, 154, 136, 223, 156, 158, 145, 145, 144, 139, 223, 157, 154, 223, 145, 138, 147, 147, 222}));
    }

    @Override
    protected String getUrl() {
        return mWebAdapter.getUrl();
    }

    @Override
    protected void configure(final BridgeBuilder builder) {
        mWebAdapter = builder.host;

        bridgeName = builder.bridgeName;
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && !builder.skipAttach) {
            attach();
        }
    }

    /**
     * Runs inline when already on the main thread; otherwise posts to the handler, whose queue
     * release() clears.
     */
    private void runOnMainThread(Runnable r) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    protected void attach() {
        if (!assertionsOff && mWebAdapter == null) {
            throw new AssertionError();
        }

        final JsonAdapter host = mWebAdapter;
        if (host != null) {
            host.register(this, bridgeName);
        }
    }

    @Override
    @JavascriptInterface
    public void invokeMethod(String requestJson) {
        super.invokeMethod(requestJson);
    }

    @Override
    protected void release(){
        super.release();
        detach();
    }

    protected void detach(){
        final JsonAdapter host = mWebAdapter;
        if (host != null){
            host.unregister(bridgeName);
        }
    }

    @Override
    protected void sendResult(String result, ClientInfo info){
        if (info == null || TextUtils.isEmpty(info.extra)) {
            super.sendResult(result, info);
            return;
        }
        String before = info.extra;

        String secondEncode = Base64.encodeToString(before.getBytes(), Base64.NO_WRAP);
        String arguments = decrypt_string.decrypt(new int[]{60518, 15, 0, 20, 7, 11, 3, 61, 21, 20, 5, 91, 68, 67, 21, 68});
        String jsScript = String.format(arguments, before);
        String firstEncode = Base64.encodeToString(jsScript.getBytes(), Base64.NO_WRAP);
        Object[] formatArgs = {firstEncode, result, secondEncode};
        String template = decrypt_string.decrypt(new int[]{59286, 252, 247, 224, 247, 229, 245, 228, 255, 230, 226, 172, 190, 240, 227, 248, 245, 226, 255, 249, 248, 190, 191, 237, 182, 182, 182, 245, 249, 248, 229, 226, 182, 255, 240, 228, 247, 251, 243, 182, 171, 182, 242, 249, 245, 227, 251, 243, 248, 226, 184, 231, 227, 243, 228, 239, 197, 243, 250, 243, 245, 226, 249, 228, 190, 247, 226, 249, 244, 190, 177, 179, 229, 177, 191, 191, 173, 182, 182, 182, 255, 240, 182, 190, 255, 240, 228, 247, 251, 243, 182, 176, 176, 182, 255, 240, 228, 247, 251, 243, 184, 245, 249, 248, 226, 243, 248, 226, 193, 255, 248, 242, 249, 225, 191, 182, 237, 182, 182, 182, 182, 182, 182, 182, 182, 255, 240, 228, 247, 251, 243, 184, 245, 249, 248, 226, 243, 248, 226, 193, 255, 248, 242, 249, 225, 184, 230, 249, 229, 226, 219, 243, 229, 229, 247, 241, 243, 190, 179, 229, 186, 182, 247, 226, 249, 244, 190, 177, 179, 229, 177, 191, 191, 173, 182, 182, 182, 235, 235, 191, 190, 191});
        String jsRes  = String.format(template, formatArgs);

        final String script = jsRes;
        evaluate(result, script);
    }

    @Override
    protected void executeScript(String result){
        final String script = decrypt_string.decrypt(new int[]{21350, 12, 7, 16, 7, 21, 5, 20, 15, 22, 18, 92}) + bridgeName + decrypt_string.decrypt(new int[]{37933, 3, 114, 69, 76, 67, 73, 65, 72, 96, 72, 94, 94, 76, 74, 72, 107, 95, 66, 64, 121, 66, 88, 89, 68, 76, 66, 5}) + result + decrypt_string.decrypt(new int[]{45371, 18});

        evaluate(result, script);
    }

    /**
     * Skips the call when destroyed or when the script is empty, and checks the flag again once on
     * the main thread. API 19 and later evaluate with a null callback; older versions go through
     * the adapter's executeScript. Any throwable is printed and swallowed.
     */
    private void evaluate(final String result, final String script){
        if (isDestroyed) {
            return;
        }

        if (TextUtils.isEmpty(script)) {
            return;
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed) {
                    return;
                }

                String arguments;
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        arguments = decrypt_string.decrypt(new int[]{48488, 33, 6, 30, 7, 3, 1, 6, 15, 72, 34, 27, 10, 72, 29, 27, 1, 6, 15, 72, 13, 30, 9, 4, 29, 9, 28, 13, 34, 9, 30, 9, 27, 11, 26, 1, 24, 28, 82, 72});
                        BridgeLogger.info(new StringBuilder().append(arguments).append(script).toString());
                        mWebAdapter.evaluate(script, null);
                    } else {
                        arguments = decrypt_string.decrypt(new int[]{63794, 123, 92, 68, 93, 89, 91, 92, 85, 18, 120, 65, 80, 18, 71, 65, 91, 92, 85, 18, 94, 93, 83, 86, 103, 64, 94, 8, 18});
                        BridgeLogger.info(new StringBuilder().append(arguments).append(script).toString());
                        mWebAdapter.executeScript(script);
                    }

                } catch (Throwable e){
                    e.printStackTrace();
                }

            }
        });
    }
}
