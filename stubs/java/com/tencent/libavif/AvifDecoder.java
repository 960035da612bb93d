package com.tencent.libavif;

/**
 * Stand-in for the AVIF decoder library (native, served by no registry). A whole image codec would
 * outgrow its one caller, so this decoder decodes nothing: nextImage reports a failure (1) with a
 * diagnostic, and the caller falls back as it does for any image that fails to decode.
 */
public class AvifDecoder {
    private final int length;

    private AvifDecoder(int length) {
        this.length = length;
    }

    public static AvifDecoder fromByteArray(byte[] data) {
        return new AvifDecoder(data == null ? 0 : data.length);
    }

    /** 0 when a frame was decoded; always 1 here. */
    public int nextImage() {
        return 1;
    }

    public String getDiag() {
        return "no AVIF decoder in this build (" + length + " bytes)";
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    /** Only reached after a decoded frame, which this stand-in never has. */
    public AvifImage getScaledImage(int width, int height) {
        throw new IllegalStateException(getDiag());
    }

    public void reset() {
    }

    public void destroy() {
    }
}
