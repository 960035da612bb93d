/*
 * Shows a blocking, single-button notice whose HTML text comes from the launch params, using the
 * same web-activity hooks as the account notice. showDialog reads one params entry and passes it
 * to NoticeDialog. setupView replaces that text with a fixed HTML message when it is null or
 * empty. The dialog ignores back presses and outside taps, and its button only kills the current
 * process.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.unionsdk.ui.BaseWebActivity;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class CommonNoticeDialog extends BaseWebActivity {
    public CommonNoticeDialog(Activity activity, Map<String, String> extra) {
        super(activity, extra);
    }

    @Override
    public boolean canShow() {
        LOG.d(decrypt_string.decrypt(new int[]{31323, 26, 53, 47, 50, 26, 63, 63, 50, 56, 47, 50, 52, 53, 26, 56, 47, 50, 45, 50, 47, 34}), decrypt_string.decrypt(new int[]{60718, 65, 64, 108, 79, 77, 69, 126, 92, 75, 93, 93, 75, 74}));
        // Always permits display without consulting the superclass.
        return true;
    }

    @Override
    protected void showDialog() {
        super.showDialog();
        // params.get yields null for a missing key, and NoticeDialog handles null the same way as
        // an empty message.
        String content = params.get(decrypt_string.decrypt(new int[]{31320, 40, 42, 55, 53, 40, 44}));
        new NoticeDialog(activity, content).show();
    }

    @Override
    protected void onCloseDialog() {
        super.onCloseDialog();
    }

    @Override
    protected void onDialogResume() {
        super.onDialogResume();
        LOG.d(decrypt_string.decrypt(new int[]{15133, 92, 115, 105, 116, 92, 121, 121, 116, 126, 105, 116, 114, 115, 92, 126, 105, 116, 107, 116, 105, 100}), decrypt_string.decrypt(new int[]{8994, 77, 76, 112, 71, 81, 86, 67, 80, 86}));
    }

    @Override
    protected int getDialogType() {
        return 1;
    }

    public static class NoticeDialog extends BaseDialog {
        /**
         * setupView runs after message is assigned; initView has already run inside
         * super(context).
         */
        public NoticeDialog(Context context, String message) {
            super(context);
            this.message = message;
            setupView();
        }

        /**
         * This field is public and is replaced in setupView when empty, so after construction it
         * holds the text actually shown.
         */
        public String message;

        @Override
        public void initView() {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            DialogLayout view = new DialogLayout(context, DialogLayout.Style.SINGLE_BUTTON);
            // Passes the layout's default params, unlike AccountTransactionDialog, which calls
            // setContentView with the view alone.
            setContentView(view, view.getDefaultLayoutParams());
            dialogView = view;
        }

        @Override
        public void onBackPressed() {

        }

        public void setupView() {
            setTitle(decrypt_string.decrypt(new int[]{38368, 128560, 126170}));
            // TextUtils.isEmpty treats both null and a zero-length message as empty.
            if (TextUtils.isEmpty(message)) {
                message = decrypt_string.decrypt(new int[]{37116, 127060, 117121, 94205, 127060, 122422, 128281, 130756, 127731, 128266, 66947, 118030, 73538, 115404, 67244, 67681, 94192, 73511, 115097, 192, 154, 147, 146, 136, 220, 159, 147, 144, 147, 142, 193, 219, 223, 186, 206, 189, 184, 205, 185, 219, 194, 192, 143, 136, 142, 147, 146, 155, 194, 128982, 127724, 118408, 122438, 122657, 127576, 129757, 118771, 192, 211, 143, 136, 142, 147, 146, 155, 194, 192, 211, 154, 147, 146, 136, 194, 94192, 115475, 116692, 192, 154, 147, 146, 136, 220, 159, 147, 144, 147, 142, 193, 219, 223, 186, 206, 189, 184, 205, 185, 219, 194, 192, 143, 136, 142, 147, 146, 155, 194, 129843, 115860, 122472, 94192, 115089, 94192, 128281, 115510, 130089, 117606, 70270, 114875, 128281, 206, 204, 198, 204, 204, 209, 206, 205, 198, 204, 204, 128995, 66824, 192, 211, 143, 136, 142, 147, 146, 155, 194, 192, 211, 154, 147, 146, 136, 194, 65841, 128332, 70475, 118635, 130756, 127731, 129009, 115293, 106750});
            }
            setContentHtml(message);
            View contentView = getContentView();
            if (contentView instanceof TextView) {
                // Adds 16dp of left padding, converted to pixels for the current display density.
                contentView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            setRightButton(decrypt_string.decrypt(new int[]{20637, 76019, 68359})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ends the process directly, without finishing any activities first, unlike
                    // the account notice.
                    Helpers.killCurrentProcess();
                }
            });
        }

    }
}
