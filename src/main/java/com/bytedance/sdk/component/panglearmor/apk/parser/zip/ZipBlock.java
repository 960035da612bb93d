package com.bytedance.sdk.component.panglearmor.apk.parser.zip;

import java.nio.ByteBuffer;

/**
 * Where a ZIP archive's central directory lies, as its end-of-central-directory record says.
 */
public class ZipBlock {
    private final long centralDirectoryOffset;
    private final long centralDirectorySize;
    private final int recordCount;
    private final long eocdOffset;
    private final ByteBuffer eocd;

    public ZipBlock(long centralDirectoryOffset, long centralDirectorySize, int recordCount, long eocdOffset, ByteBuffer eocd) {
        this.centralDirectoryOffset = centralDirectoryOffset;
        this.centralDirectorySize = centralDirectorySize;
        this.recordCount = recordCount;
        this.eocdOffset = eocdOffset;
        this.eocd = eocd;
    }

    public long getCentralDirectoryOffset() {
        return centralDirectoryOffset;
    }

    public long getCentralDirectorySize() {
        return centralDirectorySize;
    }

    public long getEocdOffset() {
        return eocdOffset;
    }
}
