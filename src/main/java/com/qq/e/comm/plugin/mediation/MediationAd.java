package com.qq.e.comm.plugin.mediation;

/** An ad that a mediation source loads: told which source it is for, and answering its price. */
public interface MediationAd {

    /** The source (the item's source name) that the ad is loaded for. */
    void setMediationId(String id);

    /** The price the source answered. */
    int getMediationPrice();
}
