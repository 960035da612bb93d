/*
 * Stand-in for the security SDK's engine of one app key, as the ad SDK's MetaSecHelper calls it:
 * it keeps the code and info that it is given and signs nothing (an empty header map).
 */
package com.volcengine.mobsecBiz.metasec.ml;

import java.util.HashMap;
import java.util.Map;

public class f {
    private volatile String code;
    private volatile String info;

    public void f(String code) {
        this.code = code;
    }

    public void u(String info) {
        this.info = info;
    }

    public Map<String, String> u(String data, byte[] key) {
        return new HashMap<>();
    }
}
