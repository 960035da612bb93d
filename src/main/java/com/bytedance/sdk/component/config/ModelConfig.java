package com.bytedance.sdk.component.config;

import org.json.JSONObject;

/** The model config in force (core.lb.u.it.ModelConfigLoader applies the loaded one). */
public final class ModelConfig {
    private ModelConfig() {
    }

    public static final class Holder {
        private static volatile JSONObject config;

        private Holder() {
        }

        /** Puts the loaded model config in force. */
        public static void set(JSONObject modelConfig) {
            config = modelConfig;
        }
    }
}
