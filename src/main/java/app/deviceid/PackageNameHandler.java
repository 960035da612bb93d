/*
 * Returns the app's package name from the shared Context, or a fixed decoded string when
 * ContextHolder holds no Context yet.
 */
package app.deviceid;

import android.content.Context;

import com.common.decrypt_string;

final class PackageNameHandler extends ActionRegistry.Action {
    @Override
    public Object execute(int opcode,
                          long timestamp,
                          String source,
                          Object payload) throws Throwable {
        Context ctx = ContextHolder.instance().getContext();
        String packageName;

        if (ctx != null) {
            packageName = ctx.getPackageName();
        } else {
            packageName = decrypt_string.decrypt(new int[]{17184});
        }
        return packageName;
    }
}
