/*
 * Builds a modal dialog that shows a one- or two-line message about the ad's app above a row of
 * two text buttons separated by a short divider. The constructor creates the Dialog, installs a
 * DialogContentView as its content, sizes the window to 328dp wide and wrap-content high, and
 * wires both buttons. One button reports a promote-activation event with code 2 and dismisses. The
 * other dismisses and then opens the click URL through AdPackageUtils, passing the stored ad info
 * and download flag. Callers then use show() and dismiss(), which both check the dialog and
 * context before acting.
 */
package com.vivo.mobilead.unified.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DialogUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.AdPackageUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ShowCallback;

/**
 * 激活用户弹窗
 */

public class ActivationDialog {

    private DialogContentView contentView;

    /**
     * Kept so that dismiss() and show() can check the context before they touch the dialog window.
     */
    private Context context;
    private Dialog dialog;
    private String clickUrl;
    private boolean isDownloadAd;
    private AdInfo adInfo;

    public ActivationDialog(Context context, String appName, String clickUrl, AdInfo adInfo, boolean isDownloadAd) {
        this.context = context;
        this.clickUrl = clickUrl;
        this.isDownloadAd = isDownloadAd;
        this.adInfo = adInfo;
        dialog = new Dialog(context);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = new DialogContentView(context, appName);
        dialog.setContentView(contentView);

        final Window window = dialog.getWindow();
        // The window can be absent, so the background and size are applied only when it exists;
        // otherwise the dialog keeps its default window settings.
        if (null != window) {
            window.setBackgroundDrawable(IdUtils.getWindowBackground(context));
            final WindowManager.LayoutParams params = window.getAttributes();

            if (null != params) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // At a density of 2.0, 328dp becomes 656px; the height follows the content.
                params.width = DensityUtils.dip2px(context, 328);
                window.setAttributes(params);
            }
        }

        // Outside taps do nothing, so the dialog closes only through one of its buttons or a back
        // press.
        dialog.setCanceledOnTouchOutside(false);

        contentView.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports through ReportUtil with the fixed code 2 before closing; this button
                // never opens the URL.
                ReportUtil.reportPromoteActivation(ActivationDialog.this.adInfo,
                        ActivationDialog.this.isDownloadAd, 2);
                dismiss();
            }
        });

        contentView.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the URL is opened, and this path sends no activation
                // report.
                dismiss();
                AdPackageUtils.openUrl(ActivationDialog.this.clickUrl, ActivationDialog.this.adInfo, isDownloadAd);
            }
        });
    }

    public void dismiss() {
        // DialogUtils.isContextValid decides whether dismissing is allowed; when it returns false,
        // the dialog is left as it is.
        if (null != dialog
                && DialogUtils.isContextValid(context)) {
            dialog.dismiss();
        }
    }

    public void show() {
        // Skips the call if the dialog is already showing; the real dialog.show() runs inside the
        // callback handed to DialogUtils.showSafely along with the same context.
        if (null != dialog && !dialog.isShowing() && null != context) {
            DialogUtils.showSafely(new ShowCallback() {
                @Override
                public void show() {
                    dialog.show();
                }
            }, context);
        }
    }

    /**
     * Vertical LinearLayout holding the title text and the horizontal button row; it builds its
     * children only when created through the appName constructor.
     */
    private static class DialogContentView extends LinearLayout {

        private TextView titleView;
        private TextView confirmButton;
        private TextView cancelButton;
        private LinearLayout buttonRow;

        private String message;


        /**
         * Chains to the three-argument constructor, which builds no children, so a view created
         * this way has null buttons because initViews never runs.
         */
        public DialogContentView(Context context) {
            this(context, null, 0);
        }

        public DialogContentView(Context context, String appName) {
            // The message must be set before initViews runs, because initViews copies it into the
            // title.
            this(context);

            // A null or empty appName selects a fixed decoded message; otherwise appName is
            // substituted into a decoded format string.
            if (TextUtils.isEmpty(appName)) {
                message = decrypt_string.decrypt(new int[]{42188,115812,129342,130885,76809,198,120700,127972,77133,116383,129996,127195});
            } else {
                message = String.format(decrypt_string.decrypt(new int[]{31133,71989,74863,74260,127320,191,184,238,191,68141,77493,127004,72654,75421,77194,162}), appName);
            }
            initViews(context);
        }

        public DialogContentView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

        }

        private void initViews(Context context) {

            this.setOrientation(LinearLayout.VERTICAL);
            this.setBackgroundColor(Color.WHITE);

            titleView = new TextView(context);
            buttonRow = new LinearLayout(context);

            buttonRow.setOrientation(LinearLayout.HORIZONTAL);

            confirmButton = new TextView(context);
            cancelButton = new TextView(context);

            // The variable is reused: first as 26.67dp side padding for the title, then reassigned
            // to 17.3dp vertical padding for both buttons.
            int textPadding = DensityUtils.dip2px(context, 26.67F);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{41900, 143, 157, 155, 157, 154, 157, 154})));
            titleView.setIncludeFontPadding(false);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setPadding(textPadding, DensityUtils.dip2px(context, 32),
                    textPadding, DensityUtils.dip2px(context, 20));
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(message);
            // Long messages are cut to two lines ending in an ellipsis.
            titleView.setMaxLines(2);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            addView(titleView);


            // button row
            addView(buttonRow);
            // One LayoutParams instance with weight 1 is passed to both buttons, so they take
            // equal shares of the row; editing it changes both.
            LayoutParams buttonParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            buttonParams.weight = 1;

            textPadding = DensityUtils.dip2px(context, 17.3F);
            confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            confirmButton.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{3556, 199, 210, 210, 210, 210, 210, 210})));
            confirmButton.setIncludeFontPadding(false);
            confirmButton.setText(decrypt_string.decrypt(new int[]{12960,90486,89896}));
            confirmButton.setGravity(Gravity.CENTER);
            confirmButton.setPadding(0, textPadding, 0, textPadding);
            buttonRow.addView(confirmButton, buttonParams);

            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{43799, 52, 82, 46, 82, 86, 81, 38})));
            // A 1dp by 20dp divider pinned to the bottom of the row and raised 16dp, so it sits
            // beside the button text instead of spanning the full row height.
            LayoutParams dividerParams = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 20));
            dividerParams.gravity = Gravity.BOTTOM;
            dividerParams.bottomMargin = DensityUtils.dip2px(context, 16);
            buttonRow.addView(divider, dividerParams);

            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            cancelButton.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{47270, 133, 146, 147, 144, 224, 224, 224})));
            cancelButton.setIncludeFontPadding(false);
            cancelButton.setText(decrypt_string.decrypt(new int[]{5806,95485,84398}));
            cancelButton.setGravity(Gravity.CENTER);
            cancelButton.setPadding(0, textPadding, 0, textPadding);
            buttonRow.addView(cancelButton, buttonParams);
        }

        /**
         * The null check covers views built without initViews; with the appName constructor, the
         * button always exists here.
         */
        public void setConfirmClickListener(OnClickListener listener) {
            if (confirmButton != null) {
                confirmButton.setOnClickListener(listener);
            }
        }

        public void setCancelClickListener(OnClickListener listener) {
            if (cancelButton != null) {
                cancelButton.setOnClickListener(listener);
            }
        }
    }
}
