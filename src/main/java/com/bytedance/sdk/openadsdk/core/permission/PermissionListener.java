/*
 * Base for the callbacks of one permission request. It tracks which requested permissions still
 * await a result and turns the per-permission results into a final callback posted to the main
 * thread. addPendingPermissions must run before results arrive. Each dispatchResult then removes
 * its permission and returns true once onAllGranted or onPermissionDenied has been posted, telling
 * the caller to stop feeding results.
 */
package com.bytedance.sdk.openadsdk.core.permission;

import android.content.pm.PackageManager;
import android.util.Log;

import com.bytedance.sdk.openadsdk.core.MainThreadHandler;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class PermissionListener {
    private static final String TAG = "ln";
    private final Set<String> pendingPermissions = new HashSet(1);



    /**
     * Always returns true here, so a permission that is not found counts like a granted one; an
     * override returning false makes it fall through to the denied branch.
     */
    public boolean logPermissionNotFound(String permissionName) {
        synchronized (this) {
            Log.d(TAG, decrypt_string.decrypt(new int[]{41984, 80, 101, 114, 109, 105, 115, 115, 105, 111, 110, 32, 110, 111, 116, 32, 102, 111, 117, 110, 100, 58, 32}) + permissionName);
            return true;
        }
    }

    protected final synchronized boolean onPermissionResult(String name, int state) {
        return state == PackageManager.PERMISSION_GRANTED ? this.dispatchResult(name, PermissionState.GRANTED) : this.dispatchResult(name, PermissionState.DENIED);
    }

    /**
     * Example: with pending {A, B}, a GRANTED result for A leaves {B} and returns false; GRANTED
     * for B then empties the set, posts onAllGranted and returns true.
     */
    protected final synchronized boolean dispatchResult(final String permission, PermissionState state) {
        this.pendingPermissions.remove(permission);
        switch (state) {
            case GRANTED:
                if (this.pendingPermissions.isEmpty()) {
                    MainThreadHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            PermissionListener.this.onAllGranted();
                        }
                    });
                    return true;
                }
                break;

            case NOT_FOUND:
                if (this.logPermissionNotFound(permission)) {
                    if (this.pendingPermissions.isEmpty()) {
                        MainThreadHandler.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                PermissionListener.this.onAllGranted();
                            }
                        });
                        return true;
                    }
                    break;
                }
            // Reached directly for a denial, or by falling through when logPermissionNotFound
            // returns false. One denial ends the request whatever is still pending.
            case DENIED:
                MainThreadHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        PermissionListener.this.onPermissionDenied(permission);
                    }
                });
                return true;
        }

        return false;
    }

    protected final synchronized void addPendingPermissions(String[] permissions) {
        Collections.addAll(this.pendingPermissions, permissions);
    }

    public abstract void onAllGranted();

    public abstract void onPermissionDenied(String permission);
}
