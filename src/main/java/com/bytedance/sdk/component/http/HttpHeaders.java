/*
 * Holds HTTP headers as one flat array that alternates name and value, so pair i sits at indexes
 * 2i and 2i+1, and converts it to a name-to-values map. HeadersBuilder collects pairs in the same
 * layout. Its add method validates each pair, and when validation fails but both strings are
 * non-empty, it encodes the disallowed characters of the value instead of rejecting the pair.
 * build copies the builder's list into a new array, so later adds do not affect a built instance.
 */
package com.bytedance.sdk.component.http;

import android.text.TextUtils;

import com.bytedance.sdk.component.http.client.util.MessageFormatter;
import com.common.decrypt_string;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public final class HttpHeaders {
  private final String[] namesAndValues;

  /**
   * Keeps the given array by reference and does not check that its length is even; size uses
   * integer division, so an array of 5 elements yields 2 pairs and the last element is ignored.
   */
  public HttpHeaders(String[] namesAndValues) {
    this.namesAndValues = namesAndValues;
  }

  HttpHeaders(HttpHeaders.HeadersBuilder builder) {
    this.namesAndValues = builder.namesAndValues.toArray(
        new String[builder.namesAndValues.size()]);
  }

  public int size() {
    return this.namesAndValues.length / 2;
  }

  public String name(int index) {
    return this.namesAndValues[index * 2];
  }

  public String value(int index) {
    return this.namesAndValues[index * 2 + 1];
  }

  public Map<String, List<String>> toMultimap() {
    // Names are lowercased with Locale.US and keyed case-insensitively, so "Accept" and "ACCEPT"
    // merge into one list, with values in array order and keys sorted ignoring case.
    Map<String, List<String>> result = new TreeMap(String.CASE_INSENSITIVE_ORDER);
    int i = 0;
    for (int size = this.size(); i < size; ++i) {
      String name = this.name(i).toLowerCase(Locale.US);
      List<String> values = (List) result.get(name);
      if (values == null) {
        values = new ArrayList(2);
        result.put(name, values);
      }

      ((List) values).add(this.value(i));
    }

    return result;
  }

  public static final class HeadersBuilder {
    final List<String> namesAndValues = new ArrayList(20);

    public HttpHeaders build() {
      return new HttpHeaders(this);
    }

    HttpHeaders.HeadersBuilder addUnchecked(String name, String value) {
      this.namesAndValues.add(name);
      // Only the value is trimmed, and no validation happens here, so callers within the package
      // must pass acceptable strings.
      this.namesAndValues.add(value.trim());
      return this;
    }

    public HttpHeaders.HeadersBuilder add(String name, String value) {
      try {
        checkNameAndValue(name, value);
      } catch (Throwable throwable) {

        // Any failure from checkNameAndValue lands here, including an invalid name, yet only the
        // value is re-encoded and the name is stored as given. A null or empty name or value drops
        // the pair without error.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
          // Encode characters that are not allowed in a header value.
          try {
            StringBuilder sb = new StringBuilder();

            for (int i = 0, length = value.length(); i < length; i++) {
              char c = value.charAt(i);
              // Tab and characters 32 to 126 are kept; every other character is passed alone to
              // URLEncoder with a fixed charset name and replaced by the encoded text.
              if ((c > 31 || c == '\t') && c < 127) {
                sb.append(c);
              } else {
                sb.append(URLEncoder.encode(String.valueOf(c), decrypt_string.decrypt(new int[]{12391, 50, 51, 33, 74, 95})));
              }
            }
            value = sb.toString();
          } catch (UnsupportedEncodingException ex) {
            // If that charset name is unsupported, the stack trace is printed and the pair is
            // dropped.
            ex.printStackTrace();
            return this;
          }

          return addUnchecked(name, value);
        }

        return this;
      }
      return addUnchecked(name, value);
    }

    private void checkNameAndValue(String name, String value) {
      Objects.requireNonNull(name, decrypt_string.decrypt(new int[]{31646, 240, 255, 243, 251, 190, 163, 163, 190, 240, 235, 242, 242}));
      if (name.isEmpty()) {
        throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{50345, 199, 200, 196, 204, 137, 192, 218, 137, 204, 196, 217, 221, 208}));
      } else {
        int i = 0;

        for (int length = name.length(); i < length; ++i) {
          char c = name.charAt(i);
          // Names reject space, control characters and anything at or above 127; the message
          // carries the character code, its index and the name.
          if (c <= 32 || c >= 127) {
            throw new IllegalArgumentException(MessageFormatter.format(decrypt_string.decrypt(new int[]{9763, 118, 77, 70, 91, 83, 70, 64, 87, 70, 71, 3, 64, 75, 66, 81, 3, 6, 0, 19, 23, 91, 3, 66, 87, 3, 6, 71, 3, 74, 77, 3, 75, 70, 66, 71, 70, 81, 3, 77, 66, 78, 70, 25, 3, 6, 80}), new Object[]{(int) c, i, name}));
          }
        }

        if (value == null) {
          throw new NullPointerException(decrypt_string.decrypt(new int[]{62484, 98, 117, 120, 97, 113, 52, 114, 123, 102, 52, 122, 117, 121, 113, 52}) + name + decrypt_string.decrypt(new int[]{25212, 92, 65, 65, 92, 18, 9, 16, 16}));
        } else {
          int j = 0;

          for (int length = value.length(); j < length; ++j) {
            char c = value.charAt(j);
            // Values are more lenient than names: space and tab pass, while other control
            // characters and characters at or above 127 are rejected.
            if ((c <= 31 && c != '\t') || c >= 127) {
              throw new IllegalArgumentException(MessageFormatter.format(decrypt_string.decrypt(new int[]{17570, 247, 204, 199, 218, 210, 199, 193, 214, 199, 198, 130, 193, 202, 195, 208, 130, 135, 129, 146, 150, 218, 130, 195, 214, 130, 135, 198, 130, 203, 204, 130, 135, 209, 130, 212, 195, 206, 215, 199, 152, 130, 135, 209}), new Object[]{(int) c, j, name, value}));
            }
          }

        }
      }
    }
  }
}
