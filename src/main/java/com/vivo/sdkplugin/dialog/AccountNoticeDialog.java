/*
 * Shows a blocking, single-button account notice through the web-activity hooks. canShow always
 * allows display. showDialog runs the superclass step and then builds an AccountTransactionDialog
 * from the activity and packageName. That dialog looks up registry info for the package. It shows
 * fixed HTML text when the info or its icon URL is missing. Otherwise it masks the icon URL,
 * formats it into a resource string and colors an appended second string. Back presses are
 * ignored, and the only button finishes the task's activities and kills the process.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.sdkplugin.R;
import com.vivo.sdkplugin.data.BaseInfo;
import com.vivo.sdkplugin.data.MaskUtils;
import com.vivo.sdkplugin.data.SdkRegistry;
import com.vivo.unionsdk.ui.BaseWebActivity;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class AccountNoticeDialog extends BaseWebActivity {
    public AccountNoticeDialog(Activity activity, Map<String, String> extra) {
        super(activity, extra);
    }

    @Override
    public boolean canShow() {
        // Logs and returns true unconditionally, so this notice never defers to the superclass
        // check that PayDialog relies on.
        LOG.d(decrypt_string.decrypt(new int[]{36461, 44, 14, 14, 2, 24, 3, 25, 43, 31, 8, 8, 23, 8, 44, 14, 25, 4, 27, 4, 25, 20}), decrypt_string.decrypt(new int[]{57214, 17, 16, 60, 31, 29, 21, 46, 12, 27, 13, 13, 27, 26}));
        return true;
    }

    @Override
    protected void showDialog() {
        super.showDialog();
        // packageName is passed as the dialog's account argument, and setupView uses it as the
        // registry lookup key.
        new AccountTransactionDialog(activity, packageName).show();
    }

    @Override
    protected void onCloseDialog() {
        super.onCloseDialog();
    }

    @Override
    protected void onDialogResume() {
        super.onDialogResume();
        LOG.d(decrypt_string.decrypt(new int[]{3447, 54, 20, 20, 24, 2, 25, 3, 49, 5, 18, 18, 13, 18, 54, 20, 3, 30, 1, 30, 3, 14}), decrypt_string.decrypt(new int[]{49427, 124, 125, 65, 118, 96, 103, 114, 97, 103}));
    }

    @Override
    protected int getDialogType() {
        return 1;
    }

    public static class AccountTransactionDialog extends BaseDialog {
        /**
         * The BaseDialog constructor has already run initView and bound the views, so setupView
         * must run only after accountId is assigned here, because it reads that field.
         */
        public AccountTransactionDialog(Context context, String account) {
            super(context);
            this.accountId = account;
            setupView();
        }

        private String accountId;

        @Override
        public void initView() {
            // Color 0 makes the window background transparent, so only the DialogLayout's own
            // drawing shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            DialogLayout view = new DialogLayout(context, DialogLayout.Style.SINGLE_BUTTON);
            setContentView(view);
            dialogView = view;
        }

        /**
         * This empty override swallows back presses, and BaseDialog already blocks outside taps,
         * so the button is the only way out.
         */
        @Override
        public void onBackPressed() {

        }

        public void setupView() {
            setTitle(decrypt_string.decrypt(new int[]{51246, 82428, 84572, 99978, 110141, 104853, 112381, 109566, 88508}));
            BaseInfo baseInfo = SdkRegistry.getInstance().getInfoByPackage(accountId);
            // Null info or an empty icon URL both fall back to the fixed HTML text.
            if (baseInfo == null || TextUtils.isEmpty(baseInfo.getIconUrl())) {
                setContentHtml(decrypt_string.decrypt(new int[]{5733, 84591, 94985, 90337, 90957, 95314, 125289, 95949, 85784, 75367, 97957, 97070, 83029, 95949, 90337, 105283, 83346, 85309, 82253, 102059, 98316, 125289, 88159, 88291, 95949, 90337, 105283, 95314, 85484, 83725, 125289, 84887, 84579, 95949, 90337, 105283, 83346, 83934, 92342, 125289, 103552, 94572, 91124, 99211, 105874, 103985, 92830, 85447, 94568, 75367}));
            } else {
                // The masked value is formatted into the first resource string, and the second
                // string is appended after it.
                String mask = MaskUtils.maskValue(baseInfo.getIconUrl());
                SpannableStringBuilder builder = new SpannableStringBuilder(context.getResources().getString(R.string.account_transaction_content1, mask));
                String content2 = context.getResources().getString(R.string.account_transaction_content2);
                builder.append(content2);
                // The span colors the appended content2 except its last character. For example,
                // with a 20-char prefix and a 10-char content2, the builder is 30 long, so the
                // span runs from 20 to 29 exclusive and covers indexes 20 to 28.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{53567, 28, 121, 121, 124, 121, 11, 11}))), builder.length() - content2.length(), builder.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                setContentText(builder);
            }
            View contentView = getContentView();
            if (contentView instanceof TextView) {
                // Adds a 16dp left padding, converted to pixels with the display metrics; the
                // other sides are zero.
                contentView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            setRightButton(decrypt_string.decrypt(new int[]{4725, 98933, 82831, 97357, 94330})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // finishAffinity closes this activity and those below it in the task with the
                    // same affinity before the process is killed.
                    if (getHostContext() instanceof Activity) {
                        ((Activity) getHostContext()).finishAffinity();
                    }
                    Helpers.killCurrentProcess();
                }
            });
        }

    }
}
