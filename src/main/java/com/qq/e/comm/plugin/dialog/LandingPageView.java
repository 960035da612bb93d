/*
 * Shows a web page inside an action-sheet dialog. A header with a title and close icon sits above
 * a body that switches between a loading spinner, the page with a confirm button under it, and a
 * retry button. The constructor builds the whole view tree once. onDialogStart and retry clicks
 * call startLoading, which loads the url into the web view. Load results come back through the
 * WebViewListener callbacks and through a bridge handler the page can call. Both error paths go
 * through showError, which sets errorShown so that a later onPageFinished keeps the page hidden.
 */
package com.qq.e.comm.plugin.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DisplayUtil;
import com.qq.ads.comm.plugin.util.ImageResourceUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.webview.LoadTaskBuilder;
import com.qq.e.comm.plugin.webview.WebViewListener;
import com.qq.e.comm.plugin.bridge2.BridgeResult;
import com.qq.e.comm.plugin.bridge2.RouteRequest;
import com.qq.e.comm.plugin.action.handler.ActionProcessor;

import org.json.JSONObject;

/**
 * Acts as its own WebViewListener, so load results from the web view it creates come back to this
 * instance's callbacks.
 */
public class LandingPageView extends DialogContentView implements WebViewListener {
    private static final String TAG = "i";
    
    private final Context context;
    private final String url;
    private ViewGroup webContainer;
    private ProgressBar progressBar;
    private Button retryButton;
    /**
     * Set by showError and cleared only when a non-empty url starts loading. onPageFinished reads
     * it, so a finish callback that arrives after an error for the same load leaves the retry
     * button in place.
     */
    private boolean errorShown = false;
    /**
     * Created in createWebContainer. Its getView() is what sits in the layout, and its loadUrl
     * starts each load.
     */
    private ActionContext webView;
    
    /**
     * Builds every child view at once, so the retry button, progress bar and web container exist
     * before bindClickListener or startLoading can use them.
     */
    public LandingPageView(Context context, ActionSheetDialog actionSheetDialog, String str) {
        super(context, actionSheetDialog);
        this.context = context;
        this.url = str;
        initViews();
    }
    
    /**
     * Assigns the inherited confirmButton, so it must run before createWebContainer adds that
     * button to the layout. The corner radius is half the height passed in, which gives fully
     * rounded ends: a 44dp height at density 3 is 132px, so the radius is 66px.
     */
    private void createButton(int i) {
        this.confirmButton = new Button(this.context, null, android.R.attr.borderlessButtonStyle);
        this.confirmButton.setTextSize(16.0f);
        // -1 is opaque white as an ARGB int.
        this.confirmButton.setTextColor(-1);
        this.confirmButton.setGravity(Gravity.CENTER);
        int i2 = i / 2;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius((float) i2);
        gradientDrawable.setColor(-13531652);
        this.confirmButton.setBackgroundDrawable(gradientDrawable);
    }
    
    /**
     * Stacks three layers in one FrameLayout, so each state is just a visibility change. The web
     * container and retry button start GONE, which leaves only the indeterminate spinner showing
     * until onPageFinished, showError or startLoading changes it.
     */
    private FrameLayout createLoadingLayout() {
        FrameLayout frameLayout = new FrameLayout(this.context);
        // Also creates the web view and registers its listener and bridge handler, so webView is
        // set once this line returns.
        this.webContainer = createWebContainer();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(this.webContainer, layoutParams);
        this.webContainer.setVisibility(View.GONE);
        this.progressBar = new ProgressBar(this.context);
        this.progressBar.setIndeterminate(true);
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // 17 is Gravity.CENTER and centers the spinner in the body. The retry button below uses
        // the same value.
        progressParams.gravity = 17;
        frameLayout.addView(this.progressBar, progressParams);
        this.retryButton = new Button(this.context);
        this.retryButton.setText(decrypt_string.decrypt(new int[]{27014, 129099, 68662, 80678, 124667}));
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = 17;
        this.retryButton.setVisibility(View.GONE);
        frameLayout.addView(this.retryButton, layoutParams2);
        
        return frameLayout;
    }
    
    /**
     * Centers the title in the row and pins the close icon to the end edge. closeView is an
     * inherited field that is assigned here.
     */
    private View createHeaderView() {
        RelativeLayout relativeLayout = new RelativeLayout(this.context);
        TextView textView = new TextView(this.context);
        textView.setText(decrypt_string.decrypt(new int[]{16160, 90548, 84488, 111814, 90085}));
        textView.setTextSize(18.0f);
        textView.setTextColor(-16777216);
        // Style 1 is Typeface.BOLD.
        textView.setTypeface(Typeface.defaultFromStyle(1));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 13 is RelativeLayout.CENTER_IN_PARENT.
        layoutParams.addRule(13);
        relativeLayout.addView(textView, layoutParams);
        this.closeView = new ImageView(this.context);
        int a = DisplayUtil.dpToPx(this.context, 15);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(a, a);
        // 21 is ALIGN_PARENT_END and 15 is CENTER_VERTICAL. Together they place the 15dp square
        // icon at the end edge, level with the title.
        layoutParams2.addRule(21);
        layoutParams2.addRule(15);
        relativeLayout.addView(this.closeView, layoutParams2);
        // Builds the icon bitmap at runtime from an embedded string rather than loading it from
        // app resources.
        this.closeView.setImageBitmap(ImageResourceUtil.decodeBase64Bitmap(
                decrypt_string.decrypt( new int[]{18473, 64, 127, 107, 102, 123, 94, 25, 98, 110, 78, 70, 104, 104,
                        104, 104, 103, 122, 124, 65, 108, 124, 78, 104, 104, 104, 107, 66, 104, 104, 104, 104, 115, 106,
                        104, 112, 104, 104, 104, 109, 108, 31, 112, 127, 67, 104, 104, 104, 104, 104, 113, 103, 122, 123,
                        25, 96, 104, 91, 90, 29, 74, 31, 120, 104, 104, 104, 108, 123, 69, 126, 108, 69, 68, 125, 124, 25,
                        104, 98, 78, 104, 104, 104, 104, 78, 104, 104, 112, 77, 89, 104, 104, 120, 104, 104, 104, 104,
                        107, 104, 104, 104, 104, 110, 78, 104, 104, 104, 104, 104, 104, 104, 31, 104, 107, 104, 104, 100,
                        104, 104, 104, 104, 107, 104, 104, 108, 104, 104, 98, 104, 106, 104, 104, 120, 104, 104, 104,
                        104, 107, 104, 104, 104, 104, 110, 72, 104, 109, 104, 104, 120, 104, 104, 104, 104, 107, 104,
                        104, 104, 104, 110, 120, 104, 104, 104, 104, 107, 112, 17, 28, 77, 76, 104, 104, 104, 107, 64,
                        66, 69, 108, 120, 127, 123, 96, 109, 72, 27, 126, 94, 126, 27, 109, 100, 107, 122, 110, 90, 115,
                        93, 125, 107, 25, 104, 100, 66, 108, 121, 26, 31, 104, 24, 112, 70, 102, 27, 93, 64, 91, 99, 102,
                        30, 24, 97, 111, 91, 76, 70, 106, 94, 98, 25, 75, 100, 108, 104, 102, 110, 120, 107, 24, 65, 25,
                        109, 6, 26, 30, 99, 123, 120, 67, 107, 2, 65, 111, 70, 64, 109, 2, 101, 6, 79, 81, 16, 2, 27, 110,
                        109, 127, 103, 100, 24, 67, 27, 30, 115, 30, 89, 77, 123, 95, 68, 88, 75, 79, 64, 97, 27, 25, 90,
                        95, 127, 16, 91, 2, 88, 31, 79, 66, 110, 100, 66, 80, 120, 28, 75, 104, 67, 104, 81, 120, 76,
                        102, 88, 98, 88, 88, 115, 17, 125, 77, 110, 65, 109, 17, 106, 71, 66, 2, 108, 77, 16, 28, 91, 17,
                        78, 79, 72, 112, 30, 104, 26, 125, 78, 30, 91, 108, 106, 28, 6, 28, 75, 108, 100, 112, 107, 76,
                        28, 93, 76, 27, 123, 96, 127, 101, 77, 64, 6, 96, 104, 80, 65, 100, 79, 64, 75, 26, 106, 75, 96,
                        90, 108, 28, 124, 92, 28, 107, 6, 98, 108, 65, 98, 31, 66, 112, 31, 67, 81, 109, 77, 104, 30, 65,
                        68, 123, 107, 100, 106, 17, 127, 28, 104, 69, 96, 106, 69, 78, 108, 64, 96, 107, 101, 120, 111,
                        29, 96, 120, 97, 120, 97, 93, 121, 17, 104, 99, 107, 115, 107, 80, 72, 99, 124, 90, 113, 74, 99,
                        101, 66, 89, 111, 25, 27, 92, 125, 77, 25, 81, 2, 66, 29, 29, 93, 66, 31, 109, 77, 125, 104, 101,
                        70, 110, 29, 126, 120, 70, 108, 97, 81, 106, 29, 92, 93, 106, 109, 104, 31, 96, 94, 31, 17, 104,
                        121, 120, 120, 24, 68, 126, 123, 17, 64, 110, 108, 76, 109, 17, 69, 102, 79, 28, 108, 25, 109, 71,
                        78, 109, 26, 122, 96, 112, 108, 77, 80, 126, 108, 108, 70, 110, 24, 91, 71, 25, 27, 94, 110, 91,
                        100, 120, 125, 31, 71, 29, 125, 108, 81, 109, 95, 2, 65, 77, 28, 29, 127, 100, 104, 79, 78, 100,
                        75, 96, 66, 126, 95, 76, 90, 68, 96, 125, 31, 104, 71, 72, 115, 71, 110, 17, 126, 78, 68, 26, 70,
                        110, 104, 100, 100, 97, 125, 72, 89, 67, 113, 72, 17, 78, 122, 29, 94, 25, 122, 6, 124, 109, 123,
                        110, 89, 78, 17, 90, 90, 68, 17, 123, 68, 96, 123, 97, 64, 115, 76, 97, 94, 76, 17, 88, 92, 120,
                        112, 99, 83, 120, 77, 83, 27, 75, 107, 94, 95, 88, 93, 76, 92, 31, 101, 27, 76, 126, 95, 64, 88,
                        74, 6, 67, 99, 102, 78, 75, 125, 126, 75, 81, 70, 77, 90, 123, 102, 92, 104, 125, 104, 97, 6,
                        121, 26, 108, 16, 96, 29, 26, 26, 107, 77, 81, 27, 94, 101, 107, 95, 2, 80, 30, 106, 108, 101,
                        75, 112, 77, 6, 24, 94, 94, 108, 94, 6, 81, 6, 108, 98, 95, 69, 124, 81, 64, 97, 109, 16, 120,
                        104, 104, 104, 104, 107, 99, 123, 124, 28, 108, 91, 66, 99, 78, 78, 78, 20, 20})));
        
        return relativeLayout;
    }
    
    /**
     * Lays out the dialog body as a vertical stack: the header on top, then the loading frame.
     * Padding is 20dp on both sides, 16dp at the top and 15dp at the bottom; at density 2 that is
     * 40px, 32px and 30px.
     */
    private void initViews() {
        int a = DisplayUtil.dpToPx(this.context, 20);
        setPadding(a, DisplayUtil.dpToPx(this.context, 16), a, DisplayUtil.dpToPx(this.context, 15));
        setOrientation(LinearLayout.VERTICAL);
        this.addView(createHeaderView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 with a wrap-content height lets this frame take the vertical space left after
        // the header.
        layoutParams.weight = 1.0f;
        layoutParams.setMargins(0, DisplayUtil.dpToPx(this.context, 20), 0, 0);
        this.addView(createLoadingLayout(), layoutParams);
    }
    
    /**
     * Builds the web view, makes this instance its listener, registers the bridge handler, and
     * places the page above the confirm button. The page gets weight 1 and the button gets weight
     * 0 with a fixed 44dp height, so the button keeps its size and the page takes the rest.
     */
    private ViewGroup createWebContainer() {
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        this.webView = new LoadTaskBuilder(this.context).build();
        // Makes this view receive onPageFinished, onReceivedError and the other callbacks below.
        this.webView.setListener(this);
        // The page reports load failures through this bridge handler
        this.webView.getListener().registerProcessor(decrypt_string.decrypt(new  int[]{17121, 133, 142, 150, 143, 141, 142, 128, 133, 190, 130, 142, 143, 135, 136, 147, 140, 190, 146, 132, 147, 151, 136, 130, 132}), new ActionProcessor() {
            @Override
            public BridgeResult<String> handle(ActionContext actionContext, RouteRequest routeRequest) {
                JSONObject params = routeRequest.getParams();
                Logger2.logArgs(decrypt_string.decrypt(new int[]{16293, 193, 202, 230, 202, 203, 195, 204, 215, 200, 242, 204, 209, 205, 236, 203, 195, 202, 133, 205, 196, 203, 193, 201, 192, 228, 198, 209, 204, 202, 203, 133, 213, 196, 215, 196, 200, 214, 234, 199, 207, 159
                }) + params, new Object[0]);
                // If the view or the params are missing, the request ends with an empty result and
                // no change of state.
                if (actionContext.getView() == null || params == null) {
                    return new BridgeResult<>(null);
                }
                String action = routeRequest.getAction();
                Logger2.logArgs(decrypt_string.decrypt(new int[]{39576, 252, 247, 219, 247, 246, 254, 241, 234, 245, 207, 241, 236, 240, 209, 246, 254, 247, 184, 240, 249, 246, 252, 244, 253, 217, 251, 236, 241, 247, 246, 184, 249, 251, 236, 241, 247, 246, 162
                }) + action, new Object[0]);
                // Only this one action name switches the view to its error state. Any other action
                // is logged and answered with an empty result.
                if (decrypt_string.decrypt(new int[]{48625, 149, 158, 134, 159, 157, 158, 144, 149, 174, 146, 158, 159, 151, 152, 131, 156, 174, 144, 146, 133, 152, 158, 159
                }).equals(action)) {
                    // Qualified with LandingPageView.this because this handler is an anonymous
                    // ActionProcessor.
                    LandingPageView.this.showError();
                    return new BridgeResult<>(decrypt_string.decrypt(new int[]{27
                    }));
                }
                Logger2.log(decrypt_string.decrypt(new int[]{4794, 254, 213, 205, 212, 214, 213, 219, 222, 251, 202, 209, 249, 213, 212, 220, 211, 200, 215, 254, 211, 219, 214, 213, 221, 154, 239, 212, 201, 207, 202, 202, 213, 200, 206, 223, 222, 154, 219, 217, 206, 211, 213, 212}));
                return new BridgeResult<>(null);
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 12dp bottom margin separates the page from the confirm button.
        layoutParams.setMargins(0, 0, 0, DisplayUtil.dpToPx(this.context, 12));
        layoutParams.weight = 1.0f;
        linearLayout.addView(this.webView.getView(), layoutParams);
        int buttonHeight = DisplayUtil.dpToPx(this.context, 44);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, buttonHeight);
        layoutParams2.weight = 0.0f;
        // Passes the pixel height so the corner radius matches the button's real height.
        createButton(buttonHeight);
        linearLayout.addView(this.confirmButton, layoutParams2);
        
        return linearLayout;
    }
    
    /**
     * Switches the body to the retry state: the spinner and page are hidden, and the retry button
     * is shown, relabeled and enabled. Enabling matters because startLoading disables the same
     * button when the url is empty.
     */
    private void showError() {
        // Set first so that onPageFinished, if it runs for this load, keeps the page hidden.
        this.errorShown = true;
        this.progressBar.setVisibility(View.GONE);
        this.webContainer.setVisibility(View.GONE);
        this.retryButton.setVisibility(View.VISIBLE);
        this.retryButton.setText(decrypt_string.decrypt(new int[]{43331, 80014, 118003, 130019, 75326}));
        this.retryButton.setEnabled(true);
    }
    
    @Override
    public void onHideCustomView() {
    }
    
    @Override
    public void onProgressChanged(int i) {
    }
    
    /**
     * Logs the two string arguments, then switches to the retry state. The int argument is not
     * used.
     */
    @Override
    public void onReceivedError(int i, String str, String str2) {
        Logger2.logArgs(decrypt_string.decrypt(new int[]{51826, 22, 29, 49, 29, 28, 20, 27, 0, 31, 37, 27, 6, 26, 59, 28, 20, 29,
                82, 29, 28, 32, 23, 17, 23, 27, 4, 23, 22, 55, 0, 0, 29, 0, 72}) + str
                + decrypt_string.decrypt(new int[]{13661, 125}) + str2, new Object[0]);
        showError();
    }
    
    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, Intent intent) {
    }
    
    @Override
    public void onReceivedTitle(String str) {
    }
    
    @Override
    public void onPageStarted(String str, Bitmap bitmap) {
    }
    
    @Override
    public void onLoadResource(String str) {
    }
    
    /**
     * Returns false without using the callback.
     */
    @Override
    public boolean onShowFileChooser(ValueCallback<Uri[]> valueCallback, Intent intent) {
        return false;
    }
    
    /**
     * Reveals the page only when no error has been reported since the last startLoading; otherwise
     * the retry state stays.
     */
    @Override
    public void onPageFinished(String str) {
        Logger2.logArgs(decrypt_string.decrypt(new  int[]{3716, 224, 235, 199, 235, 234, 226, 237, 246, 233, 211, 237, 240, 236, 205, 234, 226, 235, 164, 243, 225, 230, 164, 235, 234, 212, 229, 227, 225, 194, 237, 234, 237, 247, 236, 225, 224
        }), new Object[0]);
        if (!this.errorShown) {
            this.progressBar.setVisibility(View.GONE);
            this.retryButton.setVisibility(View.GONE);
            this.webContainer.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Also binds the listener to the retry button, which is created by this class.
     */
    @Override // com.qq.e.comm.plugin.dialog.DialogContentView
    void bindClickListener(View.OnClickListener onClickListener) {
        super.bindClickListener(onClickListener);
        // retryButton is created in the constructor, so it is non-null here.
        this.retryButton.setOnClickListener(onClickListener);
    }
    
    /**
     * Only the retry button is handled here; any other view is ignored. A retry click calls
     * startLoading with the same url.
     */
    @Override // com.qq.e.comm.plugin.dialog.DialogContentView
    void handleOtherClick(View view) {
        if (view == this.retryButton) {
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{43433, 124733, 73768, 119945, 128656, 119614, 137, 254, 204, 203, 255, 192, 204, 222, 137, 251, 204, 197, 198, 200, 205}));
            startLoading();
        }
    }
    
    /**
     * Loading begins here rather than in the constructor.
     */
    @Override // com.qq.e.comm.plugin.dialog.DialogContentView
    void onDialogStart() {
        startLoading();
    }
    
    /**
     * With a null or empty url, the retry button shows a message but is disabled, and no load
     * starts. Otherwise it clears errorShown and asks the web view to load the url. The visibility
     * of the spinner and retry button is left as it is.
     */
    void startLoading() {
        if (TextUtils.isEmpty(this.url)) {
            this.progressBar.setVisibility(View.GONE);
            this.webContainer.setVisibility(View.GONE);
            this.retryButton.setVisibility(View.VISIBLE);
            this.retryButton.setText(decrypt_string.decrypt(new int[]{1412, 91957, 93901, 129672, 88848, 94380, 84581, 91627, 99891, 87634, 89269, 100513
            }));
            // Disabled so that a click cannot call startLoading again with the same empty url.
            this.retryButton.setEnabled(false);
            return;
        }
        // Cleared before loadUrl so an error from an earlier attempt does not stop onPageFinished
        // from showing this load.
        this.errorShown = false;
        this.webView.loadUrl(this.url);
    }
}
