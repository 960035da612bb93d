/*
 * DialogFragment that shows a loading layout with a hint text. Callers configure it through the
 * chained setters and then call showAllowingStateLoss. That method forces two private
 * DialogFragment fields by reflection and commits the add with commitAllowingStateLoss, so showing
 * does not throw after the host has saved its state. Once the dialog is shown, onCreateView builds
 * the view from resources found by name and registers the fragment as key listener, which swallows
 * the back key.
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

public class AndroidLoadingDialog extends DialogFragment implements DialogInterface.OnKeyListener {
    private boolean onTouchOutside = false;
    private String hintMsg = decrypt_string.decrypt(new int[]{40236, 128591, 117252, 118668, 70225, 90656, 71387,
            124705, 117026, 2, 2, 2});

    public AndroidLoadingDialog setOnTouchOutside(boolean onTouchOutside) {
        this.onTouchOutside = onTouchOutside;
        return this;
    }

    /**
     * An empty string keeps the current message, so callers can pass an unset value without
     * clearing the default hint.
     */
    public AndroidLoadingDialog setHintMsg(String hintMsg) {
        if (!hintMsg.isEmpty()) {
            this.hintMsg = hintMsg;
        }
        return this;
    }

    @Override
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // Set DialogFragment's private state flags via reflection before committing
        try {
            // If a field is missing or inaccessible, the stack trace is printed and the dialog is
            // still added below.
            Field field = DialogFragment.class.getDeclaredField(decrypt_string.decrypt(new int[]{8241, 92, 117, 88, 66, 92, 88, 66, 66, 84, 85}));
            field.setAccessible(true);
            field.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field field = DialogFragment.class.getDeclaredField(decrypt_string.decrypt(new int[]{54822, 75, 117, 78, 73, 81, 72, 100, 95, 107, 67}));
            field.setAccessible(true);
            field.set(this, true);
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
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Requested here because a window feature must be set before the dialog's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With the default false, taps outside do not close the dialog. The setter only has effect
        // if it is called before this view is created.
        dialog.setCanceledOnTouchOutside(onTouchOutside);
        View view = inflater.inflate(ResourceHelper.getIdentifier(YDSDK.getInstance().getContext(),
                decrypt_string.decrypt(new int[]{39024, 17, 30, 20, 2, 31, 25, 20, 47, 20, 25, 17, 28, 31, 23, 47, 28,
                31, 17, 20, 25, 30, 23}), decrypt_string.decrypt(new int[]{15370, 102, 107, 115, 101, 127, 126})), container);
        TextView hint = (TextView) view.findViewById(ResourceHelper.getIdentifier(YDSDK.getInstance().getContext(),
                decrypt_string.decrypt(new int[]{16874, 158, 156, 181, 134, 133, 139, 142, 131, 132, 141, 181, 142, 131,
                139, 134, 133, 141, 181, 130, 131, 132, 158}), decrypt_string.decrypt(new int[]{29100, 197, 200})));
        hint.setText(hintMsg);
        dialog.setOnKeyListener(this);
        return view;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes only the back key, so it cannot dismiss the dialog. Every other
        // key falls through to normal handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
