package com.qq.e.comm.plugin.request;

/**
 * The ad size a request asks for (RequestParamBuilder.selectSize): a splash request on a screen at
 * least 320 wide asks for the large one. The two values go out together, only when both are above 0.
 */
public enum AdInfo {
    LARGE(640, 960),
    SMALL(320, 480);

    private final int volume;
    private final int retryCount;

    AdInfo(int volume, int retryCount) {
        this.volume = volume;
        this.retryCount = retryCount;
    }

    public int getVolume() {
        return volume;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
