/*
 * Keeps one process-wide instance, built lazily. Its constructor asks IdProvider once for an
 * identifier and keeps whatever value the callback last delivers. Some sources answer on a worker
 * thread, so getDeviceId can return null until a callback arrives, or for good if none does.
 */
package app.deviceid;

import android.content.Context;
import android.os.Build;

import com.common.decrypt_string;

public class DeviceIdHelper {

    private volatile static DeviceIdHelper instance;

    /**
     * Double-checked locking on the volatile field builds the instance once; the context passed by
     * any later caller is ignored.
     */
    public static DeviceIdHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceIdHelper.class) {
                if (instance == null) {
                    instance = new DeviceIdHelper(context);
                }
            }
        }
        return instance;
    }

    private IdProvider idProvider = null;

    private String deviceId = null;

    public String getDeviceId() {
        return deviceId;
    }

    private DeviceIdHelper(Context context) {
        try {
            idProvider = new IdProvider((IdProvider.IdCallback) new IdProvider.IdCallback() {
                @Override
                public void onIdLoaded(String str) {
                    // This can run on a background thread and more than once. Each call replaces
                    // the stored value, including with null.
                    DeviceIdHelper.this.deviceId = str;
                }
            });
            // On SDK levels above S_V2 no fetch starts, so deviceId stays null.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                idProvider.fetchId(context);
            }
        } catch (Throwable th) {
            // the decoded message is computed but not used
            String message = (String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{});
        }
    }
}
