/*
 * Chooses which full-screen page to build for an ad: a LandingPageView showing the ad's web
 * landing page, or an FsAdContainer in every other case. isLandingEnabled makes the choice by
 * reading a config switch and then the ad's lifecycle data, so only AdLifecycle ads can get the
 * landing page. Both paths log which page was built and return it as a FullScreenPage.
 */
package com.qq.e.comm.plugin.fs.fullscreen;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdLifecycle;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.fs.ad.strategy.AdStrategy;
import com.qq.ads.comm.plugin.util.AdChecker;
import com.qq.ads.comm.plugin.util.Logger2;

public class PageViewFactory {

  private static final String TAG = decrypt_string.decrypt(new int[]{1363, 22, 61, 55, 16, 50, 33, 55, 21, 50, 48, 39, 60, 33, 42});

  public static FullScreenPage createPage(Context context, AdInfo2 data, String posId, int adEnv, AdStrategy strategy) {
    FullScreenPage view;
    // posId, adEnv and strategy are used only by FsAdContainer; the landing page needs just the
    // context and the ad data.
    if (isLandingEnabled(data)) {
      Logger2.log(TAG, decrypt_string.decrypt(new int[]{12826, 121, 104, 127, 123, 110, 127, 58, 86, 123, 116, 126, 115, 116, 125, 74, 123, 125, 127, 76, 115, 127, 109}));
      view = new LandingPageView(context, data);
    } else {
      Logger2.log(TAG, decrypt_string.decrypt(new int[]{39278, 13, 28, 11, 15, 26, 11, 78, 43, 0, 10, 45, 15, 28, 10, 56, 7, 11, 25}));
      view = new FsAdContainer(context, data, posId, adEnv, strategy);
    }
    return view;
  }

  // The web landing page is only used when the config allows it and the ad qualifies for it.
  private static boolean isLandingEnabled(AdInfo2 data) {
    if (!(data instanceof AdLifecycle)) {
      return false;
    }
    AdLifecycle lifecycle = (AdLifecycle) data;

    // The config switch defaults to 1, so a missing value allows the landing page and only an
    // explicit 0 turns it off.
    int mode = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{39659, 153, 142, 156, 138, 153, 143, 174, 133, 143, 168, 138, 153, 143, 167, 138, 133, 143, 130, 133, 140, 187, 138, 140, 142}), 1);
    String tag = decrypt_string.decrypt(new int[]{61178, 191, 148, 158, 185, 155, 136, 158, 188, 155, 153, 142, 149, 136, 131});
    if (mode == 0) {
      Logger2.log(tag, decrypt_string.decrypt(new int[]{6629, 151, 128, 146, 132, 151, 129, 160, 139, 129, 166, 132, 151, 129, 169, 132, 139, 129, 140, 139, 130, 181, 132, 130, 128, 197, 131, 128, 132, 145, 144, 151, 128, 201, 197, 150, 146, 140, 145, 134, 141, 197, 138, 131, 131, 203}));
      return false;
    }
    String url = lifecycle.getLandingUrl();
    // With no landing URL there is nothing to show, even when the landing page is forced.
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    // A forced landing page skips all the checks below.
    if (lifecycle.isLandingForced()) {
      return true;
    }

    String package_name = lifecycle.getPackageName();
    int load_mode = lifecycle.getProductType();
    boolean did_missing = lifecycle.isDidMissing();
    boolean is_native = AdChecker.isNative(lifecycle.getAdInfo());
    // Missing ad info counts as not a format ad.
    int is_format = lifecycle.getAdInfo() != null && lifecycle.getAdInfo().isFormatAd() ? 1 : 0;

    Logger2.log(tag, decrypt_string.decrypt(new int[]{15764, 231, 252, 251, 227, 216, 245, 250, 240, 253, 250, 243, 196, 245, 243, 241, 180, 171, 180, 248, 245, 250, 240, 253, 250, 243, 196, 245, 243, 241, 180, 174, 180}) + url + decrypt_string.decrypt(new int[]{23075, 3, 15, 83, 81, 76, 71, 86, 64, 87, 119, 90, 83, 70, 3, 25, 3}) + load_mode + decrypt_string.decrypt(new int[]{46078, 222, 210, 154, 146, 171, 140, 146, 222, 196, 222}) + package_name + decrypt_string.decrypt(new int[]{8086, 182, 186, 242, 243, 251, 249, 209, 247, 251, 243, 182, 172, 182}) + did_missing + decrypt_string.decrypt(new int[]{46753, 129, 141, 246, 249, 236, 200, 207, 200, 241, 211, 206, 198, 211, 192, 204, 129, 155, 129}) + is_native);
    // Only product types 12, 1000 and 38 pass. For example, product type 12 with no package name,
    // isDidMissing false, not native and not a format ad gives true; the same ad with a package
    // name gives false.
    boolean ok = (load_mode == 12 || load_mode == 1000 || load_mode == 38);
    return ok && TextUtils.isEmpty(package_name) && !did_missing && !is_native && is_format == 0;
  }
}
