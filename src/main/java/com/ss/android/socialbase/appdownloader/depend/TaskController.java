package com.ss.android.socialbase.appdownloader.depend;

/**
 * A dialog that was built: shown again, or asked whether it shows.
 */
public interface TaskController {
    void show();

    boolean isShowing();
}
