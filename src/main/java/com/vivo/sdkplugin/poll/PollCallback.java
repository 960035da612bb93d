package com.vivo.sdkplugin.poll;

public interface PollCallback {
    void onPoll(String key);
}
