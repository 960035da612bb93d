/*
 * Caches the device's advertising identifiers (OAID, VAID) and a vendor state code in one
 * process-wide instance. When Build.MANUFACTURER matches either of two encoded patterns, the
 * getters read values directly through DeviceInfoReader. On other devices they call
 * initIdentifiers, which may try AdIdProvider, then the MSA SDK through a proxy listener, then
 * registers mCallback with IdentifierRegistrar. Those sources fill mOaid and mVaid later through
 * callbacks, so a first getter call can return null while a later one returns the stored value.
 * setContext must run before the getters, since mContext is handed to every reader.
 */
package com.vivo.mobilead.deviceid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.common.decrypt_string;
import com.vivo.mobilead.f.a.AdIdProvider;
import com.vivo.mobilead.f.b.IdentifierCallback;
import com.vivo.mobilead.f.b.IdentifierRegistrar;
import com.vivo.mobilead.provider.DeviceInfoReader;
import com.vivo.mobilead.util.VADLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class DeviceIdManager {

    /**
     * Volatile so the double-checked locking in getInstance never exposes a half-built instance to
     * another thread.
     */
    private static volatile DeviceIdManager sInstance;

    private Context mContext;

    /**
     * -1 means not yet queried; it stays -1 on devices whose manufacturer does not match, because
     * only then is queryVendorState skipped.
     */
    private int mVendorState = -1;

    private String mOaid;
    private String mVaid;
    private boolean mIdSupported;

    /**
     * Set at the start of initIdentifiers, before any early return, so later calls return at once
     * even when the first attempt stopped on API 23 or failed.
     */
    private volatile boolean mInitStarted = false;

    private DeviceIdManager() {

    }

    /**
     * Double-checked locking: the lock is taken only while sInstance is still null, and the second
     * check stops two threads from each creating an instance.
     */
    public static DeviceIdManager getInstance() {
        if (null == sInstance) {
            synchronized (DeviceIdManager.class) {
                if (null == sInstance) {
                    sInstance = new DeviceIdManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Null contexts, or contexts without an application context, are ignored and the previous
     * context is kept; the given context itself is stored, not its application context.
     */
    public void setContext(Context ctx) {
        if (ctx != null && ctx.getApplicationContext() != null) {
            this.mContext = ctx;
        }
    }

    /**
     * Caches any non -1 result, so DeviceInfoReader is asked only until a value is stored.
     */
    public int getVendorState() {
        if (mVendorState == -1 && isManufacturerMatched()) {
            mVendorState = queryVendorState(mContext);
        }
        return mVendorState;
    }

    /**
     * onFailure only clears mIdSupported and leaves any previously stored mOaid in place.
     */
    private IdentifierCallback mCallback = new IdentifierCallback() {
        @Override
        public void onSuccess(String oaid) {
            mIdSupported = true;
            mOaid = oaid;
        }

        @Override
        public void onFailure(Exception e) {
            mIdSupported = false;
        }
    };


    /**
     * Null or empty manufacturer gives false; otherwise the lowercased name must contain the first
     * decoded string or start with the second.
     */
    private static boolean isManufacturerMatched() {
        return !TextUtils.isEmpty(Build.MANUFACTURER) && (Build.MANUFACTURER.toLowerCase().contains(decrypt_string.decrypt(new int[]{47370,104,104,97}))
                || Build.MANUFACTURER.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{22374,16,15,16,9})));
    }


    /**
     * A null or empty cached value triggers another read; on non-matching devices initIdentifiers
     * does nothing after its first call, so this just returns whatever the callbacks have stored
     * so far.
     */
    public String getVaid() {
        if (TextUtils.isEmpty(mVaid)) {
            if (isManufacturerMatched()) {
                mVaid = DeviceInfoReader.readVaid(mContext);
            } else {
                initIdentifiers(mContext);
            }
        }
        return mVaid;
    }

    public String getOaid() {
        if (TextUtils.isEmpty(mOaid)) {
            if (isManufacturerMatched()) {
                mOaid = DeviceInfoReader.readOaid(mContext);
            } else {
                initIdentifiers(mContext);
            }
        }
        return mOaid;
    }

    /**
     * Starts at 2, which is kept when the read throws or returns neither of the two encoded
     * strings; those strings map to 1 and 0.
     */
    private int queryVendorState(Context context) {
        int state = 2;
        try {
            String result = DeviceInfoReader.readVendorState(context);
            if (decrypt_string.decrypt(new int[]{57379,18}).equals(result)) {
                state = 1;
            } else if (decrypt_string.decrypt(new int[]{428,156}).equals(result)) {
                state = 0;
            }
        } catch (Exception e) {
        }
        return state;
    }


    public void initIdentifiers(Context context) {
        if (mInitStarted) {
            return;
        }
        try {
            mInitStarted = true;
            // identifiers are not read on API level 23
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                return;
            }
            // On a brand match, AdIdProvider is tried first; Class.forName probes for the class so
            // a missing dependency throws and is swallowed here.
            if (isBrandMatched()) {
                try {
                    String providerClazz = decrypt_string.decrypt(new int[]{58826, 169, 165, 167, 228, 162, 163, 162, 165, 164, 165, 184, 228, 171, 174, 185, 228, 163, 174, 175, 164, 190, 163, 172, 163, 175, 184, 228, 139, 174, 188, 175, 184, 190, 163, 185, 163, 164, 173, 131, 174, 137, 166, 163, 175, 164, 190});
                    Class.forName(providerClazz);
                    mOaid = AdIdProvider.getAdvertisingId(context);
                } catch (Throwable e) {
                    // class not available
                }
                // Only a non-empty OAID ends the method here, skipping the MSA SDK and
                // IdentifierRegistrar; an empty result falls through to them.
                if (!TextUtils.isEmpty(mOaid)) {
                    return;
                }
            }

            // Probes the three SDK classes before use, so a missing SDK lands in the catch below,
            // is logged, and registration at the end still happens.
            try {
                String helperClazz = decrypt_string.decrypt(new int[]{9725, 158, 146, 144, 211, 159, 136, 147, 211, 144, 148, 148, 137, 144, 153, 148, 153, 211, 158, 146, 143, 152, 211, 176, 153, 148, 153, 174, 153, 150, 181, 152, 145, 141, 152, 143});
                Class.forName(helperClazz);
                String callbackClazz = decrypt_string.decrypt(new int[]{23402, 9, 5, 7, 68, 8, 31, 4, 68, 7, 3, 3, 30, 7, 14, 3, 14, 68, 3, 4, 30, 15, 24, 12, 11, 9, 15, 25, 68, 35, 35, 14, 15, 4, 30, 3, 12, 3, 15, 24, 38, 3, 25, 30, 15, 4, 15, 24});
                Class.forName(callbackClazz);
                String idSupplierClazz = decrypt_string.decrypt(new int[]{51217, 114, 126, 124, 63, 115, 100, 127, 63, 124, 120, 120, 101, 124, 117, 120, 117, 63, 120, 127, 101, 116, 99, 119, 112, 114, 116, 98, 63, 88, 117, 66, 100, 97, 97, 125, 120, 116, 99});
                Class.forName(idSupplierClazz);

                // Dynamic proxy stands in for the SDK listener: any call with one argument
                // inspects args[0], with two inspects args[1], and other argument counts are
                // ignored.
                IIdentifierListener listener = (IIdentifierListener) Proxy
                        .newProxyInstance(IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class}, new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                if (args != null) {
                                    if (args.length == 1) {
                                        handleIdSupplier(args[0]);
                                    } else if (args.length == 2) {
                                        handleIdSupplier(args[1]);
                                    }
                                }
                                return null;
                            }

                            // Arguments that are not IdSupplier are ignored; if getVAID throws
                            // after getOAID succeeded, mOaid is updated and mVaid keeps its old
                            // value.
                            private void handleIdSupplier(Object obj) {
                                if (obj instanceof IdSupplier) {
                                    IdSupplier idSupplier = (IdSupplier) obj;
                                    try {
                                        mOaid = idSupplier.getOAID();
                                        mVaid = idSupplier.getVAID();
                                    } catch (Throwable e) {
                                    }
                                }

                            }
                        });
                MdidSdkHelper.InitSdk(context, true, listener);
            } catch (Throwable e) {
                VADLog.e(decrypt_string.decrypt(new int[]{30943,150,187,138,171,182,179}), decrypt_string.decrypt(new int[]{31534,99,125,111,75197,71567,72743,74811,76363}));
            }

            // Reached whether or not the MSA path worked, so mCallback may overwrite mOaid set by
            // the proxy listener.
            IdentifierRegistrar.register(context, mCallback);
        } catch (Exception e) {

        }
    }

    /**
     * Case-insensitive exact match against Build.BRAND; a null brand yields false.
     */
    private static boolean isBrandMatched() {
        if (decrypt_string.decrypt(new int[]{9615,199,192,193,192,221}).equalsIgnoreCase(Build.BRAND)) {
            return true;
        }
        return false;
    }
}
