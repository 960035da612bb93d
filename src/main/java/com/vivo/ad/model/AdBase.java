/*
 * Builds an ad's shared fields (id, title, image, landing address, type and description) from one
 * JSONObject. Each field is read through JsonParserUtil with a key produced at run time by
 * decrypt_string.decrypt. All parsing happens in the constructor, and the getters afterwards only
 * return stored values, except getDescription, which converts the stored HTML to plain text on
 * every call. Subclasses such as AdItem run this constructor first and may override the getters.
 */
package com.vivo.ad.model;

import android.text.Html;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdBase implements Serializable {

    private String title;
    private String description;
    private String imageUrl;
    private String landingUrl;
    private int type;
    private long id;


    /**
     * No read depends on another, so a key missing from jsonObject affects only its own field and
     * the rest are still filled.
     */
    public AdBase(JSONObject jsonObject) {
        this.id = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{
                33390, 7, 10
        }), jsonObject);
        this.title = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{
                43954, 220, 211, 223, 215
        }), jsonObject);
        this.imageUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{
                21029, 68, 85, 85, 117, 68, 70, 78, 68, 66, 64
        }), jsonObject);
        this.landingUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{
                51633, 216, 210, 222, 223, 228, 195, 221
        }), jsonObject);
        this.type = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                61888, 182, 165, 178, 179, 169, 175, 174, 131, 175, 164, 165
        }), jsonObject);
        this.description = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{
                20697, 189, 188, 170, 186, 171, 176, 169, 173, 176, 182, 183
        }), jsonObject);

    }

    /**
     * @return 广告图片地址
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * @return 广告的描述
     */
    public String getDescription() {
        // Null or empty text skips HTML parsing. Otherwise Html.fromHtml turns markup and entities
        // into plain text, e.g. tags are dropped and "&amp;" becomes "&".
        if (!TextUtils.isEmpty(description)) {
            return Html.fromHtml(description).toString();
        }
        // A null or empty description is never returned as is; the decrypted fallback string is
        // returned instead.
        return decrypt_string.decrypt(new int[]{
                38337
        });
    }

    /**
     * @return 广告跳转地址
     */
    public String getLandingUrl() {
        return landingUrl;
    }

    /**
     * @return 广告id
     */
    public long getId() {
        return id;
    }

    /**
     * @return 广告标题
     */
    public String getTitle() {
        return title;
    }


    @Override
    public String toString() {
        // Builds a debug string by alternating decrypted labels with field values. Title, image
        // and landing values are followed by a quote character, while id, type and description are
        // not. The raw description field is printed, not the converted text from getDescription.
        return decrypt_string.decrypt(new int[]{
                58145, 96, 81, 81, 96, 69, 104, 79, 71, 78, 90, 72, 69, 28
        }) + id +
                decrypt_string.decrypt(new int[]{
                        33322, 6, 10, 68, 75, 71, 79, 23, 13
                }) + title + '\'' +
                decrypt_string.decrypt(new int[]{
                        46347, 39, 43, 106, 123, 123, 91, 106, 104, 96, 106, 108, 110, 54, 44
                }) + imageUrl + '\'' +
                decrypt_string.decrypt(new int[]{
                        25209, 85, 89, 16, 26, 22, 23, 44, 11, 21, 68, 94
                }) + landingUrl + '\'' +
                decrypt_string.decrypt(new int[]{
                        63997, 209, 221, 139, 152, 143, 142, 148, 146, 147, 190, 146, 153, 152, 192
                }) + type +
                decrypt_string.decrypt(new int[]{
                        10750, 210, 222, 154, 155, 141, 157, 140, 151, 142, 138, 151, 145, 144, 195
                }) + description +
                '}';
    }
}
