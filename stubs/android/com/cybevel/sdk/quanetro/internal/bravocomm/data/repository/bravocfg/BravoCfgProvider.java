package com.cybevel.sdk.quanetro.internal.bravocomm.data.repository.bravocfg;

/**
 * Stand-in for the vendor SDK's Bravo configuration store (not in the tree): keeps the
 * configuration string in memory; setInstance registers the instance getInstance hands out.
 */
public class BravoCfgProvider implements BravoCfgRepository {

  private static BravoCfgRepository instance;

  private String bravoCfg;

  public static void setInstance(BravoCfgRepository repository) {
    instance = repository;
  }

  public static BravoCfgRepository getInstance() {
    return instance;
  }

  @Override public String getBravoCfg() {
    return bravoCfg;
  }

  @Override public void setBravoCfg(String bravoCfg) {
    this.bravoCfg = bravoCfg;
  }
}
