/*
 * Reads the current Wi-Fi connection's WifiInfo, calls a named declared method on it by reflection
 * and returns the resulting Integer as a trimmed decimal string. If any step throws, or the result
 * is empty, it returns a fixed fallback string instead.
 */
package app.deviceid;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.lang.reflect.Method;

/**
 * Reads an integer value from the current WifiInfo through reflection,
 * with a fallback string when it is unavailable.
 */
final class WifiInfoReader extends ActionRegistry.Handler {

    @Override
    protected Object execute(int code, long value, String text, Object extra) throws Throwable {
        String result = null;
        Context context = SdkCore.instance().getContext();
        try {
            WifiInfo connectionInfo = ((WifiManager) context.getApplicationContext().getSystemService(
                    (String) ObfuscatedStringDecoder.decode(16777217, 0, 0L,
                            decrypt_string.decrypt(new int[]{}), new byte[]{}))).getConnectionInfo();
            // getDeclaredMethod only finds methods declared on the runtime class itself, not
            // inherited ones. The method name is the ByteCodec-decoded bytes of the string, and
            // setAccessible allows a non-public method to be invoked.
            Method declaredMethod = connectionInfo.getClass().getDeclaredMethod(new String(ByteCodec.decode(
                    (String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, "", new byte[]{}))));
            declaredMethod.setAccessible(true);
            // The invoked method must return an Integer: a null or differently typed return
            // throws, and the catch sets result to null.
            result = Integer.toString(((Integer) declaredMethod.invoke(connectionInfo, new Object[0])).intValue());
        } catch (Throwable th) {
            result = null;
        }
        return TextUtils.isEmpty(result)
                ? (String) ObfuscatedStringDecoder.decode(16777217, 0, 0L,
                        decrypt_string.decrypt(new int[]{}), new byte[]{37})
                : result.trim();
    }
}
