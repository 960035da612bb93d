package com.qq.e.comm.plugin.dl.media;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The media contents of one rendered layout, started and stopped together. */
public class MediaController {
    private final List<MediaContent> contents = new CopyOnWriteArrayList<>();
    private boolean started;

    public void register(MediaContent content) {
        contents.add(content);
        if (started) {
            content.onMediaStart();
        }
    }

    public void unregister(MediaContent content) {
        if (contents.remove(content) && started) {
            content.onMediaStop();
        }
    }

    public void start() {
        started = true;
        for (MediaContent content : contents) {
            content.onMediaStart();
        }
    }

    public void stop() {
        started = false;
        for (MediaContent content : contents) {
            content.onMediaStop();
        }
    }
}
