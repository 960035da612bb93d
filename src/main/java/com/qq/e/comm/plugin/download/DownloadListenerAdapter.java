package com.qq.e.comm.plugin.download;

import com.qq.e.comm.plugin.downloader.DownloadError;
import com.qq.e.comm.plugin.downloader.DownloadListener;

import java.io.File;

/** A download listener that hears nothing until its user overrides the events it needs. */
public abstract class DownloadListenerAdapter implements DownloadListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onConnected(long total, boolean resumable) {
    }

    @Override
    public void onProgress(long downloaded, long total, int percent) {
    }

    @Override
    public void onPause(boolean partial) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(File file, long elapsed) {
    }

    @Override
    public void onError(DownloadError error) {
    }
}
