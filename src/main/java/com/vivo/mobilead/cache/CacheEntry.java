/*
 * Defines the record for one cached download, holding its status, stored file name, lookup key,
 * size in bytes and last change time.
 */
package com.vivo.mobilead.cache;

import com.common.decrypt_string;

public class CacheEntry {

    public String status = decrypt_string.decrypt(new int[]{49630});
    public String fileName = decrypt_string.decrypt(new int[]{49630});
    public String key = decrypt_string.decrypt(new int[]{49630});
    public long size = 0;
    public long lastModified = 0;
}
