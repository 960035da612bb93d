/*
 * Holds one configuration record and converts it to and from a flat JSON object with org.json.
 * toJson writes the seven public fields under keys produced by decrypt_string.decrypt, fromJson
 * reads them back into a new instance, toString wraps the toJson output, and compareTo orders
 * records by versionCode alone.
 */
package com.vivo.unionsdk.config;

import com.common.decrypt_string;

import org.json.JSONObject;

public class ConfigEntry implements Comparable<ConfigEntry> {
    public String name;
    public int versionCode;
    public int priority;
    public String url;
    public String title;
    public int size;
    public boolean enabled;


    public ConfigEntry() {
    }

    /**
     * A null argument throws inside the try as soon as its name is read, so the method ends at the
     * fallback return instead of propagating the exception.
     */
    public static String toJson(ConfigEntry configEntry) {
        try {
            JSONObject json = new JSONObject();
            json.put(decrypt_string.decrypt(new int[]{35942,16,3,20,21,15,9,8,40,7,11,3}), configEntry.name);
            json.put(decrypt_string.decrypt(new int[]{24948,2,17,6,7,29,27,26,55,27,16,17}), configEntry.versionCode);
            json.put(decrypt_string.decrypt(new int[]{60488,41,56,33,30,45,58,59,33,39,38}), configEntry.priority);
            json.put(decrypt_string.decrypt(new int[]{60302,239,254,229,222,239,250,230}), configEntry.url);
            json.put(decrypt_string.decrypt(new int[]{54913,229,232,230,228,242,245}), configEntry.title);
            json.put(decrypt_string.decrypt(new int[]{31450,188,168,181,183}), configEntry.size);
            json.put(decrypt_string.decrypt(new int[]{17381,141,132,150,172,139,150,145,132,137,137,128,129}), configEntry.enabled);
            return json.toString();
        } catch (Exception e) {

        }
        // Reached only when building the JSON threw; callers get this fixed string instead of
        // JSON, so they cannot tell failure apart by type.
        return decrypt_string.decrypt(new int[]{65396});
    }

    @Override
    public int compareTo(ConfigEntry o) {
        // A null argument ranks below any record.
        if (o == null) {
            return 1;
        }
        // Positive when this record has the higher version, for example 7 against 4 gives 3; name,
        // priority and the other fields play no part in ordering.
        return this.versionCode - o.versionCode;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{47787,253,206,217,216,194,196,197,226,197,205,196,208}) + toJson(this) + decrypt_string.decrypt(new int[]{37299,206});
    }

    /**
     * Each key is read with a strict getter, so one missing or mistyped field makes the whole
     * parse return null rather than a partly filled entry.
     */
    public static ConfigEntry fromJson(String json) {
        ConfigEntry configEntry = null;
        try {
            configEntry = new ConfigEntry();
            JSONObject jsonObj = new JSONObject(json);
            configEntry.name = jsonObj.getString(decrypt_string.decrypt(new int[]{56153,47,60,43,42,48,54,55,23,56,52,60}));
            configEntry.versionCode = jsonObj.getInt(decrypt_string.decrypt(new int[]{24833,119,100,115,114,104,110,111,66,110,101,100}));
            configEntry.priority = jsonObj.getInt(decrypt_string.decrypt(new int[]{60074,203,218,195,252,207,216,217,195,197,196}));
            configEntry.url = jsonObj.getString(decrypt_string.decrypt(new int[]{1492,181,164,191,132,181,160,188}));
            configEntry.title = jsonObj.getString(decrypt_string.decrypt(new int[]{15033,221,208,222,220,202,205}));
            configEntry.size = jsonObj.getInt(decrypt_string.decrypt(new int[]{42255,105,125,96,98}));
            configEntry.enabled = jsonObj.getBoolean(decrypt_string.decrypt(new int[]{60118,190,183,165,159,184,165,162,183,186,186,179,178}));
            return configEntry;
        } catch (Exception e) {
            return null;
        }
    }
}
