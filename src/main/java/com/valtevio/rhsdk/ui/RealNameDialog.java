/*
 * Asks for a person's name and ID card number in a theme-styled, non-cancelable dialog. Every
 * theme, layout and view id is looked up by name through ResourceHelper.getIdentifier with the
 * hosting Activity. Clicking cancel dismisses the dialog. Clicking confirm trims both inputs and
 * checks them in a fixed order: empty name, then illegal name, then empty ID, then invalid ID. The
 * first failure shows a tip and leaves the dialog open. Mode 2 hides the cancel button.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.utils.ResourceHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RealNameDialog extends Dialog implements View.OnClickListener{
    /**
     * The Activity serves both as the resource-lookup context and as the target of validation
     * tips.
     */
    private Activity mContext;
    private TextView mContextTV,mCancleTV,mConfirmTV;
    private EditText mUserNameET,mCardIdET;
    /**
     * Stays 0 when the one-argument constructor is used, so the cancel button remains visible.
     */
    private int mOpenRealNameAuth;//实名认证模式，2 时隐藏取消按钮

    public RealNameDialog(Activity context) {
        // The theme id is resolved by name at construction time and passed to Dialog before any
        // field is set.
        super(context,ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{34171, 31, 18, 26, 23, 20, 28, 36, 12, 18, 15, 19, 36, 26, 23, 11, 19, 26}), decrypt_string.decrypt(new int[]{50326, 229, 226, 239, 250, 243})));
        this.mContext = context;
    }

    public RealNameDialog(Activity context,int openRealNameAuth) {
        super(context,ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{41643, 207, 194, 202, 199, 196, 204, 244, 220, 194, 223, 195, 244, 202, 199, 219, 195, 202}), decrypt_string.decrypt(new int[]{7947, 120, 127, 114, 103, 110})));
        this.mContext = context;
        this.mOpenRealNameAuth = openRealNameAuth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would find nothing.
        setContentView(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{44481, 184, 165, 158, 179, 164, 160, 173, 175, 160, 172, 164, 158, 173, 160, 184, 174, 180, 181, 158, 160}), decrypt_string.decrypt(new int[]{24801, 141, 128, 152, 142, 148, 149})));
        mContextTV = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{55741, 201, 197, 201, 254, 210, 211, 201, 216, 211, 201}), decrypt_string.decrypt(new int[]{6993, 56, 53})));
        mUserNameET = (EditText) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{30579, 22, 23, 26, 7, 38, 0, 22, 1, 61, 18, 30, 22}), decrypt_string.decrypt(new int[]{6993, 56, 53})));
        mCardIdET = (EditText) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{12430, 235, 234, 231, 250, 199, 202}), decrypt_string.decrypt(new int[]{6993, 56, 53})));
        mCancleTV = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{57193, 29, 17, 29, 42, 8, 7, 10, 5, 12}), decrypt_string.decrypt(new int[]{6993, 56, 53})));
        mConfirmTV = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{49622, 162, 174, 162, 149, 185, 184, 176, 191, 164, 187}), decrypt_string.decrypt(new int[]{6993, 56, 53})));
        mCancleTV.setOnClickListener(this);
        mConfirmTV.setOnClickListener(this);
        // Back presses and outside touches are both ignored, so with mode 2, where cancel is
        // hidden, nothing in this class lets the user close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (mOpenRealNameAuth == 2) {
            mCancleTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id is compared against ids looked up again by name rather than
        // against the stored view fields.
        if (v.getId() == ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{45340, 104, 100, 104, 95, 125, 114, 127, 112, 121}), decrypt_string.decrypt(new int[]{42678, 223, 210}))) {
            dismiss();
        }
        if (v.getId() == ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{57246, 234, 230, 234, 221, 241, 240, 248, 247, 236, 243}), decrypt_string.decrypt(new int[]{42678, 223, 210}))) {
            // Trimming first means input made only of whitespace is rejected as empty instead of
            // reaching the format checks.
            String trueName = mUserNameET.getText().toString().trim();
            String idCard = mCardIdET.getText().toString().trim();
            if (TextUtils.isEmpty(trueName)) {
                ResourceHelper.showTipStr(mContext, decrypt_string.decrypt(new int[]{41602, 120221, 129308, 129873, 128655, 126095, 74367, 126136, 121080}));
                return;
            }
            if (!isLegalName(trueName)) {
                ResourceHelper.showTipStr(mContext, decrypt_string.decrypt(new int[]{20251, 114824, 73342, 80287, 71368, 72470, 75559, 69652, 75794, 115956}));
                return;
            }
            if (TextUtils.isEmpty(idCard)) {
                ResourceHelper.showTipStr(mContext, decrypt_string.decrypt(new int[]{31516, 128439, 79329, 127197, 76011, 79121, 130017, 79142, 65894}));
                return;
            }
            if (!isIdCardNum(idCard)) {
                ResourceHelper.showTipStr(mContext, decrypt_string.decrypt(new int[]{4542, 106029, 82139, 91962, 106261, 89923, 105087, 82505, 92607, 96642, 85681, 95927, 105041}));
                return;
            }
        }
    }

    /** 校验姓名是否合法*/
    public static boolean isLegalName(String ch) {
        boolean flag = false;
        // Whether the input contains either of two substrings decides which pattern applies;
        // String.matches must match the whole string, not just part of it.
        if (ch.contains(decrypt_string.decrypt(new int[]{7018, 221})) || ch.contains(decrypt_string.decrypt(new int[]{7602, 81296}))) {
            if (ch.matches(decrypt_string.decrypt(new int[]{42625, 223, 218, 221, 244, 181, 228, 177, 177, 172, 221, 244, 184, 231, 224, 180, 220, 170, 218, 54, 100003, 220, 218, 221, 244, 181, 228, 177, 177, 172, 221, 244, 184, 231, 224, 180, 220, 170, 165})))
                flag = true;
        } else {
            if (ch.matches(decrypt_string.decrypt(new int[]{44214, 232, 237, 234, 195, 130, 211, 134, 134, 155, 234, 195, 143, 208, 215, 131, 235, 157, 146})))
                flag = true;
        }
        return flag;
    }

    /**
     * 身份证验证
     */
    public static boolean isIdCardNum(String IDNum){
        // The Pattern is compiled again on every call. Matcher.matches requires the entire input
        // to fit, so surrounding text makes the check fail.
        boolean flag = false;
        String strPattern = decrypt_string.decrypt(new int[]{64985, 135, 133, 189, 162, 232, 236, 164, 253, 165, 135, 133, 189, 162, 232, 238, 164, 130, 233, 244, 224, 129, 161, 132, 253});
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(IDNum);
        if(m.matches()){
            flag = true;
        }
        return flag;
    }
}
