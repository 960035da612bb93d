/*
 * Shows a confirmation sheet for an ad's download or landing-page action and passes the user's
 * choice to a ConfirmCallback. The constructor picks a display mode from the action type and the
 * cached strategy, and records a matching stage in the package state. It then builds either a
 * LandingPageView or an AppDownloadCard through setupContentView, and onStart sizes and places the
 * window by orientation. Taps come back through onClick, which calls onCancel or onConfirm and may
 * dismiss. The dismiss listener reports whether the user responded and clears the shared
 * lastShowTime, so show's one-second guard does not block the next sheet.
 */
package com.qq.e.comm.plugin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.ads.comm.plugin.apkmanager.ApkDownloadManager;

import com.qq.e.comm.plugin.apkmanager.install.ApkStrategyConfig;
import com.qq.ads.comm.plugin.apkmanager.ApkFileChecker;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.loader.ConnectionType;
import com.qq.e.comm.plugin.i.download.ConfirmCallback;
import com.qq.e.comm.plugin.report.event.ApkReportBase;
import com.qq.ads.comm.plugin.util.ActivityUtil;
import com.qq.ads.comm.plugin.util.DisplayUtil;
import com.qq.ads.comm.plugin.util.ImageResourceUtil;
import com.qq.ads.comm.plugin.util.Logger2;

public class ActionSheetDialog extends Dialog implements View.OnClickListener {
    private static final String logTag = "c";
    /**
     * Shared by every instance: the time of the last accepted show, or 0 after any dismissal. Only
     * one sheet can therefore open per second across all ActionSheetDialog objects.
     */
    private static volatile long lastShowTime;
    private final Context context;
    private final AdInfo2 adData;
    private final ConfirmCallback listener;
    private final int actionType;
    private final int orientation;
    /**
     * 1 builds a landing page view and 2 a download card; 3 builds a full-screen download card.
     * The value also selects the reported stage and the portrait window height.
     */
    private final int displayMode;
    /**
     * Taken from ApkStrategyConfig.getRetryCount and used only as an argument to AppDownloadCard.
     */
    private final int sourceType;
    private final boolean isFullScreen;

    /**
     * Set on cancel, on close and on confirm, and passed to ConfirmCallback.onDismiss so the
     * callback can tell a user response from a plain dismissal.
     */
    private boolean userResponded = false;
    private DialogContentView contentView;

    public ActionSheetDialog(Context context, final AdInfo2 adInfo2, final ConfirmCallback confirmCallback, int i) {
        super(context, ImageResourceUtil.getResourceId(context, decrypt_string.decrypt(new int[]{65189, 225, 204, 196, 201, 202, 194, 227, 208, 201, 201, 246, 198, 215, 192, 192, 203})));
        this.context = context;
        this.adData = adInfo2;
        this.listener = confirmCallback;
        this.actionType = i;
        // Captured once into a final field. Corner shape and window placement follow the
        // orientation at construction, not any later rotation.
        int i2 = context.getResources().getConfiguration().orientation;
        this.orientation = i2;
        // Count-type actions always use mode 2. Otherwise the cached strategy is used, except that
        // strategy 3 falls back to 2 for text-type actions or when the connection type is known.
        // Example: strategy 3, not text type, connection UNKNOWN gives mode 3, so isFullScreen is
        // true.
        if (ApkFileChecker.isCountType(i)) {
            this.displayMode = 2;
        } else {
            int cachedStrategy = ApkStrategyConfig.getCachedStrategy(adInfo2);
            this.displayMode = (cachedStrategy == 3 && (ApkFileChecker.isTextType(i) || PluginManager.getInstance().getHolder().getConnectionType() != ConnectionType.UNKNOWN)) ? 2 : cachedStrategy;
        }
        this.sourceType = ApkStrategyConfig.getRetryCount(adInfo2);
        this.isFullScreen = this.displayMode == 3;
        // Modes 1, 2 and 3 set stage 6, 7 and 8; any other mode leaves the stage unchanged.
        ApkReportBase.PackageState forPosId = ApkReportBase.getPackageState(adInfo2.getPosId());
        int i3 = this.displayMode;
        if (i3 == 1) {
            forPosId.stage = 6;
        } else if (i3 == 2) {
            forPosId.stage = 7;
        } else if (i3 == 3) {
            forPosId.stage = 8;
        }
        // FEATURE_NO_TITLE has to be requested before setupContentView adds content, or Android
        // rejects the request.
        requestWindowFeature(1);
        // In landscape above KitKat, 4100 is SYSTEM_UI_FLAG_FULLSCREEN with IMMERSIVE_STICKY,
        // which hides the status bar while the sheet is up.
        if (i2 == 2 && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            if (window != null) {
                window.getDecorView().setSystemUiVisibility(4100);
            }
        }
        // An outside tap goes through cancel(), so it counts as a response and triggers onCancel.
        setCanceledOnTouchOutside(true);
        setupContentView();
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Logger2.log(ActionSheetDialog.logTag, decrypt_string.decrypt(new int[]{33058, 102, 75, 67, 78, 77, 69, 2, 77, 76, 102, 75, 81, 79, 75, 81, 81}));
                // Runs for every dismissal. The content view cleans up first, then the callback
                // learns whether the user responded, then the guard is reset so a new sheet can
                // show at once.
                contentView.onDialogDismiss();
                ConfirmCallback callback = confirmCallback;
                if (callback != null) {
                    callback.onDismiss(userResponded);
                }
                ActionSheetDialog.lastShowTime = 0;
            }
        });
    }

    /**
     * Reads displayMode, isFullScreen, sourceType, actionType and orientation, so it must run
     * after the constructor has assigned all of them.
     */
    private void setupContentView() {
        if (this.displayMode == 1) {
            this.contentView = new LandingPageView(this.context, this, this.adData.getPageUrl());
        } else {
            this.contentView = new AppDownloadCard(this.context, this, this.adData, this.isFullScreen, this.sourceType, this.actionType);
        }
        // Opaque white background (-1 is 0xFFFFFFFF) with 12dp corners, applied to whichever
        // content view was built.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(0, 0);
        float dp = (float) DisplayUtil.dpToPx(this.context, 12);
        float f = 0.0f;
        float[] fArr = {f, f, f, f, f, f, f, f};
        int i = this.orientation;
        // round only the corners facing the screen centre
        if (i == 1) {
            // Radii are x,y pairs for top-left, top-right, bottom-right and bottom-left. Portrait
            // rounds the two top corners of a sheet at the bottom edge, and landscape rounds the
            // two left corners of a panel on the right edge. Any other orientation value keeps
            // square corners.
            fArr = new float[]{dp, dp, dp, dp, f, f, f, f};
        } else if (i == 2) {
            fArr = new float[]{dp, dp, f, f, f, f, dp, dp};
        }
        gradientDrawable.setCornerRadii(fArr);
        gradientDrawable.setColor(-1);
        this.contentView.setBackgroundDrawable(gradientDrawable);
        // The confirm label depends on the action type. The count-type label formats the current
        // value of ApkDownloadManager.queryStatus for this position into its text.
        if (ApkFileChecker.isTextType(this.actionType)) {
            this.contentView.setConfirmText(decrypt_string.decrypt(new int[]{31212, 66343, 76447, 74341, 127273}));
        } else if (ApkFileChecker.isCountType(this.actionType)) {
            this.contentView.setConfirmText(String.format(decrypt_string.decrypt(new int[]{24521, 70082, 118964, 70116, 225, 236, 173, 236, 236, 224}), Integer.valueOf(ApkDownloadManager.getInstance().queryStatus(this.adData.getPosId()))));
        } else {
            this.contentView.setConfirmText(decrypt_string.decrypt(new int[]{6160, 90843, 84835, 87579, 104301}));
        }
        // Requires the subclass to have created its close view and confirm button; both report to
        // this dialog's onClick.
        this.contentView.bindClickListener(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        setContentView(this.contentView, layoutParams);
    }

    /**
     * Dismisses only when the context resolves to no Activity or to one ActivityUtil reports
     * alive; otherwise the dialog stays. Any throwable is logged, not rethrown.
     */
    private void dismissIfActivityGone() {
        try {
            Activity activity = ActivityUtil.getActivity(this.context);
            if (activity == null || ActivityUtil.isActivityAlive(activity)) {
                dismiss();
            }
        } catch (Throwable th) {
            Logger2.logWithThrowable(logTag, decrypt_string.decrypt(new int[]{50610, 198, 192, 203, 246, 219, 193, 223, 219, 193, 193, 146, 247, 202, 209, 215, 194, 198, 219, 221, 220}), th);
        }
    }

    /**
     * Reached by the back key and by outside taps. Unlike the close button, this path dismisses
     * even when there is no listener.
     */
    @Override
    public void cancel() {
        Logger2.log(logTag, decrypt_string.decrypt(new int[]{20356, 192, 237, 229, 232, 235, 227, 164, 231, 229, 234, 231, 225, 232}));
        super.cancel();
        this.userResponded = true;
        ConfirmCallback confirmCallback = this.listener;
        if (confirmCallback != null) {
            confirmCallback.onCancel();
        }
    }

    /**
     * A close tap sends onCancel and a confirm tap sends onConfirm; both mark userResponded and
     * then try to dismiss. With no listener the method returns before dismissing. A confirm whose
     * onConfirm returns false keeps the sheet open, and other views go to handleOtherClick.
     */
    @Override
    public void onClick(View view) {
        if (view == this.contentView.getCloseView()) {
            Logger2.log(logTag, decrypt_string.decrypt(new int[]{15226, 95726, 111355, 83546, 91203, 82413, 90, 57, 22, 21, 9, 31}));
            ConfirmCallback confirmCallback = this.listener;
            if (confirmCallback == null) {
                return;
            }
            confirmCallback.onCancel();
            this.userResponded = true;
        } else if (view == this.contentView.getConfirmButton()) {
            Logger2.log(logTag, decrypt_string.decrypt(new int[]{48395, 127903, 78986, 114731, 123442, 116636, 43, 72, 100, 101, 109, 98, 121, 102}));
            ConfirmCallback confirmCallback2 = this.listener;
            if (confirmCallback2 == null) {
                return;
            }
            boolean onConfirm = confirmCallback2.onConfirm();
            this.userResponded = true;
            if (!onConfirm) {
                return;
            }
        } else {
            this.contentView.handleOtherClick(view);
            return;
        }
        dismissIfActivityGone();
    }

    /**
     * Applied each time the dialog starts. Padding is removed so the window size below is the
     * visible size of the sheet.
     */
    @Override
    protected void onStart() {
        int screenWidth = DisplayUtil.getScreenWidth(this.context);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        int i = this.orientation;
        if (i == 1) {
            attributes.width = -1;
            // Portrait: full width (-1). The landing page gets a fixed height of 60% of screen
            // width (1080 px gives 648 px); other modes wrap content (-2).
            attributes.height = this.displayMode == 1 ? (int) (((double) screenWidth) * 0.6d) : -2;
            // Gravity 80 is BOTTOM, so the portrait sheet sits at the bottom edge.
            attributes.gravity = 80;
            attributes.windowAnimations = ImageResourceUtil.getResourceId(this.context, decrypt_string.decrypt(new int[]{38077, 249, 212, 220, 209, 210, 218, 252, 211, 212, 208, 220, 201, 212, 210, 211, 232, 205}));
        } else if (i == 2) {
            // Landscape: a 375dp-wide full-height panel; gravity 5 is RIGHT.
            attributes.width = DisplayUtil.dpToPx(this.context, 375);
            attributes.height = -1;
            attributes.gravity = 5;
            attributes.windowAnimations = ImageResourceUtil.getResourceId(this.context, decrypt_string.decrypt(new int[]{13429, 49, 28, 20, 25, 26, 18, 52, 27, 28, 24, 20, 1, 28, 26, 27, 39, 28, 18, 29, 1}));
        }
        // Half-strength dim over the host behind the sheet.
        attributes.dimAmount = 0.5f;
        window.setAttributes(attributes);
        // Zeroing the window animations once shown stops the slide style chosen above from being
        // used again after the opening. onStart replaces this listener each time it runs.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                try {
                    getWindow().setWindowAnimations(0);
                } catch (Throwable th) {
                }
            }
        });
        // Lets the content view react after the window attributes are in place.
        this.contentView.onDialogStart();
    }

    /**
     * onShow(true) fires only when the guard passes; a throttled call does nothing and notifies no
     * one. Example: a show at 5000 ms and another at 5600 ms gives 600 < 1000, so the second is
     * ignored.
     */
    @Override
    public void show() {
        // ignore repeated show requests within one second
        if (lastShowTime == 0 || System.currentTimeMillis() - lastShowTime >= 1000) {
            lastShowTime = System.currentTimeMillis();
            super.show();
            ConfirmCallback confirmCallback = this.listener;
            if (confirmCallback != null) {
                confirmCallback.onShow(true);
            }
        }
    }
}
