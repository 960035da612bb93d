/*
 * Parses a media type string into a lowercased type and subtype plus an optional charset name,
 * using two regular expressions. The first is matched at the start for the type and subtype, and
 * the second is applied repeatedly to walk the parameters that follow. parse returns null, rather
 * than throwing, when any part fails to match. The original string is kept unchanged and alone
 * drives toString, equals and hashCode, while charset resolves the stored name to a Charset anew
 * on each call.
 */
package com.bytedance.sdk.component.http;

import com.common.decrypt_string;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HttpMediaType {
  /**
   * Groups 1 and 2 of this pattern become the type and the subtype.
   */
  private static final Pattern TYPE_PATTERN =
      Pattern.compile(decrypt_string.decrypt(
          new int[] { 55080, 0, 115, 73, 5, 82, 105, 5, 114, 24, 5, 17, 5, 9, 11, 12, 13,
              14, 15, 2, 3, 6, 118, 119, 72, 83, 84, 85, 86, 117, 3, 1, 7, 0, 115, 73, 5,
              82, 105, 5, 114, 24, 5, 17, 5, 9, 11, 12, 13, 14, 15, 2, 3, 6, 118, 119, 72,
              83, 84, 85, 86, 117, 3, 1 }));
  /**
   * Group 1 of this pattern is the parameter name; groups 2 and 3 are two alternative forms of the
   * value.
   */
  private static final Pattern PARAMETER_PATTERN =
      Pattern.compile(decrypt_string.decrypt(
          new int[] { 41119, 164, 195, 236, 181, 183, 160, 165, 183, 196, 254, 178, 229,
              222, 178, 197, 175, 178, 166, 178, 190, 188, 187, 186, 185, 184, 181, 180,
              177, 193, 192, 255, 228, 227, 226, 225, 194, 180, 182, 162, 183, 160, 165,
              183, 196, 254, 178, 229, 222, 178, 197, 175, 178, 166, 178, 190, 188, 187,
              186, 185, 184, 181, 180, 177, 193, 192, 255, 228, 227, 226, 225, 194, 180,
              182, 227, 189, 183, 196, 193, 189, 194, 181, 182, 189, 182, 182, 160 }));
  private final String mediaType;
  private final String type;
  private final String subtype;
  private final String charsetName;

  public HttpMediaType(String mediaType, String type, String subtype, String charset) {
    this.mediaType = mediaType;
    this.type = type;
    this.subtype = subtype;
    this.charsetName = charset;
  }

  public static HttpMediaType parse(String string) {
    Matcher typeMatcher = TYPE_PATTERN.matcher(string);
    // lookingAt needs a match only at the start, not over the whole string; the parameter loop
    // handles the rest. A null string makes matcher throw NullPointerException.
    if (!typeMatcher.lookingAt()) {
      return null;
    } else {
      String type = typeMatcher.group(1).toLowerCase(Locale.US);
      String subtype = typeMatcher.group(2).toLowerCase(Locale.US);
      String charset = null;
      Matcher parameterMatcher = PARAMETER_PATTERN.matcher(string);

      // Each pass limits the matcher to the remaining text from the previous match's end. The
      // match must start right there, so unparseable trailing text makes the whole string invalid.
      for (int s = typeMatcher.end(); s < string.length();
           s = parameterMatcher.end()) {
        parameterMatcher.region(s, string.length());
        if (!parameterMatcher.lookingAt()) {
          return null;
        }

        String name = parameterMatcher.group(1);
        // Only one parameter name, compared ignoring case, sets the charset; other parameters are
        // checked for syntax and then discarded.
        if (name != null
            && name.equalsIgnoreCase(
                decrypt_string.decrypt(new int[] { 43259, 152, 147, 154, 137, 136, 158, 143 }))) {
          String charsetParameter;
          String token = parameterMatcher.group(2);
          if (token != null) {
            // A group 2 value that starts and ends with the same one-character delimiter and is
            // longer than 2 loses both ends, so a 5-character token keeps its middle 3 characters;
            // a 2-character token is kept whole.
            if (token.startsWith(decrypt_string.decrypt(new int[] { 62982, 33 }))
                && token.endsWith(decrypt_string.decrypt(new int[] { 62982, 33 }))
                && token.length() > 2) {
              charsetParameter = token.substring(1, token.length() - 1);
            } else {
              charsetParameter = token;
            }
          } else {
            // Group 3 supplies the value when group 2 did not take part in the match.
            charsetParameter = parameterMatcher.group(3);
          }

          // The parameter may repeat only with values equal ignoring case; two differing values
          // return null, and otherwise the later spelling is kept.
          if (charset != null && !charsetParameter.equalsIgnoreCase(charset)) {
            return null;
          }

          charset = charsetParameter;
        }
      }

      return new HttpMediaType(string, type, subtype, charset);
    }
  }

  public String type() {
    return this.type;
  }

  public String subtype() {
    return this.subtype;
  }

  public Charset charset() {
    return this.charset(null);
  }

  /**
   * Charset.forName signals both an illegal name and an unsupported one with
   * IllegalArgumentException subclasses, so either case returns defaultValue, which charset()
   * passes as null.
   */
  public Charset charset(Charset defaultValue) {
    Charset result = defaultValue;

    try {
      if (this.charsetName != null) {
        result = Charset.forName(this.charsetName);
      }
    } catch (IllegalArgumentException ignored) {
    }

    return result;
  }

  @Override public String toString() {
    return this.mediaType;
  }

  @Override public boolean equals(Object o) {
    // Equality compares the whole original string case-sensitively, so "text/plain" and
    // "TEXT/PLAIN" differ even though their type fields match.
    return o instanceof HttpMediaType && ((HttpMediaType) o).mediaType.equals(mediaType);
  }

  @Override public int hashCode() {
    return this.mediaType.hashCode();
  }
}
