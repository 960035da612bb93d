package com.bytedance.sdk.openadsdk.core.x;

import com.bytedance.sdk.openadsdk.core.ugeno.resources.TemplateResourceManager;

import java.io.File;

/** Where the SDK's downloaded template resources are found by name. */
public final class TemplateResourcePaths {
    private TemplateResourcePaths() {
    }

    /** The path of the named resource in the template resources' cache folder. */
    public static String pathOf(String name) {
        return new File(TemplateResourceManager.getInstance().getCacheDir(), name).getAbsolutePath();
    }
}
