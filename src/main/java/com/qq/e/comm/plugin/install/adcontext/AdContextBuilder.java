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

    public AdContextBuilder setScene(int scene) {
        context.scene = scene;
        return this;
    }

    public AdContextBuilder setTag(String tag) {
        context.tag = tag;
        return this;
    }

    public AdContextBuilder setIndex(int index) {
        context.index = index;
        return this;
    }

    public AdContextBuilder setCount(int count) {
        context.count = count;
        return this;
    }

    public AdContextBuilder setDirect(boolean direct) {
        context.direct = direct;
        return this;
    }

    public AdContextBuilder setKind(int kind) {
        context.kind = kind;
        return this;
    }

    public AdContextBuilder setShowTip(boolean showTip) {
        context.showTip = showTip;
        return this;
    }

    public AdContextBuilder setFlag(boolean flag) {
        context.flag = flag;
        return this;
    }

    public AdContextBuilder setOrder(int order) {
        context.order = order;
        return this;
    }

    public AdContextBuilder setDesc(String desc) {
        context.desc = desc;
        return this;
    }

    public AdContext build() {
        context.startTime = System.currentTimeMillis();
        return context;
    }
}
