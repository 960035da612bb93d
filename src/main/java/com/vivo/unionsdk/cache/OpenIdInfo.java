/*
 * Extends `IdInfo` with an open id whose getter never returns null, substituting a fixed string
 * when none was set.
 */
package com.vivo.unionsdk.cache;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.IdInfo;

public class OpenIdInfo extends IdInfo {
    private String openId;

    public String getOpenId() {
        if (openId == null) {
            return new String(decrypt_string.decrypt(new int[]{63544}));
        }
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
