/*
 * Binds to an external identity service and asks it for an identifier for this app, identified by
 * package name and a hex digest of its first signing certificate. obtainIdentifier must run off
 * the main thread. If no service is held, it binds and waits up to 3 s on lock, then calls
 * fetchSignatureHash, which caches packageName and signatureHash before the remote query. Failure
 * paths return a decoded fallback string.
 */
package org.dranetix.identity.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.dranetix.identity.aidl.IdentityService;

/**
 * Singleton to communicate with identifier service.
 */
public class IdentityClient {

    /**
     * The nested holder defers creating INSTANCE until InstanceHolder is first accessed, and JVM
     * class initialization makes that creation thread-safe.
     */
    public static class InstanceHolder {
        public static final IdentityClient INSTANCE = new IdentityClient(null);
    }

    /**
     * obtainIdentifier only attempts a bind while this is null; once set, the same service is
     * reused for every later call.
     */
    public IdentityService service = null;
    public String packageName = null;
    public String signatureHash = null;
    /**
     * Separate monitor for the bind wait. lock.wait releases lock but not this, so the connection
     * callback can notify lock while obtainIdentifier still holds this.
     */
    public final Object lock = new Object();

    public ServiceConnection connection = new IdentityServiceConnection(this);

    public IdentityClient(IdentityServiceConnection unused) {
    }

    public String obtainIdentifier(Context context, String query) {
        synchronized (this) {
            String result;
            // ServiceConnection callbacks arrive on the main thread, so waiting for the bind there
            // would block the very callback being waited for; main-thread calls throw instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException(decrypt_string.decrypt(new int[]{}));
            }
            if (service == null) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(decrypt_string.decrypt(new int[]{}),
                        decrypt_string.decrypt(new int[]{})));
                intent.setAction(decrypt_string.decrypt(new int[]{}));
                // Flag 1 is Context.BIND_AUTO_CREATE. If bindService returns false, no wait
                // happens and service stays null.
                if (context.bindService(intent, connection, 1)) {
                    synchronized (lock) {
                        try {
                            // The wait ends on notify or after 3000 ms, and it may also wake
                            // spuriously. That is why service is rechecked below rather than
                            // assumed set.
                            lock.wait(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (service == null) {
                    result = decrypt_string.decrypt(new int[]{});
                } else {
                    try {
                        // Despite its name, fetchSignatureHash returns the identifier from the
                        // service.
                        result = fetchSignatureHash(context, query);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        result = decrypt_string.decrypt(new int[]{});
                    }
                }
            } else {
                try {
                    result = fetchSignatureHash(context, query);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    result = decrypt_string.decrypt(new int[]{});
                }
            }
            return result;
        }
    }

    public final String fetchSignatureHash(Context context, String query) throws RemoteException {
        // Both fields are filled once and then cached. Because the check is isEmpty, a null hash
        // from a failed digest is recomputed on the next call.
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        if (TextUtils.isEmpty(signatureHash)) {
            String hash = null;
            Signature[] signatures;
            try {
                // Flag 64 is PackageManager.GET_SIGNATURES.
                signatures = context.getPackageManager().getPackageInfo(packageName, 64).signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                signatures = null;
            }
            // Only the first signature is hashed. With no signatures, hash stays null and null is
            // passed to the service as the hash argument.
            if (signatures != null && signatures.length > 0) {
                Signature signature = signatures[0];
                String algorithm = decrypt_string.decrypt(new int[]{});
                byte[] signatureBytes = signature.toByteArray();
                try {
                    MessageDigest instance = MessageDigest.getInstance(algorithm);
                    if (instance != null) {
                        byte[] digest = instance.digest(signatureBytes);
                        StringBuilder stringBuilder = new StringBuilder();
                        // Hex-encode the digest, two lowercase digits per byte.
                        for (byte value : digest) {
                            // The 0x100 bit forces a three-digit hex string so the leading zero
                            // survives substring(1, 3). For example, byte 10 gives 0x10a, "10a",
                            // then "0a"; byte -1 gives 0x1ff, then "ff".
                            stringBuilder.append(Integer.toHexString(value & 0xff | 0x100).substring(1, 3));
                        }
                        hash = stringBuilder.toString();
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            signatureHash = hash;
        }
        String queryIdentifier = ((IdentityService.Stub.Proxy2) service).queryIdentifier(packageName, signatureHash, query);
        // A null or empty reply from the service is replaced by the fallback string.
        if (TextUtils.isEmpty(queryIdentifier)) {
            queryIdentifier = decrypt_string.decrypt(new int[]{});
        }
        return queryIdentifier;
    }

    /**
     * Reports whether a named package is installed with a version code of at least 1. It uses
     * getLongVersionCode from API 28 (P) and the int versionCode before that. A missing package
     * throws NameNotFoundException and yields false.
     */
    public boolean isAppInstalled(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(decrypt_string.decrypt(new int[]{}), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return packageInfo != null && packageInfo.getLongVersionCode() >= 1L;
            }
            return packageInfo != null && packageInfo.versionCode >= 1;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
