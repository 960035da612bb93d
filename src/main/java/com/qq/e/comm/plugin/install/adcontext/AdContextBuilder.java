package com.qq.e.comm.plugin.install.adcontext;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.install.AdContext;

/** Builds the context a screen's click runs with; its start is when it is built. */
public class AdContextBuilder {
    private final AdContext context = new AdContext();

    public AdContextBuilder(AdInfo2 ad) {
        context.adInfo = ad;
    }

    public AdContextBuilder setUrl(String url) {
        context.url = url;
        return this;
    }

    public AdContextBuilder setSource(int source) {
        context.source = source;
        return this;
    }

    public AdContextBuilder setAction(int action) {
        context.action = action;
        return this;
    }

    public AdContextBuilder setMode(int mode) {
        context.mode = mode;
        return this;
    }

    public AdContextBuilder setExtra(int extra) {
        context.extra = extra;
        return this;
    }

    public AdContext build() {
        context.startTime = System.currentTimeMillis();
        return context;
    }
}
