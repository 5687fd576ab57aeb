/*
 * A driver profile extended with a list of licenses, each a License value holding a number, a
 * state and a type. License defines equality and hashing over all three strings and treats two
 * nulls as equal, so licenses can be compared or kept in hash-based collections.
 */
package app.api.model;

import java.util.List;

public class DriverLicenses extends DriverProfile {
  private List<License> licenses;
  
  public DriverLicenses() {}
  
  /**
   * Both constructors only pass through to DriverProfile; licenses stays null until setLicenses is
   * called.
   */
  public DriverLicenses(String firstName, String lastName, DriverProfile2.Address address) {
    super(firstName, lastName, address);
  }
  
  public DriverLicenses(DriverProfile2 profile, int vehicleClass) {
    super(profile, vehicleClass);
  }
  
  public List<License> getLicenses() {
    return licenses;
  }
  
  public void setLicenses(List<License> licenses) {
    this.licenses = licenses;
  }
  
  public static class License {
    private String license;
    
    private String state;
    
    private String type;
    
    public License() {}
    
    public License(String license, String state, String type) {
      this.license = license;
      this.state = state;
      this.type = type;
    }
    
    /**
     * Compares license, then state, then type. A null field matches only a null field, and an
     * object of a different runtime class never matches.
     */
    @Override
    public boolean equals(Object object) {
      boolean same = true;
      if (this == object)
        return true; 
      if (object == null || getClass() != object.getClass())
        return false; 
      License other = (License) object;
      if (license != null) {
        if (!license.equals(other.license))
          return false; 
      } else if (other.license != null) {
        return false;
      } 
      if (state != null) {
        if (!state.equals(other.state))
          return false; 
      } else if (other.state != null) {
        return false;
      } 
      if (type != null) {
        // The last field sets the result instead of returning early, so the result is true only if
        // type also matches.
        same = type.equals(other.type);
      } else if (other.type != null) {
        same = false;
      } 
      return same;
    }
    
    public String getLicense() {
      return license;
    }
    
    public String getState() {
      return state;
    }
    
    public String getType() {
      return type;
    }
    
    /**
     * Chains the three hashes with multiplier 31 and uses 0 for null, so equal licenses hash
     * equally; for example, all-null fields give (0*31+0)*31+0 = 0.
     */
    @Override
    public int hashCode() {
      int part;
      if (license != null) {
        part = license.hashCode();
      } else {
        part = 0;
      } 
      int result = part * 31;
      if (state != null) {
        part = state.hashCode();
      } else {
        part = 0;
      } 
      result = (result + part) * 31;
      int typeHash = 0;
      if (type != null)
        typeHash = type.hashCode(); 
      return result + typeHash;
    }
    
    public void setLicense(String license) {
      this.license = license;
    }
    
    public void setState(String state) {
      this.state = state;
    }
    
    public void setType(String type) {
      this.type = type;
    }
    
    public enum LicenseType {
      driver, taxi;
    }
  }
}
