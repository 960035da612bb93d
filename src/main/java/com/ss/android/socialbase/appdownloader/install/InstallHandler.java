package com.ss.android.socialbase.appdownloader.install;

public interface InstallHandler {
}
