package com.valtevio.oaid;

/**
 * Hears the OAID lookup's one result: the OAID (empty when none) with the lookup's message.
 */
public interface IOAIDCallback {
    void onOaidResult(OaidParam oaidParam, String msg);
}
