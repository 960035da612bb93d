/*
 * Static helpers that turn DataValues into colors, gravity flags, edge arrays, float pairs and
 * gradient settings. Colors parsed from strings are cached in one shared map keyed by the color
 * string. The async color path parses strings starting with '#' locally, asks ValueResolver with
 * the DataContext for others, and reports through IntCallback. The array path runs it once per
 * color, gathers the results by index, and passes the full set to buildArrayResult.
 */
package com.qq.e.dl.value;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.Gravity;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.dl.DataContext;
import com.qq.e.dl.resolver.ValueResolver;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class DataValueParser {
  private static final String TAG = "n";

  /**
   * Receives {colors, orientation, positions, radii}, or null when the configuration is unusable.
   */
  public interface ArrayCallback {
    void onResult(Object[] result);
  }

  public interface IntCallback {
    void onResult(int color);
  }

  /**
   * The order sets the bit mapping: bit 0 TOP, 1 BOTTOM, 2 LEFT, 3 RIGHT, 4 CENTER_VERTICAL, 5
   * CENTER_HORIZONTAL.
   */
  private static final int[] GRAVITY_FLAGS =
      new int[] {
        Gravity.TOP, Gravity.BOTTOM, Gravity.LEFT, Gravity.RIGHT, Gravity.CENTER_VERTICAL,
        Gravity.CENTER_HORIZONTAL
      };
  private static final int FLAG_COUNT = GRAVITY_FLAGS.length;

  /**
   * An empty string gives 0. Otherwise the cache is tried first, and an IllegalArgumentException
   * from Color.parseColor for an unparseable string reaches the caller.
   */
  public static int parseColor(DataValue value) {
    Integer color = null;
    String colorStr = value.toString();
    if (!TextUtils.isEmpty(colorStr)) {
      if (colorCache.size() > 0) {
        color = colorCache.get(colorStr);
        if (color == null) {
          color = Color.parseColor(colorStr);
          colorCache.put(colorStr, color);
        }
      } else {
        color = Color.parseColor(colorStr);
        colorCache.put(colorStr, color);
      }
    }
    return color == null ? 0 : color.intValue();
  }

  /**
   * The callback runs synchronously for empty, cached, '#' and null-context inputs; colors from
   * ValueResolver arrive whenever it calls back and are not cached.
   */
  public static void parseColorAsync(
      final DataValue value, final DataContext context, final IntCallback callback) {
    final String colorStr = value.toString();
    if (TextUtils.isEmpty(colorStr)) {
      callback.onResult(0);
      return;
    }
    final Map<String, Integer> colorCache = DataValueParser.colorCache;
    final Integer color = colorCache.get(colorStr);
    if (color != null) {
      callback.onResult(color);
      return;
    }
    // A failed '#' parse is logged and reported as 0; only successes enter the cache.
    if ('#' == colorStr.charAt(0)) {
      Integer color2 = null;
      try {
        color2 = Color.parseColor(colorStr);
      } catch (Exception e) {
        Logger2.log(TAG, e.getMessage());
      } finally {
        if (color2 != null) {
          colorCache.put(colorStr, color2);
          callback.onResult(color2.intValue());
        } else {
          callback.onResult(0);
        }
      }
    } else if (context == null) {
      callback.onResult(0);
    } else {
      ValueResolver.resolve(
          context,
          colorStr,
          new ValueResolver.ValueCallback() {
            @Override
            public void onValue(int value) {
              callback.onResult(value);
            }
          });
    }
  }

  /**
   * A String raw value is first parsed as JSON. The config needs at least two entries, and its
   * first entry must be an array of at least two colors, else null is reported. For example,
   * [["#FFFFFF","#000000"],1] gives count 2.
   */
  public static void parseColorArrayAsync(
      final DataValue value, final DataContext context, final ArrayCallback callback) {
    Object array = value.getRawValue();
    if (array instanceof String) {
      try {
        array = new JSONArray(array.toString());
      } catch (Throwable e) {
        Logger2.warn(TAG, decrypt_string.decrypt(new int[]{ 20674,172,173,182,226,163,226,136,145,141,140,131,176,176,163,187 }));
      }
    }
    if (!(array instanceof JSONArray)) {
      callback.onResult(null);
      return;
    }

    final JSONArray config = (JSONArray) array;
    if (config.length() < 2) {
      callback.onResult(null);
      return;
    }

    JSONArray colorsJson = config.optJSONArray(0);
    if (colorsJson == null || colorsJson.length() < 2) {
      callback.onResult(null);
      return;
    }

    final int count = colorsJson.length();
    final SparseIntArray results = new SparseIntArray(count);
    for (int i = 0; i < count; i++) {
      final int index = i;
      Object item = colorsJson.opt(index);
      // A null color entry ends the parse with a null result.
      if (item == null) {
        callback.onResult(null);
        return;
      }
      parseColorAsync(
          ValueParser.parse(item),
          context,
          new IntCallback() {
            @Override
            public void onResult(int color) {
              // Only the callback that fills the last index builds the result, so this works
              // whether the colors arrive synchronously or later. SparseIntArray keeps keys
              // sorted, so valueAt(i) returns colors in their original order.
              results.put(index, color);
              if (results.size() == count) {
                int[] colors = new int[count];
                for (int i = 0; i < count; i++) {
                  colors[i] = results.valueAt(i);
                }
                buildArrayResult(config, colors, count, callback);
              }
            }
          });
    }
  }

  /**
   * Reads up to four entries from an array, keeping only positive values and leaving the rest 0; a
   * single value fills all four. With no positive value it returns null. Example: [0, 8] gives [0,
   * 8, 0, 0].
   */
  public static int[] parseEdgeValues(DataValue value, int width, int height) {
    int[] ret = new int[4];
    boolean found = false;
    if (value.getRawValue() instanceof JSONArray) {
      JSONArray arr = (JSONArray) value.getRawValue();
      int size = Math.min(4, arr.length());
      for (int i = 0; i < size; ++i) {
        Object obj = arr.opt(i);
        DataValue sv = ValueParser.parse(obj);
        int v = sv.getExpr().calculate(width, height);
        if (v > 0) {
          found = true;
          ret[i] = v;
        }
      }
    } else {
      int v = value.getExpr().calculate(width, height);
      if (v > 0) {
        found = true;
        ret[0] = ret[1] = ret[2] = ret[3] = v;
      }
    }

    return found ? ret : null;
  }

  /**
   * Shared by every parse call; entries are never removed.
   */
  private static Map<String, Integer> colorCache = new HashMap();

  public static int parseGravity(DataValue value) {
    int ret = 0;
    int flags = value.getIntValue();
    // each set bit selects the gravity at the same position in GRAVITY_FLAGS
    for (int i = 0; flags > 0 && i < FLAG_COUNT; ++i, flags = flags >> 1) {
      // Example: flags 5 (binary 101) gives TOP | LEFT. The loop stops after six bits or once
      // flags reaches 0, and non-positive input gives 0.
      boolean match = (flags & 1) > 0;
      if (match) {
        ret = ret | GRAVITY_FLAGS[i];
      }
    }
    return ret;
  }

  /**
   * Needs exactly four entries, else null. The first three are calculated as expressions against
   * width and height.
   */
  public static int[] parseEdgeColors(DataValue value, int width, int height) {
    int[] ret = new int[4];
    Object array = value.getRawValue();
    if (array instanceof JSONArray) {
      JSONArray config = (JSONArray) array;
      if (config.length() != 4) {
        return null;
      }

      for (int i = 0; i < 3; i++) {
        Object colorObj = config.opt(i);
        DataValue sv = ValueParser.parse(colorObj);
        int c = sv.getExpr().calculate(width, height);
        ret[i] = c;
      }
      // 最后一个是颜色值
      Object colorObj = config.opt(3);
      DataValue sv = ValueParser.parse(colorObj);
      ret[3] = DataValueParser.parseColor(sv);
    } else {
      return null;
    }
    return ret;
  }

  /**
   * Missing entries default to 1, so [2] gives (2, 1); an empty array gives null, and a non-array
   * puts the same float in both halves.
   */
  public static Pair<Float, Float> parseFloatPair(DataValue value) {
    Object array = value.getRawValue();
    if (array instanceof JSONArray) {
      JSONArray arr = (JSONArray) array;
      if (arr.length() == 0) {
        return null;
      }
      return new Pair<Float, Float>((float) arr.optDouble(0, 1), (float) arr.optDouble(1, 1));
    } else {
      float d = value.getFloatValue();
      return new Pair<>(Float.valueOf(d), Float.valueOf(d));
    }
  }

  /**
   * Like parseFloatPair, but each half is the number of a parsed expression instead of a plain
   * double.
   */
  public static Pair<Float, Float> parseScalePair(DataValue value) {
    Object array = value.getRawValue();
    if (array instanceof JSONArray) {
      JSONArray arr = (JSONArray) array;
      if (arr.length() == 0) {
        return null;
      }
      return new Pair<Float, Float>(
          ValueParser.parse(arr.opt(0)).getExpr().getNumber(),
          ValueParser.parse(arr.opt(1)).getExpr().getNumber());
    } else {
      float d = value.getExpr().getNumber();
      return new Pair<>(Float.valueOf(d), Float.valueOf(d));
    }
  }

  /**
   * 配置的格式 [["#FFFFFF", "#000000"], 1, [0.1, 0.2], [0,1]]
   * [["#FFFFFF", "#000000"], 1, [0.1, 0.2]]
   * [["#FFFFFF", "#000000"], 1]
   */
  private static void buildArrayResult(JSONArray config, int[] colors, int count, ArrayCallback callback) {
    // Orientation defaults to 0 when absent.
    int orientation = config.optInt(1);
    JSONArray positionsJson = config.optJSONArray(2);

    int positionsCount = positionsJson == null ? 0 : positionsJson.length();
    // Positions are kept only when their count matches the color count, otherwise they are null.
    float[] positions = positionsCount != 0 && positionsCount == count ? new float[positionsCount] : null;
    if (positions != null) {
      for (int i = 0; i < positionsCount; i++) {
        positions[i] = (float) positionsJson.optDouble(i);
      }
    }

    JSONArray radiiJson = config.optJSONArray(3);
    // A missing radii entry gives null, while an empty array gives a zero-length array. Example:
    // [["#FFFFFF","#000000"],1,[0.1,0.2]] gives positions [0.1, 0.2] and radii null.
    int radiiCount = radiiJson == null ? -1 : radiiJson.length();
    float[] radii = radiiCount < 0 ? null : new float[radiiCount];
    if (radii != null) {
      for (int i = 0; i < radiiCount; i++) {
        radii[i] = (float) radiiJson.optDouble(i);
      }
    }

    callback.onResult(new Object[] { colors, orientation, positions, radii });
  }
}
