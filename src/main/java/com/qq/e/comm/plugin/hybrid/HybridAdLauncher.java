/*
 * Opens a hybrid ad page in a separate activity and ties it to a pre-configured view. loadUrl
 * builds an Intent for the plugin's ad activity with four extras: the loader name, a fixed value,
 * a freshly generated tag and the URL. It then fetches the PluginHybridAdView stored under that
 * same tag in ComponentRegistry and gives it the setting and listener before starting the
 * activity. After launch it posts onPageShow to the listener and sends a report.
 */
package com.qq.e.comm.plugin.hybrid;

import android.content.Intent;

import com.common.decrypt_string;
import com.qq.e.ads.hybrid.HybridADListener;
import com.qq.e.ads.hybrid.HybridADSetting;
import com.qq.e.comm.pi.HADI;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.registry.ComponentRegistry;
import com.qq.e.comm.plugin.core.registry.PluginHybridAdView;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.ads.comm.plugin.util.CustomActivityNames;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.ads.comm.plugin.util.UniqueIdUtil;

public class HybridAdLauncher implements HADI {

  private final HybridADSetting setting;
  private final HybridADListener listener;

  public HybridAdLauncher(HybridADSetting setting, HybridADListener listener) {
    this.setting = setting;
    this.listener = listener;
  }

  @Override
  public void loadUrl(String url) {
    Logger2.log(decrypt_string.decrypt(new int[]{30700, 139, 136, 152, 179, 152, 141, 139, 179, 143, 141, 128, 128,
            142, 141, 143, 135}),
        decrypt_string.decrypt(new int[]{63166, 210, 209, 223, 218, 235, 204, 210, 150, 203, 204, 210, 151}));
    Intent intent = new Intent();
    intent.setClassName(
        PluginManager.getInstance().getAppContext(),
        CustomActivityNames.getAdActivityName());

    // startActivity is called on the application context rather than an Activity, and Android
    // requires FLAG_ACTIVITY_NEW_TASK in that case.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    String from = PluginManager.getInstance().getLoader().getName();
    intent.putExtra(decrypt_string.decrypt(new int[]{9093, 228, 245, 245, 236, 225}), from);

    intent.putExtra(decrypt_string.decrypt(new int[]{7735, 80, 83, 67, 104, 86, 84, 67, 94, 65, 94, 67, 78, 104, 83,
            82, 91, 82, 80, 86, 67, 82, 104, 89, 86, 90, 82}),
        decrypt_string.decrypt(new int[]{42250, 98, 115, 104, 120, 99, 110, 75, 78, 90, 107, 109, 111}));

    // 内外绑定的唯一键
    String componentTag = String.valueOf(UniqueIdUtil.generate());
    intent.putExtra(decrypt_string.decrypt(new int[]{49810, 253, 240, 248, 247, 241, 230, 219, 246}), componentTag);

    // The view is looked up by the same tag just put in the intent, and it is configured before
    // startActivity runs.
    final PluginHybridAdView adView = ComponentRegistry
        .get(componentTag, PluginHybridAdView.class);

    // A null setting is replaced by a default-constructed HybridADSetting, so the view always
    // receives a non-null setting.
    HybridADSetting initialSetting =
        null == setting ? new HybridADSetting() : setting;
    adView.setSetting(initialSetting);

    adView.setListener(listener);

    intent.putExtra(decrypt_string.decrypt(new int[]{9400, 205, 202, 212}), url);

    PluginManager.getInstance().getAppContext()
                 .startActivity(intent);
    // onPageShow is posted after the launch request, not after the page is confirmed visible. The
    // listener is null-checked because the constructor accepts null.
    ThreadUtil.post(new Runnable() {
      @Override
      public void run() {
        if (HybridAdLauncher.this.listener != null) {
          HybridAdLauncher.this.listener.onPageShow();
        }
      }
    });
    ReportManager.report(21042, null, Integer.valueOf(1));
  }
}
