package com.qq.e.mediation.interfaces;

/**
 * An ad loaded through a mediation adapter, told how its bid ended.
 */
public interface IBaseAd {
    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, String winner);

    void setBidECPM(int price);
}
