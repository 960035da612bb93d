package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Which of the named packages are installed. */
public final class Sculptor {

    private Sculptor() {
    }

    /** The names in the filter whose packages are installed; empty for no filter. */
    public static List<String> resolvePackages(List<String> filter) {
        List<String> installed = new ArrayList<>();
        if (filter == null) {
            return installed;
        }
        Context context;
        synchronized (ContextHolder.class) {
            context = ContextHolder.context;
        }
        PackageManager manager = context.getPackageManager();
        for (String name : filter) {
            try {
                manager.getPackageInfo(name, 0);
                installed.add(name);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return installed;
    }

    public static String join(Set<String> names) {
        return String.join(",", names);
    }
}
