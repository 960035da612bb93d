package com.qq.e.comm.plugin.install;

/** An install step that its subclass lets start, stop or pause. */
public abstract class InstallActionBase {
    protected abstract boolean canStart();

    protected abstract boolean canStop();

    protected abstract boolean canPause();
}
