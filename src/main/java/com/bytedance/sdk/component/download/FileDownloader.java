/*
 * Downloads the request's URL into a target file inside a chosen directory, using a companion temp
 * file for partial data and renaming it to the target once its length matches the expected total.
 * An existing non-empty target is reported as success without any request. initPaths must run
 * before enqueue or execute; without it both paths fail. Each request carries a header built from
 * the temp file's current length so an interrupted download can resume, and the response headers
 * decide whether bytes are appended at that offset or the temp file is truncated and rewritten.
 * enqueue reports through the NetCallback's progress, success and failure methods, while execute
 * blocks and returns a NetResponse or null.
 */
package com.bytedance.sdk.component.download;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.http.client.Call;
import com.bytedance.sdk.component.http.client.Callback;
import com.bytedance.sdk.component.http.HttpHeaders;
import com.bytedance.sdk.component.http.HttpClient;
import com.bytedance.sdk.component.http.ProxyResponse;
import com.bytedance.sdk.component.http.ClientRequest;
import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.network.callback.NetCallback;
import com.bytedance.sdk.component.network.util.NetworkLogUtil;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Holds the two paths set by initPaths; url, client, the header set and the request id come from
 * BaseRequest.
 */
public class FileDownloader extends BaseRequest {
    /**
     * Final destination. If it exists with non-zero length when a download starts, it is returned
     * as a finished result and nothing is fetched.
     */
    public File targetFile;
    /**
     * Partial data lives here until complete. Its length when a request is built becomes the
     * resume offset.
     */
    public File tempFile;

    public FileDownloader(HttpClient client) {
        super(client);
    }

    /**
     * Prepares the directory and derives both paths. A plain file sitting at the directory path is
     * deleted first so mkdirs can create the directory; the result of mkdirs is not checked.
     */
    public void initPaths(String dir, String fileName) {
        File dirFile = new File(dir);
        if (dirFile.isFile()) {
            dirFile.delete();
        }

        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        this.targetFile = new File(dir, fileName);
        // The temp file is the target name plus a decoded suffix in the same directory, so the
        // later renameTo stays within one directory.
        this.tempFile = new File(dir, fileName + decrypt_string.decrypt(new int[]{18100, 154, 192, 209, 217, 196}));
    }

    /**
     * Asynchronous download. Reports through callback, and deletes files on transport failure; on
     * a bad response that does not match the resume offset it also deletes both files.
     */
    public void enqueue(final NetCallback callback) {
        if (this.targetFile != null && this.tempFile != null) {
            // The shortcut needs a non-null callback; with a null callback the request is still
            // sent even if the target is already present.
            if (this.targetFile.exists() && this.targetFile.length() != 0L && callback != null) {
                long now = System.currentTimeMillis();
                // Synthetic success for an already present file: code 200, no headers, and the
                // current time as both send and receive time.
                NetResponse cached = new NetResponse(true, 200, decrypt_string.decrypt(new int[]{866, 49, 23, 1, 1, 7, 17, 17}), null, null, now, now);
                cached.setFile(this.targetFile);
                callback.onSuccess(this, cached);
            } else {
                // File.length returns 0 for a missing file, so a fresh download starts at offset
                // 0; the guard keeps the offset non-negative.
                long startLength = this.tempFile.length();
                if (startLength < 0L) {
                    startLength = 0L;
                }

                ClientRequest.RequestBuilder builder = new ClientRequest.RequestBuilder();
                builder.tag(this.getRequestId());
                // resume from the bytes already present in the temp file
                String range = decrypt_string.decrypt(new int[]{49429, 119, 108, 97, 112, 102, 40}) + startLength + decrypt_string.decrypt(new int[]{31555, 110});
                // Stored in the inherited header set and copied onto the builder by applyHeaders
                // below. For example, a temp file of 5000 bytes puts 5000 into this header value.
                this.putHeader(decrypt_string.decrypt(new int[]{21825, 19, 32, 47, 38, 36}), range);
                // An empty URL ends the call before any request is built; the header above has
                // already been stored.
                if (TextUtils.isEmpty(this.url)) {
                    callback.onFailure(this, new IOException(decrypt_string.decrypt(new int[]{33008, 165, 130, 156, 208, 153, 131, 208, 181, 157, 128, 132, 137})));
                } else {
                    try {
                        builder.url(this.url);
                    } catch (IllegalArgumentException e) {
                        // RequestBuilder.url rejects URLs it cannot parse, and that is turned into
                        // an IOException for the callback.
                        callback.onFailure(this, (new IOException(decrypt_string.decrypt(new int[]{7408, 165, 130, 156, 208, 153, 131, 208, 158, 159, 132, 208, 145, 208, 134, 145, 156, 153, 148, 208, 184, 164, 164, 160, 208, 159, 130, 208, 184, 164, 164, 160, 163, 208, 165, 162, 188}))));
                        return;
                    }

                    this.applyHeaders(builder);
                    // The request is a GET built after applyHeaders, so the resume header is
                    // included.
                    ClientRequest request = builder.get().build();
                    // Copied to a final local so the anonymous callback can read the offset the
                    // request was built with.
                    final long startOffset = startLength;
                    this.client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            if (callback != null) {
                                callback.onFailure(FileDownloader.this, e);
                            }

                            FileDownloader.this.deleteFiles();
                        }

                        @Override
                        public void onResponse(Call call, ProxyResponse response) throws IOException {
                            String fileCloseLog = decrypt_string.decrypt(new int[]{38471, 2, 53, 53, 40, 53, 103, 40, 36, 36, 50, 53, 34, 35, 103, 48, 47, 34, 41, 103, 36, 38, 43, 43, 46, 41, 32, 103, 51, 42, 55, 1, 46, 43, 34, 105, 36, 43, 40, 52, 34});
                            String streamCloseLog = decrypt_string.decrypt(new int[]{5409, 100, 83, 83, 78, 83, 1, 78, 66, 66, 84, 83, 68, 69, 1, 86, 73, 68, 79, 1, 66, 64, 77, 77, 72, 79, 70, 1, 104, 79, 81, 84, 85, 114, 85, 83, 68, 64, 76, 15, 66, 77, 78, 82, 68});
                            if (callback != null) {
                                // Response headers are flattened into a map; a repeated header
                                // name keeps only its last value, and lookups below use exact,
                                // case-sensitive keys.
                                Map<String, String> headers = new HashMap<>();
                                if (response != null) {
                                    HttpHeaders responseHeaders = response.headers();
                                    if (responseHeaders != null) {
                                        for (int i = 0; i < responseHeaders.size(); ++i) {
                                            headers.put(responseHeaders.name(i), responseHeaders.value(i));
                                        }
                                    }

                                    int code = response.code();
                                    String message = response.message();
                                    // Built before the body is read; the file is attached only
                                    // after a successful rename.
                                    NetResponse result = new NetResponse(response.isSuccessful(), code, message, headers, null, response.sentRequestAtMillis(), response.receivedResponseAtMillis());
                                    if (response.isSuccessful()) {
                                        // contentLength can be unknown (not positive), in which
                                        // case the value is parsed from the headers, giving 0 if
                                        // none is usable.
                                        long totalLength = response.body().contentLength();
                                        if (totalLength <= 0L) {
                                            totalLength = FileDownloader.parseContentLength(headers);
                                        }

                                        // When the server signals it honoured the resume, the body
                                        // holds only the remainder, so the total is the remainder
                                        // plus the offset.
                                        boolean rangeSupported = FileDownloader.isRangeSupported(headers);
                                        if (rangeSupported) {
                                            totalLength += startOffset;
                                            String contentRange = headers.get(decrypt_string.decrypt(new int[]{29680, 179, 159, 158, 132, 149, 158, 132, 221, 162, 145, 158, 151, 149}));
                                            if (!TextUtils.isEmpty(contentRange)) {
                                                // Expected range text for the resumed part. Example:
                                                // offset 5000 and a 3000-byte body give a total of
                                                // 8000, so the text holds 5000 and 7999.
                                                String expectedRange = decrypt_string.decrypt(new int[]{60638, 188, 167, 170, 187, 173, 254}) + startOffset + decrypt_string.decrypt(new int[]{1929, 164}) + (totalLength - 1L);
                                                // The reported range must contain the expected text;
                                                // if not, the partial data cannot be trusted, so
                                                // both files are deleted and the call fails.
                                                if (TextUtils.indexOf(contentRange, expectedRange) == -1) {
                                                    FileDownloader.this.deleteFiles();
                                                    callback.onFailure(FileDownloader.this, (new IOException(decrypt_string.decrypt(new int[]{57838, 186, 134, 139, 206, 173, 129, 128, 154, 139, 128, 154, 195, 188, 143, 128, 137, 139, 206, 166, 139, 143, 138, 139, 156, 206, 135, 157, 206, 135, 128, 152, 143, 130, 135, 138, 206, 175, 157, 157, 155, 131, 139, 181}) + expectedRange + decrypt_string.decrypt(new int[]{55323, 70, 59, 109, 104, 59, 73, 126, 122, 119, 64}) + contentRange + decrypt_string.decrypt(new int[]{28335, 242, 131, 143, 223, 195, 202, 206, 220, 202, 143, 221, 202, 194, 192, 217, 202, 143, 219, 199, 202, 143, 219, 202, 194, 223, 192, 221, 206, 221, 214, 143, 201, 198, 195, 202, 143, 244}) + FileDownloader.this.tempFile + decrypt_string.decrypt(new int[]{38856, 149, 230}))));
                                                    return;
                                                }
                                            }
                                        }

                                        String renameFailedMessage = decrypt_string.decrypt(new int[]{24853, 71, 112, 123, 116, 120, 112, 53, 115, 116, 124, 121});
                                        // The temp file may already hold every byte, for instance
                                        // when an earlier run wrote it all but did not rename it;
                                        // then it is renamed without reading the body.
                                        if (totalLength > 0L && FileDownloader.this.tempFile.exists() && FileDownloader.this.tempFile.length() == totalLength) {
                                            if (FileDownloader.this.tempFile.renameTo(FileDownloader.this.targetFile)) {
                                                FileDownloader.this.notifyProgress(totalLength, totalLength, callback);
                                                result.setFile(FileDownloader.this.targetFile);
                                                callback.onSuccess(FileDownloader.this, result);
                                            } else {
                                                callback.onFailure(FileDownloader.this, (new IOException(renameFailedMessage)));
                                            }
                                        } else {
                                            // Tracks where the next buffered chunk is written; it
                                            // starts at the resume offset or at 0.
                                            long writeOffset = 0L;
                                            RandomAccessFile file = null;

                                            try {
                                                // Errors while opening, seeking or truncating are
                                                // swallowed here, leaving file as it was when the
                                                // error happened.
                                                file = new RandomAccessFile(FileDownloader.this.tempFile, decrypt_string.decrypt(new int[]{14459, 9, 12}));
                                                if (rangeSupported) {
                                                    // Resumed: new bytes go after the existing ones. Not
                                                    // resumed: the body is the whole file, so old
                                                    // partial data is cut away with setLength(0).
                                                    file.seek(startOffset);
                                                    writeOffset = startOffset;
                                                } else {
                                                    file.setLength(0L);
                                                }
                                            } catch (Throwable e) {
                                            }

                                            InputStream stream = null;

                                            try {
                                                stream = response.body().byteStream();
                                                // Wraps the body in a gzip decoder when the header
                                                // says so, unless the stream is already a
                                                // GZIPInputStream, so it is not decoded twice.
                                                if (FileDownloader.isGzipEncoded(headers) && !(stream instanceof GZIPInputStream)) {
                                                    stream = new GZIPInputStream(stream);
                                                }

                                                // A 16384-byte buffer filled over several reads so
                                                // that disk writes happen in larger chunks.
                                                byte[] buffer = new byte[16384];
                                                int buffered = 0;
                                                long received = 0L;

                                                while (true) {
                                                    // Reads only into the space left in the buffer, so
                                                    // buffered never goes past 16384.
                                                    int read = stream.read(buffer, buffered, 16384 - buffered);
                                                    if (read == -1) {
                                                        break;
                                                    }

                                                    buffered += read;
                                                    received += (long) read;
                                                    // write out the buffer once it is full or the expected end is reached
                                                    if (received % 16384L == 0L || received == totalLength - startOffset) {
                                                        file.seek(writeOffset);
                                                        file.write(buffer, 0, buffered);
                                                        writeOffset += (long) buffered;
                                                        buffered = 0;
                                                    }

                                                    // Progress is absolute: offset plus bytes received
                                                    // in this response, against the computed total.
                                                    FileDownloader.this.notifyProgress(startOffset + received, totalLength, callback);
                                                }

                                                // Writes whatever is left after the stream ends but
                                                // was not yet flushed.
                                                if (buffered > 0) {
                                                    file.seek(writeOffset);
                                                    file.write(buffer, 0, buffered);
                                                }

                                                // Without a resume the server's stated length is
                                                // dropped and the bytes on disk become the total, so
                                                // the completeness check compares the file with
                                                // itself.
                                                if (!rangeSupported) {
                                                    totalLength = FileDownloader.this.tempFile.length();
                                                }

                                                // Only a positive total matching the temp file
                                                // length counts as complete; the target then
                                                // receives the bytes by rename.
                                                if (totalLength > 0L && FileDownloader.this.tempFile.exists() && FileDownloader.this.tempFile.length() == totalLength) {
                                                    if (FileDownloader.this.tempFile.renameTo(FileDownloader.this.targetFile)) {
                                                        FileDownloader.this.notifyProgress(totalLength, totalLength, callback);
                                                        result.setFile(FileDownloader.this.targetFile);
                                                        callback.onSuccess(FileDownloader.this, result);
                                                    } else {
                                                        callback.onFailure(FileDownloader.this, (new IOException(renameFailedMessage)));
                                                    }

                                                    return;
                                                }

                                                // The failure message ends with whether the temp
                                                // file length equals the total.
                                                callback.onFailure(FileDownloader.this, (new IOException(decrypt_string.decrypt(new int[]{51665, 241, 165, 180, 188, 161, 151, 184, 189, 180, 255, 189, 180, 191, 182, 165, 185, 249, 248, 241, 236, 236, 241, 183, 184, 189, 180, 130, 184, 171, 180, 241, 184, 162}) + (FileDownloader.this.tempFile.length() == totalLength))));
                                                return;
                                            } catch (Throwable e) {
                                                NetworkLogUtil.verbose(decrypt_string.decrypt(new int[]{59771, 62, 9, 9, 20, 9, 91, 20, 24, 24, 14, 9, 30, 31, 91, 12, 19, 30, 21, 91, 61, 18, 23, 30, 41, 30, 10, 14, 30, 8, 15, 85, 11, 26, 9, 8, 30, 51, 15, 15, 11, 41, 30, 8, 11, 20, 21, 8, 30}));
                                                e.printStackTrace();
                                                callback.onFailure(FileDownloader.this, new IOException(e.getMessage()));
                                                if (!rangeSupported) {
                                                    FileDownloader.this.deleteFiles();
                                                }
                                            } finally {
                                                // Stream and file are closed whether the copy worked
                                                // or not; close errors are only logged.
                                                if (stream != null) {
                                                    try {
                                                        stream.close();
                                                    } catch (Throwable closeError) {
                                                        NetworkLogUtil.verbose(streamCloseLog);
                                                    }
                                                }

                                                try {
                                                    file.close();
                                                } catch (Throwable closeError) {
                                                    NetworkLogUtil.verbose(fileCloseLog);
                                                }

                                            }

                                        }
                                    } else {
                                        // A non-successful HTTP response still goes to onSuccess,
                                        // carrying a NetResponse whose success flag is false, so
                                        // callers must check it.
                                        callback.onSuccess(FileDownloader.this, result);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        } else if (callback != null) {
            // Reached when initPaths was not called; a null callback means nothing is reported.
            callback.onFailure(this, new IOException(decrypt_string.decrypt(new int[]{27922, 84, 123, 126, 119, 50, 123, 124, 116, 125, 50, 123, 97, 50, 124, 103, 126, 126, 62, 50, 98, 126, 119, 115, 97, 119, 50, 119, 106, 119, 113, 50, 97, 119, 102, 84, 123, 126, 119, 91, 124, 116, 125, 58, 65, 102, 96, 123, 124, 117, 50, 118, 123, 96, 62, 50, 65, 102, 96, 123, 124, 117, 50, 116, 123, 126, 119, 92, 115, 127, 119, 59})));
        }

    }

    @Override
    public NetResponse execute() {
        String fileCloseLog = decrypt_string.decrypt(new int[]{32663, 210, 229, 229, 248, 229, 183, 248, 244, 244, 226, 229, 242, 243, 183, 224, 255, 242, 249, 183, 244, 246, 251, 251, 254, 249, 240, 183, 227, 250, 231, 209, 254, 251, 242, 185, 244, 251, 248, 228, 242});
        String streamCloseLog = decrypt_string.decrypt(new int[]{53912, 221, 234, 234, 247, 234, 184, 247, 251, 251, 237, 234, 253, 252, 184, 239, 240, 253, 246, 184, 251, 249, 244, 244, 241, 246, 255, 184, 209, 246, 232, 237, 236, 203, 236, 234, 253, 249, 245, 182, 251, 244, 247, 235, 253});
        if (this.targetFile != null && this.tempFile != null) {
            // Unlike enqueue, the cached result does not depend on a callback.
            if (this.targetFile.exists() && this.targetFile.length() != 0L) {
                long now = System.currentTimeMillis();
                NetResponse cached = new NetResponse(true, 200, decrypt_string.decrypt(new int[]{37877, 166, 128, 150, 150, 144, 134, 134}), null, null, now, now);
                cached.setFile(this.targetFile);
                return cached;
            } else {
                // Same resume offset rule as enqueue: a missing temp file gives 0.
                long startLength = this.tempFile.length();
                if (startLength < 0L) {
                    startLength = 0L;
                }

                ClientRequest.RequestBuilder builder = new ClientRequest.RequestBuilder();
                builder.tag(this.getRequestId());
                // resume from the bytes already present in the temp file
                String range = decrypt_string.decrypt(new int[]{39752, 42, 49, 60, 45, 59, 117}) + startLength + decrypt_string.decrypt(new int[]{36290, 239});
                // Stored in the inherited header set before the URL is checked, so it stays even
                // when this method returns null.
                this.putHeader(decrypt_string.decrypt(new int[]{38594, 144, 163, 172, 165, 167}), range);
                String logTag = decrypt_string.decrypt(new int[]{10735, 171, 128, 152, 129, 131, 128, 142, 139, 170, 151, 138, 140, 154, 155, 128, 157});
                if (TextUtils.isEmpty(this.url)) {
                    Log.e(logTag, decrypt_string.decrypt(new int[]{32028, 121, 100, 121, 127, 105, 104, 121, 38, 60, 73, 110, 112, 60, 117, 111, 60, 89, 113, 108, 104, 101}));
                    return null;
                } else {
                    try {
                        builder.url(this.url);
                    } catch (IllegalArgumentException e) {
                        Log.e(logTag, decrypt_string.decrypt(new int[]{55739, 222, 195, 222, 216, 206, 207, 222, 129, 155, 238, 201, 215, 155, 210, 200, 155, 213, 212, 207, 155, 218, 155, 205, 218, 215, 210, 223, 155, 243, 239, 239, 235, 155, 212, 201, 155, 243, 239, 239, 235, 232, 155, 238, 233, 247}));
                        return null;
                    }

                    this.applyHeaders(builder);
                    ClientRequest request = builder.get().build();

                    try {
                        // Blocks until the response headers arrive; an IOException here is handled
                        // at the bottom of the method.
                        ProxyResponse response = this.client.newCall(request).execute();
                        if (response != null) {
                            // A non-successful response is not read and ends in null.
                            if (response.isSuccessful()) {
                                Map<String, String> headers = new HashMap<>();
                                HttpHeaders responseHeaders = response.headers();
                                if (responseHeaders != null) {
                                    for (int i = 0; i < responseHeaders.size(); ++i) {
                                        headers.put(responseHeaders.name(i), responseHeaders.value(i));
                                    }
                                }

                                int code = response.code();
                                String message = response.message();
                                final NetResponse result = new NetResponse(response.isSuccessful(), code, message, headers, null, response.sentRequestAtMillis(), response.receivedResponseAtMillis());
                                // Unknown length falls back to the parsed header value, or 0.
                                long totalLength = response.body().contentLength();
                                if (totalLength <= 0L) {
                                    totalLength = parseContentLength(headers);
                                }

                                // The offset is read from disk again here; elsewhere in this
                                // method startLength is used for the seek and for the flush test.
                                long currentLength = this.tempFile.length();
                                boolean rangeSupported = isRangeSupported(headers);
                                if (rangeSupported) {
                                    // When resumed, the body holds only the remainder, so the
                                    // offset is added to get the full size.
                                    totalLength += currentLength;
                                    String contentRangeKey = decrypt_string.decrypt(new int[]{37661, 94, 114, 115, 105, 120, 115, 105, 48, 79, 124, 115, 122, 120});
                                    String contentRange = headers.get(contentRangeKey);
                                    if (!TextUtils.isEmpty(contentRange)) {
                                        String expectedRange = decrypt_string.decrypt(new int[]{57411, 33, 58, 55, 38, 48, 99}) + currentLength + decrypt_string.decrypt(new int[]{36290, 239}) + (totalLength - 1L);
                                        // A reported range not containing the expected text means
                                        // the partial data does not line up, so both files are
                                        // deleted and null is returned.
                                        if (TextUtils.indexOf(contentRange, expectedRange) == -1) {
                                            NetworkLogUtil.info(logTag, decrypt_string.decrypt(new int[]{64219, 190, 163, 190, 184, 174, 175, 190, 225, 251, 143, 179, 190, 251, 152, 180, 181, 175, 190, 181, 175, 246, 137, 186, 181, 188, 190, 251, 147, 190, 186, 191, 190, 169, 251, 178, 168, 251, 178, 181, 173, 186, 183, 178, 191, 251, 154, 168, 168, 174, 182, 190, 128}) + expectedRange + decrypt_string.decrypt(new int[]{54142, 35, 94, 8, 13, 94, 44, 27, 31, 18, 37}) + contentRange + decrypt_string.decrypt(new int[]{36797, 224, 145, 157, 205, 209, 216, 220, 206, 216, 157, 207, 216, 208, 210, 203, 216, 157, 201, 213, 216, 157, 201, 216, 208, 205, 210, 207, 220, 207, 196, 157, 219, 212, 209, 216, 157, 230}) + this.tempFile + decrypt_string.decrypt(new int[]{62528, 29, 110}));
                                            this.deleteFiles();
                                            return null;
                                        }
                                    }
                                }

                                // Taken unless the temp file already holds exactly the positive
                                // total, in which case the rename below is done without reading
                                // the body.
                                if (totalLength <= 0L || !this.tempFile.exists() || this.tempFile.length() != totalLength) {
                                    long writeOffset = 0L;
                                    RandomAccessFile file = null;

                                    try {
                                        // Opening or positioning errors are swallowed here, as in
                                        // enqueue.
                                        file = new RandomAccessFile(this.tempFile, decrypt_string.decrypt(new int[]{18055, 245, 240}));
                                        // Resumed downloads write after the existing bytes;
                                        // otherwise the temp file is truncated first.
                                        if (rangeSupported) {
                                            file.seek(startLength);
                                            writeOffset = startLength;
                                        } else {
                                            file.setLength(0L);
                                        }
                                    } catch (Throwable e) {
                                    }

                                    InputStream stream = null;

                                    try {
                                        stream = response.body().byteStream();
                                        // Decodes gzip bodies, skipping the wrap when the stream
                                        // already decodes gzip.
                                        if (isGzipEncoded(headers) && !(stream instanceof GZIPInputStream)) {
                                            stream = new GZIPInputStream(stream);
                                        }

                                        byte[] buffer = new byte[16384];
                                        int buffered = 0;
                                        long received = 0L;
                                        int read;

                                        while (true) {
                                            // Reads only into the free part of the 16384-byte
                                            // buffer.
                                            read = stream.read(buffer, buffered, 16384 - buffered);
                                            if (read == -1) {
                                                break;
                                            }

                                            buffered += read;
                                            received += (long) read;
                                            // write out the buffer once it is full or the expected end is reached
                                            if (received % 16384L == 0L || received == totalLength - startLength) {
                                                file.seek(writeOffset);
                                                file.write(buffer, 0, buffered);
                                                writeOffset += (long) buffered;
                                                buffered = 0;
                                            }
                                        }

                                        // After the loop read is -1, so this tail write runs every
                                        // time, and writes nothing when the buffer is empty.
                                        if (read != 0) {
                                            file.seek(writeOffset);
                                            file.write(buffer, 0, buffered);
                                        }

                                        // When nothing was on disk before and no total is known,
                                        // the written size is used as the total in the same way
                                        // as in the non-resumable case.
                                        if (!rangeSupported || (startLength == 0L && totalLength <= 0L)) {
                                            totalLength = this.tempFile.length();
                                        }

                                        // Nothing is renamed unless the temp file length equals a
                                        // positive total; otherwise the outcome is logged and null
                                        // returned.
                                        if (totalLength <= 0L || !this.tempFile.exists() || this.tempFile.length() != totalLength) {
                                            NetworkLogUtil.info(logTag, decrypt_string.decrypt(new int[]{42917, 133, 209, 192, 200, 213, 227, 204, 201, 192, 139, 201, 192, 203, 194, 209, 205, 141, 140, 133, 152, 152, 133, 195, 204, 201, 192, 246, 204, 223, 192, 133, 204, 214}) + (this.tempFile.length() == totalLength));
                                            return null;
                                        }

                                        // A failed rename falls through to return null after the
                                        // finally block has closed both handles.
                                        if (this.tempFile.renameTo(this.targetFile)) {
                                            result.setFile(this.targetFile);
                                            return result;
                                        }
                                    } catch (Throwable e) {
                                        // Copy errors keep the temp file of a resumed download for
                                        // a later attempt and delete both files otherwise.
                                        NetworkLogUtil.verbose(decrypt_string.decrypt(new int[]{6136, 189, 138, 138, 151, 138, 216, 151, 155, 155, 141, 138, 157, 156, 216, 143, 144, 157, 150, 216, 190, 145, 148, 157, 170, 157, 137, 141, 157, 139, 140, 214, 136, 153, 138, 139, 157, 176, 140, 140, 136, 170, 157, 139, 136, 151, 150, 139, 157}));
                                        e.printStackTrace();
                                        if (!rangeSupported) {
                                            this.deleteFiles();
                                        }
                                    } finally {
                                        // The body stream and the file handle are closed on every
                                        // path out of the copy, with close errors only logged.
                                        if (stream != null) {
                                            try {
                                                stream.close();
                                            } catch (Throwable closeError) {
                                                NetworkLogUtil.verbose(streamCloseLog);
                                            }
                                        }

                                        try {
                                            file.close();
                                        } catch (Throwable closeError) {
                                            NetworkLogUtil.verbose(fileCloseLog);
                                        }

                                    }

                                    return null;
                                }

                                // Reached only when the temp file was already complete before
                                // reading the body.
                                if (this.tempFile.renameTo(this.targetFile)) {
                                    result.setFile(this.targetFile);
                                    return result;
                                }

                                // Logs the failed rename; the method then returns null.
                                NetworkLogUtil.info(logTag, decrypt_string.decrypt(new int[]{56389, 23, 32, 43, 36, 40, 32, 101, 35, 36, 44, 41}));
                            }

                            return null;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        this.deleteFiles();
                    }

                    return null;
                }
            }
        } else {
            // Returned when initPaths has not set both paths.
            return null;
        }
    }

    /**
     * Decides whether the server honoured the resume. Two header keys are checked for exact
     * equality with a decoded value; if neither matches, a third header, or a fourth when the
     * third is empty, must begin with that value. With none of these headers present the answer is
     * false.
     */
    private static boolean isRangeSupported(Map<String, String> headers) {
        String value = headers.get(decrypt_string.decrypt(new int[]{36930, 3, 33, 33, 39, 50, 54, 111, 16, 35, 44, 37, 39, 49}));
        String expectedValue = decrypt_string.decrypt(new int[]{53060, 38, 61, 48, 33, 55});
        if (TextUtils.equals(value, expectedValue)) {
            return true;
        } else if (TextUtils.equals(headers.get(decrypt_string.decrypt(new int[]{44878, 47, 45, 45, 43, 62, 58, 99, 60, 47, 32, 41, 43, 61})), expectedValue)) {
            return true;
        } else {
            value = headers.get(decrypt_string.decrypt(new int[]{25194, 41, 5, 4, 30, 15, 4, 30, 71, 56, 11, 4, 13, 15}));
            if (TextUtils.isEmpty(value)) {
                value = headers.get(decrypt_string.decrypt(new int[]{31809, 34, 46, 47, 53, 36, 47, 53, 108, 51, 32, 47, 38, 36}));
            }

            return value != null && value.startsWith(expectedValue);
        }
    }

    /**
     * Reads the length from one of two header key spellings, with the first taking priority.
     * Returns 0 when neither is present, the value is empty, or Long.valueOf cannot parse it,
     * since that exception is swallowed.
     */
    private static long parseContentLength(Map<String, String> headers) {
        String primaryKey = decrypt_string.decrypt(new int[]{20159, 220, 208, 209, 203, 218, 209, 203, 146, 211, 218, 209, 216, 203, 215});
        String value;
        if (headers.containsKey(primaryKey)) {
            value = headers.get(primaryKey);
        } else {
            String fallbackKey = decrypt_string.decrypt(new int[]{60215, 116, 88, 89, 67, 82, 89, 67, 26, 123, 82, 89, 80, 67, 95});
            value = headers.containsKey(fallbackKey) ? headers.get(fallbackKey) : null;
        }

        if (TextUtils.isEmpty(value)) {
            return 0L;
        } else {
            long length = 0L;
            if (value != null) {
                try {
                    length = Long.valueOf(value);
                } catch (Throwable e) {
                }
            }

            return length;
        }
    }

    /**
     * The header value must equal the decoded encoding name exactly, so a value listing several
     * encodings does not match.
     */
    private static boolean isGzipEncoded(Map<String, String> headers) {
        return TextUtils.equals(headers.get(decrypt_string.decrypt(new int[]{45710, 205, 225, 224, 250, 235, 224, 250, 163, 203, 224, 237, 225, 234, 231, 224, 233})), decrypt_string.decrypt(new int[]{8701, 154, 135, 148, 141}));
    }

    /**
     * Forwards progress only when a callback exists. It is called after each read and once more
     * after a successful rename.
     */
    protected void notifyProgress(long current, long total, NetCallback callback) {
        if (callback != null) {
            callback.onProgress(this, current, total);
        }

    }

    /**
     * Deletes both files, ignoring errors. File.delete reports failure by returning false, which
     * is also ignored.
     */
    private void deleteFiles() {
        try {
            this.targetFile.delete();
        } catch (Throwable e) {
        }

        try {
            this.tempFile.delete();
        } catch (Throwable e) {
        }

    }
}
