package com.tencent.gatherer.a.a.a;

import com.tencent.gatherer.apkinfo.VersionConfig;

/** The version reader's settings, made by its builder b_2. */
public final class b extends VersionConfig {

    b(boolean enabled, boolean allowed) {
        super(enabled, allowed);
    }

    public static final class b_2 {
        private boolean enabled = true;
        private boolean allowed = true;

        /** Whether the version is read at all. */
        public b_2 a(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /** Whether it may be read from the APK on disk. */
        public b_2 b(boolean allowed) {
            this.allowed = allowed;
            return this;
        }

        public b a() {
            return new b(enabled, allowed);
        }
    }
}
