/*
 * Holds a download's url, file name, MIME type, extra string and MD5, filled in from a fluent
 * Builder.
 */
package com.ss.android.download.api.model;

import com.common.decrypt_string;

public class DownloadFileConfig {

    public String url;
    /**
     * The initializer runs before the constructor body, which then overwrites fileName with the
     * builder's value, null when setFileName was not called.
     */
    public String fileName = decrypt_string.decrypt(new int[]{27085});
    public String mimeType;
    public String extra;
    public String md5;

    /**
     * Copies all five builder fields; Builder has no setter for mimeType, so it arrives as null.
     */
    public DownloadFileConfig(Builder builder) {
        url = builder.url;
        fileName = builder.fileName;
        mimeType = builder.mimeType;
        extra = builder.extra;
        md5 = builder.md5;
    }

    public static class Builder {
        private String url;
        private String fileName;
        private String mimeType;
        private String extra;
        private String md5;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }


        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public DownloadFileConfig build() {
            return new DownloadFileConfig(this);
        }

    }

}
