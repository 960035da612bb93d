package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marks an ad view as the SDK's view of kind 9; the click views implement one of these.
 */
public interface S9View {
}
