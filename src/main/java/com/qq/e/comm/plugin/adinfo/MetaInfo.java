/*
 * Public holder for an ad's descriptive strings and string arrays, with a toString that prints
 * name, url, tags, title, content and extra.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import java.util.Arrays;

public class MetaInfo {

    public String name;
    public String url;
    public String[] tags;
    public String title;
    public String content;
    public String extra;
    // Filled by ConfigParser.parseAdInfo from the ad's media node.
    public String id;
    public String ownerId;
    public String[] entries;
    public String detail;
    public String channel;

    /**
     * Only six fields appear in the text; id, ownerId, entries, detail and channel are left out.
     * Arrays.toString prints null for a null tags array instead of throwing.
     */
    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{54230, 146, 166, 183, 144, 186, 185, 183, 162, 191, 184, 177, 140, 185, 184, 179, 173, 191, 187, 183, 177, 179, 131, 164, 186, 235, 241}) + name + '\'' +
                decrypt_string.decrypt(new int[]{49713, 29, 17, 95, 80, 92, 84, 12, 22}) + url + '\'' +
                decrypt_string.decrypt(new int[]{32730, 246, 250, 174, 187, 189, 169, 231}) + Arrays.toString(tags) +
                decrypt_string.decrypt(new int[]{21681, 157, 145, 213, 216, 194, 210, 222, 196, 223, 197, 140, 150}) + title + '\'' +
                decrypt_string.decrypt(new int[]{13335, 59, 55, 103, 101, 126, 116, 114, 42, 48}) + content + '\'' +
                decrypt_string.decrypt(new int[]{57467, 87, 91, 25, 14, 15, 15, 20, 21, 47, 3, 15, 70, 92}) + extra + '\'' +
                '}';
    }
}
