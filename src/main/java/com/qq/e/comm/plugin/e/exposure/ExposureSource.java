package com.qq.e.comm.plugin.e.exposure;

/** Answers an ad view's interaction report, as JSON, for the given source. */
public interface ExposureSource {
    String fetchValue(int source);
}
