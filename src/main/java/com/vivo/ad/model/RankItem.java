/*
 * Holds an order, a weight and a name parsed from JSON, and orders items by weight through
 * compareTo.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class RankItem implements Comparable<RankItem>, Serializable {
    private int order;
    private int weight;
    private String name;

    public RankItem(JSONObject jsonObject) {
        order = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                8888, 204, 193, 200, 221
        }), jsonObject);
        weight = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                25183, 51, 58, 41, 58, 51
        }), jsonObject);
        name = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{
                34196, 225, 230, 248
        }), jsonObject);
    }

    public int getWeight() {
        return weight;
    }

    public int getOrder() {
        return order;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Debug string of decrypted labels and values; a quote character follows both the weight
        // and the name.
        return decrypt_string.decrypt(new int[]{
                35563, 170, 143, 166, 132, 133, 130, 159, 132, 153, 190, 153, 135, 144, 159, 146, 155, 142, 214
        }) + order
                + decrypt_string.decrypt(new int[]{
                46469, 169, 165, 233, 224, 243, 224, 233, 184, 162
        }) + weight + '\'' +
                decrypt_string.decrypt(new int[]{
                        32048, 28, 16, 69, 66, 92, 13, 23
                }) + name + '\'' +
                '}';
    }

    /**
     * Sorts ascending by weight: weights 3 and 7 give 3 - 7 = -4, so the weight-3 item comes
     * first. Order and name take no part, so items with equal weight compare as 0.
     */
    @Override
    public int compareTo(RankItem o) {
        return this.getWeight() - o.getWeight();
    }
}
