package com.qq.e.mediation.interfaces;

/**
 * A mediation network's builder of its bidding notice URLs. The host app ships the class beside
 * the network's adapter; the plugin creates one by name with a no-argument constructor and sends
 * the URLs it assembles (a win notice from the response's message, a loss notice from its link, and one
 * more loss notice for each other bidder in an offline request).
 */
public interface INoticeUrlProvider {
    String getAssembledWinNoticeUrl(String message, String sign, boolean isOnlineReq);

    String getAssembledLossNoticeUrl(String link, String sign, boolean isOnlineReq);

    String getOtherAssembledLossNoticeUrl(String name, String sign);
}
