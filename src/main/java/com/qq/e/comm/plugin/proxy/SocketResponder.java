/*
 * Writes one HTTP response to a client socket, with a CacheFile as the body source read through
 * the inherited StreamReader read method. respond wraps the socket output in a buffer. If
 * setFailed(true) was called earlier, it sends a fixed error response instead of content.
 * Otherwise it writes the header text from buildHeader and then streams the body, starting at the
 * byte offset given by the parsed header's contentLength. buildHeader takes the MIME type and
 * total length from the CacheFile. writeBody reads up to 8192 bytes per call and writes them until
 * read returns -1.
 */
package com.qq.e.comm.plugin.proxy;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.ads.comm.plugin.util.Logger2;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Locale;

class SocketResponder extends StreamReader {

	/**
	 * The same instance is passed to the superclass, so header metadata and body bytes come from
	 * one file.
	 */
	protected final CacheFile cacheFile;
	/**
	 * Must be set through setFailed before respond for the error response to be sent.
	 */
	private boolean failed;

	SocketResponder(CacheFile cacheFile, String uri) {
		super(cacheFile);
		this.cacheFile = cacheFile;
	}

	/**
	 * Locale.US keeps %d output as ASCII digits whatever the device locale is.
	 */
	private String format(String pattern, Object... args) {
		return String.format(Locale.US, pattern, args);
	}

	/**
	 * Does nothing here; flushing is done by writeBody's finally block and by the error path in
	 * respond.
	 */
	@Override
	protected void flushOutput(OutputStream out) throws IOException {

	}

	/**
	 * offset moves forward by each chunk written. Example: starting at 1000, reads of 8192 and
	 * then 500 bytes followed by -1 write 8692 bytes and leave offset at 9692. The finally block
	 * flushes even when a read throws.
	 */
	private void writeBody(OutputStream out, long offset, HttpHeader httpHeader) throws ProxyException, IOException {
		String endMessage = decrypt_string.decrypt(new int[]{23220, 251, 193, 192, 196, 193, 192, 231, 192, 198, 209, 213, 217, 148, 210, 216, 193, 199, 220});
		String tag = decrypt_string.decrypt(new int[]{25181, 11, 52, 57, 56, 50, 30, 60, 62, 53, 56});
		Logger2.log(tag, decrypt_string.decrypt(new int[]{30624, 210, 197, 211, 208, 207, 206, 211, 197, 128, 215, 201, 212, 200, 128, 195, 193, 195, 200, 197}));
		byte[] buffer = new byte[8192];
		try {
			while (true) {
				int readLen;
				if ((readLen = read(buffer, offset, buffer.length, out, httpHeader)) != -1) {
					out.write(buffer, 0, readLen);
					offset += readLen;
				} else {
					break;
				}
			}
		} finally {
			Logger2.log(tag, endMessage);
			out.flush();
		}
	}

	/**
	 * Ranged example: total 10000 with a header contentLength of 4000 gives a body length of 6000,
	 * and the range line is formatted from 4000, 9999 and 10000 (start, last byte index, total).
	 */
	private String buildHeader(HttpHeader httpHeader) throws IOException, ProxyException {
		String mime = cacheFile.getMimeType();
		// mimeKnown is true when mime is empty, and in that case the MIME line is left out.
		boolean mimeKnown = TextUtils.isEmpty(mime);
		long length = cacheFile.getTotalLength();
		// getTotalLength yields 0 when no metadata exists, and 0 still counts as known here.
		boolean lengthKnown = length >= 0;
		long contentLength = httpHeader.ranged ? length - httpHeader.contentLength : length;
		boolean addRange = lengthKnown && httpHeader.ranged;
		Logger2.log(decrypt_string.decrypt(new int[]{4788, 226, 221, 208, 209, 219, 247, 213, 215, 220, 209}), decrypt_string.decrypt(new int[]{31308, 62, 41, 63, 60, 35, 34, 63, 41, 108, 36, 41, 45, 40, 41, 62, 108, 33, 37, 33, 41, 118}) + mime + decrypt_string.decrypt(new int[]{62886, 138, 134, 202, 195, 200, 193, 210, 206, 156}) + length + decrypt_string.decrypt(new int[]{958, 146, 158, 206, 223, 204, 202, 215, 223, 210, 132}) + httpHeader.ranged);
		String empty = decrypt_string.decrypt(new int[]{33305});
		// The status line depends on ranged, and the optional length, range and MIME lines follow
		// in a fixed order.
		return new StringBuilder()
				.append(httpHeader.ranged ? decrypt_string.decrypt(new int[]{48549, 237, 241, 241, 245, 138, 148, 139, 148, 133, 151, 149, 147, 133, 245, 228, 247, 241, 236, 228, 233, 133, 230, 234, 235, 241, 224, 235, 241, 168, 175}) : decrypt_string.decrypt(new int[]{14376, 96, 124, 124, 120, 7, 25, 6, 25, 8, 26, 24, 24, 8, 103, 99, 37, 34}))
				.append(decrypt_string.decrypt(new int[]{54737, 144, 178, 178, 180, 161, 165, 252, 131, 176, 191, 182, 180, 162, 235, 241, 179, 168, 165, 180, 162, 220, 219}))
				.append(lengthKnown ? format(decrypt_string.decrypt(new int[]{46848, 67, 111, 110, 116, 101, 110, 116, 45, 76, 101, 110, 103, 116, 104, 58, 32, 37, 100, 13, 10}), contentLength) : empty)
				.append(addRange ? format(decrypt_string.decrypt(new int[]{34236, 255, 211, 210, 200, 217, 210, 200, 145, 238, 221, 210, 219, 217, 134, 156, 222, 197, 200, 217, 207, 156, 153, 216, 145, 153, 216, 147, 153, 216, 177, 182}), httpHeader.contentLength, length - 1, length) : empty)
				.append(mimeKnown ? empty : format(decrypt_string.decrypt(new int[]{11410, 209, 253, 252, 230, 247, 252, 230, 191, 198, 235, 226, 247, 168, 178, 183, 225, 159, 152}), mime))
				.append(decrypt_string.decrypt(new int[]{46351, 2, 5}))
				.toString();
	}

	/**
	 * Builds a fixed header block and body that use no instance state, so it can be sent without
	 * touching the cache file.
	 */
	private String buildErrorResponse() {
		String lineBreak = decrypt_string.decrypt(new int[]{17595, 182, 177});
		String headers = decrypt_string.decrypt(new int[]{33352, 0, 28, 28, 24, 103, 121, 102, 121, 104, 124, 120, 120, 104, 10, 41, 44, 104, 26, 45, 57, 61, 45, 59, 60, 69, 66}) +
				decrypt_string.decrypt(new int[]{40902, 133, 169, 168, 178, 163, 168, 178, 235, 146, 191, 182, 163, 252, 230, 167, 182, 182, 170, 175, 165, 167, 178, 175, 169, 168, 233, 172, 181, 169, 168, 203, 204}) +
				decrypt_string.decrypt(new int[]{2560, 67, 111, 110, 116, 101, 110, 116, 45, 76, 101, 110, 103, 116, 104, 58, 32, 52, 49, 13, 10}) +
				decrypt_string.decrypt(new int[]{51924, 149, 183, 183, 177, 164, 160, 249, 134, 181, 186, 179, 177, 167, 238, 244, 182, 173, 160, 177, 167, 217, 222}) +
				lineBreak;
		String body = decrypt_string.decrypt(new int[]{5597, 166, 255, 190, 178, 185, 184, 255, 231, 233, 237, 237, 241, 255, 176, 174, 186, 255, 231, 255, 155, 180, 177, 184, 179, 188, 176, 184, 253, 180, 174, 253, 180, 177, 177, 184, 186, 188, 177, 243, 255, 160}) + lineBreak;
		return headers + body;
	}

	void respond(HttpHeader httpHeader, Socket socket) throws IOException, ProxyException {
		String message = decrypt_string.decrypt(new int[]{19233, 105, 85, 85, 81, 113, 83, 78, 89, 88, 98, 64, 66, 73, 68, 1, 81, 83, 78, 66, 68, 82, 82, 115, 68, 80, 84, 68, 82, 85, 27}) + httpHeader +
				decrypt_string.decrypt(new int[]{59950, 2, 14, 93, 65, 77, 69, 75, 90, 20}) + socket;
		String tag = decrypt_string.decrypt(new int[]{8996, 114, 77, 64, 65, 75, 103, 69, 71, 76, 65});
		Logger2.log(tag, message);
		// Buffered, so the success path relies on writeBody's flush and the error path flushes
		// explicitly.
		OutputStream out = new BufferedOutputStream(socket.getOutputStream());
		if (failed) {
			Logger2.warn(tag, decrypt_string.decrypt(new int[]{33942, 230, 228, 249, 245, 243, 229, 229, 196, 243, 231, 227, 243, 229, 226, 182, 242, 249, 225, 248, 250, 249, 247, 242, 182, 224, 255, 242, 243, 249, 182, 243, 228, 228, 249, 228}));
			String error = buildErrorResponse();
			out.write(error.getBytes(EncodingConstants.charset));
			out.flush();
			return;
		}
		String headers = buildHeader(httpHeader);
		out.write(headers.getBytes(EncodingConstants.charset));
		// contentLength holds the start offset when the header was ranged and 0 otherwise,
		// matching the start written into the range line.
		long offset = httpHeader.contentLength;
		writeBody(out, offset, httpHeader);
	}

	void setFailed(boolean failed) {
		this.failed = failed;
	}
}
