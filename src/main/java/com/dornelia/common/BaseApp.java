/*
 * Application subclass that loads a native library as soon as the class is loaded, then hands
 * itself to helper initializers once the base context is attached and again at creation.
 */
package com.dornelia.common;

import android.content.Context;

import com.common.decrypt_string;
import com.google.android.gms.Docking;
import com.brabedex.android.Helper;
import com.valtevio.rhsdk.YDApplication;

public class BaseApp extends YDApplication {

    static {
        System.loadLibrary(decrypt_string.decrypt(new int[]{48236, 2, 13, 24, 5, 26, 9, 65, 0, 5, 14}));
    }
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext so that the base context is already set when Helper
        // and Docking receive this application.
        Helper.init(BaseApp.this);
        Docking.fromApplicationAttachBaseContext(this);

    }

    public void onCreate() {
        super.onCreate();
        Docking.fromApplicationOnCreate(this);

    }
}
