/*
 * Stores a string in the app's private SharedPreferences as an action. The key argument names both
 * the preferences file and the entry, joined by a decoded separator, and the value argument is the
 * string to store. The write is committed before returning, and the action returns null.
 */
package app.deviceid;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;

final class PrefsWriter extends ActionRegistry.Action {

    @Override
    public Object execute(int methodId, long callCount, String prefsKey, Object value) throws Throwable {

        Context context = ContextHolder.getInstance().getContext();
        String valueStr = (String) value;

        // prefsKey holds the preferences file name and the entry key, joined by a separator
        String[] keyParts = prefsKey.split((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}));
        String prefName = keyParts[0];
        // String.split treats the separator as a regular expression. With fewer than two parts
        // this throws ArrayIndexOutOfBoundsException, and any parts after the second are ignored.
        String prefKey = keyParts[1];

        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(prefKey, valueStr);
        // commit writes on the calling thread, and its boolean success result is discarded.
        editor.commit();
        return null;
    }
}
