package com.bytedance.sdk.component.config;

import org.json.JSONObject;

/** The model config in force (its callers name it f; core.lb.u.it.ModelConfigLoader applies the loaded one). */
public final class f {
    private f() {
    }

    public static final class u {
        private static volatile JSONObject config;

        private u() {
        }

        /** Puts the loaded model config in force. */
        public static void u(JSONObject modelConfig) {
            config = modelConfig;
        }
    }
}
