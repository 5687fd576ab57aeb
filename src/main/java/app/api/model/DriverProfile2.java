/*
 * Gson driver profile model. The top level holds client code, clients, dispatch region, id and the
 * CollectPaymentInfo flag, and personal details sit in a nested Demographics that holds an
 * Address. The name, email, phone and address setters write through to that Demographics, so it
 * must exist before they are called: the email constructor and setDob create it, but the no-arg
 * constructor does not. Profile equality rests on the id plus the whole Demographics value, which
 * in turn compares its Address field by field.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import app.core2.DriverPrefs;

import java.util.List;
import java.util.Objects;

public class DriverProfile2 {
  protected String clientCode;
  
  protected List<Object> clients;
  
  /**
   * Mapped from the capitalized key CollectPaymentInfo, and boxed so that an absent key leaves it
   * null.
   */
  @SerializedName("CollectPaymentInfo")
  private Integer collectPaymentInfo;
  
  protected Demographics demographic;
  
  protected Integer dispatchRegionId;
  
  private String id;
  
  /**
   * Takes the id from DriverPrefs and leaves demographic null.
   */
  public DriverProfile2() {
    setId(DriverPrefs.getDriverId());
  }
  
  /**
   * Leaves id null and fills in only the email of a new Demographics.
   */
  public DriverProfile2(String email) {
    demographic = new Demographics();
    demographic.setEmail(email);
  }
  
  /**
   * Matches on id first and then on the whole Demographics. Both fields are dereferenced, so this
   * profile's id and demographic must be non-null.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object)
      return true; 
    if (object == null || getClass() != object.getClass())
      return false; 
    DriverProfile2 other = (DriverProfile2) object;
    return !id.equals(other.id) ? false : demographic.equals(other.demographic);
  }
  
  public String getClientCode() {
    return clientCode;
  }
  
  public List<Object> getClients() {
    return clients;
  }
  
  /**
   * Unboxes the stored Integer, so CollectPaymentInfo must have been set or read from JSON first.
   */
  public int getCollectPaymentInfo() {
    return collectPaymentInfo.intValue();
  }
  
  public Demographics getDemographic() {
    return demographic;
  }
  
  public Integer getDispatchRegionId() {
    return dispatchRegionId;
  }
  
  public String getId() {
    return id;
  }
  
  /**
   * Combines the same two fields as equals so the two stay consistent: the id's hash times 31 plus
   * the demographic's hash.
   */
  @Override
  public int hashCode() {
    return id.hashCode() * 31 + demographic.hashCode();
  }
  
  /**
   * Like the name, email and phone setters, this writes into demographic without creating it.
   */
  public void setAddress(Address address) {
    demographic.setAddress(address);
  }
  
  public void setClientCode(String clientCode) {
    this.clientCode = clientCode;
  }
  
  public void setClients(List<Object> clients) {
    this.clients = clients;
  }
  
  public void setDemographic(Demographics demographic) {
    this.demographic = demographic;
  }
  
  public void setDispatchRegionId(Integer dispatchRegionId) {
    this.dispatchRegionId = dispatchRegionId;
  }
  
  /**
   * The only setter that creates demographic when it is missing.
   */
  public void setDob(String dob) {
    if (demographic == null)
      demographic = new Demographics(); 
    demographic.setDob(dob);
  }
  
  public void setEmail(String email) {
    demographic.setEmail(email);
  }
  
  public void setFirstName(String firstName) {
    demographic.setFirstName(firstName);
  }
  
  public void setId(String id) {
    this.id = id;
  }
  
  public void setLastName(String lastName) {
    demographic.setLastName(lastName);
  }
  
  public void setPhone(String phone) {
    demographic.setPhone(phone);
  }
  
  /**
   * Postal address value; equality and hashing cover all five fields, with null matching null.
   */
  public static class Address {
    private String city;
    
    private String line1;
    
    private String line2;
    
    private String state;
    
    private String zip;
    
    public Address(String city, String line1, String line2, String state, String zip) {
      this.city = city;
      this.line1 = line1;
      this.line2 = line2;
      this.state = state;
      this.zip = zip;
    }
    
    /**
     * Checks city, line1, line2, state and zip in that order and returns false at the first
     * mismatch; zip alone decides the final result.
     */
    @Override
    public boolean equals(Object object) {
      boolean same = true;
      if (this == object)
        return true; 
      if (object == null || getClass() != object.getClass())
        return false; 
      Address other = (Address) object;
      if (city != null) {
        if (!city.equals(other.city))
          return false; 
      } else if (other.city != null) {
        return false;
      } 
      if (line1 != null) {
        if (!line1.equals(other.line1))
          return false; 
      } else if (other.line1 != null) {
        return false;
      } 
      if (line2 != null) {
        if (!line2.equals(other.line2))
          return false; 
      } else if (other.line2 != null) {
        return false;
      } 
      if (state != null) {
        if (!state.equals(other.state))
          return false; 
      } else if (other.state != null) {
        return false;
      } 
      if (zip != null) {
        same = zip.equals(other.zip);
      } else if (other.zip != null) {
        same = false;
      } 
      return same;
    }
    
    public String getCity() {
      return city;
    }
    
    public String getLine1() {
      return line1;
    }
    
    public String getLine2() {
      return line2;
    }
    
    public String getState() {
      return state;
    }
    
    public String getZip() {
      return zip;
    }
    
    /**
     * Chains the five field hashes with multiplier 31 and uses 0 for null. For example, if only
     * zip is set, the result is just zip's hash, because the earlier zeros stay zero.
     */
    @Override
    public int hashCode() {
      int part;
      if (city != null) {
        part = city.hashCode();
      } else {
        part = 0;
      } 
      int result = part * 31;
      if (line1 != null) {
        part = line1.hashCode();
      } else {
        part = 0;
      } 
      result = (result + part) * 31;
      if (line2 != null) {
        part = line2.hashCode();
      } else {
        part = 0;
      } 
      result = (result + part) * 31;
      if (state != null) {
        part = state.hashCode();
      } else {
        part = 0;
      } 
      result = (result + part) * 31;
      int zipHash = 0;
      if (zip != null)
        zipHash = zip.hashCode(); 
      return result + zipHash;
    }
    
    public void setCity(String city) {
      this.city = city;
    }
    
    public void setLine1(String line1) {
      this.line1 = line1;
    }
    
    public void setLine2(String line2) {
      this.line2 = line2;
    }
    
    public void setState(String state) {
      this.state = state;
    }
    
    public void setZip(String zip) {
      this.zip = zip;
    }
  }
  
  /**
   * Personal details; Gson maps the names to the short keys first and last, while the other fields
   * keep their own names.
   */
  public static class Demographics {
    private DriverProfile2.Address address;
    
    private String dob;
    
    private String email;
    
    @SerializedName("first")
    private String firstName;
    
    @SerializedName("last")
    private String lastName;
    
    private String phone;
    
    /**
     * Uses Objects.equals for each field, so null fields compare without error, and checks the
     * same six fields that hashCode hashes.
     */
    @Override
    public boolean equals(Object object) {
      boolean same = true;
      if (this == object)
        return true; 
      if (object == null || getClass() != object.getClass())
        return false; 
      Demographics other = (Demographics) object;
      if (!Objects.equals(email, other.email))
        return false; 
      if (!Objects.equals(firstName, other.firstName))
        return false; 
      if (!Objects.equals(lastName, other.lastName))
        return false; 
      Address address = this.address;
      DriverProfile2.Address otherAddress = other.address;
      if (!Objects.equals(address, otherAddress))
        return false; 
      if (!Objects.equals(phone, other.phone))
        return false; 
      if (!Objects.equals(dob, other.dob))
        same = false; 
      return same;
    }
    
    public DriverProfile2.Address getAddress() {
      return address;
    }
    
    public String getDob() {
      return dob;
    }
    
    public String getEmail() {
      return email;
    }
    
    public String getFirstName() {
      return firstName;
    }
    
    public String getLastName() {
      return lastName;
    }
    
    public String getPhone() {
      return phone;
    }
    
    /**
     * Objects.hash over the fields in the order equals checks them; Address contributes its own
     * hashCode.
     */
    @Override
    public int hashCode() {
      return Objects.hash(new Object[] { email, firstName, lastName, address, phone, dob });
    }
    
    public void setAddress(DriverProfile2.Address address) {
      this.address = address;
    }
    
    public void setDob(String dob) {
      this.dob = dob;
    }
    
    public void setEmail(String email) {
      this.email = email;
    }
    
    public void setFirstName(String firstName) {
      this.firstName = firstName;
    }
    
    public void setLastName(String lastName) {
      this.lastName = lastName;
    }
    
    public void setPhone(String phone) {
      this.phone = phone;
    }
  }
}
