/*
 * Parses an HTTP request read by the local proxy and builds the proxy's query strings. parse reads
 * the request line and headers from the stream. It splits the line into method, path and protocol
 * through RequestLine and splits each header through HeaderItem. ParsedHeaders then pulls a name,
 * a URL, segment URLs, a version flag and start and end bounds from the path's parameters and the
 * headers. buildUrl and appendQuery encode a server URL, a file name and segment URLs into a query
 * kept within 3072 characters. Malformed input ends in a ParseException.
 */
package com.bykv.vk.openvk.component.video.proxy;

import android.net.Uri;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.net.util.VideoNetUtils;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * HTTP request received by the local proxy.
 */
public class ProxyRequest {
	public final RequestLine requestLine;
	public final List<HeaderItem> headers;
	/**
	 * Derived from requestLine and headers by parse; the raw header list is kept alongside it.
	 */
	public final ParsedHeaders parsedHeaders;

	public ProxyRequest(RequestLine requestLine, List<HeaderItem> headers, ParsedHeaders parsedHeaders) {
		this.requestLine = requestLine;
		this.headers = headers;
		this.parsedHeaders = parsedHeaders;
	}

	/**
	 * Reads the request line and headers up to the first empty line.
	 */
	public static ProxyRequest parse(InputStream inputStream) throws IOException, ParseException {
		// readLine returns null at end of stream, and TextUtils.isEmpty treats null and "" alike.
		// Both end of stream and the blank line that ends the headers therefore stop the loop.
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, VideoNetUtils.charset));
		List<HeaderItem> headers = new ArrayList<HeaderItem>();
		RequestLine requestLine = null;
		while (true) {
			String line = reader.readLine();
			if (TextUtils.isEmpty(line)) {
				break;
			}
			String trimmed = line.trim();
			// The first non-empty line is taken as the request line. Every later line up to the
			// blank one is a header, and a single bad header aborts the whole parse.
			if (requestLine == null) {
				requestLine = RequestLine.parse(trimmed);
				continue;
			}
			headers.add(HeaderItem.parse(trimmed));
		}
		// An empty stream, or one that starts with a blank line, yields no request line.
		if (requestLine == null) {
			throw new ParseException(decrypt_string.decrypt(new int[]{47431,53,34,54,50,34,52,51,103,43,46,41,34,103,46,52,103,41,50,43,43}));
		}
		return new ProxyRequest(requestLine, headers, ParsedHeaders.parseHeaders(requestLine, headers));
	}

	/**
	 * Builds the proxy query string, dropping trailing segment URLs until it is at most 3072 characters long.
	 * Returns null if it is still too long with a single segment URL.
	 */
	/* package */ static String buildUrl(String url, String fileName, List<String> segmentedUrls) {
		StringBuilder localProxyUrl = new StringBuilder(512);
		String queryString = null;
		// Example: if four segment URLs build a 4000-character query, the last one is removed and
		// the query is rebuilt from three. This repeats until the query fits or only one URL is
		// left.
		do {
			if (queryString != null) {
				// With a single segment still over the limit no shorter query is possible, so null
				// is returned.
				if (segmentedUrls.size() == 1) {
					return null;
				}
				// Entries are removed from the caller's list in place, so afterwards it holds only
				// the URLs that made it into the query.
				segmentedUrls.remove(segmentedUrls.size() - 1);
			}
			queryString = appendQuery(localProxyUrl, url, fileName, segmentedUrls);
		} while (queryString.length() > 3072);
		return queryString;
	}

	private static String appendQuery(StringBuilder builder, String serverUrl, String fileName, List<String> segmentedUrls) {
		// buildUrl reuses this builder on every pass, so it is cleared before each rebuild.
		builder.delete(0, builder.length());
		builder.append(decrypt_string.decrypt(new int[]{49473,51,42}));
		String eap = decrypt_string.decrypt(new int[]{48320,253});
		builder.append(eap);
		builder.append(Uri.encode(serverUrl));

		String ea = decrypt_string.decrypt(new int[]{16867,197});
		builder.append(ea);
		builder.append(decrypt_string.decrypt(new int[]{26145,74}));
		builder.append(eap);
		builder.append(Uri.encode(fileName));


		// Each segment gets its own indexed key, counting up from 0, so the list order carries
		// into the query; every value goes through Uri.encode.
		int s = segmentedUrls.size();
		for (int i = 0; i < s; i++) {
			builder.append(ea).append(decrypt_string.decrypt(new int[]{5468,41})).append(i).append(eap).
					append(Uri.encode(segmentedUrls.get(i)));
		}


		return builder.toString();
	}

	@Override public String toString() {
		return decrypt_string.decrypt(new int[]{40507,105,94,74,78,94,72,79,64,73,94,74,78,94,72,79,119,82,85,94,6}) + requestLine
				+ decrypt_string.decrypt(new int[]{16756,88,84,28,17,21,16,17,6,7,73}) + headers +
				decrypt_string.decrypt(new int[]{56196,168,164,225,252,240,246,229,185}) + parsedHeaders + '}';
	}

	/* package */ static final class RequestLine {
		final String method;
		final String path;
		final String protocol;

		private RequestLine(String method, String path, String protocol) {
			this.method = method;
			this.path = path;
			this.protocol = protocol;
		}

		static RequestLine parse(String requestLine) throws ParseException {
			// Example: "GET /a b HTTP/1.1" splits at its first and last spaces into method "GET",
			// path "/a b" and protocol "HTTP/1.1". A path may hold spaces, but the line needs at
			// least two.
			String sep = " "; // $NON-NLS-1$
			int indexOfFirstSep = requestLine.indexOf(sep);
			if (indexOfFirstSep == -1) {
				throw new ParseException(decrypt_string.decrypt(new int[]{27635,129,150,130,134,150,128,135,211,159,154,157,150,211,149,156,129,158,146,135,211,150,129,129,156,129,223,211,159,154,157,150,201,211}) + requestLine);
			}
			int indexOfLastSep = requestLine.lastIndexOf(sep);
			// With a single space, the first and last indexes are equal, and the line is rejected
			// here.
			if (indexOfLastSep <= indexOfFirstSep) {
				throw new ParseException(decrypt_string.decrypt(new int[]{27635,129,150,130,134,150,128,135,211,159,154,157,150,211,149,156,129,158,146,135,211,150,129,129,156,129,223,211,159,154,157,150,201,211}) + requestLine);
			}

			String method = requestLine.substring(0, indexOfFirstSep).trim();
			String path = requestLine.substring(indexOfFirstSep + sep.length(), indexOfLastSep).trim();
			String protocol = requestLine.substring(indexOfLastSep + sep.length()).trim();

			if ((method.length() == 0) || (path.length() == 0) || (protocol.length() == 0)) {
				throw new ParseException(decrypt_string.decrypt(new int[]{27635,129,150,130,134,150,128,135,211,159,154,157,150,211,149,156,129,158,146,135,211,150,129,129,156,129,223,211,159,154,157,150,201,211}) + requestLine);
			}
			return new RequestLine(method, path, protocol);
		}

		@Override
		public String toString() {
			return decrypt_string.decrypt(new int[]{7586,240,199,211,215,199,209,214,238,203,204,199,217,207,199,214,202,205,198,159,133}) + method + '\''
					+decrypt_string.decrypt(new int[]{59081,229,233,185,168,189,161,244,238}) + path + '\''
					+decrypt_string.decrypt(new int[]{9609,165,169,255,236,251,250,224,230,231,180,174}) + protocol + '\'' +
					'}';
		}
	}

	public static final class HeaderItem {
		public final String key;
		public final String value;

		public HeaderItem(String key, String value) {
			this.key = key;
			this.value = value;
		}

		static HeaderItem parse(String headerItem) throws ParseException {
			String sep = decrypt_string.decrypt(new int[]{22324,14}); // $NON-NLS-1$
			// Only the first separator splits, so the value may itself contain it. After trimming,
			// an empty key or value is rejected.
			int sepIndex = headerItem.indexOf(sep);
			if (sepIndex == -1) {
				throw new ParseException(decrypt_string.decrypt(new int[]{13221,215,192,212,208,192,214,209,133,205,192,196,193,192,215,133,195,202,215,200,196,209,133,192,215,215,202,215,137,133,205,192,196,193,192,215,159,133}) + headerItem);
			}

			String key = headerItem.substring(0, sepIndex).trim();
			String value = headerItem.substring(sepIndex + sep.length()).trim();

			if ((key.length() == 0) || (value.length() == 0)) {
				throw new ParseException(decrypt_string.decrypt(new int[]{13221,215,192,212,208,192,214,209,133,205,192,196,193,192,215,133,195,202,215,200,196,209,133,192,215,215,202,215,137,133,205,192,196,193,192,215,159,133}) + headerItem);
			}

			return new HeaderItem(key, value);
		}

		@Override
		public String toString() {
			return decrypt_string.decrypt(new int[]{40203,67,110,106,111,110,121,112,101,106,102,110,54,44}) + key + '\'' +
					decrypt_string.decrypt(new int[]{23036,208,220,138,157,144,137,153,193,219}) +value + '\'' +
					'}';
		}
	}


	/* package */ static final class ParsedHeaders {
		final int version;
		final String name;
		final String uri;
		/**
		 * start and end stay 0 when no matching header or bound is given, so 0 covers both an
		 * absent bound and an explicit zero.
		 */
		final int start;
		final int end;
		final String key;
		final List<String> segments;

		private ParsedHeaders(int decodeVersion, String decodeName, String uri, int start, int end, String key,
							  List<String> segments) {
			this.version = decodeVersion;
			this.name = decodeName;
			this.uri = uri;
			this.start = start;
			this.end = end;
			this.key = key;
			this.segments = segments;
		}

		static ParsedHeaders parseHeaders(RequestLine requestLine, List<HeaderItem> headers) throws ParseException {
			int version = 0;
			String name = null;
			String uri = null;
			String key = null;
			int start = 0;
			int end = 0;
			// Everything after the first occurrence of the decoded marker in the path is treated
			// as the parameter list; a path without the marker is rejected.
			int index = requestLine.path.indexOf(decrypt_string.decrypt(new int[]{481,222}));
			if (index == -1) {
				throw new ParseException(decrypt_string.decrypt(new int[]{8715,123,106,127,99,43,109,100,121,102,106,127,43,110,121,121,100,121,39,43,123,106,127,99,49,43}) + requestLine.path);
			}
			List<String> segments = new ArrayList<String>();
			String paramsString = requestLine.path.substring(index + 1);
			for (String param : paramsString.split(decrypt_string.decrypt(new int[]{18783,121}))) {
				String[] parts = param.split(decrypt_string.decrypt(new int[]{19132,129}));
				// Pieces that do not split into exactly two parts are skipped, not rejected. A
				// repeated name or URL key keeps its last value.
				if (parts.length != 2) {
					continue;
				}
				if (decrypt_string.decrypt(new int[]{25411,49,40}).equals(parts[0])) {
					name = Uri.decode(parts[1]);
				} else if (decrypt_string.decrypt(new int[]{8539,48}).equals(parts[0])) {
					uri = Uri.decode(parts[1]);
				} else if (parts[0].startsWith(decrypt_string.decrypt(new int[]{63666,199}))) {
					// Every key starting with the decoded prefix adds a segment, in the order the
					// keys appear in the path.
					segments.add(Uri.decode(parts[1]));
				} else if (decrypt_string.decrypt(new int[]{9876,242}).equals(parts[0])
						&& VideoNetUtils.toInt(parts[1]) == 1) {
					// version becomes 1 only when this key's value converts to 1 through
					// VideoNetUtils.toInt; any other value leaves it at 0.
					version = 1;
				}
			}

			// The name and URL are required here; segments are checked only at the end.
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(uri)) {
				throw new ParseException(decrypt_string.decrypt(new int[]{64469,167,180,162,158,176,172,245,186,167,245,190,176,172,245,188,166,245,176,184,165,161,172,249,245,165,180,161,189,239,245}) + requestLine.path);
			}

			if (headers != null) {
				for (HeaderItem header : headers) {
					if (header == null) {
						continue;
					}

					// The header name is matched ignoring case. If several such headers appear,
					// each is validated and the last one sets start, end and key.
					if (decrypt_string.decrypt(new int[]{51557,55,4,11,2,0}).equalsIgnoreCase(header.key)) {
						index = header.value.indexOf(decrypt_string.decrypt(new int[]{19132,129}));
						if (index == -1) {
							throw new ParseException(
									decrypt_string.decrypt(new int[]{12932,214,229,234,227,225,164,226,235,246,233,229,240,164,225,246,246,235,246,168,164,214,229,234,227,225,190,164}) + header.value);
						}

						// The unit before the first separator must equal a decoded word, ignoring
						// case, and the rest must not contain a second decoded string.
						String headerName = header.value.substring(0, index).trim();
						if (!decrypt_string.decrypt(new int[]{16703,93,70,75,90,76}).equalsIgnoreCase(headerName)) {
							throw new ParseException(decrypt_string.decrypt(new int[]{12932,214,229,234,227,225,164,226,235,246,233,229,240,164,225,246,246,235,246,168,164,214,229,234,227,225,190,164}) + header.value);
						}

						String headerValue = header.value.substring(index + 1);
						if (headerValue.contains(decrypt_string.decrypt(new int[]{52276,24}))) {
							throw new ParseException(decrypt_string.decrypt(new int[]{12932,214,229,234,227,225,164,226,235,246,233,229,240,164,225,246,246,235,246,168,164,214,229,234,227,225,190,164}) + header.value);
						}

						index = headerValue.indexOf(decrypt_string.decrypt(new int[]{16093,240}));
						if (index == -1) {
							throw new ParseException(decrypt_string.decrypt(new int[]{12932,214,229,234,227,225,164,226,235,246,233,229,240,164,225,246,246,235,246,168,164,214,229,234,227,225,190,164}) + header.value);
						}

						// An empty bound leaves start or end at 0. With an empty end bound, the
						// start > end check is skipped.
						String startValue = headerValue.substring(0, index).trim();
						String endValue = headerValue.substring(index + 1).trim();
						try {
							if (startValue.length() > 0) {
								start = Integer.parseInt(startValue);
							}

							if (endValue.length() > 0) {
								end = Integer.parseInt(endValue);
								if (start > end) {
									// This ParseException is not caught by the
									// NumberFormatException handler below, so it propagates
									// unchanged.
									throw new ParseException(decrypt_string.decrypt(new int[]{12932,214,229,234,227,225,164,226,235,246,233,229,240,164,225,246,246,235,246,168,164,214,229,234,227,225,190,164}) + header.value);
								}
							}
						} catch (NumberFormatException ignored) {
							// Non-numeric bounds, or bounds outside the int range, make parseInt
							// throw, and that is turned here into a ParseException.
							throw new ParseException(
									decrypt_string.decrypt(new int[]{12932,214,229,234,227,225,164,226,235,246,233,229,240,164,225,246,246,235,246,168,164,214,229,234,227,225,190,164}) + header.value);
						}
						// key keeps the raw header value rather than the parsed numbers.
						key = header.value;
					}
				}
			}

			// At least one segment URL is required for the request to be valid.
			if (segments.size() > 0) {
				return new ParsedHeaders(version, name, uri, start, end, key, segments);
			}

			throw new ParseException(decrypt_string.decrypt(new int[]{30392,214,215,152,205,202,212,152,222,215,205,214,220,130,152,200,217,204,208,130,152}) + requestLine.path);
		}

		@Override
		public String toString() {
			return decrypt_string.decrypt(new int[]{31660,233,212,216,222,205,215,202,192,205,203,145}) + version +
					decrypt_string.decrypt(new int[]{18840,180,184,234,249,239,211,253,225,165,191}) + name + '\''
					+decrypt_string.decrypt(new int[]{15754,166,170,225,239,243,183,173}) + uri + '\''
					+decrypt_string.decrypt(new int[]{4993,173,161,231,243,238,236,188}) + start
					+decrypt_string.decrypt(new int[]{37881,213,217,141,150,196}) + end
					+decrypt_string.decrypt(new int[]{59159,59,55,98,101,123,100,42}) + segments + '}';
		}
	}

	/* package */ static final class ParseException extends Exception {
		ParseException(String message) {
			super(message);
		}
	}
}
