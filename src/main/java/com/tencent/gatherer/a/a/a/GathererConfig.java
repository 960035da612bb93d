package com.tencent.gatherer.a.a.a;

import com.tencent.gatherer.apkinfo.VersionConfig;

/** The version reader's settings, made by its Builder. */
public final class GathererConfig extends VersionConfig {

    GathererConfig(boolean enabled, boolean allowed) {
        super(enabled, allowed);
    }

    public static final class Builder {
        private boolean enabled = true;
        private boolean allowed = true;

        /** Whether the version is read at all. */
        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /** Whether it may be read from the APK on disk. */
        public Builder setAllowed(boolean allowed) {
            this.allowed = allowed;
            return this;
        }

        public GathererConfig build() {
            return new GathererConfig(enabled, allowed);
        }
    }
}
