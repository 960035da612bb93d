package com.vivo.mobilead.response;

/**
 * Base of the server response parsers.
 */
public abstract class ResponseBase {

    /**
     * The mediation's SDK numbers: PRIMARY_AD_ID is this SDK's own.
     */
    public static class SdkConfig {
        public static final Integer PRIMARY_AD_ID = com.vivo.mobilead.config.sdk.SdkConfig.SDK_TYPE;
        /** The SDK type that reports of this SDK's own ads carry. */
        public static final Integer DEFAULT = PRIMARY_AD_ID;
    }

    /**
     * The separators in a mediation result's text: after a loaded SDK's number and before a
     * failed one's message.
     */
    public static class Separators {
        public static final String PRIMARY = "|";
        public static final String SECONDARY = "#";
    }
}
