// Stand-in for the MSA OAID SDK (not served here): the ids it supplies.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
