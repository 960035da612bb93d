/*
 * Loads a class named by a decrypted string through reflection and creates it with its no-argument
 * constructor. It then invokes a decrypted method that takes a Context and casts the result to
 * String. A missing class or method, a failed call, or a non-String result all fall to the catch
 * and give a decrypted fallback.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;

import com.common.decrypt_string;

public final class ReflectionDeviceIdProvider extends TimedOaidReader {

    private Context context;

    ReflectionDeviceIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchOaid() {
        String className = decrypt_string.decrypt(new int[]{15910, 69, 73, 75, 8, 71, 72, 66, 84, 73, 79, 66, 8, 79, 66, 8, 79, 75, 86, 74, 8, 111, 66, 118, 84, 73, 80, 79, 66, 67, 84, 111, 75, 86, 74});
        try {
            Class cls = Class.forName(className);
            Object object = cls.newInstance();
            return (String) cls.getMethod(decrypt_string.decrypt(new int[]{59533, 234, 232, 249, 194, 204, 196, 201}), Context.class).invoke(object, context);
        } catch (Exception e) {
            return decrypt_string.decrypt(new int[]{59482});
        }
    }

}
