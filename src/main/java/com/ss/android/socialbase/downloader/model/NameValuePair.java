/*
 * Immutable pair of strings that can travel through an Android Parcel and be sorted. Ordering
 * looks only at the name, while equals and hashCode use both name and value. Two pairs with the
 * same name but different values therefore compare as 0 yet are not equal.
 */
package com.ss.android.socialbase.downloader.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.common.decrypt_string;

/**
 * 键值对
 */
public class NameValuePair implements Parcelable, Comparable {

    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Fields are read in the same order writeToParcel writes them, name then value. Changing one
     * order without the other would swap the two fields.
     */
    protected NameValuePair(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    /**
     * Parcelable needs this static CREATOR to rebuild pairs, and arrays of pairs, from a Parcel.
     */
    public static final Creator<NameValuePair> CREATOR = new Creator<NameValuePair>() {
        @Override
        public NameValuePair createFromParcel(Parcel in) {
            return new NameValuePair(in);
        }

        @Override
        public NameValuePair[] newArray(int size) {
            return new NameValuePair[size];
        }
    };

    /**
     * Equal names, including two null names, give 0, and a null name sorts first. Any object that
     * is not a NameValuePair gives 1. String.compareTo results are clamped to -1, 0 or 1: "a"
     * against "c" yields a negative value and returns -1.
     */
    @Override
    public int compareTo(Object o) {
        if (o instanceof NameValuePair) {
            if (TextUtils.equals(name, ((NameValuePair) o).getName())) {
                return 0;
            }
            if (name == null) {
                return -1;
            }
            if (((NameValuePair) o).getName() == null) {
                return 1;
            }
            int cp = name.compareTo(((NameValuePair) o).getName());
            if (cp > 0) {
                return 1;
            } else if (cp < 0) {
                return -1;
            }
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NameValuePair that = (NameValuePair) o;
        return TextUtils.equals(name, that.name) &&
                TextUtils.equals(value, that.value);

    }

    @Override
    public int hashCode() {
        // A null field adds 0, and the 31 multiplier mixes in the value, so the hash agrees with
        // equals, which also uses both fields.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Encoded text fragments come before name and before value. Each of the two is closed with
        // a single quote, and a brace ends the string.
        return decrypt_string.decrypt(new int[]{11930, 210, 238, 238, 234, 210, 255, 251, 254, 255, 232, 225, 244, 251, 247, 255, 167, 189}) + name + '\'' +
                decrypt_string.decrypt(new int[]{33878, 122, 118, 32, 55, 58, 35, 51, 107, 113}) + value + '\'' +
                '}';
    }
}
