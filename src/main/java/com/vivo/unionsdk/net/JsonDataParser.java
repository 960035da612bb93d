package com.vivo.unionsdk.net;

import org.json.JSONObject;

/** Turns a server's JSON answer into a DataResult. */
public abstract class JsonDataParser {

    protected abstract DataResult parseData(JSONObject json) throws Exception;

    /** Whether the answer is taken whatever its result code (parsers of answers without one say true). */
    protected boolean ignorResultCodeCheck() {
        return false;
    }
}
