package com.vivo.mobilead.unified;

/**
 * The bidding side of an ad: its price, and the media's notice of whether it won.
 */
public interface IBidding {
    int getPrice();

    String getPriceLevel();

    void sendWinNotification(int price);

    void sendLossNotification(int reason, int winPrice, int winBidder, String winBidderName);
}
