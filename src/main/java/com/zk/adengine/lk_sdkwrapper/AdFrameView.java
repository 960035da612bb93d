/*
 * Hosts a view that AdController builds from a resource path, which the constructor derives from
 * strPath. attachView creates the controller once, adds the built view if it has no parent and
 * then attaches this frame to the given parent view. sdkListener ignores every callback except one
 * onAction event, which runs the runnable passed to setAnimEndRunable once and then clears it.
 * Measurement and layout are forwarded to the hosted view so it fills this frame from the top-left
 * corner.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.zk.adengine.lk_interfaces.AdEventListener;

import java.util.Map;

public class AdFrameView extends FrameLayout {
   protected AdEventListener sdkListener = new AdEventListener() {
      @Override
      public void onAction(String event, int progress, String message) {
         String evt_str = decrypt_string.decrypt(new int[]{2467,194,205,202,206,252,198,205,199});
         // The runnable is cleared after it runs, so repeated events run it at most once per
         // setAnimEndRunable call.
         if (event != null && event.equals(evt_str) && animEndRunnable != null) {
            animEndRunnable.run();
            animEndRunnable = null;
         }

      }

      @Override
      public void onLoadSuccess() {
      }

      @Override
      public void onReady() {
      }

      @Override
      public void onLoadFailed(String url) {
      }

      @Override
      public void onVideoProgress(String sceneId, int ip, int orientation, int overlay, Map infos) {
      }

      @Override
      public void onVideoPause(String scenename, int w, int h, int ip, Map params) {
      }

      @Override
      public void onVideoStart(String adsCfg, int retCode, int curReward, Map kv) {
      }

      @Override
      public void onVideoPlayEnd(String adsCfg, int retCode, int curReward, int info, Map kv) {
      }

      @Override
      public void onViewEvent(View video, Map view) {
      }

      @Override
      public void onTouchDown(MotionEvent ev, int adcode, int ip) {
      }

      @Override
      public void onTouchUp(MotionEvent ev, int adcode, int ip) {
      }

      @Override
      public void onScroll(MotionEvent ev, MotionEvent ev1, float velX, float velY) {
      }
   };
   protected String resourcePath;
   protected Context context;
   protected AdController sdk;
   protected View adView;
   private View parentView;
   private Runnable animEndRunnable;

   public AdFrameView(Context c, View pv, String strPath) {
      super(c);
      adView = null;
      resourcePath = null;
      context = c;
      String nget = decrypt_string.decrypt(new int[]{14633,6});
      try {
         // One of two decrypted suffixes is appended, depending on whether the path already ends
         // with the decrypted check string. A null strPath throws here and is only printed,
         // leaving the frame without layout params or a hosted view.
         if (strPath.endsWith(nget)) {
            resourcePath = strPath + decrypt_string.decrypt(new int[]{39027,16,31,28,0,22,92});
         } else {
            resourcePath = strPath + decrypt_string.decrypt(new int[]{14036,251,183,184,187,167,177,251});
         }

         parentView = pv;
         LayoutParams lytParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
         setLayoutParams(lytParam);
         refresh();
      } catch(Exception ex) {
         ex.printStackTrace();
      }

   }

   public void refresh() {
      attachView();
   }

   /**
    * The controller is created once and reused, but createView runs on every call. The parent
    * check avoids the IllegalStateException Android throws when a view that already has a parent
    * is added again.
    */
   public synchronized void attachView() {
      try {
         if (sdk == null) {
            sdk = new AdController(context, 1, 0, 0);
         }

         adView = sdk.createView(resourcePath, sdkListener);
         if (adView != null) {
            if (adView.getParent() == null) {
               addView(adView);
               invalidate();
            }
         }

         // parentView must be a ViewGroup; any failure here is caught and only printed.
         if (parentView != null) {
            ViewGroup atc_view_adv = (ViewGroup)parentView;
            atc_view_adv.addView(this);
         }

      } catch (Throwable ex) {
         ex.printStackTrace();
      }
   }

   /**
    * Does nothing until attachView has created the controller; after that it calls resume on it.
    */
   public synchronized void release() {
      if (sdk == null) {
         return;
      }
      sdk.resume();
   }

   public void destroy() {
      release();
   }

   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      super.onLayout(changed, l, t, r, b);
      if (adView != null) {
         // The hosted view is placed at the origin at its measured size, which onMeasure sets from
         // this frame's own specs.
         adView.layout(0, 0, adView.getMeasuredWidth(), adView.getMeasuredHeight());
      }
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);

      try {
         if (adView != null) {
            // The hosted view and each of its direct children get the parent's specs unchanged. If
            // the hosted view is not a ViewGroup, the cast throws after the view itself has been
            // measured, and the exception is printed.
            adView.measure(widthMeasureSpec, heightMeasureSpec);
            ViewGroup vgroup = (ViewGroup)adView;

            for(int i = 0; i < vgroup.getChildCount(); ++i) {
               vgroup.getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
            }
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   public void setAnimEndRunable(Runnable runnable) {
      animEndRunnable = runnable;
   }
}
