/*
 * Black full-screen overlay with a centred logo image and two white text lines stacked below it.
 * The logo address comes from config, and a built-in default is used when that value is empty. The
 * view builds itself in the constructor and starts hidden. dismissLoading clears any animation and
 * hides it again. Nothing here makes the view visible, so showing it is left to callers.
 */
package com.qq.e.comm.plugin.fs.fullscreen;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.ads.comm.plugin.util.DisplayUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.widget.AdImageView;

class LoadingView extends RelativeLayout {
  public LoadingView(Context context) {
    this(context, null);
  }

  public LoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initLayout();
  }

  private void initLayout() {
    Logger2.logArgs(decrypt_string.decrypt(new int[]{10372, 200, 235, 229, 224, 237, 234, 227, 210, 237, 225, 243, 164, 237, 234, 237, 240}), new Object[0]);

    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    setBackgroundColor(0xFF000000);
    // These params make the view fill its parent; an addView call that passes other params
    // replaces them.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    params.addRule(RelativeLayout.CENTER_IN_PARENT);
    setLayoutParams(params);

    ConfigManager cfng = PluginManager.getInstance().getDataCache();
    String url = cfng.getString(decrypt_string.decrypt(new int[]{12929, 228, 239, 229, 226, 224, 243, 229, 205, 238, 224, 229, 232, 239, 230, 212, 243, 237}));
    // Falls back to the built-in logo address when the config value is missing or empty.
    if (TextUtils.isEmpty(url)) {
      url = decrypt_string.decrypt(new int[]{27318, 222, 194, 194, 198, 197, 140, 153, 153, 199, 204, 197, 152, 199, 199, 152, 213, 217, 219, 153, 195, 216, 223, 217, 216, 153, 196, 211, 197, 153, 195, 216, 223, 217, 216, 233, 213, 210, 216, 153, 198, 215, 209, 211, 153, 223, 219, 215, 209, 211, 197, 153, 218, 217, 215, 210, 223, 216, 209, 233, 132, 206, 152, 209, 223, 208});
    }

    ImageView img = new AdImageView(getContext());
    // The logo is 128 raw pixels rather than dp, so it looks smaller on dense screens, while the
    // text margins below use dp.
    RelativeLayout.LayoutParams ilp = new RelativeLayout.LayoutParams(128, 128);
    ilp.addRule(CENTER_IN_PARENT);
    // The ids let the BELOW rules place the title under the logo and the detail line under the
    // title.
    img.setId(R.id.logo);
    ImageLoader.getInstance().load(url, img);
    addView(img, ilp);

    TextView title = new TextView(getContext());
    title.setId(R.id.title);
    RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    tlp.addRule(BELOW, R.id.logo);
    tlp.addRule(CENTER_HORIZONTAL);
    // The title sits 16 dp under the logo, and the detail line sits 8 dp under the title.
    tlp.topMargin = DisplayUtil.dpToPx(getContext(), 16);
    title.setLayoutParams(tlp);
    title.setText(decrypt_string.decrypt(new int[]{22474, 81065, 65762, 66922, 121015, 80370, 79301}));
    title.setTextColor(0xFFFFFFFF);
    title.setTextSize(20f);
    addView(title);

    TextView detail = new TextView(getContext());
    detail.setId(R.id.report);
    RelativeLayout.LayoutParams desc = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    desc.addRule(BELOW, R.id.title);
    desc.addRule(CENTER_HORIZONTAL);
    desc.topMargin = DisplayUtil.dpToPx(getContext(), 8);
    detail.setLayoutParams(desc);
    detail.setText(decrypt_string.decrypt(new int[]{61231, 113756, 111401, 110639, 113408, 91386, 105606}));
    detail.setTextColor(0xFFFFFFFF);
    detail.setTextSize(16);
    addView(detail);

    // Starts hidden; dismissLoading returns the view to this state.
    setVisibility(View.GONE);
  }

  public void dismissLoading() {
    Logger2.logArgs(decrypt_string.decrypt(new int[]{62941, 145, 178, 188, 185, 180, 179, 186, 139, 180, 184, 170, 253, 185, 180, 174, 176, 180, 174, 174}), new Object[0]);
    // Stops any animation a caller attached before the view is hidden.
    clearAnimation();
    setVisibility(GONE);
  }
}
