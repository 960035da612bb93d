/*
 * Puts encoded image bytes into an ImageView and picks a decoder from the content. A GifView
 * receives the raw bytes directly. Other views get a MIME type sniffed from the header: one type
 * goes to setAnimatedImage, bytes that pass isWebpAt go to setImageBytes, and everything else is
 * decoded as a static RGB_565 bitmap. Errors are logged, and the view keeps its previous image.
 */
package com.bytedance.sdk.component.adexpress.utils;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.adsdk.animated.decode.AnimatedDecoder;
import com.bytedance.sdk.component.adexpress.widget.GifView;
import com.bytedance.sdk.component.imageloader.image.decode.BitmapDecoder;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.MimeUtils;
import com.common.decrypt_string;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class ImageBytesLoader {
  /**
   * The byte pattern that isWebpAt expects 12 bytes past the given offset.
   */
  private static final byte[] HEADER_BYTES = toBytes(decrypt_string.decrypt(new int[]{10467, 181, 179, 219, 187}));

  /**
   * If the charset is unsupported, a one-byte array is returned, so the pattern comparison just
   * fails to match.
   */
  private static byte[] toBytes(String string) {
    String charsetName = decrypt_string.decrypt(new int[]{62745, 88, 74, 90, 80, 80});
    try {
      return string.getBytes(charsetName);
    } catch (UnsupportedEncodingException unused) {
      return new byte[1];
    }
  }

  private static void setAnimatedImage(ImageView imageView, byte[] bytes, int width, int height) {
    if (isMarkedImage(bytes)) {
      imageView.setImageDrawable(AnimatedDecoder.decode(ByteBuffer.wrap(bytes)));
    } else {
      loadStaticBitmap(imageView, bytes, width, height);
    }
  }

  /**
   * Turns the whole array into a String using the default charset and keeps the prefix before the
   * first marker. It returns true when the second marker appears in that prefix at a position
   * above 0. If the first marker is absent, substring(0, -1) throws, and loadImage's catch logs
   * it.
   */
  public static boolean isMarkedImage(byte[] bytes) {
    if (bytes != null && bytes.length > 0) {
      String str = new String(bytes);
      return str.substring(0, str.indexOf(decrypt_string.decrypt(new int[]{7526, 47, 34, 39, 50}))).indexOf(decrypt_string.decrypt(new int[]{29213, 124, 126, 73, 81})) > 0;
    }
    return false;
  }

  private static void loadStaticBitmap(ImageView imageView, byte[] bytes, int width, int height) {
    // RGB_565 drops alpha and uses two bytes per pixel; if decoding returns null, the view is left
    // unchanged.
    Bitmap decode = new BitmapDecoder(width, height, Bitmap.Config.RGB_565).decode(bytes);
    if (decode != null) {
      imageView.setImageBitmap(decode);
    }
  }

  public static void setImageBytes(ImageView imageView, byte[] bytes, int width, int height) {
    ByteBuffer wrap = ByteBuffer.wrap(bytes);
    // ImageDecoder exists only from API 28; on an IOException the view is left unchanged and no
    // static fallback is tried.
    if (Build.VERSION.SDK_INT >= 28) {
      ImageDecoder.Source createSource = ImageDecoder.createSource(wrap);
      try {
        Drawable decodeDrawable = ImageDecoder.decodeDrawable(createSource);
        if (decodeDrawable instanceof AnimatedImageDrawable) {
          ((AnimatedImageDrawable) decodeDrawable).start();
        }
        imageView.setImageDrawable(decodeDrawable);
        return;
      } catch (IOException e) {
        e.printStackTrace();
        return;
      }
    }
    loadStaticBitmap(imageView, bytes, width, height);
  }

  public static void loadImage(ImageView imageView, byte[] bytes, int width, int height) {
    String mimeType;
    try {
      if (imageView instanceof GifView) {
        ((GifView) imageView).setGifBytes(bytes, false);
        return;
      }
      // copyOfRange pads with zeros when the array is shorter than the header length; a null array
      // throws and is logged by the catch below.
      mimeType = MimeUtils.detect(Arrays.copyOfRange(bytes, 0, MimeUtils.headerLength()));
    } catch (Throwable e) {
      LogUtils.e(decrypt_string.decrypt(new int[]{10562, 11, 47, 35, 37, 39, 14, 45, 35, 38, 23, 54, 43, 46, 49}), e.getMessage());
      return;
    }
    try {
      if (TextUtils.equals(decrypt_string.decrypt(new int[]{53198, 190, 160, 169}), mimeType)) {
        setAnimatedImage(imageView, bytes, width, height);
      } else if (isWebpAt(bytes, 0)) {
        setImageBytes(imageView, bytes, width, height);
      } else {
        loadStaticBitmap(imageView, bytes, width, height);
      }
    } catch (Throwable e) {
        LogUtils.e(decrypt_string.decrypt(new int[]{10562, 11, 47, 35, 37, 39, 14, 45, 35, 38, 23, 54, 43, 46, 49}), e.getMessage());
    }
  }

  /**
   * Checks the header pattern at offset+12 and bit value 2 in the byte at offset+20. For offset 0
   * that means bytes 12 onward and byte 20, and the length check keeps the flag read inside the
   * array.
   */
  public static boolean isWebpAt(byte[] data, int offset) {
    try {
        boolean headerMatches = matchesAt(data, offset + 12, HEADER_BYTES);
        int flagsIndex = offset + 20;
        if (data.length <= flagsIndex) {
            return false;
        }
        boolean flagSet = (data[flagsIndex] & 2) == 2;
        if (headerMatches && flagSet) {
            return true;
        }
        return false;
    } catch (Throwable e) {
        e.printStackTrace();
        return false;
    }
  }

  private static boolean matchesAt(byte[] data, int offset, byte[] pattern) {
    if (pattern == null || data == null) {
        return false;
    }
    // Fails instead of reading past the end when the pattern would run beyond the data.
    if (pattern.length + offset > data.length) {
        return false;
    }
    for (int index = 0; index < pattern.length; index++) {
        if (data[offset + index] != pattern[index]) {
            return false;
        }
    }
    return true;
  }
}
