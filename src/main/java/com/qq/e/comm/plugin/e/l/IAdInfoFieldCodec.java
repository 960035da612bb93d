package com.qq.e.comm.plugin.e.l;

import com.qq.e.comm.plugin.e.AdInfoFields;

import java.util.List;

/**
 * Merges, writes and reads the fields of an AdInfoFields (implemented by e.AdInfoFieldCodec).
 */
public interface IAdInfoFieldCodec {
    /** Copies mInfo's non-empty fields into bInfo, filling still-empty ones with defaultStr. */
    AdInfoFields merge(AdInfoFields bInfo, AdInfoFields mInfo, String defaultStr);

    /** The fields that the type's bits select, as JSON text. */
    String toJson(AdInfoFields info, int type);

    /** Reads the fields from JSON text, leaving out the excepted keys. */
    void fromJson(String json, AdInfoFields info, List<String> exceptKey);
}
