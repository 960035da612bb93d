package com.vivo.mobilead.unified.base;

/**
 * What the media asks for with an ad: the ad position and how many ads.
 */
public class AdParams {

    private final String positionId;
    private int adCount = 1;

    private AdParams(Builder builder) {
        this.positionId = builder.positionId;
        this.adCount = builder.adCount;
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

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
