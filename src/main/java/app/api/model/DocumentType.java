/*
 * Document kinds, each paired with the lowercase key that getValue returns.
 */
package app.api.model;

public enum DocumentType {
  TAXI_LICENSE("taxilicense"),
  LICENSE("license"),
  AVATAR("avatar"),
  CHECK("check");
  
  private final String value;
  
  DocumentType(String value) {
    this.value = value;
  }
  
  public String getValue() {
    return value;
  }
}
