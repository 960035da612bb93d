package com.vivo.adloadsdk.manager.check;

import com.vivo.adloadsdk.manager.entity.DownloadTask2;

/**
 * A last say over an unpacked plugin before it is taken.
 */
public interface InstallChecker {
    boolean check(DownloadTask2 task);
}
