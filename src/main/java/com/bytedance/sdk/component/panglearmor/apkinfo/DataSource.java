package com.bytedance.sdk.component.panglearmor.apkinfo;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A read-only run of bytes, such as an APK file or a part of it.
 */
public interface DataSource {
    long size();

    /** size bytes from offset, as a buffer positioned at 0. */
    ByteBuffer getByteBuffer(long offset, int size) throws IOException;

    DataSource slice(long offset, long size);
}
