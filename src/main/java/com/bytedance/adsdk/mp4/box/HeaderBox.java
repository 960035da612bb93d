/*
 * Record whose body is five ints, two shorts and two bytes, read in the fixed order of
 * parseFields.
 */
package com.bytedance.adsdk.mp4.box;

import com.bytedance.adsdk.media.mp4.io.BoxReader;
import com.common.decrypt_string;

import java.io.IOException;

class HeaderBox extends Box {
    int creationTime;

    int duration;

    byte layer;

    int modificationTime;

    int nextTrackId;

    short rate;

    int timescale;

    byte volume;

    short width;

    static final int TYPE = Box.fourCc(decrypt_string.decrypt(new int[]{53455, 169, 172, 155, 131}));

    @Override
    void parseFields(BoxReader reader) throws IOException {
        // Reads are sequential, so this order, not the order of the field declarations, defines
        // the layout. nextTrackId is the second int, and width precedes rate.
        creationTime = reader.readInt();
        nextTrackId = reader.readInt();
        this.modificationTime = reader.readInt();
        this.duration = reader.readInt();
        this.timescale = reader.readInt();
        this.width = reader.readShort();
        this.rate = reader.readShort();
        this.layer = reader.readByte();
        this.volume = reader.readByte();
    }
}
