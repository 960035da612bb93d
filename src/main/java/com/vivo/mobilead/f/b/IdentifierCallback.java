package com.vivo.mobilead.f.b;

/**
 * Gets the OAID once the registrar has one, or why it has none.
 */
public interface IdentifierCallback {
    void onSuccess(String oaid);

    void onFailure(Exception e);
}
