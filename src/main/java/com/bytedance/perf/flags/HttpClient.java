package com.bytedance.perf.flags;

/**
 * The crash SDK's request model: a URL, a body and whether it is posted.
 */
public final class HttpClient {
    private HttpClient() {
    }

    public static final class Request {
        final String url;
        final boolean post;
        final byte[] body;

        Request(String url, boolean post, byte[] body) {
            this.url = url;
            this.post = post;
            this.body = body;
        }
    }

    public static final class RequestBuilder {
        private String url;
        private boolean post;
        private byte[] body;

        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /** True posts the body; false sends a GET. */
        public RequestBuilder setFlag(boolean post) {
            this.post = post;
            return this;
        }

        public RequestBuilder setBody(byte[] body) {
            this.body = body;
            return this;
        }

        public Request build() {
            return new Request(url, post, body);
        }
    }
}
