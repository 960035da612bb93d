/*
 * Builds a multipart/form-data request body from form fields and files, and reports file upload
 * progress as whole percentages on the main thread. Parts are collected in a
 * MultipartBody.Builder. The first call to contentType or writeTo builds the MultipartBody once
 * and delegates to it, so parts added after that are not sent. Each FileBody streams its file in
 * 10 KB reads and posts progress through the listener held by the outer body.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import com.common.decrypt_string;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class OkHttpFileRequestBody extends RequestBody {
    private static final String name = "file";
    private static final String file_format = "image/png";

    public interface FileRquestListener {
        void progress(int progress);
    }

    /**
     * An inner, non-static class, so every file part reports to the enclosing body's current
     * listener.
     */
    protected class FileBody extends RequestBody {
        private static final int READ_SIZE = 10 * 1024;
        private File file;
        private long fileLength;
        private String file_format;
        private int tempProgress = 0;

        public FileBody(String file_format, final File file) {
            this.file = file;
            this.file_format = file_format;
            // The length is read once here and also used as the denominator for progress.
            this.fileLength = file.length();
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse(file_format);
        }

        @Override
        public long contentLength() {
            return fileLength;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            Source source = null;
            try {
                source = Okio.source(this.file);
                long readLength = 0;
                long read = 0;
                // Reads up to READ_SIZE bytes straight into the sink's buffer and flushes after
                // each chunk, so progress follows the bytes handed to the sink, not the whole file
                // at once.
                while ((read = source.read(sink.buffer(), READ_SIZE)) != -1) {
                    sink.flush();
                    readLength += read;
                    //子线程，工作与主线程交互
                    deliverProgressOnMainThread(readLength);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The exception is rethrown after logging so the call fails, and the finally block
                // still closes the file source.
                throw e;
            } finally {
                Util.closeQuietly(source);
            }
        }

        private void deliverProgressOnMainThread(long readLength) {
            if (listener == null) {
                return;
            }
            // Example: fileLength 200000 and readLength 30720 give 3072000 / 200000 = 15 percent,
            // with the fraction truncated.
            int percent = (int) (100 * readLength / fileLength);
            // Only strictly rising percentages are posted, so each file produces at most 100
            // main-thread posts.
            if (percent <= this.tempProgress) {
                return;
            }
            this.tempProgress = percent;

            // The lambda reads tempProgress when it runs, so it may report a value newer than the
            // one that triggered this post.
            ThreadServiceUtil.get().mainThread().post(() -> {
                if (listener != null) {
                    listener.progress(tempProgress);
                }
            });
        }
    }

    private MultipartBody.Builder builder = new MultipartBody.Builder();
    private MultipartBody proxy; /*代理*/
    /**
     * Volatile because the network thread and the main thread both read it while setListener may
     * change it.
     */
    private volatile FileRquestListener listener;

    public OkHttpFileRequestBody() {
        builder.setType(MultipartBody.FORM);
    }

    @Override
    public MediaType contentType() {
        return getProxy().contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        getProxy().writeTo(sink);
    }

    /**
     * Synchronized so that concurrent contentType and writeTo calls build the multipart body only
     * once.
     */
    protected synchronized MultipartBody getProxy() {
        if (proxy == null) {
            proxy = builder.build();
        }
        return proxy;
    }

    public OkHttpFileRequestBody setListener(FileRquestListener listener) {
        this.listener = listener;
        return this;
    }

    public OkHttpFileRequestBody addForm(String name, String value) {
        builder.addFormDataPart(name, value);
        return this;
    }

    public OkHttpFileRequestBody addFile(String name, final File file, String file_format) {
        FileBody fileBody = new FileBody(file_format, file);
        // The file's own name becomes the part's filename, and the FileBody supplies its content
        // type and progress.
        MultipartBody.Part part = MultipartBody.Part.createFormData(name, file.getName(), fileBody);
        builder.addPart(part);
        return this;
    }

    public OkHttpFileRequestBody addRequestBody(RequestBody requestBody) {
        builder.addPart(requestBody);
        return this;
    }

    public OkHttpFileRequestBody addFile(File file) {
        // Delegates with a fixed default part name.
        return addFile(decrypt_string.decrypt(new int[]{60155,157,146,151,158}), file);
    }

    public OkHttpFileRequestBody addFile(String name, File file) {
        // Delegates with a fixed default media type for the file part.
        return addFile(name, file, decrypt_string.decrypt(new int[]{18994,91,95,83,85,87,29,66,92,85}));
    }

    public OkHttpFileRequestBody addFilePart(MultipartBody.Part part) {
        builder.addPart(part);
        return this;
    }
}
