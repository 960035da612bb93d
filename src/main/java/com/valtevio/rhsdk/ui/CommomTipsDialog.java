/*
 * Shows a tip dialog with body text, an optional title and up to two buttons, set up through
 * chained setters before show(). The setters only store values in fields; onCreate inflates the
 * layout and initView reads those fields once to fill, hide or restyle the views. The layout and
 * every view id are looked up by name at runtime through ResourceHelper.getIdentifier, with
 * mContext as the lookup context. A button press reaches the caller through OnCloseListener with a
 * boolean flag, and each dismissal also clears the shared YDUtils.isShowing flag.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.YDUtils;

public class CommomTipsDialog extends Dialog implements View.OnClickListener {
    /**
     * Used for resource lookups and checked in show(); the dialog is only displayed when this is
     * an Activity that is still running.
     */
    private Context mContext;
    private TextView cancelTxt;
    private TextView contentTxt;
    private TextView titleTxt;
    private TextView confirmTxt;
    private View lineView;
    private View lineView1;
    private View lineView2;
    private LinearLayout mBtnLayout;
    /**
     * These fields keep values from the setters until initView applies them, so a setter called
     * after the dialog is first shown does not change the views already built.
     */
    private String title;
    private String positiveName;
    private String content;
    private String negativeName;
    private String colorCode;
    private OnCloseListener listener;
    /**
     * When true, initView turns off back-key and outside-touch cancelling; when false, the default
     * cancel behaviour is left as it is.
     */
    private boolean isForce;

    /**
     * This constructor leaves content null, so the body text view ends up showing empty text.
     */
    public CommomTipsDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommomTipsDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public CommomTipsDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected CommomTipsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Takes a String, so a call with a String argument resolves here rather than to
     * Dialog.setTitle(CharSequence). It only stores the text for the layout's title view and
     * returns this for chaining.
     */
    public CommomTipsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommomTipsDialog setPositiveButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    public CommomTipsDialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;
        return this;
    }

    public CommomTipsDialog isForce(boolean isForce) {
        this.isForce = isForce;
        return this;
    }

    /**
     * The code is later passed to Color.parseColor, which accepts forms such as "#RRGGBB" or
     * "#AARRGGBB" and throws IllegalArgumentException on anything else.
     */
    public CommomTipsDialog setPositiveBtColor(String code) {
        this.colorCode = code;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{32252, 152, 149, 157, 144, 147, 155, 163, 159, 147, 145, 145, 147, 145}), decrypt_string.decrypt(new int[]{14202, 22, 27, 3, 21, 15, 14})));
        // Must run after setContentView, because initView finds its views in the layout set just
        // before.
        initView();
    }

    private void initView() {
        String idType = decrypt_string.decrypt(new int[]{24387, 42, 39});
        contentTxt = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{20760, 123, 119, 118, 108, 125, 118, 108}), idType));
        titleTxt = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{29383, 179, 174, 179, 171, 162}), idType));
        confirmTxt = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{19606, 245, 249, 248, 240, 255, 228, 251}), idType));
        // The confirm and cancel views both send clicks to onClick, which tells them apart by
        // resolved id.
        confirmTxt.setOnClickListener(this);
        lineView = findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{49796, 224, 237, 229, 232, 235, 227, 219, 242, 237, 225, 243, 219, 237, 224}), idType));
        lineView1 = findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{51757, 65, 68, 67, 72, 28}), idType));
        lineView2 = findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{33738, 166, 163, 164, 175, 248}), idType));
        cancelTxt = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{34623, 92, 94, 81, 92, 90, 83}), idType));
        mBtnLayout = (LinearLayout) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{41245, 127, 105, 66, 116, 121}), idType));
        cancelTxt.setOnClickListener(this);

        contentTxt.setText(this.content);
        // Lets long body text scroll inside the text view instead of being cut off.
        contentTxt.setMovementMethod(new ScrollingMovementMethod());

        // An empty or null name keeps the label that the layout defines.
        if (!TextUtils.isEmpty(positiveName)) {
            confirmTxt.setText(positiveName);
        }

        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        } else {
            // With no negative label, the cancel view and its divider are removed, and the confirm
            // view gets a different background drawable. That drawable is resolved through the
            // SDK's context rather than mContext.
            lineView.setVisibility(View.GONE);
            cancelTxt.setVisibility(View.GONE);
            confirmTxt.setBackgroundResource(ResourceHelper.getIdentifier(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{60898, 128, 133, 189, 134, 139, 131, 142, 141, 133, 189, 142, 135, 132, 150, 189, 144, 139, 133, 138, 150, 189, 149, 138, 139, 150, 135}), decrypt_string.decrypt(new int[]{12453, 193, 215, 196, 210, 196, 199, 201, 192})));
        }

        // With neither label set, the whole button row is hidden and the two divider views swap
        // visibility.
        if (TextUtils.isEmpty(positiveName) && TextUtils.isEmpty(negativeName)) {
            mBtnLayout.setVisibility(View.GONE);
            lineView1.setVisibility(View.VISIBLE);
            lineView2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
        if (!TextUtils.isEmpty(colorCode)) {
            confirmTxt.setTextColor(Color.parseColor(colorCode));
        }
        if (isForce) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved again on every click and compared with the clicked view. The two checks
        // are separate ifs, not an else chain.
        String idType = decrypt_string.decrypt(new int[]{44621, 36, 41});
        if (v.getId() == ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{5040, 211, 209, 222, 211, 213, 220}), idType)) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            // This branch reports false and always dismisses, even when no listener is set.
            dismiss();
        }
        if (v.getId() == ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{30543, 44, 32, 33, 41, 38, 61, 34}), idType)) {
            if (listener != null) {
                // This branch reports true but does not dismiss; the listener has to close the
                // dialog itself.
                listener.onClick(this, true);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        YDUtils.isShowing = false;
    }

    @Override
    public void show() {
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            super.show();
        }
    }

    /**
     * confirm is false for the button that also dismisses and true for the one that leaves the
     * dialog open.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
