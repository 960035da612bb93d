/*
 * Loads an image named in the request params through the shared ImageLoader. It then saves the
 * bitmap with CacheUtil, keyed by the tracking URL, and sends the result code both to the JS side
 * as a callback and to ReportManager. Control runs handle, then requestImage, then the loader
 * callback, then reportImageResult. The loader calls back on success and on failure, and either
 * way the JS side gets one callback holding the code that saveBitmap returned.
 */
package com.qq.e.comm.plugin.r0.u.action;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.image.ImageLoadResult;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.bridge2.JsMessage;
import com.qq.e.comm.plugin.bridge2.CommandListener;
import com.qq.e.comm.plugin.action.handler.BaseActionHandler;
import com.qq.e.comm.plugin.bridge2.RouteRequest;
import com.qq.e.comm.plugin.pagecache.CacheUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.image.ImageCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ImageLoadTask extends BaseActionHandler {

  /**
   * Holds the tracking URL passed in by the dispatcher, used here only as the first argument to
   * saveBitmap.
   */
  private final String taskId;

  ImageLoadTask(String url) {
    this.taskId = url;
  }

  private void requestImage(final CommandListener listener,
                                           final RouteRequest request) {
    JSONObject data = request.getParams();
    // A request with no params loads nothing and sends no callback, so the JS side gets no reply.
    if(data == null) {
      return;
    }

    // optString returns "" for a missing key, so absent fields reach saveBitmap as empty strings
    // rather than null.
    final String md5 = data.optString(decrypt_string.decrypt(new int[]{33029, 113, 108, 113, 105, 96}));
    String url = data.optString(decrypt_string.decrypt(new int[]{1754, 179, 183, 189, 143, 168, 182}));
    final String resType = data.optString(decrypt_string.decrypt(new int[]{18461, 113, 116, 115, 118}));
    final String imgFormat = data.optString(decrypt_string.decrypt(new int[]{3734, 242, 243, 229, 245}));

    ImageLoader.getInstance().load(url, null, new ImageCallback() {

      @Override
      public void onFailed(String url, int width, Exception e) {
        // A failed load still reports, passing a null bitmap, so saveBitmap produces the code for
        // that case.
        reportImageResult(listener, request, resType, md5, imgFormat, null);
      }

      @Override
      public void onLoaded(String url, ImageView imageView, ImageLoadResult result) {

        Bitmap bitmap = result.getBitmap();
        // When the loader gives no decoded bitmap, the cached file is decoded; decodeFile returns
        // null if decoding fails, so a null bitmap can still reach reportImageResult.
        if(bitmap == null) {
          bitmap = BitmapFactory.decodeFile(result.getFile().getAbsolutePath());
        }

        reportImageResult(listener, request, resType, md5, imgFormat, bitmap);
      }
    });
  }

  private void reportImageResult(CommandListener listener, RouteRequest request,
                                 String resType, String md5, String imgFormat, Bitmap bitmap) {
    // This one code is what gets logged, sent back to the JS side and reported.
    int code = CacheUtil.saveBitmap(taskId, resType, md5, imgFormat, bitmap);
    String statusKey = decrypt_string.decrypt(new int[]{51512, 91, 87, 92, 93});
    JSONObject callbacks = new JSONObject();
    try {
      callbacks.putOpt(statusKey, code);
    } catch (JSONException e) {
      Logger2.logException(e.getMessage(), e);
    }
    Logger2.logArgs(decrypt_string.decrypt(new int[]{61889, 178, 169, 160, 179, 164, 149, 174, 149, 168, 172, 164, 173, 168, 175, 164, 225, 179, 164, 178, 180, 173, 181, 225}) + code, new Object[0]);
    listener.evaluateEvent(new JsMessage(request, JsMessage.ResultStatus.CALLBACK, callbacks));
    // The report carries the save code as its value and no ad params.
    ReportManager.report(1130015, null, code);
  }


  @Override public String getName() {
    return decrypt_string.decrypt(new int[]{15436, 57, 60, 40, 45, 56, 41, 24, 37, 33, 41, 32, 37, 34, 41, 31, 36, 45, 62, 41, 8, 45, 56, 45});
  }

  @Override
  public void handle(ActionContext context, RouteRequest routeRequest) {

    requestImage(context.getListener(), routeRequest);

  }
}
