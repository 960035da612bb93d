/*
 * Picks one of three material configurations from a JSONObject based on an integer material type.
 * The type is read first, then parseMaterial fills only the field that matches it and leaves the
 * other two null. getMaterial uses the same mapping to return that field as an AdBaseConfig, so
 * materialType must stay consistent with what was parsed.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdMaterialWrapper implements Serializable {
    private int materialType;
    private AdNativeConfig basicMaterial;
    private AdDetailConfig groupMaterial;
    private AdRewardConfig richMaterial;

    public AdMaterialWrapper(JSONObject jsonObject) {
        materialType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                887, 5, 18, 0, 22, 5, 19, 35, 14, 7, 18
        }), jsonObject, 0);
        // Must run after materialType is assigned, because the switch reads it.
        parseMaterial(jsonObject);
    }

    private void parseMaterial(JSONObject jsonObject) {
        // Type 1 builds AdNativeConfig, 2 to 5 build AdDetailConfig (which also receives the
        // type), and 6 builds AdRewardConfig. Any other value, including the fallback 0, parses
        // nothing.
        switch (materialType) {
            case 1:
                basicMaterial = new AdNativeConfig(JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{
                        15686, 37, 42, 47, 37, 45, 9, 40, 42, 63, 15, 40, 32, 41
                }), jsonObject));
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                groupMaterial = new AdDetailConfig(JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{
                        50113, 179, 164, 182, 160, 179, 165, 146, 181, 184, 173, 164, 136, 175, 167, 174
                }), jsonObject), materialType);
                break;
            case 6:
                richMaterial = new AdRewardConfig(JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{
                        58768, 244, 245, 245, 224, 211, 230, 227, 217, 254, 227, 224, 249, 226, 245, 217, 254, 246, 255
                }), jsonObject));
                break;
        }
    }

    public int getMaterialType() {
        // Values outside 0..6 are reported as 0, e.g. a stored 9 returns 0, while the field itself
        // keeps 9.
        if (materialType < 0 || materialType > 6) {
            return 0;
        }

        return materialType;
    }

    /**
     * Changes the type without reparsing, so getMaterial then returns the field for the new type,
     * which is null unless that type was parsed.
     */
    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public AdBaseConfig getMaterial() {
        AdBaseConfig _data = null;
        // A type outside 1..6 matches no case and leaves _data null.
        switch (materialType) {
            case 1:
                _data = basicMaterial;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                _data = groupMaterial;
                break;
            case 6:
                _data = richMaterial;
        }

        return _data;
    }
}
