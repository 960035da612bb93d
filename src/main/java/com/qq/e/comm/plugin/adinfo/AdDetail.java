/*
 * Holds one ad's detail as plain mutable fields with getters and setters, plus a link to an AdInfo
 * that supplies the package name. Nothing is checked or copied on set, so callers own any
 * validation. toString joins every field after a label decoded through decrypt_string at call
 * time, and prints the nested AdInfo through its own toString.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

public class AdDetail {
    String name;
    int count;
    double rating;
    int index;
    int level;
    long delay;
    String category;
    String content;
    String label;
    /**
     * Nested app information; may be null, in which case getPackageName returns null instead of
     * throwing.
     */
    AdInfo info;
    /**
     * Only stored and returned; nothing in this class compares it with the current time.
     */
    long expireTime;

    /** The app's package, from its info; null without info. */
    public String getPackageName() {
        return info == null ? null : info.getPackageName();
    }

    public String getContent() {
        return this.content;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setInfo(AdInfo info) {
        this.info = info;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public AdInfo getInfo() {
        return this.info;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public long getDelay() {
        return this.delay;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return this.category;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return this.name;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public double getRating() {
        return this.rating;
    }

    public int getLevel() {
        return this.level;
    }

    public int getCount() {
        return this.count;
    }

    public int getIndex() {
        return this.index;
    }

    public String getLabel() {
        return this.label;
    }

    @Override
    public String toString() {
        // Each label is decoded again on every call, so the cost grows with the field count. Text
        // fields get a closing '\'' character appended after the value here, while numeric fields
        // and the info object are appended bare.
        return decrypt_string.decrypt(new int[]{53036, 109, 92, 92, 101, 66, 74, 67, 87, 92, 77, 79, 71, 77, 75, 73, 98, 77, 65, 73, 17, 11}) + this.name + '\'' +
                decrypt_string.decrypt(new int[]{18048, 172, 160, 243, 227, 239, 242, 229, 189}) + this.count +
                decrypt_string.decrypt(new int[]{31295, 19, 31, 79, 77, 86, 92, 90, 2}) + this.rating +
                decrypt_string.decrypt(new int[]{58391, 59, 55, 100, 99, 118, 99, 98, 100, 42}) + this.index +
                decrypt_string.decrypt(new int[]{10380, 160, 172, 252, 254, 227, 235, 254, 233, 255, 255, 177}) + this.level +
                decrypt_string.decrypt(new int[]{62249, 5, 9, 77, 70, 94, 71, 69, 70, 72, 77, 90, 20}) + this.delay +
                decrypt_string.decrypt(new int[]{27439, 3, 15, 70, 76, 64, 65, 122, 93, 67, 18, 8}) + this.category + '\'' +
                decrypt_string.decrypt(new int[]{25108, 56, 52, 117, 100, 100, 90, 117, 121, 113, 41, 51}) + this.content + '\'' +
                decrypt_string.decrypt(new int[]{53769, 37, 41, 127, 108, 123, 122, 96, 102, 103, 71, 104, 100, 108, 52, 46}) + this.label + '\'' +
                decrypt_string.decrypt(new int[]{20515, 15, 3, 83, 72, 68, 112, 74, 89, 70, 30}) + this.expireTime +
                decrypt_string.decrypt(new int[]{53376, 172, 160, 227, 232, 225, 238, 238, 229, 236, 201, 238, 230, 239, 189}) + this.info +
                '}';
    }
}
