/*
 * Coordinates runtime permission requests for the SDK through one lazily built, process-wide
 * instance. At construction it collects the set of permission names it recognises.
 * requestPermissions registers a listener, reports recognised permissions that are already granted
 * and unknown names straight away, and asks the system for the rest. The activity must then
 * forward the system's answer to onRequestPermissionsResult, which adjusts the grant codes and
 * hands them to the weakly referenced listeners.
 */
package com.bytedance.sdk.openadsdk.core.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.util.RomInfo;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class PermissionManager {
    private static final String TAG = "ci";
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile PermissionManager instance;

    /**
     * Permissions treated as known; a name outside this set is reported to listeners as NOT_FOUND
     * rather than checked or requested.
     */
    private final CopyOnWriteArraySet<String> permissionNames = new CopyOnWriteArraySet<>();
    private final List<WeakReference<PermissionListener>> weakListeners = new ArrayList<>(1);
    /**
     * Strong references keep a listener reachable while the system dialog is pending, since
     * weakListeners alone would let it be collected; notifyListeners empties this list after each
     * result.
     */
    private final List<PermissionListener> listeners = new ArrayList<>(1);

    private PermissionManager() {
        initPermissions();
    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    private void initPermissions() {
        // On API 28 (P) and later, only the permissions the app declares in its manifest are
        // known. Earlier levels accept every public constant of Manifest.permission, read by
        // reflection; the argument to Field.get is ignored for static fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.loadRequestedPermissions();
        } else {
            for (Field field : Manifest.permission.class.getFields()) {
                String name = null;
                try {
                    name = (String) field.get(decrypt_string.decrypt(new int[]{41273}));
                } catch (IllegalAccessException e) {
                    Log.e(TAG, decrypt_string.decrypt(new int[]{5370, 185, 149, 143, 150, 158, 218, 148, 149, 142, 218, 155, 153, 153, 159, 137, 137, 218, 156, 147, 159, 150, 158}), e);
                }
                this.permissionNames.add(name);
            }
        }

    }

    private void loadRequestedPermissions() {
        Context context = AdSdkContext.getContext();
        // With no context, package manager or package info, the set stays empty, so every later
        // request reports its permissions as NOT_FOUND; any exception is swallowed with the same
        // effect.
        if (context == null) {
            return;
        } else {
            try {
                PackageManager packageManager = context.getPackageManager();
                String packageName = context.getPackageName();
                if (packageManager == null) {
                    return;
                }

                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                if (packageInfo == null) {
                    return;
                }

                String[] requestedPermissions = packageInfo.requestedPermissions;
                if (requestedPermissions != null && requestedPermissions.length != 0) {
                    for (int i = 0; i < requestedPermissions.length; ++i) {
                        if (!TextUtils.isEmpty(requestedPermissions[i])) {
                            this.permissionNames.add(requestedPermissions[i]);
                        }
                    }
                }
            } catch (Throwable e) {
            }

        }
    }

    /**
     * Adds the permissions to the listener's pending set before anything can dispatch to it, then
     * registers it in both lists. A null listener is ignored, so results for that request reach no
     * one.
     */
    private synchronized void registerListener(String[] permissions, PermissionListener listener) {
        if (listener == null) {
            return;
        } else {
            listener.addPendingPermissions(permissions);
            this.listeners.add(listener);
            this.weakListeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * The outer loop runs once. It drops the listener, and any cleared reference, from the weak
     * list, then removes every strong entry for it.
     */
    private synchronized void removeListener(PermissionListener listener) {
        Iterator iterator = this.weakListeners.iterator();

        while (true) {
            // drop the given listener and any reference that has been cleared
            while (iterator.hasNext()) {
                WeakReference reference = (WeakReference) iterator.next();
                if (reference.get() != listener && reference.get() != null) {
                } else {
                    iterator.remove();
                }
            }

            iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                PermissionListener current = (PermissionListener) iterator.next();
                if (current == listener) {
                    iterator.remove();
                }
            }

            return;
        }
    }

    public boolean hasPermission(Context context, String permission) {
        if (context == null) {
            return false;
        } else if (RomInfo.isRomPrefixMatch(null)) {
            return PermissionChecker.isPermissionGranted(context, permission) && PermissionCompat.checkPermission(context, permission) == 0;
        } else {
            return PermissionCompat.checkPermission(context, permission) == 0;
        }
    }

    public synchronized void requestPermissions(Activity activity, String[] permissions, PermissionListener listener) {
        if (activity == null) {
            return;
        } else {
            try {
                this.registerListener(permissions, listener);
                // Below API 23 nothing can be requested, so each permission is judged on its
                // current status and the listener is released right after.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    this.checkPermissionsLegacy(activity, permissions, listener);
                } else {
                    // Example: A is known and granted, and B is known but not granted. A is
                    // dispatched as GRANTED and, with B still pending, returns false; only B is
                    // requested, with request code 1.
                    List<String> ungranted = this.filterUngrantedPermissions(activity, permissions, listener);
                    if (ungranted.isEmpty()) {
                        // Everything was settled synchronously, so the listener needs no system
                        // result and is released now.
                        this.removeListener(listener);
                    } else {
                        String[] request = new String[ungranted.size()];
                        request = ungranted.toArray(request);
                        PermissionCompat.requestPermissions(activity, request, 1);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Stops at the first dispatch that returns true: with A denied and B after it,
     * onPermissionDenied(A) is posted and B is never checked. A null listener makes the loop check
     * nothing.
     */
    private void checkPermissionsLegacy(Activity activity, String[] permissions, PermissionListener listener) {
        for (String permission : permissions) {

            try {
                if (listener != null) {
                    if (!this.permissionNames.contains(permission)) {
                        if (listener.dispatchResult(permission, PermissionState.NOT_FOUND)) {
                            break;
                        }
                    } else if (PermissionCompat.checkPermission(activity, permission) != 0) {

                        if (listener.dispatchResult(permission, PermissionState.DENIED)) {
                            break;
                        }
                    } else if (listener.dispatchResult(permission, PermissionState.GRANTED)) {
                        break;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
        this.removeListener(listener);
    }

    /**
     * The dispatch return values are not checked here, so every permission is visited. Only
     * recognised permissions that hasPermission rejects are returned for requesting.
     */
    private List<String> filterUngrantedPermissions(Activity activity, String[] permissions, PermissionListener listener) {
        ArrayList ungranted = new ArrayList(permissions.length);
        String[] array = permissions;
        int length = permissions.length;

        for (int i = 0; i < length; ++i) {
            String permission = array[i];
            if (!this.permissionNames.contains(permission)) {
                if (listener != null) {
                    listener.dispatchResult(permission, PermissionState.NOT_FOUND);
                }
            } else if (this.hasPermission(activity, permission)) {
                if (listener != null) {
                    listener.dispatchResult(permission, PermissionState.GRANTED);
                }
            } else {
                ungranted.add(permission);
            }
        }

        return ungranted;
    }

    public synchronized void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults) {
        try {
            new ArrayList<String>(3);
            int length = permissions.length;
            for (int i = 0; i < length; ++i) {
                String permission = permissions[i];
                // A result is forced to -1 (denied) when the system granted it but, on a ROM where
                // RomInfo.isRomPrefixMatch(null) is true, the app-op check fails; results already
                // at -1 stay unchanged.
                if (grantResults[i] == -1 || RomInfo.isRomPrefixMatch(null) && !PermissionChecker.isPermissionGranted(activity, permission)) {
                    if (grantResults[i] != -1) {
                        grantResults[i] = -1;
                    }
                }
            }
            notifyListeners(permissions, grantResults, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void notifyListeners(String[] permissions, int[] grantResults, String[] unusedParam) {
        try {
            int length = permissions.length;
            // Uses the shorter array's length so that the loop below cannot index past either
            // array.
            if (grantResults.length < length) {
                length = grantResults.length;
            }

            // 通知弱引用列表中的监听者
            Iterator<WeakReference<PermissionListener>> iterator = weakListeners.iterator();
            while (iterator.hasNext()) {
                PermissionListener listener = iterator.next().get();

                for (int i = 0; i < length; ++i) {
                    // Feeds results in order until one completes the listener's request; that
                    // listener, or a reference already cleared, is then removed from the weak
                    // list. Example: with permissions {A, B} and results {0, -1}, A leaves B
                    // pending and returns false, then B posts onPermissionDenied and returns true,
                    // so the entry is dropped.
                    if (listener == null || listener.onPermissionResult(permissions[i], grantResults[i])) {
                        iterator.remove();
                        break;
                    }
                }
            }

            // 清空强引用列表中的所有监听者
            Iterator<PermissionListener> listenerIterator = listeners.iterator();
            // Listeners still awaiting results after this keep only their weak reference.
            while (listenerIterator.hasNext()) {
                listenerIterator.next();
                listenerIterator.remove();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
