package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA library's callback interface: told whether ids are supported, with the
 * supplier that hands them out.
 */
public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
