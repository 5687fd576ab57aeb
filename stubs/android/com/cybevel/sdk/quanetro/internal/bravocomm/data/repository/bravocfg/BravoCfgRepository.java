package com.cybevel.sdk.quanetro.internal.bravocomm.data.repository.bravocfg;

/**
 * Stand-in for the vendor SDK's store of the Bravo central configuration (not in the tree).
 */
public interface BravoCfgRepository {

  String getBravoCfg();

  void setBravoCfg(String bravoCfg);
}
