/*
 * Models a tree of material entries read from JSON. The JSON constructor fills title, url and
 * content, then calls itself once for each object in a nested array, so the tree is as deep as the
 * JSON's nesting. The no-arg constructor and the setters let a node be built by hand instead.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdMaterialNode implements Serializable {
    private ArrayList<AdMaterialNode> children;
    private String content;
    private String title;
    private String type;
    private String url;

    public AdMaterialNode() {
    }

    public ArrayList<AdMaterialNode> getChildren() {
        return this.children;
    }

    public String getContent() {
        return this.content;
    }

    public String getType() {
        return this.type;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * type is not read here; only setType fills it, so a node built from JSON returns null from
     * getType.
     */
    public AdMaterialNode(JSONObject obj) {
        this.title = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{6610, 187, 182}), obj);
        this.url = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{31285, 91, 84, 88, 80}), obj);
        this.content = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{14834, 150, 151, 129, 145}), obj);
        JSONArray tempChildren = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{36272, 211, 216, 217, 220, 212, 194, 213, 222}), obj);
        // A null or zero-length array leaves children null rather than an empty list, so callers
        // must check for null before iterating.
        if (tempChildren != null && tempChildren.length() > 0) {
            this.children = new ArrayList<>();
            for (int i = 0; i < tempChildren.length(); i++) {
                // optJSONObject yields null for entries that are not objects, and those entries
                // are skipped, so children can be shorter than the array: [{...}, 5, {...}] gives
                // two children.
                JSONObject tempNode = tempChildren.optJSONObject(i);
                if (tempNode != null) {
                    this.children.add(new AdMaterialNode(tempNode));
                }
            }
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setChildren(ArrayList<AdMaterialNode> arrayList) {
        this.children = arrayList;
    }
}
