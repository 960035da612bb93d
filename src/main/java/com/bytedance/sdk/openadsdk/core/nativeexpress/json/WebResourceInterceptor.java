/*
 * Serves a WebView resource request for an ad from local data when it can, and otherwise delegates
 * to a handler. loadWebResponse classifies the URL, searches the model's items for one whose URL
 * matches after a scheme-prefix rewrite, and builds the response. LOCAL-type URLs and matched
 * items are streamed through ImageRequestBuilder.fetchStream into a WebResourceResponse with an
 * extra header. When neither applies, ResourceHandler.resolve supplies the result.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.json;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.sdk.component.adexpress.common.ResourceTypes;
import com.bytedance.sdk.component.adexpress.cache.ResourceResponse;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.settings2.AdItem;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.net.ImageRequestBuilder;
import com.common.decrypt_string;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class WebResourceInterceptor {
   /**
    * Returns null for an empty URL, and also when nothing matches and the handler is null.
    */
   public static ResourceResponse loadWebResponse(WebView view, AdModel model, String url, ResourceHandler handler) {
      ResourceResponse result = null;
      if (TextUtils.isEmpty(url)) {
         return result;
      } else {
         ResourceTypes.Type type = ResourceTypes.resolve(url);
         boolean enabled;
         if (handler != null && handler.isEnabled()) {
            enabled = true;
         } else {
            enabled = false;
         }

         AdItem matched = null;
         // The item search runs only for non-LOCAL URLs and only when a handler exists, reports
         // itself enabled and a model is given.
         if (type != ResourceTypes.Type.LOCAL && enabled && model != null) {
            Iterator<AdItem> iterator = model.getItems().iterator();

            while (iterator.hasNext()) {
               AdItem item = iterator.next();
               if (!TextUtils.isEmpty(item.getUrl()) && !TextUtils.isEmpty(url)) {
                  String itemUrl = item.getUrl();
                  // Both the item URL and the request URL get the same first-occurrence prefix
                  // rewrite before comparing, so two URLs differing only in that prefix still
                  // match. The first matching item wins.
                  String fromScheme = decrypt_string.decrypt(new int[]{57485, 229, 249, 249, 253, 254});
                  String toScheme = decrypt_string.decrypt(new int[]{14465, 233, 245, 245, 241});
                  String requestUrl;
                  if (itemUrl.startsWith(fromScheme)) {
                     itemUrl = itemUrl.replaceFirst(fromScheme, toScheme);
                  }

                  requestUrl = url;
                  if (url.startsWith(fromScheme)) {
                     requestUrl = url.replaceFirst(fromScheme, toScheme);
                  }

                  if (requestUrl.equals(itemUrl)) {
                     matched = item;
                     break;
                  }
               }
            }
         }

         // LOCAL takes precedence and does not depend on the handler: its local path is looked up
         // from the model by URL rather than from a matched item.
         if (type == ResourceTypes.Type.LOCAL) {
            ResourceResponse response = new ResourceResponse();
            response.setType(5);
            response.setResponse(buildWebResourceResponse(url, ExpressJsonBuilder.findFieldValue(model, url)));
            result = response;
         } else if (matched != null) {
            ResourceResponse response = new ResourceResponse();
            response.setResponse(buildWebResourceResponse(url, matched.getLocalPath()));
            response.setType(5);
            result = response;
         } else if (handler != null) {
            result = handler.resolve(url, type, decrypt_string.decrypt(new int[]{30372}));
         }

         return result;
      }
   }

   /**
    * Returns null for an empty URL, a null stream, or any exception while opening the stream or
    * building the response.
    */
   private static WebResourceResponse buildWebResourceResponse(String url, String localPath) {
      if (TextUtils.isEmpty(url)) {
         return null;
      } else {
         WebResourceResponse response;
         try {
            InputStream stream = ImageRequestBuilder.fetchStream(url, localPath);
            if (stream == null) {
               return null;
            }

            // The MIME type is always taken from the LOCAL type, whatever the resource actually
            // is.
            String mimeType = ResourceTypes.Type.LOCAL.getType();
            String encoding = decrypt_string.decrypt(new int[]{23687, 242, 243, 225, 170, 191});
            response = new WebResourceResponse(mimeType, encoding, stream);
         } catch (Throwable e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{29797, 38, 4, 6, 13, 0, 44, 11, 17, 0, 23, 6, 0, 21, 17, 48, 17, 12, 9}), decrypt_string.decrypt(new int[]{18947, 100, 102, 119, 35, 106, 110, 98, 100, 102, 35, 84, 102, 97, 81, 102, 112, 108, 118, 113, 96, 102, 81, 102, 112, 115, 108, 109, 112, 102, 35, 102, 113, 113, 108, 113}), e);
            return null;
         }

         try {
            // WebResourceResponse header getters and setters exist only from API 21. The map is
            // created when absent, and one header is added before being set back.
            if (Build.VERSION.SDK_INT >= 21) {
               Map<String, String> headers = response.getResponseHeaders();
               if (headers == null) {
                  headers = new HashMap<>();
               }

               headers.put(decrypt_string.decrypt(new int[]{5727, 30, 60, 60, 58, 44, 44, 114, 28, 48, 49, 43, 45, 48, 51, 114, 30, 51, 51, 48, 40, 114, 16, 45, 54, 56, 54, 49}), decrypt_string.decrypt(new int[]{40201, 35}));
               response.setResponseHeaders(headers);
            }
         } catch (Throwable e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{29797, 38, 4, 6, 13, 0, 44, 11, 17, 0, 23, 6, 0, 21, 17, 48, 17, 12, 9}), decrypt_string.decrypt(new int[]{18947, 100, 102, 119, 35, 106, 110, 98, 100, 102, 35, 84, 102, 97, 81, 102, 112, 108, 118, 113, 96, 102, 81, 102, 112, 115, 108, 109, 112, 102, 35, 102, 113, 113, 108, 113}), e);
            // If adding the header fails, the response is still returned without it.
            return response;
         }

         return response;
      }
   }

   /**
    * Callback that gates the local item search via isEnabled and supplies the fallback response
    * via resolve.
    */
   public interface ResourceHandler {
      boolean isEnabled();

      ResourceResponse resolve(String url, ResourceTypes.Type type, String source);
   }
}
