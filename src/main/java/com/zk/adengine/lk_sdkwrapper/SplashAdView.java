/*
 * Splash variant of ZkAdView. On construction it shows a cached image full screen unless a marker
 * file with a decrypted name exists in cacheDir. It then reports the skip duration to the
 * callback. destroy also recycles the image's bitmap.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.wrapper.ZkViewSDK;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SplashAdView extends ZkAdView {
   private Bitmap bitmap;

   public SplashAdView(Activity act, Context c, int type, String adsCfg, HashMap<ZkViewSDK.KEY, Object> params, int cacheDis, Map extras, ZkViewSDK.ActionCallBack cb) {
      super(act, c, type, adsCfg, params, cacheDis, extras, cb);
      String nt_str = decrypt_string.decrypt(new int[]{10672,222,223,239,214,217,194,195,196,239,212,194,209,199});
      File downFile = new File(cacheDir + nt_str);
      if (!downFile.exists()) {
         loadImage();
      }

      preloadAd();
   }

   /**
    * Without a callback nothing is reported. The skip time defaults to 4000 ms. An Integer
    * KEY_SKIP_TIME is taken as seconds, so 5 becomes 5000 ms. Otherwise the time becomes 6000 ms
    * if a second marker file exists.
    */
   private void preloadAd() {
      if (callback == null) {
         return;
      }
      Map info = new HashMap<>();
      int skipTime = 4000;
      Object value;
      if (params != null && (value = params.get(ZkViewSDK.KEY.KEY_SKIP_TIME)) instanceof Integer) {
         skipTime = (Integer)value * 1000;
      } else {
         String nt_str = decrypt_string.decrypt(new int[]{5787,242,232,205,242,255,254,244});
         File downFile = new File(cacheDir + nt_str);
         if (downFile.exists()) {
            skipTime = 6000;
         }
      }

      info.put(ZkViewSDK.InfoKey.SKIP_DURATION, skipTime);
      callback.preLoadInfo(extras, info);
   }

   private void loadImage() {
      try {
         ImageView image_view = new ImageView(context);
         String str_name = decrypt_string.decrypt(new int[]{55721,203,195,135,195,217,206});
         StringBuilder png_file_path = new StringBuilder();
         png_file_path.append(cacheDir).append(str_name);
         // decodeFile returns null if the image cannot be read, which leaves an empty ImageView.
         // Any throwable raised while building the view is swallowed.
         bitmap = BitmapFactory.decodeFile(png_file_path.toString());
         image_view.setImageBitmap(bitmap);
         image_view.setScaleType(ImageView.ScaleType.CENTER_CROP);
         FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
         addView(image_view, frame);
      } catch (Throwable ex) {
      }

   }

   @Override
   public synchronized void destroy() {
      // The parent is torn down first. Nulling the bitmap after recycle stops a second destroy
      // from recycling it again.
      super.destroy();
      try {
         if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
         }
      } catch (Throwable ex) {
      }

   }
}
