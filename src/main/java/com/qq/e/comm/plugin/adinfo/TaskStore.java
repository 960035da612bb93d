package com.qq.e.comm.plugin.adinfo;

/** An ad with a page of its own over its video (VideoAd's end card): the page's URL. */
public interface TaskStore {
    String getUrl();
}
