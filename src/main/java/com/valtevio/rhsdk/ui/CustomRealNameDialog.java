/*
 * Shows a real-name entry dialog with name and ID-number fields plus close, switch-account and
 * confirm views, resolving its theme, layout and view ids by name through ResourceHelper. The
 * dialog cannot be cancelled by the back key or an outside touch, so it only closes through its
 * own views; mode value 2 also hides the close button. Confirm checks the trimmed inputs in a
 * fixed order, showing a tip and returning at the first failure. The two static regex checks can
 * be called without an instance.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.ResourceHelper;

public class CustomRealNameDialog extends Dialog implements View.OnClickListener{

    /**
     * Held as an Activity; it serves as the resource lookup context and as the context for tip
     * messages.
     */
    private Activity mContext;
    private EditText mUserNameET, mCardIdET;
    private TextView mContextTV,mSwitchTV,mConfirmTV;
    private ImageView mGiftIV;
    private ImageButton mCloseIB;
    /**
     * Only the value 2 is checked, to hide the close button. The one-argument constructor leaves
     * it at 0, so the close button stays visible.
     */
    private int mOpenRealNameAuth;

    public CustomRealNameDialog(Activity context) {
        // The theme resource id is resolved by name before super() runs, so the dialog is built
        // with that theme from the start.
        super(context, ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{15800, 220, 209, 217, 212, 215, 223, 231, 207, 209, 204, 208, 231, 217, 212, 200, 208, 217}), decrypt_string.decrypt(new int[]{43953, 194, 197, 200, 221, 212})));
        this.mContext = context;
    }

    public CustomRealNameDialog(Activity context, int openRealNameAuth) {
        super(context, ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{49109, 177, 188, 180, 185, 186, 178, 138, 162, 188, 161, 189, 138, 180, 185, 165, 189, 180}), decrypt_string.decrypt(new int[]{17409, 114, 117, 120, 109, 100})));
        this.mContext = context;
        this.mOpenRealNameAuth=openRealNameAuth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{49491, 42, 55, 12, 33, 54, 50, 63, 61, 50, 62, 54, 12, 63, 50, 42, 60, 38, 39, 12, 49}), decrypt_string.decrypt(new int[]{55190, 250, 247, 239, 249, 227, 226})));
        // The same resource type string is used for every view lookup below.
        String idType = decrypt_string.decrypt(new int[]{5089, 136, 133});
        mCloseIB = (ImageButton) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{7236, 39, 40, 43, 55, 33}), idType));
        mContextTV = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{34299, 143, 131, 143, 184, 148, 149, 143, 158, 149, 143}), idType));
        mUserNameET = (EditText) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{34374, 35, 34, 47, 50, 19, 53, 35, 52, 8, 39, 43, 35}), idType));
        mCardIdET = (EditText) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{23948, 233, 232, 229, 248, 197, 200}), idType));
        mGiftIV = (ImageView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{47971, 4, 10, 5, 23}), idType));
        mSwitchTV = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{35633, 69, 73, 69, 98, 70, 88, 69, 82, 89}), idType));

        mConfirmTV = (TextView) findViewById(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{22233, 173, 161, 173, 154, 182, 183, 191, 176, 171, 180}), idType));
        mCloseIB.setOnClickListener(this);
        mSwitchTV.setOnClickListener(this);
        mConfirmTV.setOnClickListener(this);
        // Turning off both cancel paths leaves close, switch and confirm as the only ways to act
        // on the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        if(mOpenRealNameAuth == 2){
            mCloseIB.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // Ids are resolved on each click; the three checks are independent ifs, so a view matching
        // more than one id would run every matching branch.
        String idType = decrypt_string.decrypt(new int[]{38504, 1, 12});
        if (view.getId()==ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{55688, 235, 228, 231, 251, 237}), idType)){
            dismiss();
        }if (view.getId() == ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{21090, 22, 26, 22, 49, 21, 11, 22, 1, 10}), idType)){//切换
            // The dialog is dismissed before the SDK's account switch starts, so it is gone before
            // that flow shows anything.
            dismiss();
            YDSDK.getInstance().onSwitchAccount();
        }if (view.getId() ==ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{4059, 175, 163, 175, 152, 180, 181, 189, 178, 169, 182}), idType)){//校验输入的实名信息
            // Trimming means input made only of whitespace counts as empty and fails the first
            // check.
            String userName = mUserNameET.getText().toString().trim();
            String idCardNum = mCardIdET.getText().toString().trim();
            // Checks run in order: name empty, name pattern, ID empty, ID pattern. For example, a
            // valid name with a blank ID stops at the third check and shows only that tip.
            if (TextUtils.isEmpty(userName)){
                ResourceHelper.showTipStr(mContext,decrypt_string.decrypt(new int[]{54454, 107433, 102184, 101733, 98491, 105147, 87115, 105100, 110284}));
                return;
            }
            if(!isLegalName(userName)){
                ResourceHelper.showTipStr(mContext,decrypt_string.decrypt(new int[]{2064, 100227, 88437, 97940, 86467, 89117, 90156, 87839, 93977, 99327}));
                return;
            }
            if (TextUtils.isEmpty(idCardNum)){
                ResourceHelper.showTipStr(mContext,decrypt_string.decrypt(new int[]{63355, 96720, 113030, 97466, 107660, 113014, 96134, 112961, 101633}));
                return;
            }
            if (!isIdCardNum(idCardNum)){
                ResourceHelper.showTipStr(mContext,decrypt_string.decrypt(new int[]{17760, 117491, 70661, 78820, 117707, 68509, 118433, 71319, 81249, 77148, 72303, 74345, 118415}));
                return;
            }

        }
    }
    //校验姓名是否合法
    public static boolean isLegalName(String username) {
        // Picks one of two patterns depending on whether the name contains either of two marker
        // substrings, then tests the name with String.matches. That call must match the whole
        // string, not just part of it. A null name throws NullPointerException at contains().
        if(username.contains(decrypt_string.decrypt(new int[]{26589, 106})) || username.contains(decrypt_string.decrypt(new int[]{18186, 91944})) ) {
            return username.matches(decrypt_string.decrypt(new int[]{51085, 211, 214, 209, 248, 185, 232, 189, 189, 160, 209, 248, 180, 235, 236, 184, 208, 166, 214, 58, 124847, 208, 214, 209, 248, 185, 232, 189, 189, 160, 209, 248, 180, 235, 236, 184, 208, 166, 169}));
        } else {
            return username.matches(decrypt_string.decrypt(new int[]{41663, 225, 228, 227, 202, 139, 218, 143, 143, 146, 227, 202, 134, 217, 222, 138, 226, 148, 155}));
        }

    }

    //判断证件是否合法
    public static boolean isIdCardNum(String cardNum) {
        // Uses String.matches, so the whole trimmed input must fit the pattern; a null argument
        // throws NullPointerException.
        return cardNum.matches(decrypt_string.decrypt(new int[]{63137, 255, 253, 197, 218, 144, 148, 220, 133, 221, 255, 253, 197, 218, 144, 150, 220, 250, 145, 140, 152, 249, 217, 252, 133}));
    }
}
