/*
 * Builds one bid JSON object per ad item on ThreadPools.sharedCachedPool and hands the array, plus
 * a map from item type to item, to a BidsCallback. Each item's description must name an
 * IS2SAdapter class, which is created by reflection with the app context and the item's url, key
 * and token. The adapter supplies the bidder token and SDK version; when it cannot be created or
 * fails, the bid is still built without those values.
 */
package com.qq.e.comm.plugin.bidding;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.config.AdItem;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.e.mediation.interfaces.IS2SAdapter;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class S2SBidder {

  /**
   * The map is keyed by AdItem.getType, so callers look items up by the type value echoed in each
   * bid.
   */
  public interface BidsCallback {
    void onBidsCollected(JSONArray bidsArray, Map<Integer, AdItem> noticeUrlProviders);
  }

  /**
   * Runs on ThreadPools.sharedCachedPool, so the callback is invoked on that worker thread and never
   * on the caller's thread. A null or empty list still calls back, with an empty array and an
   * empty map.
   */
  static void collectBidsAsync(final List<AdItem> items, final BidsCallback callback) {
    ThreadPools.sharedCachedPool.execute(new Runnable() {
      @Override
      public void run() {
        Map<Integer, AdItem> noticeUrlProviders = new HashMap<Integer, AdItem>();
        if (items == null || items.size() == 0) {
          callback.onBidsCollected(new JSONArray(), noticeUrlProviders);
          return;
        }
        final JSONArray bidsArray = new JSONArray();
        // Items are mutated in place: each is reset and its show count set to 2 before its bid is
        // built. With duplicate types both bids stay in the array, but the later item replaces the
        // earlier one in the map.
        for (AdItem adItem : items) {
          // 重置 adItem 状态
          adItem.reset();
          adItem.setShowCount(2);
          bidsArray.put(buildBidJson(adItem));
          noticeUrlProviders.put(adItem.getType(), adItem);
        }
        callback.onBidsCollected(bidsArray, noticeUrlProviders);
      }
    });
  }

  /**
   * A new adapter is created on each call, so building one bid instantiates the adapter twice,
   * here and in getBidderTokenJson. Any failure is logged and an encoded fallback string is
   * returned.
   */
  private static String getSdkVersion(AdItem adItem) {
    try {
      return createAdapter(adItem).getSDKVersion();
    } catch (Exception e) {
      Logger2.logWithThrowable(decrypt_string.decrypt(new int[]{16561, 243, 216, 213, 213, 212, 195, 229, 222, 218, 212, 223, 225, 195, 222, 199, 216, 213, 212, 195, 247, 208, 210, 197, 222, 195, 200}), decrypt_string.decrypt(new int[]{46743, 240, 242, 227, 214, 243, 249, 196, 211, 220, 193, 242, 229, 228, 254, 248, 249, 183, 242, 229, 229, 248, 229}), e);
      return decrypt_string.decrypt(new int[]{62807});
    }
  }

  private static IS2SAdapter createAdapter(AdItem adItem)
      throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException,
      InvocationTargetException, InstantiationException {
    // The description must be a fully qualified class implementing IS2SAdapter, with a (Context,
    // String, String, String) constructor.
    Class<? extends IS2SAdapter> aClass = Class.forName(adItem.getDescription())
        .asSubclass(IS2SAdapter.class);

    return aClass.getDeclaredConstructor(Context.class, String.class, String.class, String.class)
        .newInstance(PluginManager.getInstance().getAppContext(), adItem.getUrl(),
            adItem.getKey(), adItem.getToken());
  }

  private static JSONObject buildBidJson(AdItem adItem) {
    // The bid starts from the token object, which is empty when the adapter failed, so the other
    // fields are still sent.
    JsonWrapper jsonWrapper = new JsonWrapper(getBidderTokenJson(adItem));

    jsonWrapper.put(decrypt_string.decrypt(new int[]{6338, 163, 166, 172, 167, 182, 157, 171, 166}), adItem.getType())
        .put(decrypt_string.decrypt(new int[]{46430, 63, 46, 46, 1, 55, 58}), adItem.getUrl())
        .put(decrypt_string.decrypt(new int[]{35006, 206, 210, 223, 221, 219, 211, 219, 208, 202, 225, 215, 218}), adItem.getKey())
        .put(decrypt_string.decrypt(new int[]{10464, 129, 132, 142, 147, 132, 139, 191, 150, 133, 146, 147, 137, 143, 142}), getSdkVersion(adItem));
    // The item token string is parsed as JSON and one field is copied through optString, so a
    // missing field does not throw.
    JSONObject token = new JsonWrapper(adItem.getToken()).getJson();
    String ks = decrypt_string.decrypt(new int[]{9408, 161, 181, 163, 180, 169, 175, 174, 159, 170, 179, 175, 174});
    jsonWrapper.put(ks, token.optString(ks));

    return jsonWrapper.getJson();
  }

  private static JSONObject getBidderTokenJson(AdItem adItem) {
    JSONObject bidderTokenJson = new JSONObject();
    String key = decrypt_string.decrypt(new int[]{60192, 84, 79, 75, 69, 78});
    try {
      // The catch covers both the reflective construction and getBidderToken itself.
      bidderTokenJson.put(key, createAdapter(adItem).getBidderToken(PluginManager.getInstance().getAppContext()));
    } catch (Exception e) {
      Logger2.logWithThrowable(decrypt_string.decrypt(new int[]{24196, 198, 237, 224, 224, 225, 246, 208, 235, 239, 225, 234, 212, 246, 235, 242, 237, 224, 225, 246, 194, 229, 231, 240, 235, 246, 253}), decrypt_string.decrypt(new int[]{50191, 104, 106, 123, 91, 96, 100, 106, 97, 47, 106, 125, 125, 96, 125}), e);
    }
    return bidderTokenJson;
  }


}
