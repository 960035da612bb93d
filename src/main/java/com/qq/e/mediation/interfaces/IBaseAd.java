package com.qq.e.mediation.interfaces;

import java.util.Map;

/**
 * An ad loaded through a mediation adapter, told how its bid ended.
 */
public interface IBaseAd {
    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, String winner);

    void setBidECPM(int price);

    /** What the ad tells of itself for the bid reports (the mediation loader reads it from SDK 464 on). */
    Map<String, Object> getExtraInfo();
}
