/*
 * Produces a device identifier by picking a source based on Build.MANUFACTURER, which is
 * upper-cased and compared against decoded names. Some branches read a content provider or call a
 * reflective getter on the caller's thread. Others hand off to startAsyncLookup, which talks to a
 * bound service on a named worker thread and reports through the same callback. lookupValue
 * reflectively calls a two-string method of a class named by decoded strings, and the two property
 * checks build conditions on its result. fetchId ends by passing its synchronous result to the
 * callback, if one is set. That result is null when an asynchronous branch was taken or no branch
 * matched.
 */
package app.deviceid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.lang.reflect.Method;
import java.util.Objects;

public class IdProvider {

    /**
     * The same callback goes to every source, so it may be called both from the caller's thread
     * and from the worker thread.
     */
    private final IdCallback callback;

    // Chooses a source by manufacturer; asynchronous sources report through the callback themselves.
    public void fetchId(Context context) {
        String id = null;
        // Branches are tested in order and the first match wins. getManufacturer already returns
        // upper case, so the extra toUpperCase changes nothing, and each comparison decodes its
        // name again. Example: a manufacturer matching the name in the fifth branch gets the
        // ProviderQuery value on the caller's thread.
        if (((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(getManufacturer(this).toUpperCase()) || ((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(getManufacturer(this).toUpperCase()) || ((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(getManufacturer(this).toUpperCase()) || ((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(getManufacturer(this).toUpperCase())) {

            startAsyncLookup(context);
        } else if (((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(getManufacturer(this).toUpperCase())) {
            // This source delivers through the callback itself, so id stays null here and the
            // final callback call also fires with null.
            ProviderQueryWithCallback provider = new ProviderQueryWithCallback(context);
            provider.queryProvider(this.callback);
        } else if (((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(getManufacturer(this).toUpperCase())) {
            ProviderCallReader reader = new ProviderCallReader(context);
            // Synchronous sources assign id, and it reaches the callback after the chain.
            id = reader.readProviderString();
        } else if (((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(getManufacturer(this).toUpperCase()) || ((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(getManufacturer(this).toUpperCase())) {
            startAsyncLookup(context);
        } else if (((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(getManufacturer(this).toUpperCase())) {
            ProviderQuery provider = new ProviderQuery(context);
            id = provider.queryProviderValue();
        } else if (((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(getManufacturer(this).toUpperCase())) {
            // ReflectiveInvoker reads its value on the caller's thread and returns it as id.
            ReflectiveInvoker invoker = new ReflectiveInvoker(context);
            id = invoker.invokeGetter();
        } else if (((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(getManufacturer(this).toUpperCase())) {

            ReflectiveInvoker invoker = new ReflectiveInvoker(context);
            id = invoker.invokeGetter();
        } else if (((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(getManufacturer(this).toUpperCase())
                || ((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(getManufacturer(this).toUpperCase())
                || ((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(getManufacturer(this).toUpperCase())
                || hasSpecialProperty()
                || ((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(getManufacturer(this).toUpperCase())
                || hasCustomProperty()) {
            // This branch is also taken when either property check holds, whatever the
            // manufacturer. Because || short-circuits, each check runs only if the names tested
            // before it did not match.
            startAsyncLookup(context);
        }

        // Reached after any branch that returns normally, so the callback gets this call even when
        // a service lookup will call it again later.
        if (this.callback != null) {
            this.callback.onIdLoaded(id);
        }
    }

    public interface IdCallback {
        void onIdLoaded(String str);
    }

    public IdProvider(IdCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs the service lookup on a new worker thread built with a Runnable and a decoded name. It
     * repeats the manufacturer comparison to pick one client. The binder clients wait for their
     * service connection, which is why this stays off the caller's thread. Every Throwable is
     * swallowed, so a failure here produces no callback from this path.
     */
    private void startAsyncLookup(final Context context) {
        com.bytedance.sdk.component.dr.it.NamedWorkerThread thread = new com.bytedance.sdk.component.dr.it.NamedWorkerThread(new Runnable() {
            @Override
            public void run() {
                try {

                    if (((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(getManufacturer(IdProvider.this).toUpperCase())) {
                        ServiceBinderA binderA = new ServiceBinderA(context);
                        binderA.requestId(callback);
                    } else if (((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(IdProvider.this).toUpperCase())) {
                        ServiceBinderB binderB = new ServiceBinderB(context);
                        binderB.requestId(callback);
                    } else if (((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(IdProvider.this).toUpperCase())) {
                        ServiceClient client = new ServiceClient(context);
                        client.fetchFromService(callback);
                    } else if (((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(IdProvider.this).toUpperCase())) {
                        ServiceClient client = new ServiceClient(context);
                        client.fetchFromService(callback);
                    } else if (((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(IdProvider.this).toUpperCase()) || ((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(IdProvider.this).toUpperCase()) || hasSpecialProperty() || ((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(IdProvider.this).toUpperCase())) {
                    } else if (hasCustomProperty()) {
                    } else if (((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(IdProvider.this).toUpperCase())) {
                    } else if (((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(IdProvider.this).toUpperCase())) {
                        ServiceBinderC binderC = new ServiceBinderC(context);
                        binderC.fetchId(callback);
                    } else {
                        // In the final else, one more name comparison decides whether
                        // ServiceBinderC is used; otherwise no request is made.
                        if (((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{})).equals(getManufacturer(IdProvider.this).toUpperCase())) {
                            ServiceBinderC binderC = new ServiceBinderC(context);
                            binderC.fetchId(callback);
                        }
                    }
                } catch (Throwable throwable) {
                }
            }
        }, decrypt_string.decrypt(new int[]{}));

        // start returns at once; any result arrives later through the callback.
        thread.start();

    }


    // Calls a static (String, String) method of a class found by name, passing the key and a default value.
    private String lookupValue(String key) {
        // A null key returns null before any reflection. A missing class or method, or any other
        // exception, also gives null through the catch below.
        if (key == null) {
            return null;
        } else {
            String className = decrypt_string.decrypt(new int[]{});
            try {
                Class<?> targetClass = Class.forName((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, className, new byte[]{}));
                String methodName = decrypt_string.decrypt(new int[]{});
                Method getMethod = targetClass.getMethod((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, methodName, new byte[]{}), new Class[]{String.class, String.class});
                // The Class object is passed as the receiver. For a static method reflection
                // ignores it; otherwise the call throws and null is returned.
                return (String) getMethod.invoke(targetClass, new Object[]{key, (String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, "", new byte[]{})});
            } catch (Exception ignored) {
                return null;
            }
        }

    }

    /**
     * True when the looked-up value is non-empty and differs, ignoring case, from a decoded
     * reference string. TextUtils.isEmpty treats both null and "" as empty, so a failed lookup
     * gives false.
     */
    public boolean hasCustomProperty() {
        String propValue = lookupValue((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}));
        return !TextUtils.isEmpty(propValue) && !propValue.equalsIgnoreCase((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}));
    }

    /**
     * Same shape as hasCustomProperty, but true only when the non-empty value equals a decoded
     * string, ignoring case.
     */
    public boolean hasSpecialProperty() {
        String propValue = lookupValue((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}));
        return !TextUtils.isEmpty(propValue) && propValue.equalsIgnoreCase((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}));
    }

    /**
     * The provider is only null-checked, so null throws NullPointerException; the result never
     * depends on it.
     */
    static String getManufacturer(IdProvider provider) {
        Objects.requireNonNull(provider);
        return Build.MANUFACTURER.toUpperCase();
    }
}
