/*
 * Builds a dialog that sits at the bottom of the screen in portrait or at the right edge in
 * landscape, and shows an ad's details under three tabs. The first tab is a scrolling header row
 * above a web page loaded from the ad's template info; the second is a list fed from the template
 * info's getPermissions() values; the third is a header plus the template's description text. The
 * constructor sizes the window and sets the corner radii, then builds the whole view tree through
 * createContentView, which stores the tabs, indicators and containers in fields. selectTab
 * switches which container and indicator is visible, and showWithTab calls it before showing. Show
 * and dismiss events go to an optional DialogListener and are reported through ReportUtil with the
 * source string given to the constructor.
 */
package com.vivo.ad.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.model.AdBase;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.permission.AppListAdapter;
import com.vivo.ic.webview.NestedScrollWebView;
import com.vivo.ic.webview.WebViewScrollView;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DialogUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ShowCallback;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.web.AdWebViewClient;

/**
 * The dialog registers itself as its own show and dismiss listener in the constructor, so onShow
 * and onDismiss below run for every show and dismiss.
 */
public class PrivacyPolicyDialog extends Dialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    /**
     * May stay null; onShow and onDismiss check it before calling.
     */
    private DialogListener listener;

    private TextView tabOne, tabTwo, tabThree;

    /**
     * Holds the header row and the web view for the first tab. The web view's over-scroll callback
     * and the scroll listener set in selectTab feed it state flags.
     */
    private WebViewScrollView scrollView;
    /**
     * Container for the third tab: an ad info header followed by the description text.
     */
    private ScrollView listScrollView;
    private TextView summaryText;

    /**
     * Kept from the constructor and passed to DialogUtils.showSafely. It is also used to create
     * some of the views.
     */
    private Context context;
    /**
     * Eight values, an x/y radius pair per corner, assigned by the constructor before
     * createContentView reads them for the root background.
     */
    private float[] cornerRadii;
    /**
     * Field initializers run after the Dialog super constructor has returned, so getContext() is
     * already usable here; 20dp is converted to pixels once.
     */
    private float cornerRadius = DensityUtils.dip2px(getContext(), 20);

    // 底部指示线及列表容器
    private View indicatorOne, indicatorTwo, indicatorThree;
    /**
     * Despite the name, this holds the ListView from createListView and is shown only for tab
     * index 1.
     */
    private View webViewContainer;
    private NestedScrollWebView webView;
    /**
     * The header row above the web view. The scroll listener from selectTab checks whether any
     * part of it is still on screen.
     */
    private LinearLayout recommendLayout;
    /**
     * Passed unchanged to both ReportUtil calls.
     */
    private String reportSource;

    /**
     * Several builders check this and its template info for null before reading them.
     */
    private AdInfo adData;

    /**
     * Delegates with theme resource 0, which makes Dialog fall back to the context's default
     * dialog theme.
     */
    public PrivacyPolicyDialog(Context context, AdInfo adData, String source) {
        this(context, 0, adData, source);
    }

    /**
     * Creates the first tab's web view, wires it to scrollView, and starts loading. It reads the
     * scrollView field in callbacks, so it must be called after that field is assigned.
     */
    private NestedScrollWebView createWebView(){
        // 创建WebView实例
        NestedScrollWebView mWebView = new NestedScrollWebView(getContext());

        // 设置WebView的基本参数
        WebSettings webSettings = mWebView.getSettings();
        if (webSettings != null) {
            // Wide viewport plus overview mode lets a desktop-width page be scaled to fit the
            // view's width.
            webSettings.setUseWideViewPort(true);
            webSettings.setBuiltInZoomControls(true); // 设置是否可缩放
            webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕大小
        }

        // 设置WebView的布局参数
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mWebView.setWebViewClient(new AdWebViewClient(getContext(), mWebView, mWebView, false, false, adData));

        // The runnable is queued on the view's handler, so it runs after the current setup. By
        // then createContentView has already assigned scrollView.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // 将WebView高度设为800dp，先滚动到底部再回到顶部
                if (mWebView != null) {
                    ViewGroup.LayoutParams params = mWebView.getLayoutParams();
                    // Replaces the WRAP_CONTENT height with a fixed 800dp, converted to pixels.
                    params.height = DensityUtils.dip2px(getContext(), 800);
                    mWebView.setLayoutParams(params);
                    // These offsets are raw pixels, unlike the 800dp height above, and the second
                    // call sets a new target of the top.
                    scrollView.smoothScrollTo(0, 800);
                    // 滑动到顶部
                    scrollView.smoothScrollTo(0, 0);
                }
            }
        });

        // 越界滚动时同步WebView是否位于顶部
        mWebView.setOnOverScrollListener(new NestedScrollWebView.OnOverScrollListener() {
            @Override
            public void onOverScrolled(NestedScrollWebView webView, boolean isOnTop) {
                // Tells scrollView whether the web content is at its top whenever the web view
                // over-scrolls.
                scrollView.setIsWebViewOnTop(isOnTop);
            }

        });

        // 加载目标网页
        if(adData != null && adData.getTemplateInfo() != null){
            // Loads only when template info exists; otherwise the web view stays empty.
            mWebView.loadUrl(adData.getTemplateInfo().getDownloadUrl());
        }
        return mWebView;
    }
    /**
     * Builds, in order, the title row with three tabs and a close button, the separator and
     * indicator lines, the web scroll view, the list, and the description scroll view. All three
     * content containers start visible; selectTab hides two of them.
     */
    private View createContentView() {
        // 根布局
        LinearLayout rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Uses cornerRadii, so the constructor must set it before calling this method.
        rootLayout.setBackgroundDrawable(createBackground(Color.parseColor(decrypt_string.decrypt(new int[]{25436,127,58,58,58,58,58,58})), cornerRadii));


        // 标题栏
        RelativeLayout tiltRelativeLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams tiltRelativeLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // These dp values are converted to pixels once and shared by all three tabs.
        int clickGap = DensityUtils.dip2px(getContext(), 20);
        int mTopPadding = DensityUtils.dip2px(getContext(), 23.33f);
        int mRightPadding = DensityUtils.dip2px(getContext(), 26f);
        int mBottomPadding = DensityUtils.dip2px(getContext(), 23.33f);

        // 选项卡 1
        tabOne = new TextView(getContext());
        tabOne.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tabOne.setText(decrypt_string.decrypt(new int[]{65530,92522,99899,105157,99500}));
        // A generated id is needed because tabTwo is positioned RIGHT_OF this id.
        tabOne.setId(View.generateViewId());
        tabOne.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{7610,153,143,249,130,139,252,252})));

        RelativeLayout.LayoutParams tabOneParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        tabOneParams.leftMargin = clickGap;
        tabOneParams.topMargin = mTopPadding;
        tabOneParams.bottomMargin = mBottomPadding;
        // The tabs form a left-to-right chain: tabTwo sits right of tabOne and tabThree sits right
        // of tabTwo, each with a 20dp left gap.
        tabOneParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        tiltRelativeLayout.addView(tabOne, tabOneParams);

        // 选项卡 2
        tabTwo = new TextView(getContext());
        tabTwo.setText(decrypt_string.decrypt(new int[]{41943,115860,79239,127424,76735}));
        tabTwo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tabTwo.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{35069,222,205,205,205,205,205,205})));
        tabTwo.setId(IdUtils.generateViewId());


        RelativeLayout.LayoutParams tabTwoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tabTwoParams.leftMargin = clickGap;
        tabTwoParams.topMargin = mTopPadding;
        tabTwoParams.bottomMargin = mBottomPadding;
        tabTwoParams.addRule(RelativeLayout.RIGHT_OF, tabOne.getId());
        tiltRelativeLayout.addView(tabTwo, tabTwoParams);

        // 选项卡 3
        tabThree = new TextView(getContext());
        tabThree.setText(decrypt_string.decrypt(new int[]{41475,127132,74494,126152,122062}));
        tabThree.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tabThree.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{35069,222,205,205,205,205,205,205})));
        tabThree.setId(IdUtils.generateViewId());


        RelativeLayout.LayoutParams tabThreeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tabThreeParams.leftMargin = clickGap;
        tabThreeParams.topMargin = mTopPadding;
        tabThreeParams.bottomMargin = mBottomPadding;
        tabThreeParams.addRule(RelativeLayout.RIGHT_OF, tabTwo.getId());
        tiltRelativeLayout.addView(tabThree, tabThreeParams);

        // Close Button
        ImageView closeButton = new ImageView(getContext());
        // The drawable is looked up by the decoded name string through BitmapUtils.
        closeButton.setBackground(BitmapUtils.loadDrawable(getContext(),decrypt_string.decrypt(new int[]{4335,153,134,153,128,176,130,128,139,154,131,138,176,141,134,149,176,152,138,141,153,134,138,152,176,140,131,128,156,138,141,155,193,159,129,136})));
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(
                DensityUtils.dip2px(getContext(), 25),
                DensityUtils.dip2px(getContext(), 25));
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeButtonParams.rightMargin = mRightPadding;
        tiltRelativeLayout.addView(closeButton, closeButtonParams);
        // The id is assigned here, before the separator and indicator rules below read
        // tiltRelativeLayout.getId(); without an id those BELOW rules would have no anchor.
        tiltRelativeLayout.setId(IdUtils.generateViewId());


        // 选项卡区域在根布局中的布局参数
        RelativeLayout.LayoutParams topRelativeLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        // 选项卡区域，标题栏下方放置分隔线与指示线
        RelativeLayout tabRelativeBgLayout = new RelativeLayout(getContext());
        // This layout stacks the title row, then the 1dp separator and the three indicators placed
        // below it.
        tabRelativeBgLayout.addView(tiltRelativeLayout, tiltRelativeLayoutParams);

        // 创建线条
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{46082,33,103,103,103,103,103,103})));
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(getContext(), 1)
        );
        lineParams.addRule(RelativeLayout.BELOW, tiltRelativeLayout.getId());
        tabRelativeBgLayout.addView(line, lineParams);

        // 创建指示线
        indicatorOne = new View(getContext());
        indicatorOne.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{7610,153,143,249,130,139,252,252})));
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
                DensityUtils.dip2px(getContext(), 55),
                DensityUtils.dip2px(getContext(), 1)
        );
        indicatorParams.addRule(RelativeLayout.BELOW, tiltRelativeLayout.getId());
        // The indicators are placed at fixed left margins of 20, 108 and 190 dp rather than
        // measured from the tabs. Changing tab text or size leaves them where they are.
        indicatorParams.leftMargin = DensityUtils.dip2px(getContext(),20);  // 初始位置
        tabRelativeBgLayout.addView(indicatorOne, indicatorParams);

        indicatorTwo = new View(getContext());
        indicatorTwo.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{46082,33,103,103,103,103,103,103})));
        RelativeLayout.LayoutParams indicatorTwoParams = new RelativeLayout.LayoutParams(
                DensityUtils.dip2px(getContext(), 55),
                DensityUtils.dip2px(getContext(), 1)
        );
        indicatorTwoParams.addRule(RelativeLayout.BELOW, tiltRelativeLayout.getId());
        indicatorTwoParams.leftMargin = DensityUtils.dip2px(getContext(),108);  // 初始位置
        tabRelativeBgLayout.addView(indicatorTwo, indicatorTwoParams);

        indicatorThree = new View(getContext());
        indicatorThree.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{46082,33,103,103,103,103,103,103})));
        RelativeLayout.LayoutParams indicatorThreeParams = new RelativeLayout.LayoutParams(
                DensityUtils.dip2px(getContext(), 55),
                DensityUtils.dip2px(getContext(), 1)
        );
        indicatorThreeParams.addRule(RelativeLayout.BELOW, tiltRelativeLayout.getId());
        indicatorThreeParams.leftMargin = DensityUtils.dip2px(getContext(),190);  // 初始位置
        tabRelativeBgLayout.addView(indicatorThree, indicatorThreeParams);

        rootLayout.addView(tabRelativeBgLayout, topRelativeLayoutParams);

        // 创建ScrollView
        scrollView = new WebViewScrollView(getContext());
        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // An asymmetric margin: 20dp on the left and 8dp on the right.
        scrollViewParams.setMargins(DensityUtils.dip2px(getContext(), 20), 0, DensityUtils.dip2px(getContext(), 8), 0);

        webView = createWebView();

        webViewContainer = createListView();

        LinearLayout webViewLayout = new LinearLayout(context);
        webViewLayout.setFocusableInTouchMode(true);
        webViewLayout.setFocusable(true);
        // 设置LinearLayout的布局参数
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        webViewLayout.setOrientation(LinearLayout.VERTICAL);
        // The header row scrolls together with the web page because both sit in the same vertical
        // layout inside scrollView.
        webViewLayout.addView(createHeaderView());
        webViewLayout.addView(webView);
        scrollView.addView(webViewLayout,linearLayoutParams);
        rootLayout.addView(scrollView, scrollViewParams);
        rootLayout.addView(webViewContainer);

        listScrollView = new ScrollView(context);
        LinearLayout appLayout = new LinearLayout(context);
        appLayout.setOrientation(LinearLayout.VERTICAL);
        // createAdInfoHeader builds new views on every call, so this header is separate from the
        // one added to the ListView; a view can have only one parent.
        appLayout.addView(createAdInfoHeader());

        summaryText = new TextView(context);
        summaryText.setTextColor(ColorUtils.parseColor(decrypt_string.decrypt(new int[]{2705,178,162,162,162,162,162,162})));
        summaryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // The description shown under the third tab comes from the template info's
        // getDescription().
        AdBase adItem = adData.getTemplateInfo();
        if (adItem != null) {
            String summary = adItem.getDescription();
            summaryText.setText(summary);
        }

        LinearLayout.LayoutParams listScrollParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listScrollView.setPadding(0, 0, DensityUtils.dip2px(context, 20), 0);
        LinearLayout.LayoutParams summaryParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        summaryParams.leftMargin = DensityUtils.dip2px(getContext(), 20);

        appLayout.addView(summaryText,summaryParams);
        listScrollView.addView(appLayout);
        rootLayout.addView(listScrollView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 设置TextView的点击事件监听器
        tabOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });

        tabTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });

        tabThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(2);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() leads to onDismiss below, which notifies the listener and reports the
                // close.
                dismiss();
            }
        });

        return rootLayout;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Notifies the listener first, then reports the close with the ad data and source.
        if (listener != null) {
            listener.dismiss();
        }
        ReportUtil.reportPrivacyPolicyDialogClose(adData, reportSource);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Same order as onDismiss: the listener first, then the report.
        if (listener != null) {
            listener.onShow();
        }

        ReportUtil.reportPrivacyPolicyDialogShow(adData, reportSource);
    }

    /**
     * Window setup must happen here, before content is added. requestWindowFeature throws if
     * called after setContentView.
     */
    private PrivacyPolicyDialog(Context context, int themeResId, AdInfo adInfo, String source) {
        super(context, themeResId);
        this.context = context;
        this.adData = adInfo;
        this.reportSource = source;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        // Clearing the decor padding lets the content reach the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        //沉浸式管理
        window.getDecorView().setFitsSystemWindows(true);

        WindowManager.LayoutParams attributes = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Bottom gravity is the portrait default; the landscape branch replaces it with RIGHT.
        attributes.gravity = Gravity.BOTTOM;
        if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = DensityUtils.dip2px(context, 360);
            // Portrait rounds only the top corners. The first four values are the top-left and
            // top-right x/y pairs, e.g. 20dp gives {r,r,r,r,0,0,0,0}.
            cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0,0,0,0};
        }else {
            // Landscape docks the dialog to the right edge, 360dp wide and full height.
            attributes.gravity = Gravity.RIGHT;
            attributes.width = DensityUtils.dip2px(getContext(),360);
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Pairs 0-1 (top-left) and 6-7 (bottom-left) are rounded, so the edge facing the
            // screen centre is curved.
            cornerRadii = new float[]{cornerRadius, cornerRadius, 0,0,0,0, cornerRadius, cornerRadius};
            //保持全屏、隐藏导航栏，沉浸式体验（组合式）
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        }
        // The window background is transparent but uses the same radii as the content background.
        Drawable background = createBackground(Color.TRANSPARENT, cornerRadii);
        window.setBackgroundDrawable(background);
        // The content is built only after cornerRadii is set, because createContentView uses it
        // for the root background.
        setContentView(createContentView());

        // The fields changed on attributes earlier take effect only once they are set back on the
        // window.
        window.setAttributes(attributes);
        setOnDismissListener(this);
        setOnShowListener(this);
        // Touching outside the dialog or pressing back dismisses it, and onDismiss then runs.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Builds the 50dp-tall header row shown above the web page and keeps it in recommendLayout for
     * the visibility check in selectTab.
     */
    private View createHeaderView() {
        recommendLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams recommendParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(getContext(), 50));
        recommendLayout.setLayoutParams(recommendParams);
        recommendLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout headerLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerParams.setMargins(0,DensityUtils.dip2px(getContext(), 8), 0,0);
        headerLayout.setLayoutParams(headerParams);
        headerLayout.setOrientation(LinearLayout.VERTICAL);

        TextView recommendText = new TextView(getContext());
        TextView companyText = new TextView(getContext());

        styleTextView(recommendText);
        styleTextView(companyText);

        if (adData != null && adData.getTemplateInfo() != null) {
            AdItem adItem = adData.getTemplateInfo();
            // The line joins the title, two decoded separators, the extra value and getTimestamp()
            // / 1024 using integer division, e.g. 5000 gives 4, followed by a decoded suffix.
            recommendText.setText(adItem.getTitle() + decrypt_string.decrypt(new int[]{16149,53,67}) + adItem.getExtra() + decrypt_string.decrypt(new int[]{3261,157}) + adItem.getTimestamp() / 1024 + decrypt_string.decrypt(new int[]{47749,200,199}));
            companyText.setText(adItem.getActionUrl());
        }
        headerLayout.addView(recommendText);
        headerLayout.addView(companyText);
        recommendLayout.addView(headerLayout);
        return recommendLayout;
    }

    /**
     * Without adData or its ad item, the list shows only its header.
     */
    private View createListView(){
        // Builds the second tab's ListView, with an ad info header above rows from AppListAdapter.
        ListView listView = new ListView(getContext());
        LinearLayout.LayoutParams layouParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layouParams.setMargins(0, 0, DensityUtils.dip2px(getContext(), 20), DensityUtils.dip2px(getContext(), 10));
        // The header is added before setAdapter; older Android versions reject addHeaderView once
        // an adapter is set.
        listView.addHeaderView(createAdInfoHeader());

        AppListAdapter appListAdapter = null;
        if (adData != null && adData.getTemplateInfo() != null) {
            // Without template info the adapter stays null.
            appListAdapter = new AppListAdapter(adData.getTemplateInfo().getPermissions(), getContext());
        }
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(params);
        // Zero divider height and a transparent selector remove row separators and the press
        // highlight.
        listView.setDividerHeight(0);
        listView.setSelector(android.R.color.transparent);
        listView.setAdapter(appListAdapter);

        // These LinearLayout params replace the AbsListView params set above. They give 20dp right
        // and 10dp bottom margins inside rootLayout.
        listView.setLayoutParams(layouParams);
        return listView;
    }

    /**
     * Returns a solid-colour GradientDrawable whose radius array holds x/y pairs in the order
     * top-left, top-right, bottom-right, bottom-left.
     */
    public Drawable createBackground(int color, float[] radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(radius);
        return drawable;
    }

    /**
     * Builds a block with two text lines and 20dp margins on the left, top and right, 8dp at the
     * bottom. The text follows the same format as createHeaderView.
     */
    private View createAdInfoHeader() {
        int marginLeft = DensityUtils.dip2px(getContext(), 20);
        int marginRight = marginLeft;
        int marginBottom = DensityUtils.dip2px(getContext(), 8);
        int marginTop = marginLeft;

        LinearLayout headerLinearLayout = new LinearLayout(getContext());
        // AbsListView params are used because this view can become a ListView header.
        headerLinearLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));

        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView recommendText = new TextView(getContext());
        TextView companyText = new TextView(getContext());

        styleTextView(recommendText);
        styleTextView(companyText);

        if (adData != null && adData.getTemplateInfo() != null) {
            AdItem adItem = adData.getTemplateInfo();
            recommendText.setText(adItem.getTitle() + decrypt_string.decrypt(new int[]{43336,104,30}) + adItem.getExtra() + decrypt_string.decrypt(new int[]{17067,139}) + adItem.getTimestamp() / 1024 + decrypt_string.decrypt(new int[]{59682,111,96}));
            companyText.setText(adItem.getActionUrl());
        }
        linearLayout.addView(recommendText);
        linearLayout.addView(companyText);
        headerLinearLayout.addView(linearLayout);

        return headerLinearLayout;
    }
    /**
     * Shows exactly one content container and one indicator, and colours the chosen tab with the
     * selected colour and the other two with the default colour.
     */
    private void selectTab(int index) {
        String defaultColor = decrypt_string.decrypt(new int[]{10087,68,87,87,87,87,87,87});
        String selectedColor = decrypt_string.decrypt(new int[]{1182,189,171,221,166,175,216,216});// 定义选中时的颜色

        // Index 1 shows the ListView (webViewContainer).
        if (index == 1) {
            tabTwo.setTextColor(Color.parseColor(selectedColor));
            tabOne.setTextColor(Color.parseColor(defaultColor));
            tabThree.setTextColor(Color.parseColor(defaultColor));
            webViewContainer.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            listScrollView.setVisibility(View.GONE);
            indicatorTwo.setVisibility(View.VISIBLE);
            indicatorTwo.setBackgroundColor(Color.parseColor(selectedColor));
            indicatorOne.setVisibility(View.INVISIBLE);
            indicatorThree.setVisibility(View.INVISIBLE);
        } else if (index == 2) {
            tabThree.setTextColor(Color.parseColor(selectedColor));
            tabOne.setTextColor(Color.parseColor(defaultColor));
            tabTwo.setTextColor(Color.parseColor(defaultColor));
            listScrollView.setVisibility(View.VISIBLE);
            webViewContainer.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            indicatorThree.setVisibility(View.VISIBLE);
            indicatorThree.setBackgroundColor(Color.parseColor(selectedColor));
            indicatorOne.setVisibility(View.INVISIBLE);
            indicatorTwo.setVisibility(View.INVISIBLE);
        }else {
            tabOne.setTextColor(Color.parseColor(selectedColor));
            tabTwo.setTextColor(Color.parseColor(defaultColor));
            tabThree.setTextColor(Color.parseColor(defaultColor));
            webViewContainer.setVisibility(View.GONE);
            listScrollView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            indicatorOne.setVisibility(View.VISIBLE);
            indicatorOne.setBackgroundColor(Color.parseColor(selectedColor));
            indicatorTwo.setVisibility(View.INVISIBLE);
            indicatorThree.setVisibility(View.INVISIBLE);

            // A new listener replaces the previous one each time this branch runs.
            scrollView.setOnScrollChangeListener(new WebViewScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    Rect rect = new Rect();
                    scrollView.getHitRect(rect);
                    // getLocalVisibleRect returns true when any part of recommendLayout is on
                    // screen, so scrollView learns whether the header row is still visible.
                    scrollView.setIsRecLayoutShow(recommendLayout.getLocalVisibleRect(rect));
                }
            });
        }
    }

    /**
     * Shared style for the header text lines: 11dp text in a fixed colour.
     */
    private void styleTextView(TextView textView) {
        textView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{30449,210,200,200,200,200,200,200})));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
    }

    /**
     * Callbacks relayed from onDismiss and onShow.
     */
    public interface DialogListener {
        void dismiss();

        void onShow();
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * Selects the tab and then shows the dialog, so the first frame already has the right
     * container visible. Any Throwable from this path is logged and swallowed.
     */
    public void showWithTab(int index){
        try {
            // Does nothing if the dialog is already showing, so the visible tab does not change
            // while it is open.
            if (!isShowing()) {
                // Resets the header-visible flag, since the web tab starts scrolled to the top.
                scrollView.setIsRecLayoutShow(true);

                selectTab(index);

                ShowCallback showCallback = new ShowCallback() {
                    @Override
                    public void show() {
                        // The qualified super call runs Dialog.show() on the enclosing dialog from
                        // inside the anonymous callback.
                        PrivacyPolicyDialog.super.show();
                    }
                };
                // The actual show is handed to DialogUtils.showSafely together with the
                // constructor's context.
                DialogUtils.showSafely(showCallback, context);
            }
        }catch (Throwable e){
            VADLog.print(e);
        }
    }
}
