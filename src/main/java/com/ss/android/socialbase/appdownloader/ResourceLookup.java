/*
 * Wraps Resources.getIdentifier so that a resource name turns into an id without the caller
 * handling exceptions. Each method chooses the context (usually DownloadEnvironment's), a resource
 * type string decoded per call, and a package. Every failure, including a missing context, is
 * printed and turned into 0, the same value getIdentifier returns for an unknown name. Callers
 * must treat 0 as "not available".
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.content.res.Resources;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;

public class ResourceLookup {
    public static int getIdentifierFromContext(String resourceName) {
        // This depends on DownloadEnvironment having been given a context first. If it has none,
        // getIdentifierForContext hits a null context inside its try and returns 0.
        return getIdentifierForContext(DownloadEnvironment.getContext(), resourceName);
    }

    public static int getIdentifierForContext(Context context, String resourceName) {
        Resources resources;
        // The two try blocks keep the two failures apart: a null or broken context fails before
        // getResources and returns 0, and a failure inside getIdentifier returns 0 as well.
        try {
            resources = context.getResources();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        try {
            return resources.getIdentifier(resourceName, decrypt_string.decrypt(new int[]{ 47385, 106, 109, 107, 112, 119, 126 }), context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getIdentifierInDefaultPackage(String resourceName) {
        try {
            // The outer try covers only getContext() being null here. Failures inside
            // getIdentifierInPackage are already caught there.
            return getIdentifierInPackage(resourceName, DownloadEnvironment.getContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getIdentifierInPackage(String resourceName, String packageName) {
        try {
            // The package comes from the caller, so this can resolve resources in another package,
            // as ResourceIdLookup does with explicitly decoded package names.
            return DownloadEnvironment.getContext().getResources().getIdentifier(resourceName, decrypt_string.decrypt(new int[] { 20723, 151, 129, 146, 132, 146, 145, 159, 150 }), packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getIdentifierInPackageWithType(String resourceName, String packageName) {
        try {
            // This has the same shape as getIdentifierInPackage but a different decoded type
            // string.
            return DownloadEnvironment.getContext().getResources().getIdentifier(resourceName, decrypt_string.decrypt(new int[] { 15251, 242, 231, 231, 225 }), packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getIdentifierInApp(String resourceName) {
        try {
            // getContext() is called twice. Both calls must return a usable context, or the
            // NullPointerException is caught and 0 is returned.
            return DownloadEnvironment.getContext().getResources().getIdentifier(resourceName, decrypt_string.decrypt(new int[] { 57440, 12, 1, 25, 15, 21, 20 }), DownloadEnvironment.getContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getIdentifierOfKindC(String resourceName) {
        try {
            // The kind methods below differ only in the decoded type string. Each searches the
            // host app's package.
            return DownloadEnvironment.getContext().getResources().getIdentifier(resourceName, decrypt_string.decrypt(new int[] { 59487, 60, 48, 51, 48, 45 }), DownloadEnvironment.getContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getIdentifierOfKindB(String resourceName) {
        try {
            // This type string is shared by every kind B getter in ResourceIdLookup.
            return DownloadEnvironment.getContext().getResources().getIdentifier(resourceName, decrypt_string.decrypt(new int[] { 27570, 219, 214 }), DownloadEnvironment.getContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    public static int getIdentifierOfKindA(String resourceName) {
        try {
            // This has the same pattern with its own type string. The only user is
            // ResourceIdLookup.getResourceIdE.
            return DownloadEnvironment.getContext().getResources().getIdentifier(resourceName, decrypt_string.decrypt(new int[] { 5797, 214, 209, 220, 201, 192 }), DownloadEnvironment.getContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
