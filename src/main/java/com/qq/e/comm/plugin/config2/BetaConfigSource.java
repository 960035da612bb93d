/*
 * Overrides three hooks of BaseSettings: a decrypted endpoint string, a fixed type code of 1, and
 * a default value looked up in the plugin's data cache. Each string is built by
 * decrypt_string.decrypt at call time, so no readable constant is stored in the class.
 */
package com.qq.e.comm.plugin.config2;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;

class BetaConfigSource extends BaseSettings {

    @Override
    protected String getEndpoint() {
        return decrypt_string.decrypt(new int[]{21087, 8, 103, 22, 29, 30, 51, 51, 5, 60, 40, 0, 38, 108, 57, 14, 22, 62, 7, 14, 109, 29, 45, 22, 13, 106, 52, 46, 58, 15, 108, 102, 8, 53, 21, 0, 5, 18, 30, 55, 55, 109, 27, 49, 45, 37, 59, 110, 54, 114, 50, 57, 20, 23, 7, 48, 54, 114, 40, 102, 20, 5, 108, 20, 9, 9, 55, 59, 37, 49, 106, 109, 45, 29, 57, 103, 48, 60, 61, 45, 22, 14, 7, 43, 58, 39, 42, 53, 47, 46, 28, 107, 58, 48, 10, 42, 44, 9, 15, 5, 48, 26, 6, 19, 37, 29, 58, 24, 53, 15, 45, 40, 27, 60, 48, 30, 103, 56, 19, 107, 43, 18, 19, 59, 13, 11, 56, 27, 0, 29, 106, 106, 39, 51, 111, 46, 111, 23, 106, 6, 110, 22, 44, 0, 26, 40, 39, 18, 103, 51, 8, 30, 53, 51, 10, 53, 53, 59, 8, 60, 107, 29, 51, 111, 56, 56, 44, 0, 114, 12, 104, 12, 60, 103, 8, 5, 49});
    }

    @Override
    protected int getType() {
        return 1;
    }

    @Override
    protected String getDefaultValue() {
        // Reads the cache under one decrypted key and passes a second decrypted constant as the
        // default argument.
        return PluginManager.getInstance().getDataCache().getStringWithDefault(decrypt_string.decrypt(new int[]{45276, 189, 181, 175, 171, 176, 169}), decrypt_string.decrypt(new int[]{33755}));
    }
}
