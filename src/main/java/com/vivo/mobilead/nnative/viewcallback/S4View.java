package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marks an ad view as the SDK's view of kind 4; the click views implement one of these.
 */
public interface S4View {
}
