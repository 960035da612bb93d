package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA library's id supplier interface.
 */
public interface IdSupplier {
    String getOAID();

    String getVAID();
}
