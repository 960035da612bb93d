/*
 * Hosts a full-screen WebView page whose URL and open type arrive as intent extras. onCreate
 * builds the view tree, then configures the WebView, then loads the page, in that order. The
 * height code casts the WebView's layout params, and those exist only after the WebView has been
 * added to its LinearLayout. A WebViewClient routes navigations: some URL prefixes and schemes go
 * to other apps through intents, and the rest load in place with one extra request header, while a
 * progress dialog shows during loads. Page JavaScript can call an inner bridge object to close the
 * activity or to start a payment through a class found by reflection. A static payment-state
 * callback sits on the class for other code to set and read.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.bean.UConfigs;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.phone.PhoneWindowManagerUtils;
import com.valtevio.rhsdk.verify.interfaces.IPayStateByGone;
import com.valtevio.rhsdk.view.ProgressWebView;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends Activity implements View.OnClickListener {

    /**
     * Created first in onCreate, because the layout, settings and loading steps all use it.
     */
    ProgressWebView webView;
    /**
     * Static, so a single callback is shared across every instance and outlives any one activity;
     * reached only through the static accessors at the end of the class.
     */
    static IPayStateByGone goPay;
    /**
     * Compared in loadForURL against the int extra from getIntentTYPEData: this value makes the
     * activity load the URL extra, OPEN_TYPE_OTHERS loads nothing, and any other value shows a
     * tip.
     */
    public static final int OPEN_TYPE_MSDK = 10001;
    public static final int OPEN_TYPE_OTHERS = 10002;
    /**
     * Drives the loading dialog from the client's page callbacks; assigned in initWebView before
     * the WebViewClient that uses it is installed.
     */
    BaseFunction baseFunction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView in setContentViews, because window features cannot be
        // requested once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        webView = new ProgressWebView(this);

        // Order matters: initWebView casts the WebView's LinearLayout params, which only exist
        // after setContentViews has added it to the layout.
        setContentViews();
        initWebView();

        loadForURL();
    }

    /**
     * Builds a vertical column with a top bar holding one button aligned right, followed by the
     * WebView, and makes that column the activity's content.
     */
    private void setContentViews() {
        LinearLayout mAllLayout = new LinearLayout(getApplicationContext());
        mAllLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        mAllLayout.setOrientation(LinearLayout.VERTICAL);

        // The top bar fills the width and wraps its content; the inner container sits at its right
        // edge and holds the button.
        RelativeLayout layoutTop = new RelativeLayout(getApplicationContext());
        RelativeLayout.LayoutParams lpTop = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        RelativeLayout layoutTopChild = new RelativeLayout(getApplicationContext());
        RelativeLayout.LayoutParams lpTopChild = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);


        Button closeButton = new Button(getApplicationContext());
        closeButton.setText(decrypt_string.decrypt(new int[]{50801, 120, 84389,  102575,  108617,   107646,    120}));
        closeButton.setTextSize(16);
        closeButton.setTextColor(Color.WHITE);
        // Clicks go to this activity's onClick.
        closeButton.setOnClickListener(this);
        closeButton.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{51885,    142,    148,    148,    148,    148,    148,   148})));
        closeButton.setId(38);

        // setMargins takes pixels, not dp. ALIGN_PARENT_RIGHT pins the inner container, and with
        // it the button, to the bar's right side.
        lpTopChild.setMargins(5, 5, 5, 5);
        lpTopChild.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutTopChild.setLayoutParams(lpTopChild);
        layoutTopChild.addView(closeButton);
        layoutTop.setLayoutParams(lpTop);
        layoutTop.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{38331,    152,    141,    141,    141,    141,    141,   141})));
        layoutTop.addView(layoutTopChild);
        mAllLayout.addView(layoutTop);
        // Added without explicit params, so LinearLayout supplies LinearLayout.LayoutParams; both
        // height adjustments later cast to that type.
        mAllLayout.addView(webView);
        mAllLayout.setBackgroundColor(Color.WHITE);

        setContentView(mAllLayout);
        // Runs after setContentView so that the cast inside finds params already attached.
        editWebViewHeight();
    }

    /**
     * Sets the WebView height to the window height reported by PhoneWindowManagerUtils.
     * initWebView later overwrites this with the display metrics height.
     */
    private void editWebViewHeight() {
        int height = PhoneWindowManagerUtils.getInstance(YDSDK.getInstance().getContext()).getWindowHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
        layoutParams.height = height;
        webView.setLayoutParams(layoutParams);
    }
    private void initWebView() {
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Fixing text zoom at 100 keeps page text from scaling with the system font size setting.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName(decrypt_string.decrypt(new int[]{21070,27,26,8,99,118}));
        // Together with the next line, honours the page's viewport tag and starts zoomed out so
        // the page fits the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Each load skips the HTTP cache and goes to the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setDomStorageEnabled(true);

        // Every download request is turned into an intent carrying the download URL, so another
        // app handles it. If starting that intent throws, for example because no app can handle
        // it, the exception is swallowed and the download does nothing.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(decrypt_string.decrypt(new int[]{38165,116,123,113,103,122,124,113,59,124,123,97,112,123,97,59,116,118,97,124,122,123,59,67,92,80,66}), uri);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });
        // Exposes the inner JavascriptInterface to page scripts under a fixed name. With
        // JavaScript enabled, scripts can call back2Game and wechatMiniPay.
        webView.addJavascriptInterface(new JavascriptInterface(YDSDK.getInstance().getContext()), decrypt_string.decrypt(new int[]{6431,85,126,105,126,108,124,109,118,111,107}));
        // This runs after editWebViewHeight, so the final height comes from display metrics and
        // not from the window height.
        int height = getResources().getDisplayMetrics().heightPixels;
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
        layoutParams.height = height;
        webView.setLayoutParams(layoutParams);
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{45320,37,37,37,37,37,37,37,37,37,37,37,37,37,102,109,127,40,74,105,123,109,78,125,102,107,124,97,103,102,32,33,37,37,37,37,37,37,37,37,37,37,37,37,37,37}));
        // Must be assigned before setWebViewClient, since onPageStarted and onPageFinished
        // dereference it.
        baseFunction = new BaseFunction();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                try {
                    // One of the prefixes comes from UConfigs.FLAG; a URL matching any of the five
                    // prefixes never loads in the WebView.
                    if (url.startsWith(decrypt_string.decrypt(new int[]{58462,42,59,50,100})) || url.startsWith(decrypt_string.decrypt(new int[]{1419,234,231,226,251,234,242,248,177}))
                            || url.startsWith(decrypt_string.decrypt(new int[]{52277,64,69,66,71,69,15})) || url.startsWith(UConfigs.FLAG)
                            || url.startsWith(decrypt_string.decrypt(new int[]{1593,78,92,80,65,80,87,3,22,22}))) {

                        try {
                            // Wraps the URL in an intent with a fixed action. Both the success and
                            // failure paths return true, so the WebView drops the URL either way;
                            // failure only shows a tip.
                            Intent intent = new Intent(decrypt_string.decrypt(new int[]{59943,70,73,67,85,72,78,67,9,78,73,83,66,73,83,9,70,68,83,78,72,73,9,113,110,98,112}));
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            ResourceHelper.showTipStr(WebViewActivity.this, decrypt_string.decrypt(new int[]{58117,92402,111181,112780,93120,112807,98610,104938,68,117,117,112395,111240,99882,110045,72708}));
                            return true;
                        }
                    }  else if (parseScheme(url)) {
                        try {
                            // URI_INTENT_SCHEME parsing rebuilds a full intent, extras included,
                            // from the URL. Clearing the component stops the URL from naming an
                            // explicit target, so the system resolves it by action, category and
                            // data. On failure, control falls through and the URL loads in the
                            // WebView.
                            Intent intent1 = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent1.addCategory(decrypt_string.decrypt(new int[]{48159,126,113,123,109,112,118,123,49,118,113,107,122,113,107,49,124,126,107,122,120,112,109,102,49,93,77,80,72,76,94,93,83,90}));
                            intent1.setComponent(null);
                            startActivity(intent1);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // A single fixed header name and value are sent with the reload.
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put(decrypt_string.decrypt(new int[]{16562,224,215,212,215,192,215,192}), decrypt_string.decrypt(new int[]{42786,74,86,86,82,81,24,13,13,85,85,85,12,81,88,91,70,86,90,12,65,77,79,13,75,76,70,71,90,12,74,86,79,78}));
                    view.loadUrl(url, extraHeaders);
                    // The page has already been loaded with the header above; the value returned
                    // here is just the superclass default.
                    return super.shouldOverrideUrlLoading(view, request);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached only when an exception escapes the steps above. Returning false lets the
                // WebView load the URL itself.
                return false;
            }

            @Deprecated
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // On API levels above M the request-based overload handles navigation, so this
                // legacy overload declines and leaves the URL to the WebView. Below that it
                // repeats the same routing.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    return false;
                }
                try {
                    if (url.startsWith(decrypt_string.decrypt(new int[]{23563,127,110,103,49})) || url.startsWith(decrypt_string.decrypt(new int[]{53832,41,36,33,56,41,49,59,114}))
                            || url.startsWith(decrypt_string.decrypt(new int[]{4777,220,217,222,219,217,147})) || url.startsWith(UConfigs.FLAG)
                            || url.startsWith(decrypt_string.decrypt(new int[]{17023,8,26,22,7,22,17,69,80,80}))) {
                        try {
                            Intent intent = new Intent(decrypt_string.decrypt(new int[]{50815,30,17,27,13,16,22,27,81,22,17,11,26,17,11,81,30,28,11,22,16,17,81,41,54,58,40}));
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            ResourceHelper.showTipStr(WebViewActivity.this, decrypt_string.decrypt(new int[]{16893,117258,69813,72308,117048,72287,74698,80658,188,141,141,71155,69744,74962,69413,114428}));
                            return true;
                        }
                    } else if (parseScheme(url)) {
                        try {
                            Intent intent1 = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent1.addCategory(decrypt_string.decrypt(new int[]{25194,11,4,14,24,5,3,14,68,3,4,30,15,4,30,68,9,11,30,15,13,5,24,19,68,40,56,37,61,57,43,40,38,47}));
                            intent1.setComponent(null);
                            startActivity(intent1);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put(decrypt_string.decrypt(new int[]{59787,217,238,237,238,249,238,249}), decrypt_string.decrypt(new int[]{11726,166,186,186,190,189,244,225,225,185,185,185,224,189,180,183,170,186,182,224,173,161,163,225,167,160,170,171,182,224,166,186,163,162}));
                    webView.loadUrl(url, extraHeaders);
                    return super.shouldOverrideUrlLoading(webView, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // The loaded URL is ignored; only the dialog is hidden.
                super.onPageFinished(webView, s);
                try {
                    YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{54326,27,27,27,27,27,27,27,27,27,27,27,27,27,89,88,102,87,81,83,112,95,88,95,69,94,83,82,30,31,27,27,27,27,27,27,27,27,27,27,27,27,27,27}) + baseFunction);
                    baseFunction.hideProgressDialog(WebViewActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                try {
                    super.onPageStarted(webView, s, bitmap);
                    YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{4198,75,75,75,75,75,75,75,75,75,75,75,75,75,9,8,54,7,1,3,53,18,7,20,18,3,2,78,79,75,75,75,75,75,75,75,75,75,75,75,75,75,75}) + baseFunction);
                    baseFunction.showProgressDialog(WebViewActivity.this, decrypt_string.decrypt(new int[]{32365,76999,77046,77005,127248,77888,89675}));

                    ThreadServiceUtil.get().mainThread().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{15128,122,121,107,125,94,109,118,123,108,113,119,118,111811,91582,86878,93232,90242,89838,93552,95300,85552,95507,111811,111444,109960,114391}));
                            baseFunction.hideProgressDialog(WebViewActivity.this);
                        }
                    }, 6000);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        });

        // Removes the overscroll glow at the scroll edges.
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Returns true when the URL contains the first fixed substring. Otherwise, on API levels above
     * FROYO, it returns true only when both of two further substrings appear; in every other case
     * it returns false. Public, but only the navigation handlers in this class call it.
     */
    public boolean parseScheme(String url) {
        if (url.contains(decrypt_string.decrypt(new int[]{47518,238,242,255,234,248,241,236,243,255,238,247,177,237,234,255,236,234,255,238,238}))) {
            return true;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            if (url.contains(decrypt_string.decrypt(new int[]{17755,43,55,58,47,61,52,41,54,58,43,50})) && url.contains(decrypt_string.decrypt(new int[]{28733,78,73,92,79,73,92,77,77}))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {


    }

    /**
     * Reads the type extra once for each comparison. For the MSDK type it loads the URL extra
     * directly, without the extra header that the client adds to later navigations.
     */
    private void loadForURL() {
        if (getIntentTYPEData() ==  OPEN_TYPE_MSDK) {
            // Requires the URL extra to be present: trim on a missing value throws before anything
            // loads.
            webView.loadUrl(getIntentURLData().trim());
        } else if (getIntentTYPEData() ==  OPEN_TYPE_OTHERS) {

        } else {
            ResourceHelper.showTipStr(getApplicationContext(),
                    decrypt_string.decrypt(new int[]{9501,83661,89127,121351,81970,93125,95463,110596,49,110314,95959,82155,107849,88550,87013,95342,97983,82448,93095,94533}));
        }
    }

    /**
     * Returns null if the extra is absent.
     */
    private String getIntentURLData() {
        return getIntent().getStringExtra(decrypt_string.decrypt(new int[]{41222,115,116,106,75,85,66,77}));
    }

    /**
     * A missing extra defaults to 0, which matches neither constant and leads to the tip branch in
     * loadForURL.
     */
    private Integer getIntentTYPEData() {
        return getIntent().getIntExtra(decrypt_string.decrypt(new int[]{13414,18,31,22,3}), 0);
    }

    /**
     * These lifecycle overrides only delegate to Activity and add no behaviour.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Back moves through the WebView history while there is one. Once the history is exhausted, or
     * for any other key, default Activity handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Turns on the logger's debug mode on every key press of any key, before the key code is
        // checked.
        YDLogger.DEBUG_MODES = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();// 返回前一个页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bridge object passed to addJavascriptInterface. Only methods marked with the annotation are
     * callable from page scripts.
     */
    public class JavascriptInterface {

        /**
         * Both bridge methods return early when this is null. In initWebView it comes from the SDK
         * singleton's context, not from this activity.
         */
        private Activity context;

        public JavascriptInterface(Activity activity) {

            this.context = activity;
        }

        @android.webkit.JavascriptInterface
        public void back2Game() {
            if(context==null){
                return;
            }
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void wechatMiniPay(String appId, String partnerId, String prepayId, String sign) {
            if ((context==null)) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{33702,197,201,200,210,195,222,210,155,200,211,202,202,156}));
                return;
            } else {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{4731,15,20,16,30,21,50,31,70,34,34,65}));
            }
            // A raw Map, matching the Map.class parameter type looked up below.
            Map params = new HashMap();
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{55550,138,145,149,155,144,183,154,196}) + appId);
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{63899,250,235,235,210,255,161}) + partnerId);
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{3392,45,41,46,41,16,50,47,39,50,33,45,9,36,122}) + prepayId);
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{27536,253,249,254,249,192,226,255,247,226,241,253,196,233,224,245,170}) + sign);

            params.put(decrypt_string.decrypt(new int[]{60455,83,72,76,66,73,120,78,67}), appId);
            params.put(decrypt_string.decrypt(new int[]{17984,33,48,48,9,36}), partnerId);
            params.put(decrypt_string.decrypt(new int[]{58767,226,230,225,230,223,253,224,232,253,238,226,198,235}), prepayId);
            params.put(decrypt_string.decrypt(new int[]{53830,43,47,40,47,22,52,41,33,52,39,43,18,63,54,35}), sign);

            Class wechatMiniSdkClazz = null;
            try {
                // Loading by name means this compiles without the payment class; if the class is
                // absent at runtime, the catch shows a tip.
                wechatMiniSdkClazz = Class.forName(decrypt_string.decrypt(new int[]{14240,195,207,205,142,204,207,199,201,206,142,211,196,203,142,233,247,197,195,200,193,212,237,201,206,201,240,193,217,211}));
                if (wechatMiniSdkClazz == null) return;
            } catch (Exception e) {
                ResourceHelper.showTipStr(getApplicationContext(), decrypt_string.decrypt(new int[]{5846,95030,96771,95225,88078,125402,105761,104066,92717,85364,94683,88172,82574}));
                return;
            }
            Method wechatMiniSdkMethod = null;
            try {
                // Looks up a method declared directly on that class taking Activity and Map, opens
                // it to non-public access, and builds a fresh instance through a no-argument
                // constructor. The call receives this activity and the map.
                wechatMiniSdkMethod = wechatMiniSdkClazz.getDeclaredMethod(decrypt_string.decrypt(new int[]{62634,205,207,222,227,231,195,196,195,250,203,211,217}), Activity.class, Map.class);
                wechatMiniSdkMethod.setAccessible(true);
                Object wechatMiniSdkObject = wechatMiniSdkClazz.newInstance();
                wechatMiniSdkMethod.invoke(wechatMiniSdkObject, WebViewActivity.this, params);
            } catch (Exception e) {
                ResourceHelper.showTipStr(getApplicationContext(), decrypt_string.decrypt(new int[]{5846,95030,96771,95225,88078,125402,105761,104066,92717,85364,94683,88172,82574}));
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        } else {
            Bundle bundle = data.getExtras();
            String shareResultStr = bundle == null ? null : bundle.getString(decrypt_string.decrypt(new int[]{39790,28,11,29,27,2,26,45,1,10,11}));
            if (!TextUtils.isEmpty(shareResultStr)) {
                boolean shareResultBoolean = shareResultStr.equalsIgnoreCase(decrypt_string.decrypt(new int[]{11565,94,88,78,78,72,94,94}));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static accessors for the shared goPay callback; setting it replaces the value for every
     * instance.
     */
    public static IPayStateByGone getGoPay() {
        return goPay;
    }

    public static void setGoPay(IPayStateByGone goPay) {
        WebViewActivity.goPay = goPay;
    }
}
