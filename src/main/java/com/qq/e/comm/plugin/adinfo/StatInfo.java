package com.qq.e.comm.plugin.adinfo;

/** The label an ad's resource traffic is counted under (AdInfo2.getStatInfo); empty by default. */
public class StatInfo {
    String tag = "";

    public String getTag() {
        return tag;
    }
}
