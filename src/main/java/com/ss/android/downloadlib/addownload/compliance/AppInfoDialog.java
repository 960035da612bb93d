/*
 * Shows a dialog describing the app behind a stored ad item and routes the user's choice onward.
 * The constructor looks up the item's AdInfo by itemId. onCreate copies its downloadId, fills in
 * the name, version, developer and icon, and wires the buttons. Each button, and cancelling the
 * dialog, reports a refer event against that downloadId through ComplianceEvents. The detail and
 * privacy buttons open activities for the same itemId. The give-up button closes the dialog, and
 * the download button resumes the download through DownloadComplianceManager before closing it.
 * Closing the dialog by any dismiss() also finishes the Activity it was built with.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.gromore.R;
import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.store.AdInfo;
import com.ss.android.downloadlib.guide.install.ClipImageView;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;

public class AppInfoDialog extends Dialog {

    /**
     * Key shared by AdInfoRepository, IconCache and the detail and privacy activities; fixed for
     * the dialog's lifetime.
     */
    private final long itemId;
    /**
     * Zero until onCreate copies it from downloadModel; every listener reads it from here at event
     * time.
     */
    private long downloadId;
    private final AdInfo downloadModel;

    /**
     * Host Activity; the detail and privacy screens are started from it and it is finished in
     * dismiss().
     */
    private Activity activity;
    private TextView tvAppName;
    private TextView tvAppVersion;
    private TextView tvAppDeveloper;
    private TextView tvAppDetail;
    private TextView tvAppPrivacy;
    private TextView tvGiveUp;
    private ClipImageView ivAppIcon;
    private LinearLayout downloadLayout;

    /**
     * The lookup runs once here, so a model stored after construction is not picked up; a null
     * result is handled in onCreate.
     */
    public AppInfoDialog(Activity context, long itemId) {
        super(context);
        this.activity = context;
        this.itemId = itemId;
        downloadModel = AdInfoRepository.getInstance().get(itemId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no model there is nothing to show; dismiss() also finishes the host Activity, and
        // returning skips view binding, which would otherwise dereference the null model.
        if (downloadModel == null) {
            dismiss();
            return;
        }
        // Android requires window features to be requested before setContentView, and throws
        // otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ttdownloader_dialog_appinfo);
        Window window = getWindow();
        if (window != null) {
            // Replaces the default dialog frame so only the layout's own background shows.
            window.setBackgroundDrawableResource(R.drawable.ttdownloader_bg_transparent);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Must run before bindViews so the icon callback and click listeners see the real id and
        // not zero.
        downloadId = downloadModel.downloadId;
        bindViews();
        ComplianceEvents.sendEvent(decrypt_string.decrypt(new int[]{56354, 78, 82, 125, 67, 82, 82, 125, 70, 75, 67, 78, 77, 69, 125, 81, 74, 77, 85}), downloadId);
        // Fires only when the dialog is cancelled, by back press or an outside touch as enabled
        // above; the buttons call dismiss(), which does not invoke this listener.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                long downloadId = AppInfoDialog.this.downloadId;
                ComplianceEvents.sendReferEvent(decrypt_string.decrypt(new int[]{40055, 27, 7, 40, 22, 7, 7, 40, 19, 30, 22, 27, 24, 16, 40, 20, 22, 25, 20, 18, 27}), downloadId);
            }
        });
    }

    /**
     * Assumes the layout contains every id below; a missing view would make the following setText
     * or setOnClickListener calls throw.
     */
    private void bindViews() {
        tvAppName = findViewById(R.id.tv_app_name);
        tvAppVersion = findViewById(R.id.tv_app_version);
        tvAppDeveloper = findViewById(R.id.tv_app_developer);
        tvAppDetail = findViewById(R.id.tv_app_detail);
        tvAppPrivacy = findViewById(R.id.tv_app_privacy);
        tvGiveUp = findViewById(R.id.tv_give_up);
        ivAppIcon = findViewById(R.id.iv_app_icon);
        downloadLayout = findViewById(R.id.ll_download);
        // Shared fallback passed to firstNonEmpty with the name and version; the developer line
        // uses its own fallback string.
        final String defaultText = decrypt_string.decrypt(new int[]{27631, 194, 194});
        tvAppName.setText(DownloadUtils.firstNonEmpty(new String[]{downloadModel.appName, defaultText}));
        tvAppVersion.setText(decrypt_string.decrypt(new int[]{1030, 95822, 90922, 88049, 129820}) + DownloadUtils.firstNonEmpty(new String[]{downloadModel.appVersion, defaultText}));
        tvAppDeveloper.setText(decrypt_string.decrypt(new int[]{455, 89799, 86550, 98754, 130781}) + DownloadUtils.firstNonEmpty(new String[]{downloadModel.developer,
                decrypt_string.decrypt(new int[]{35724, 120088, 130724, 115821, 125923, 123119, 122020, 118784, 122376, 116129})}));
        // Corner radius of 8 dp, converted to pixels for the current screen density.
        ivAppIcon.setRoundRadius(DownloadUtils.dpToPx(DownloadGlobals.getContext(), 8.0F));
        ivAppIcon.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{15010, 129, 231, 224, 231, 224, 231, 224})));
        // The callback may receive null. A bitmap replaces the placeholder colour set above; null
        // instead reports status 8 for this download and leaves the placeholder.
        IconCache.getInstance().loadBitmap(itemId, new IconCache.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    ivAppIcon.setImageBitmap(bitmap);
                } else {
                    ComplianceEvents.sendStatusEventById(8, downloadId);
                }
            }
        });

        tvAppDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manager is given the host Activity before the detail screen starts, so it
                // can reach that Activity later.
                DownloadComplianceManager.getInstance().setActivity(activity);
                AppDetailInfoActivity.start(activity, itemId);
                long downloadId = AppInfoDialog.this.downloadId;
                ComplianceEvents.sendReferEvent(decrypt_string.decrypt(new int[]{15714, 14, 18, 61, 3, 18, 18, 61, 6, 11, 3, 14, 13, 5, 61, 1, 14, 11, 1, 9, 61, 6, 7, 22, 3, 11, 14}), downloadId);
            }
        });

        tvAppPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadComplianceManager.getInstance().setActivity(activity);
                AppPrivacyPolicyActivity.start(activity, itemId);
                long downloadId = AppInfoDialog.this.downloadId;
                ComplianceEvents.sendReferEvent(decrypt_string.decrypt(new int[]{53081, 53, 41, 6, 56, 41, 41, 6, 61, 48, 56, 53, 54, 62, 6, 58, 53, 48, 58, 50, 6, 41, 43, 48, 47, 56, 58, 32}), downloadId);
            }
        });

        tvGiveUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() runs first and also finishes the host Activity; the event is sent
                // afterwards using the field, which is unaffected by closing.
                dismiss();
                long downloadId = AppInfoDialog.this.downloadId;
                ComplianceEvents.sendReferEvent(decrypt_string.decrypt(new int[]{12983, 219, 199, 232, 214, 199, 199, 232, 211, 222, 214, 219, 216, 208, 232, 212, 219, 222, 212, 220, 232, 208, 222, 193, 210, 194, 199}), downloadId);
            }
        });
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is sent before the download resumes, and the dialog closes last,
                // finishing the host Activity.
                long downloadId = AppInfoDialog.this.downloadId;
                ComplianceEvents.sendReferEvent(decrypt_string.decrypt(new int[]{14099, 127, 99, 76, 114, 99, 99, 76, 119, 122, 114, 127, 124, 116, 76, 112, 127, 122, 112, 120, 76, 119, 124, 100, 125, 127, 124, 114, 119}), downloadId);
                DownloadComplianceManager.getInstance().resumeDownload(downloadId);
                dismiss();
            }
        });
    }

    /**
     * Ties the host Activity's life to the dialog: every dismissal path, including the null-model
     * case in onCreate, finishes it.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        AppInstallHelper.finishActivitySafely(activity);
    }
}
