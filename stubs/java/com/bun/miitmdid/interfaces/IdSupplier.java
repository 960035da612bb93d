package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the OAID vendor library's id supplier.
 */
public interface IdSupplier {
    String getOAID();
}
