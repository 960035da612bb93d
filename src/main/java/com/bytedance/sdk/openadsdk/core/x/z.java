package com.bytedance.sdk.openadsdk.core.x;

import com.bytedance.sdk.openadsdk.core.ugeno.resources.TemplateResourceManager;

import java.io.File;

/** Where the SDK's downloaded template resources are found by name (its callers name it z). */
public final class z {
    private z() {
    }

    /** The path of the named resource in the template resources' cache folder. */
    public static String u(String name) {
        return new File(TemplateResourceManager.getInstance().getCacheDir(), name).getAbsolutePath();
    }
}
