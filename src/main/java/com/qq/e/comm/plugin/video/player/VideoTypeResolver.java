package com.qq.e.comm.plugin.video.player;

import com.qq.e.comm.plugin.request.AdType;

/** The kind of player an ad type's video plays in. */
public class VideoTypeResolver {
    /** Every ad type plays in the one kind of player there is. */
    public static VideoType resolve(AdType adType) {
        return VideoType.DEFAULT;
    }
}
