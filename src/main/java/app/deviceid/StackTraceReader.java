/*
 * Returns the stack trace of the Throwable held by ThrowableHolder, formatted by Arrays.toString
 * as "[pkg.Cls.method(File.java:12), ...]". When no Throwable is held, it returns a decoded
 * fallback string.
 */
package app.deviceid;

import com.common.decrypt_string;

import java.util.Arrays;

final class StackTraceReader extends ActionRegistry.Action {

    @Override
    protected Object execute(int methodId, long callCount, String unusedParam, Object unusedValue) throws Throwable {

        Throwable throwable = ThrowableHolder.getInstance().getThrowable();
        if (throwable != null) {
            return Arrays.toString(throwable.getStackTrace());
        }
        return decrypt_string.decrypt( new int[]{37323});
    }
}
