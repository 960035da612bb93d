/*
 * Holds an ad's metadata in public fields. Both constructors set sourceText from decrypt calls
 * with different inputs, and the two-argument form also stores url and extra. Width and height
 * stay -1 until assigned.
 */
package com.vivo.mobilead.model;

import com.common.decrypt_string;

public class AdMetaInfo {

    public String title;
    public String desc;
    public String packageName;
    public String url;
    public String extra;
    public String iconUrl;
    public int adType;
    public String buttonText;
    public int width = -1;
    public int height = -1;
    public String sourceText;


    public AdMetaInfo() {
        sourceText = decrypt_string.decrypt(new int[]{11975});
    }

    public AdMetaInfo(String url, String extra) {
        sourceText = decrypt_string.decrypt(new int[]{7625});
        this.url = url;
        this.extra = extra;
    }
}
