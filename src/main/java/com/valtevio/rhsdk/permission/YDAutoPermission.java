package com.valtevio.rhsdk.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.valtevio.rhsdk.permission.utils.PermissionPageUtils;

import java.util.List;

/**
 * Asks for the game's permissions itself: shows the permission dialog with the protocol, asks
 * the system once the player agrees, and opens the system's permission page for a refused one.
 */
public class YDAutoPermission {
    public static final int REQUEST_CODE = 0x5944;
    private static YDAutoPermission instance;
    private boolean directPermission;
    private String protocolUrl;

    public static synchronized YDAutoPermission getInstance() {
        if (instance == null) {
            instance = new YDAutoPermission();
        }
        return instance;
    }

    public boolean isDirectPermission() {
        return directPermission;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void requestPermissions(final Activity activity, String protocolUrl, final List<YDPermissionInfo> permissions) {
        this.protocolUrl = protocolUrl;
        directPermission = true;
        YDPermissionDialog.showPermissionDialog(activity, protocolUrl, permissions, new IProtocolListener() {
            @Override
            public void onAgreed() {
                String[] names = new String[permissions.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = permissions.get(i).getName();
                }
                activity.requestPermissions(names, REQUEST_CODE);
            }
        });
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                PermissionPageUtils.jumpPermissionPage(activity);
                return;
            }
        }
    }
}
