/*
 * Serves a resource as a growing file on disk, opened with RandomAccessFile, so a proxy can read
 * it at any offset while a download may still be writing to it. ResourceCacheManager supplies the
 * file for the URL, whether the URL counts as preloaded, and the MIME type and total length. The
 * constructor skips opening the file when the URL is already preloaded, so randomAccessFile stays
 * null and read then throws. hasGrown and isComplete compare the current on-disk length with the
 * last length seen and with the recorded total. getMimeType and getTotalLength reload the metadata
 * lazily while it is still missing.
 */
package com.qq.e.comm.plugin.proxy;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.media.preload.ResourceCacheManager;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.ads.comm.plugin.util.Logger2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

class CacheFile {

	/**
	 * Called on each read with true when the URL is reported as preloaded (the read then throws),
	 * or false before data is read from the file.
	 */
	interface ReadListener {
		void onReadState(boolean isCache);
	}

	private final File file;
	private final String url;
	private RandomAccessFile randomAccessFile;
	/**
	 * Expected full size from the cache info; stays 0 until loadMeta finds an entry.
	 */
	private long totalLength;
	private String mimeType;
	/**
	 * Largest file length seen by hasGrown; starting at 0 means the first non-empty length counts
	 * as growth.
	 */
	private long knownLength;
	private ReadListener listener;

	CacheFile(String url) throws ProxyException {
		this.url = url;
		this.file = ResourceCacheManager.getInstance().getCachedFile(url);
		// A preloaded URL needs no file handle, so construction ends here without loading
		// metadata.
		if (isCached()) {
			return;
		}
		Logger2.logArgs(decrypt_string.decrypt(new int[]{5569, 151, 168, 165, 164, 174, 130, 160, 162, 169, 164, 158, 168, 175, 168, 181, 225, 135, 168, 173, 164, 130, 160, 162, 169, 164, 225, 165, 168, 179, 251, 225}) + CacheFileUtil.getDataRootDir() +
				decrypt_string.decrypt(new int[]{12934, 170, 166, 232, 231, 235, 227, 188, 166}) +
				CacheFileUtil.toSafeFileName(url), new Object[0]);
		Logger2.logArgs(decrypt_string.decrypt(new int[]{45101, 123, 68, 73, 72, 66, 110, 76, 78, 69, 72, 114, 68, 67, 68, 89, 13, 107, 68, 65, 72, 110, 76, 78, 69, 72, 13}) + file, new Object[0]);
		// A FileNotFoundException from opening is rethrown as a ProxyException that carries the
		// URL and the cause.
		try {
			this.randomAccessFile = new RandomAccessFile(file, decrypt_string.decrypt(new int[]{28686, 124}));
		} catch (FileNotFoundException e) {
			throw new ProxyException(decrypt_string.decrypt(new int[]{27273, 204, 251, 251, 230, 251, 169, 230, 249, 236, 231, 224, 231, 238, 169, 234, 230, 231, 231, 236, 234, 253, 224, 230, 231, 165, 169, 230, 249, 236, 231, 169, 239, 224, 229, 236, 169, 239, 230, 251, 169}) +
					url, e);
		}
		loadMeta();
	}

	/**
	 * The pair's first value is the MIME type and its second the total length; when there is no
	 * entry, both fields keep their previous values.
	 */
	private void loadMeta() {
		Pair<String, Long> cacheInfo = ResourceCacheManager.getInstance().getCacheInfo(url);
		if (cacheInfo != null) {
			mimeType = cacheInfo.first;
			totalLength = cacheInfo.second;
		}
		Logger2.logArgs(decrypt_string.decrypt(new int[]{6473, 31, 32, 45, 44, 38, 10, 40, 42, 33, 44, 22, 47, 44, 61, 42, 33, 10, 38, 39, 61, 44, 39, 61, 0, 39, 47, 38, 105, 36, 32, 36, 44, 115}) + mimeType + decrypt_string.decrypt(new int[]{28812, 160, 172, 248, 227, 248, 237, 224, 192, 233, 226, 235, 248, 228, 182}) + totalLength, new Object[0]);
	}


	/**
	 * Returns the count of bytes read into buffer starting at index 0, or -1 at end of file as
	 * RandomAccessFile reports; offset is absolute in the file.
	 */
	public int read(byte[] buffer, long offset, int length) throws ProxyException {
		RandomAccessFile randomAccessFile = this.randomAccessFile;
		if (randomAccessFile == null) {
			throw new ProxyException(decrypt_string.decrypt(new int[]{41107, 214, 225, 225, 252, 225, 179, 225, 246, 242, 247, 250, 253, 244, 179, 247, 242, 231, 242, 179, 245, 225, 252, 254, 179}) + url + decrypt_string.decrypt(new int[]{38525, 93, 27, 20, 17, 24, 93, 20, 14, 93, 19, 8, 17, 17}));
		}
		// Preload state is checked again on every call, so a URL that becomes preloaded while
		// streaming makes later reads throw after notifying the listener with true.
		if (isCached()) {
			if (listener != null) {
				listener.onReadState(true);
			}
			throw new ProxyException(decrypt_string.decrypt(new int[]{30099, 213, 250, 255, 246, 179, 247, 252, 228, 253, 255, 252, 242, 247, 179, 246, 225, 225, 252, 225}));
		} else {
			if (listener != null) {
				listener.onReadState(false);
			}
			try {
				// Seeking on each call lets callers read any range without keeping a file position
				// themselves.
				randomAccessFile.seek(offset);
				return randomAccessFile.read(buffer, 0, length);
			} catch (IOException e) {
				throw new ProxyException(decrypt_string.decrypt(new int[]{41107, 214, 225, 225, 252, 225, 179, 225, 246, 242, 247, 250, 253, 244, 179, 247, 242, 231, 242, 179, 245, 225, 252, 254, 179}) + url + decrypt_string.decrypt(new int[]{57915, 27, 73, 94, 90, 95, 27, 94, 67, 88, 94, 75, 79, 82, 84, 85}));
			}
		}
	}

	/**
	 * Current size on disk, which increases while the download appends to the file.
	 */
	public long length() throws IOException {
		return randomAccessFile.length();
	}


	void setListener(ReadListener listener) {
		this.listener = listener;
	}

	public void close() throws ProxyException {
		if (randomAccessFile != null) {
			try {
				randomAccessFile.close();
			} catch (IOException e) {
				throw new ProxyException(decrypt_string.decrypt(new int[]{19410, 151, 160, 160, 189, 160, 242, 177, 190, 189, 161, 187, 188, 181, 242, 180, 187, 190, 183, 242, 180, 189, 160, 242}) + url, e);
			}
		}
	}

	String getMimeType() {
		boolean isMimeTypeAbsent = TextUtils.isEmpty(mimeType);
		// mimetype为空时重新读取一下
		if (isMimeTypeAbsent) {
			loadMeta();
		}
		return mimeType;
	}


	/**
	 * Example: with knownLength 4096 and a file now 8192 bytes long, it records 8192 and returns
	 * true; a second call at 8192 returns false.
	 */
	boolean hasGrown() throws IOException {

		if (file == null || randomAccessFile == null) {
			Logger2.logArgs(
					decrypt_string.decrypt(new int[]{42409, 255, 192, 205, 204, 198, 234, 200, 202, 193, 204, 246, 192, 218, 234, 200, 202, 193, 204, 232, 223, 200, 192, 197, 200, 203, 197, 204, 137, 207, 192, 197, 204, 147}) + file
							+ decrypt_string.decrypt(new int[]{57943, 123, 119, 37, 54, 57, 51, 56, 58, 22, 52, 52, 50, 36, 36, 17, 62, 59, 50, 109}) + randomAccessFile,
					new Object[0]);

			return false;
		}
		long length = length();
		if (knownLength < length) {
			knownLength = length;
			return true;
		} else {
			Logger2.logArgs(decrypt_string.decrypt(new int[]{7377, 135, 184, 181, 180, 190, 146, 176, 178, 185, 180, 142, 184, 162, 146, 176, 178, 185, 180, 144, 167, 176, 184, 189, 176, 179, 189, 180, 241, 189, 176, 162, 165, 144, 167, 176, 184, 189, 176, 179, 189, 180, 157, 180, 191, 182, 165, 185, 235}) + knownLength + decrypt_string.decrypt(new int[]{23198, 178, 190, 253, 235, 236, 236, 251, 240, 234, 223, 232, 255, 247, 242, 255, 252, 242, 251, 210, 251, 240, 249, 234, 246, 164}) + length, new Object[0]);
		}


		return false;
	}

	/**
	 * Uses exact equality with totalLength, which is 0 until the cache info has been loaded.
	 */
	boolean isComplete() throws IOException {
		long length = length();
		return length == totalLength;
	}

	/**
	 * Queries the manager on every call instead of caching the answer.
	 */
	public boolean isCached() {
		return ResourceCacheManager.getInstance().isPreloaded(url);
	}

	public long getTotalLength() {
		// A length of 0 or less means no metadata yet, so the lookup is retried.
		if (totalLength <= 0) {
			loadMeta();
		}
		return totalLength;
	}
}
