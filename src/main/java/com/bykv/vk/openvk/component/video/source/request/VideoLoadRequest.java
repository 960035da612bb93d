package com.bykv.vk.openvk.component.video.source.request;

import java.util.Map;

/**
 * A request of a video loader: the URL, the method (0 or 4), the headers and the preloaded files
 * known for the URL's place in the backup list.
 */
public class VideoLoadRequest {

    public String url;

    public int method;

    public Map<String, String> headers;

    public String primaryFile;

    public String secondaryFile;
}
