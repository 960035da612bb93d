package com.valtevio.rhsdk.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks once more for the protocol when the player confirmed without ticking it: read it, agree
 * or leave.
 */
public class YDProtocolDialog {

    public static void showDialog(final Activity context, final String protocolUrl, final IProtocolListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(context.getString(com.valtevio.rhsdk.R.string.yd_policy_content))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onAgreed();
                        }
                    }
                })
                .setNeutralButton(com.valtevio.rhsdk.R.string.yd_policy_read, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        YDProtocolActivity.showProtocol(context, protocolUrl, "");
                        showDialog(context, protocolUrl, listener);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        context.finish();
                    }
                })
                .show();
    }
}
