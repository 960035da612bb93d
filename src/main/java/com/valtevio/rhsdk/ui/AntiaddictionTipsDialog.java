/*
 * Modal dialog with a title, a message, and cancel and confirm buttons. Its theme, layout and view
 * ids are all looked up by name through ResourceHelper against the activity passed in. The
 * constructor only stores the texts and the listener. onCreate inflates the layout, fills in the
 * texts and blocks cancelling, so the two buttons are the only way to close it. Each button
 * dismisses the dialog before calling the matching listener method.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.utils.ResourceHelper;

public class AntiaddictionTipsDialog extends Dialog implements View.OnClickListener {

    private Activity mContext;
    private TextView mTextContentTV;
    private TextView txtCancle, txtConfirm;
    private String mTextContent, mTextTitle;
    private TextView mTextTitleTV;
    public onAntiaddictionTipsDialogListener listener;

    public interface onAntiaddictionTipsDialogListener {
        void confirm();

        void cancel();
    }

    public AntiaddictionTipsDialog(Activity context, String textTitle, String textContent, onAntiaddictionTipsDialogListener listener) {
        // The theme id has to be resolved before super runs, so it is looked up inline from the
        // constructor argument rather than from the stored field.
        super(context, ResourceHelper.getIdentifier(context,
                decrypt_string.decrypt(new int[]{51975, 99, 110, 102, 107, 104, 96, 88, 112, 110, 115, 111, 88, 102,
                107, 119, 111, 102}), decrypt_string.decrypt(new int[]{63451, 168, 175, 162, 183, 190})));
        this.mContext = context;
        this.mTextContent = textContent;
        this.mTextTitle = textTitle;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(this.mContext,
                decrypt_string.decrypt(new int[]{5280, 217, 196, 255, 193, 206, 212, 201, 193, 196, 196, 201, 195, 212,
                201, 207, 206, 255, 212, 201, 208, 211}),
                decrypt_string.decrypt(new int[]{18227, 95, 82, 74, 92, 70, 71})));
        // Resource type name reused for the four view lookups below.
        String idType = decrypt_string.decrypt(new int[]{60881, 184, 181});
        mTextTitleTV = (TextView) findViewById(ResourceHelper.getIdentifier(this.mContext,
                decrypt_string.decrypt(new int[]{15961, 45, 33, 45, 13, 48, 45, 53, 60}), idType));
        mTextContentTV = (TextView) findViewById(ResourceHelper.getIdentifier(this.mContext,
                decrypt_string.decrypt(new int[]{49153, 117, 121, 117, 66, 110, 111, 117, 100, 111, 117}), idType));
        txtCancle = (TextView) findViewById(ResourceHelper.getIdentifier(this.mContext,
                decrypt_string.decrypt(new int[]{5091, 151, 155, 151, 160, 130, 141, 128, 143, 134}), idType));
        txtConfirm = (TextView) findViewById(ResourceHelper.getIdentifier(this.mContext,
                decrypt_string.decrypt(new int[]{10712, 172, 160, 172, 155, 183, 182, 190, 177, 170, 181}), idType));

        txtCancle.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);

        mTextTitleTV.setText(mTextTitle);
        mTextContentTV.setText(mTextContent);

        // When the title matches this fixed string, ignoring case, the dialog becomes a
        // single-button notice: cancel is hidden and confirm gets a different label.
        if (mTextTitle.equalsIgnoreCase(decrypt_string.decrypt(new int[]{34755, 70362, 68652, 123923, 130809}))) {
            txtCancle.setVisibility(View.GONE);
            txtConfirm.setText(decrypt_string.decrypt(new int[]{24824, 78659, 80742, 79093}));
        }

        // 设置为不能取消
        setCancelable(false);
        // Together with setCancelable(false), neither the back key nor a tap outside closes the
        // dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        String idType = decrypt_string.decrypt(new int[]{111, 6, 11});
        // Ids are resolved again on each click and compared with the clicked view, and a click on
        // any other view does nothing. dismiss runs before the callback, and the listener must be
        // non-null.
        if (v.getId() == ResourceHelper.getIdentifier(mContext,
                decrypt_string.decrypt(new int[]{60457, 93, 81, 93, 106, 72, 71, 74, 69, 76}), idType)) {
            dismiss();
            listener.cancel();
        } else if (v.getId() == ResourceHelper.getIdentifier(mContext,
                decrypt_string.decrypt(new int[]{55932, 8, 4, 8, 63, 19, 18, 26, 21, 14, 17}), idType)) {
            dismiss();
            listener.confirm();
        }
    }
}
