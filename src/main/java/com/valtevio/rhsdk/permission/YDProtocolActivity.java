/*
 * Shows a protocol page in a WebView, with a title bar and a back control. showProtocol passes the
 * url and title as intent extras; onCreate reads them, fixes the screen to its current
 * orientation, and sets up the WebView and title. Loading starts a five-second timer that
 * onPageFinished cancels. A timeout or load error calls loadLocalHtml, which loads a bundled page
 * only when the url contains a particular substring. The isLoading flag is shared by the timer,
 * the page callbacks and that fallback.
 */
package com.valtevio.rhsdk.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.utils.ResourceHelper;

public class YDProtocolActivity extends Activity {

    /**
     * Used as seconds by postDelayed: 5 * 1000L = 5 s.
     */
    private static final int TIMEOUT_DURATION = 5;
    private WebView webview;
    private String url;
    private String title;
    /**
     * Created in loadUrl and used by onPageFinished to cancel the pending timeout.
     */
    private Handler handler;
    private Runnable timeoutRunnable;
    /**
     * True from the start of a load until the page finishes or the fallback runs; the timeout acts
     * only while it is true.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceHelper.getIdentifier(this,
                decrypt_string.decrypt(new int[]{31602, 32, 92, 30, 19, 11, 29, 7, 6, 92, 11, 22, 45, 2, 0, 29, 6, 29,
                17, 29, 30, 45, 5, 23, 16, 4, 27, 23, 5})));
        // The sensor variants keep the current orientation but still allow its flipped form; any
        // other value leaves the default behavior.
        int orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 通过编程方式设置屏幕方向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 通过编程方式设置屏幕方向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        Intent intent = getIntent();
        // These keys must match those that showProtocol puts into the intent.
        this.url = intent.getStringExtra(decrypt_string.decrypt(new int[]{52991, 138, 141, 147}));
        this.title = intent.getStringExtra(decrypt_string.decrypt(new int[]{30166, 162, 191, 162, 186, 179}));
        String msg = decrypt_string.decrypt(new int[]{48273, 232, 245, 229, 233, 177, 225, 227, 254, 229, 254, 242, 254,
                253, 177, 229, 248, 229, 253, 244, 171}) + this.title
                + decrypt_string.decrypt(new int[]{38059, 144, 222, 217, 199, 145}) + this.url;
        Log.d(decrypt_string.decrypt(new int[]{42043, 98, 127, 105, 115, 104, 127, 112}), msg);
        // initWebView also starts the load, so the WebView exists before the title bar's back
        // control can use it.
        this.initWebView();
        this.initTile();
    }

    private void initWebView() {
        this.webview = (WebView)ResourceHelper.getView(this,
                decrypt_string.decrypt(new int[]{24995, 241, 141, 202, 199, 141, 218, 199, 252, 211, 252, 212, 198, 193,
                211, 209, 204, 215, 204, 192, 204, 207}));
        WebSettings settings = this.webview.getSettings();
        // JavaScript and DOM storage are enabled for pages that need them.
        settings.setJavaScriptEnabled(true);//如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.setDefaultTextEncodingName(decrypt_string.decrypt(new int[]{41233, 100, 101, 119, 60, 41}));
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true); // 开启DOM缓存/本地存储，HTML5新特性
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Wide viewport with overview mode, set below, scales the page to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        this.webview.setWebChromeClient(new WebChromeClient()); // 设置WebChromeClient

        // loadUrl creates handler and timeoutRunnable, which the client below needs when
        // onPageFinished calls removeCallbacks.
        this.loadUrl(this.url);
        this.webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                String msg = decrypt_string.decrypt(new int[]{7451, 94, 105, 105, 116, 105, 59, 119, 116, 122, 127, 114,
                        117, 124, 59, 78, 73, 87, 33, 59}) + error.getDescription();
                Log.e(decrypt_string.decrypt(new int[]{1630, 7, 26, 12, 22, 13, 26, 21}), msg);
                // The fallback is chosen from the activity's url field, not the request that
                // failed.
                loadLocalHtml(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e(decrypt_string.decrypt(new int[]{19139, 154, 135, 145, 139, 144, 135, 136}),
                        decrypt_string.decrypt(new int[]{6822, 201, 200, 246, 199, 193, 195, 224, 207, 200, 207, 213,
                        206, 195, 194}));
                // Clearing the flag and removing the callback both stop a still-pending timeout
                // from replacing a loaded page.
                isLoading = false;
                // 页面加载完成，取消倒计时
                handler.removeCallbacks(timeoutRunnable);
            }
        });
    }

    private void loadUrl(String url){
        // Set before loading so a timeout that fires before any callback still sees the page as
        // loading.
        isLoading = true;
        // 加载网页
        this.webview.loadUrl(url);
        // 初始化倒计时任务和等待取消机制
        handler = new Handler();
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // After 5 s (see TIMEOUT_DURATION), a page still loading is handed to the local
                // fallback.
                if(isLoading){
                    loadLocalHtml(url);
                }
            }
        };

        // 启动倒计时
        handler.postDelayed(timeoutRunnable, TIMEOUT_DURATION*1000L);
    }

    private void loadLocalHtml(String url){
        // Cleared first so a pending timeout does nothing after the fallback starts.
        isLoading = false;
        // Only urls containing this substring get the bundled page; for any other url the WebView
        // keeps whatever it had.
        if(url.contains(decrypt_string.decrypt(new int[]{28164, 101, 99, 118, 97, 97, 105, 97, 106, 112}))){
            this.webview.loadUrl(decrypt_string.decrypt(new int[]{24285, 187, 180, 177, 184, 231, 242, 242, 242, 188, 179,
                    185, 175, 178, 180, 185, 130, 188, 174, 174, 184, 169, 242, 188, 186, 175, 184, 184, 176, 184, 179,
                    169, 243, 181, 169, 176, 177}));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets the title text, then wires the back control: it steps back through WebView history and
     * finishes the page only when no history remains.
     */
    private void initTile() {
        TextView titleView=(TextView)ResourceHelper.getView(this,
                decrypt_string.decrypt(new int[]{62761, 123, 7, 64, 77, 7, 80, 77, 118, 89, 118, 93, 64, 93, 69, 76}));
        titleView.setText(this.title);

        LinearLayout orientationBack=(LinearLayout) ResourceHelper.getView(this,
                decrypt_string.decrypt(new int[]{54604, 30, 98, 37, 40, 98, 53, 40, 19, 60, 19, 46, 45, 47, 39}));
        orientationBack.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        if(webview.canGoBack()){
                            webview.goBack();
                        }else{
                            finishPage();
                        }
                    }
                }
        );
    }

    private void finishPage(){
        this.finish();
    }

    // 协议页面显示
    public static void showProtocol(Activity context, String url, String title) {
        // A failure to start the activity is printed and swallowed, so the caller gets no error.
        try {
            Intent intent = new Intent(context, YDProtocolActivity.class);
            intent.putExtra(decrypt_string.decrypt(new int[]{30318, 27, 28, 2}), url);
            intent.putExtra(decrypt_string.decrypt(new int[]{58588, 168, 181, 168, 176, 185}), title);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 协议页面显示
    public static void showProtocol(Activity context) {
        try {
            Intent intent = new Intent(context, YDProtocolActivity.class);
            // This overload takes the url from YDAutoPermission and sets no title extra, so the
            // title view shows empty text.
            intent.putExtra(decrypt_string.decrypt(new int[]{58151, 82, 85, 75}), YDAutoPermission.getInstance().getProtocolUrl());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
