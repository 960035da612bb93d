package com.bykv.vk.openvk.component.video.cache3;

import java.io.IOException;

/**
 * Reads a video for the player at any position.
 */
public interface DataLoader {

    /** Bytes read into the buffer, or -1 past the end. */
    int read(long position, byte[] buffer, int offset, int size) throws IOException;

    /** The video's length, or -1 when it is not known. */
    long getLength() throws IOException;

    void close() throws IOException;
}
