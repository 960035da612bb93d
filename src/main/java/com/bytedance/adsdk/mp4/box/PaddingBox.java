/*
 * Record type with no fields, so Box.parse skips its whole body and only TYPE distinguishes it.
 */
package com.bytedance.adsdk.mp4.box;

import com.common.decrypt_string;

class PaddingBox extends Box {
    static final int TYPE = Box.fourCc(decrypt_string.decrypt(new int[]{47867, 178, 190, 181, 191}));
}
