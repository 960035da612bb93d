package com.qq.e.comm.plugin.interaction.extra;

/** The extra data an interaction report carries. */
public interface ExtraInfoProvider {
    String getExtra();
}
