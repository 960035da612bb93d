/*
 * Builds an ad detail record from one JSONObject: the constructor reads four strings and two
 * string lists, each under a key produced at run time by decrypt_string.decrypt, and the getters
 * return those values unchanged. toString joins title, icon, description and url into one line of
 * text and leaves out both lists.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdDetail implements Serializable {
    private String description;
    private String icon;
    /**
     * The empty-list initializers never reach a caller, because the only constructor replaces both
     * lists with whatever getStringArray returns.
     */
    private List<String> imageUrls = new ArrayList<>();
    private List<String> keywords = new ArrayList<>();
    private String title;
    private String url;

    /**
     * Each field takes the parser's result for its key directly, with no null or empty check here,
     * so what a missing key gives is up to JsonParserUtil.
     */
    public AdDetail(JSONObject jsonObject) {
        this.title = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{19275, 62, 62, 34, 47}), jsonObject);
        this.icon = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{10016, 84, 73, 84, 76, 69}), jsonObject);
        this.description = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{38874, 169, 175, 183, 183, 187, 168, 163}), jsonObject);
        this.url = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{31745, 101, 104, 108, 100, 111, 114, 104, 110, 111, 114}), jsonObject);
        this.keywords = JsonParserUtil.getStringArray(decrypt_string.decrypt(new int[]{56744, 193, 197, 201, 207, 205, 253, 218, 196, 219}), jsonObject);
        this.imageUrls = JsonParserUtil.getStringArray(decrypt_string.decrypt(new int[]{27379, 149, 154, 159, 150, 166, 129, 159, 128}), jsonObject);
    }

    public String getUrl() {
        return this.url;
    }

    public List<String> getImageUrls() {
        return this.imageUrls;
    }

    public List<String> getKeywords() {
        return this.keywords;
    }

    public String getDescription() {
        return this.description;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each value is preceded by a decrypted label and followed by a single quote, and the
        // closing '}' comes after url, so the text has four labelled parts in the order title,
        // icon, description, url.
        sb.append(decrypt_string.decrypt(new int[]{36490, 203, 238, 199, 235, 254, 239, 248, 227, 235, 230, 241, 255, 255, 227, 238, 183, 173}));
        sb.append(this.title);
        sb.append('\'');
        sb.append(decrypt_string.decrypt(new int[]{40647, 235, 231, 179, 174, 179, 171, 162, 250, 224}));
        sb.append(this.icon);
        sb.append('\'');
        sb.append(decrypt_string.decrypt(new int[]{13660, 112, 124, 47, 41, 49, 49, 61, 46, 37, 97, 123}));
        sb.append(this.description);
        sb.append('\'');
        sb.append(decrypt_string.decrypt(new int[]{15733, 89, 85, 17, 28, 24, 16, 27, 6, 28, 26, 27, 6, 72, 82}));
        sb.append(this.url);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
