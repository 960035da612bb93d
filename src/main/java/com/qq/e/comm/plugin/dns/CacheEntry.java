/*
 * Holds one cached record for a host key: its page items, a timeout in seconds, a creation time in
 * milliseconds and a state code. PageCache builds and reads these through the public fields
 * directly.
 */
package com.qq.e.comm.plugin.dns;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.PageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CacheEntry {

    public String url;
    public CopyOnWriteArrayList<PageItem> pages;
    public long timeoutSeconds;
    public long timestamp;
    public int state;

    /**
     * Collects each item's address in list order into a new list. A null or empty pages list gives
     * an empty list rather than null, so callers can copy the result without a check.
     */
    public List<String> getPageUrls() {
        List<String> list = new ArrayList<>();
        if (pages != null && pages.size() > 0) {
            for (PageItem item : pages) {
                list.add(item.address);
            }
        }
        return list;
    }

    @Override
    public String toString() {
        // Builds a debug string from every field; the pages list is rendered by its own toString.
        return decrypt_string.decrypt(new int[]{37839, 139, 161, 188, 140, 174, 172, 167, 170, 128, 173, 165, 180, 167,
                160, 188, 187, 242, 232}) + url + '\''
                + decrypt_string.decrypt(new int[]{16298, 134, 138, 195, 218, 230, 195, 217, 222, 151}) + pages +
                decrypt_string.decrypt(new int[]{56567, 219, 215, 131, 131, 155, 202}) +
                timeoutSeconds +
                decrypt_string.decrypt(new int[]{1462, 154, 150, 195, 198, 210, 215, 194, 211, 226, 223, 219, 211,
                        139}) +
                timestamp +
                decrypt_string.decrypt(new int[]{37191, 107, 103, 33, 53, 40, 42, 122}) + state +
                '}';
    }

}
