/*
 * Describes an HTTP request through abstract accessors for the URL, method, headers, tag, body and
 * listener. RequestBuilder gathers these values through chained setters. build returns an
 * anonymous ClientRequest whose accessors read the builder's fields at call time, so later builder
 * changes show through in requests already built. toBuilder goes the other way, copying a
 * request's values into a new builder that shares the request's header map. The client field is
 * set separately and is not carried by the builder.
 */
package com.bytedance.sdk.component.http;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class ClientRequest {
  public HttpClient client;

  public void setClient(HttpClient client) {
    this.client = client;
  }


  public abstract ParsedUrl url();

  public abstract Map<String, List<String>> headers();

  /**
   * Returns no body unless a subclass overrides it.
   */
  public BaseRequestBody body() {
    return null;
  }

  public abstract Object tag();

  public abstract String method();

  public RequestBuilder toBuilder() {
    return new RequestBuilder(this);
  }

  public static class RequestBuilder {
    ParsedUrl url;
    String method;
    HttpHeaders.HeadersBuilder headersBuilder;
    /**
     * Maps each header name to its values in insertion order; build exposes this map, not
     * headersBuilder.
     */
    public Map<String, List<String>> headers;
    BaseRequestBody body;
    Object tag;
    RequestOption listener;

    public RequestBuilder() {
      headers = new HashMap<>();
      headersBuilder = new HttpHeaders.HeadersBuilder();
    }


    public RequestBuilder listener(RequestOption listener) {
      this.listener = listener;
      return this;
    }

    /**
     * This constructor leaves headersBuilder null and reuses the request's own header map. For a
     * request made by build, addHeader on this builder therefore also changes the original
     * request's headers.
     */
    RequestBuilder(ClientRequest request) {
      this.url = request.url();
      this.method = request.method();
      this.headers = request.headers();
      this.tag = request.tag();
      this.body = request.body();
      this.listener = request.getListener();
    }

    public RequestBuilder tag(Object tag) {
      this.tag = tag;
      return this;
    }

    /**
     * A null url throws NullPointerException. If the first three characters match one fixed
     * prefix, ignoring case, they are replaced by a fixed string. Otherwise the first four
     * characters are checked against a second prefix in the same way, and the rest of the string
     * is kept from index 3 or 4.
     */
    public RequestBuilder url(String url) {
      Objects.requireNonNull(url, decrypt_string.decrypt(new int[]{39007, 42, 45, 51, 127, 98, 98, 127, 49, 42, 51, 51}));
      if (url.regionMatches(true, 0, decrypt_string.decrypt(new int[]{48145, 102, 98, 43}), 0, 3)) {
        url = decrypt_string.decrypt(new int[]{47541, 221, 193, 193, 197, 143}) + url.substring(3);
      } else if (url.regionMatches(true, 0, decrypt_string.decrypt(new int[]{17946, 109, 105, 105, 32}), 0, 4)) {
        url = decrypt_string.decrypt(new int[]{32281, 113, 109, 109, 105, 106, 35}) + url.substring(4);
      }

      ParsedUrl parsed = ParsedUrl.parse(url);
      // Throws instead of returning null when ParsedUrl cannot parse the string.
      if (parsed == null) {
        throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{42076, 41, 50, 57, 36, 44, 57, 63, 40, 57, 56, 124, 41, 46, 48, 102, 124}) + url);
      } else {
        return this.url(parsed);
      }
    }

    public RequestBuilder url(ParsedUrl url) {
      this.url = url;
      return this;
    }

    public RequestBuilder header(String name, String value) {
      return this.addHeader(name, value);
    }

    public RequestBuilder headers(HttpHeaders headers) {
      // Replaces the whole map with the case-insensitive TreeMap from toMultimap, dropping headers
      // added earlier; a null argument leaves the map unchanged.
      if (headers != null) this.headers = headers.toMultimap();
      return this;
    }

    public RequestBuilder addHeader(String name, String value) {
      // Repeated names keep every value, so adding the same name twice yields a list of two. Name
      // matching is exact in the default HashMap and case-insensitive after headers(HttpHeaders).
      if (!headers.containsKey(name)) {
        headers.put(name, new ArrayList<>());
      }
      headers.get(name).add(value);
      return this;
    }

    public RequestBuilder get() {
      // Clears any body set earlier.
      return this.method("GET", (BaseRequestBody) null);
    }

    public RequestBuilder method(String method, BaseRequestBody body) {
      this.method = method;
      this.body = body;
      return this;
    }

    public RequestBuilder post(BaseRequestBody body) {
      return this.method("POST", body);
    }

    public ClientRequest build() {
      // Each call returns a new request object, but all of them read the same builder state.
      return new ClientRequest() {
        @Override public Object tag() {
          return tag;
        }

        @Override public ParsedUrl url() {
          return url;
        }

        @Override public String method() {
          return method;
        }

        @Override public Map headers() {
          return headers;
        }

        @Override public RequestOption getListener() {
          return listener;
        }

        @Override public BaseRequestBody body() {
          return body;
        }

        // Returns a fixed string rather than any of the request's fields.
        @Override public String toString() {
          return decrypt_string.decrypt(new int[]{58886});
        }
      };
    }
  }

  public abstract RequestOption getListener();
}
