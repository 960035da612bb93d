/*
 * Shows a modal loading indicator as a DialogFragment with a transparent, untitled window and one
 * line of hint text. The chainable setters return the same instance, so they can be called one
 * after another before showAllowingStateLoss adds the fragment. The fragment is committed with
 * commitAllowingStateLoss. onCreateView styles the dialog, inflates its layout by resource name
 * and installs this class as the key listener. That listener swallows the back key, so only code
 * can close the dialog.
 */
package com.valtevio.rhsdk.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.ResourceHelper;

import java.lang.reflect.Field;

public class IOSLoadingDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Applied only in onCreateView, so setOnTouchOutside must be called before the view is created
     * to take effect.
     */
    private boolean onTouchOutside = false;
    /**
     * Default text, kept unless setHintMsg receives a non-empty string.
     */
    private String hintMsg = decrypt_string.decrypt(new int[]{62883, 106176, 107147, 108291, 96990});


    /**
     * dialog外是否可以点击取消，默认false
     */
    public IOSLoadingDialog setOnTouchOutside(boolean onTouchOutside) {
        this.onTouchOutside = onTouchOutside;
        return this;
    }

    public IOSLoadingDialog setHintMsg(String hintMsg) {
        // Requires a non-null argument; an empty string is ignored and the previous hint stays.
        if (!hintMsg.isEmpty()) {
            this.hintMsg = hintMsg;
        }
        return this;
    }


    @Override
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // Before the commit, two private DialogFragment fields are set by reflection; a missing or
        // inaccessible field is printed and skipped, and the transaction still runs.
        try {
            Field declaredField = DialogFragment.class.getDeclaredField(decrypt_string.decrypt(new int[]{34611, 94, 119, 90, 64, 94, 90, 64, 64, 86, 87}));
            declaredField.setAccessible(true);
            declaredField.set(IOSLoadingDialog.this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            Field declaredField = DialogFragment.class.getDeclaredField(decrypt_string.decrypt(new int[]{6927, 98, 92, 103, 96, 120, 97, 77, 118, 66, 106}));
            declaredField.setAccessible(true);
            declaredField.set(IOSLoadingDialog.this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Dialog dialog = getDialog();
        // Window setup has to come before the layout is inflated, because requestWindowFeature
        // only works before the dialog's content is set.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(onTouchOutside);
        int viewId = ResourceHelper.getIdentifier(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{37855, 182, 176, 172, 128, 187, 182, 190, 179, 176, 184, 128, 179, 176, 190, 187, 182, 177, 184}), decrypt_string.decrypt(new int[]{20782, 66, 79, 87, 65, 91, 90}));
        View view = inflater.inflate(viewId, container);
        TextView textView = (TextView) view.findViewById(ResourceHelper.getIdentifier(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{31193, 173, 175, 134, 176, 182, 170, 134, 181, 182, 184, 189, 176, 183, 190, 134, 189, 176, 184, 181, 182, 190, 134, 177, 176, 183, 173}), decrypt_string.decrypt(new int[]{55841, 72, 69})));
        textView.setText(hintMsg);

        dialog.setOnKeyListener(this);


        return view;
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }


}
