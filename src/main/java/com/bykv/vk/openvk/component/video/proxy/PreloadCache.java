package com.bykv.vk.openvk.component.video.proxy;

import android.util.SparseArray;

/**
 * Preloaded files by their place in a backup URL list.
 */
class PreloadCache {

    private final SparseArray<String> files = new SparseArray<>();

    String get(int sequence) {
        return files.get(sequence);
    }
}
