/*
 * Shows a dynamic-layout ad template as a full-window dialog and reports the outcome to a
 * ConfirmCallback. The constructor loads the template controller and its report parameters. show
 * refuses with onShow(false) when no root view was produced; otherwise it shows under a one-second
 * guard. onCreate configures the window, registers for configuration changes and installs an
 * ActionDispatcher that turns template actions into onConfirm or onCancel plus a package report.
 * The dismiss listener reports actionTaken, resets lastShowTime and destroys the controller.
 */
package com.qq.e.comm.plugin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.e.comm.plugin.dynamiclayout.ActionDispatcher;
import com.qq.e.comm.plugin.dynamiclayout.DynamicLayoutController;
import com.qq.e.comm.plugin.dynamiclayout.DynamicViewLoader;
import com.qq.e.comm.plugin.dynamiclayout.TrackingUrls;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.i.download.ConfirmCallback;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.event.ApkReportBase;
import com.qq.ads.comm.plugin.util.ActivityUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.dl.gesture.ActionInfo;

public class AdDialog extends Dialog implements ComponentCallbacks {
    private static final String logTag = "com.qq.e.comm.plugin.f0.b";
    /**
     * Static and shared only among AdDialog instances; ActionSheetDialog keeps its own separate
     * guard.
     */
    private static volatile long lastShowTime;
    /**
     * Set only by the template's preload and open-page actions; a configuration change cancels
     * without setting it.
     */
    private boolean actionTaken = false;
    private final Context context;
    private final AdInfo2 adData;
    private final String posId;
    private final ConfirmCallback listener;
    private final boolean fullScreen;
    private final DynamicLayoutController contentController;
    private View contentView;
    /**
     * Stays null when the template fails to load.
     */
    private ReportParams reportData;

    public AdDialog(Context context, final AdInfo2 adInfo2, final ConfirmCallback confirmCallback) {
        super(context);
        this.context = context;
        this.adData = adInfo2;
        this.posId = adInfo2.getPosId();
        this.listener = confirmCallback;
        ApkReportBase.getPackageState(this.posId).stage = 9;
        boolean isFullScreenEnabled = PluginManager.getInstance().getHolder().isFullScreenEnabled();
        this.fullScreen = isFullScreenEnabled;
        // Template variant 2 is loaded in full-screen mode and 1 otherwise. If loading returns
        // null, contentView and reportData stay null and show will refuse.
        this.contentController = DynamicViewLoader.getInstance().loadTemplate(context, adInfo2, isFullScreenEnabled ? 2 : 1);
        DynamicLayoutController dynamicLayoutController = this.contentController;
        if (dynamicLayoutController != null) {
            this.contentView = dynamicLayoutController.getRootView();
            this.reportData = ReportParams.create(adInfo2, this.contentController.getAdParams());
        }
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs for every dismissal, including the back key. Destroying the controller here
                // ties the template's lifetime to this dialog.
                if (confirmCallback != null) {
                    confirmCallback.onDismiss(actionTaken);
                }
                AdDialog.lastShowTime = 0;
                if (AdDialog.this.contentController != null) {
                    AdDialog.this.contentController.destroy();
                }
            }
        });
    }

    private void dismissIfActivityGone() {
        // Queued through ThreadUtil.post instead of called inline. It uses the same rule as the
        // sheet: dismiss only when there is no Activity or when the Activity is alive.
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Activity activity = ActivityUtil.getActivity(AdDialog.this.context);
                    if (activity == null || ActivityUtil.isActivityAlive(activity)) {
                        AdDialog.this.dismiss();
                    }
                } catch (Throwable th) {
                    Logger2.logWithThrowable(AdDialog.logTag, decrypt_string.decrypt(new int[]{49299, 231, 225, 234, 215, 250, 224, 254, 250, 224, 224, 179, 214, 235, 240, 246, 227, 231, 250, 252, 253}), th);
                }
            }
        });
    }

    /**
     * A rotation or other configuration change is treated as a cancel. The callback and the report
     * with code 1100959 happen only when a listener exists, but the dismiss attempt always
     * follows.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        ConfirmCallback confirmCallback = this.listener;
        if (confirmCallback != null) {
            confirmCallback.onCancel();
            ApkReporter.reportPackage(this.posId, 1100959, this.reportData);
        }
        dismissIfActivityGone();
    }

    /**
     * Required by ComponentCallbacks; low memory leaves the dialog unchanged.
     */
    @Override
    public void onLowMemory() {
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FEATURE_NO_TITLE must precede setContentView below.
        requestWindowFeature(1);
        Window window = getWindow();
        window.getAttributes().width = -1;
        window.getAttributes().height = -1;
        window.getAttributes().gravity = 17;
        // Flag 1024 is FLAG_FULLSCREEN. It is kept when the window already has it or when
        // full-screen mode is enabled, and cleared otherwise.
        boolean z = (window.getAttributes().flags & 1024) == 1024;
        if (z || this.fullScreen) {
            window.addFlags(1024);
        } else {
            window.clearFlags(1024);
        }
        View decorView = window.getDecorView();
        if (decorView != null) {
            decorView.setPadding(0, 0, 0, 0);
            int systemUiVisibility = decorView.getSystemUiVisibility();
            // Above KitKat the navigation bar is hidden (2) with IMMERSIVE_STICKY (4096); the
            // status bar (4) is also hidden only in full-screen mode.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                if (this.fullScreen) {
                    systemUiVisibility |= 4;
                }
                systemUiVisibility |= 2 | 4096;
            }
            decorView.setSystemUiVisibility(systemUiVisibility);
        }
        // Outside taps do nothing. The back key still cancels by Dialog default, which calls no
        // onCancel and only reaches the dismiss listener.
        setCanceledOnTouchOutside(false);
        // Paired with the unregister in onDetachedFromWindow, so configuration changes are heard
        // only while the window is attached.
        getContext().registerComponentCallbacks(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = 17;
        // contentView is non-null here because show returns before super.show when it is null, and
        // that also means contentController is non-null.
        setContentView(this.contentView, layoutParams);
        // A transparent background plus the -1 by -1 layout lets the template fill the whole
        // window.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(-1, -1);
        this.contentController.setListener(new ActionDispatcher(this.contentController, this.adData) {
            @Override
            public void registerDefaultHandlers() {
                // Click handling is filtered by the click URLs taken from findAdInfo(null).
                ActionDispatcher.SetIdFilter setIdFilter = new ActionDispatcher.SetIdFilter(TrackingUrls.getClickUrls(findAdInfo(null)));
                this.handlers.add(setIdFilter);
            }

            @Override
            public void preloadFor(ActionInfo actionInfo) {
                super.preloadFor(actionInfo);
                // actionTaken is set before the callback. The report with code 1100958 is sent
                // whatever onConfirm returns, but the dialog closes only when it returns true.
                AdDialog.this.actionTaken = true;
                if (AdDialog.this.listener != null) {
                    boolean onConfirm = AdDialog.this.listener.onConfirm();
                    ApkReporter.reportPackage(AdDialog.this.posId, 1100958, AdDialog.this.reportData);
                    if (onConfirm) {
                        AdDialog.this.dismissIfActivityGone();
                    }
                }
            }

            @Override
            public void onOpenPage(ActionInfo actionInfo) {
                super.onOpenPage(actionInfo);
                // Opening a page always tries to dismiss, even without a listener.
                AdDialog.this.actionTaken = true;
                if (AdDialog.this.listener != null) {
                    AdDialog.this.listener.onCancel();
                    ApkReporter.reportPackage(AdDialog.this.posId, 1100959, AdDialog.this.reportData);
                }
                AdDialog.this.dismissIfActivityGone();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterComponentCallbacks(this);
    }

    @Override // android.app.Dialog
    public void show() {
        // Without a root view the listener gets onShow(false), and no report or guard update
        // happens.
        if (this.contentView == null) {
            ConfirmCallback confirmCallback = this.listener;
            if (confirmCallback != null) {
                confirmCallback.onShow(false);
                return;
            }
            return;
        }
        // ignore repeated show requests within one second
        if (lastShowTime == 0 || System.currentTimeMillis() - lastShowTime >= 1000) {
            lastShowTime = System.currentTimeMillis();
            super.show();
            ConfirmCallback confirmCallback2 = this.listener;
            if (confirmCallback2 != null) {
                confirmCallback2.onShow(true);
                // The show report with code 1100957 is sent only when a listener exists.
                ApkReporter.reportPackage(this.posId, 1100957, this.reportData);
            }
        }
    }
}
