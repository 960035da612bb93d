/*
 * Returns the absolute path of a named subdirectory of the app's internal files directory, first
 * creating it and any missing parents. The mkdirs result is not checked, so the path is returned
 * whether or not creation succeeded.
 */
package app.deviceid;

import android.content.Context;

import com.common.decrypt_string;

import java.io.File;

final class StorageHandler extends ActionRegistry.Action {
    @Override
    public Object execute(int opcode, long timestamp, String tag, Object extra) throws Throwable {
        Context ctx = ContextHolder.instance().getContext();
        String dataDirName = decrypt_string.decrypt(new int[]{});
        dataDirName = (String) StringDecoder.decode(16777217, 0, 0L, dataDirName, new byte[]{});
        File dataDir = new File(ctx.getFilesDir(), dataDirName);
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }
        return dataDir.getAbsolutePath();
    }
}
