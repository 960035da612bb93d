package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

/**
 * What the media asks for with an ad: the ad position, how many ads, the media's own tag for the
 * request, its floor price and its WeChat app id.
 */
public class AdParams {

    private final String positionId;
    private int adCount = 1;
    private final String sourceAppend;
    private final int floorPrice;
    private final String wxAppId;

    private AdParams(Builder builder) {
        this.positionId = builder.positionId;
        this.adCount = builder.adCount;
        this.sourceAppend = builder.sourceAppend;
        this.floorPrice = builder.floorPrice;
        this.wxAppId = builder.wxAppId;
    }

    /**
     * How to go back to the media after a deep link; the media sets none, so it is null.
     */
    public BackUrlInfo getBackUrlInfo() {
        return null;
    }

    /**
     * The width in dp that the media gives its native express ad; the media sets none, so it is -1.
     */
    public int getNativeExpressWidth() {
        return -1;
    }

    /**
     * When the ad's video starts by itself; the media sets none, so it is 0.
     */
    public int getVideoPolicy() {
        return 0;
    }

    /**
     * Whether the ad's video takes the audio focus; the media sets none, so it is null (the
     * player's own choice).
     */
    public Boolean getAudioFocus() {
        return null;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public int getFloorPrice() {
        return floorPrice;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private final String positionId;
        private int adCount = 1;
        private String sourceAppend;
        private int floorPrice = -1;
        private String wxAppId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setSourceAppend(String sourceAppend) {
            this.sourceAppend = sourceAppend;
            return this;
        }

        public Builder setFloorPrice(int floorPrice) {
            this.floorPrice = floorPrice;
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
