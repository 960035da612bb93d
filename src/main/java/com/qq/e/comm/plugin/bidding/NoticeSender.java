/*
 * Sends win or loss notices for a bid result by loading a notice-URL provider class through
 * reflection and firing GET requests to the URLs it assembles. The provider's class name is
 * derived from the ad item's description plus a fixed suffix. Nothing is sent when the result is
 * null or no provider can be created.
 */
package com.qq.e.comm.plugin.bidding;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.config.AdItem;
import com.qq.e.comm.plugin.config.ResponseInfo;
import com.qq.ads.comm.plugin.util.HttpReporter;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.mediation.interfaces.INoticeUrlProvider;

import java.util.List;

public class NoticeSender {
  private static INoticeUrlProvider createNoticeProvider(AdItem item) {
    if (item == null) {
      return null;
    }

    try {
      String desc = item.getDescription();
      // The class name prefix is found in two steps: the description is split on an encoded
      // separator, the last piece is used to split the description again, and the first fragment
      // of that gets the fixed suffix appended.
      String descs = decrypt_string.decrypt(new int[]{8035, 75, 63, 20, 72, 63, 77, 74, 24, 81, 30});
      String[] arrays = desc.split(descs);
      String desc2 = desc.split(arrays[arrays.length - 1])[0];
      Class<? extends INoticeUrlProvider> aClass = Class.forName(desc2 + decrypt_string.decrypt(new int[]{31280, 69, 68, 89, 92, 30, 126, 95, 68, 89, 83, 85, 101, 66, 92, 96, 66, 95, 70, 89, 84, 85, 66, 121, 93, 64, 92}))
          .asSubclass(INoticeUrlProvider.class);
      // newInstance needs a public no-argument constructor; any failure in the lookup is logged
      // and yields null.
      return aClass.newInstance();
    } catch (Exception e) {
      Logger2.warn(decrypt_string.decrypt(new int[]{60193, 70, 68, 85, 111, 78, 85, 72, 66, 68, 116, 83, 77, 113, 83, 78, 87, 72, 69, 68, 83}), e.toString());
    }
    return null;
  }


  public static void sendNoticeUrls(ResponseInfo info, final AdItem item,
                                    boolean isWinNotice, final boolean isOnlineReq,
                                    final String sign) {
    if (info == null) {
      return;
    }
    INoticeUrlProvider provider = createNoticeProvider(item);
    if (provider == null) {
      return;
    }
    String url = null;
    if (isWinNotice) {
      // A win notice is built from the message of the result, a loss notice from its link.
      url = provider.getAssembledWinNoticeUrl(info.getMessage(), sign, isOnlineReq);
    } else {
      url = provider.getAssembledLossNoticeUrl(info.getLink(), sign, isOnlineReq);
    }
    HttpReporter.sendGetRequest(url);
    // For non-online requests, one extra loss notice is sent for each name in getItemNames, with
    // the same sign.
    if (!isOnlineReq) {
      List<String> names = info.getItemNames();
      for (int i = 0; i < names.size(); i++) {
        url = provider.getOtherAssembledLossNoticeUrl(names.get(i), sign);
        HttpReporter.sendGetRequest(url);
      }
    }
  }


}
