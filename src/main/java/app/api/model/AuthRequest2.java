/*
 * Login request body whose audience, grant type, realm and scope are fixed; callers set only code,
 * username and password. Field names such as client_id are kept as written.
 */
package app.api.model;

import app.core2.ServiceLocator;

public class AuthRequest2 {
  private String audience = "https://www.audience.example";
  
  private String client_id;
  
  private String code;
  
  private String grant_type = "http://auth0.com/oauth/grant-type/password-realm";
  
  private String password;
  
  private String realm = "Username-Password-Authentication";
  
  private String scope = "update:profile";
  
  private String username;
  
  /**
   * Reads the client id from the shared config at construction, so ServiceLocator must be ready
   * before any request is built.
   */
  public AuthRequest2() {
    client_id = ServiceLocator.INSTANCE.getConfig().getAuth0ClientId();
  }
  
  public void setCode(String code) {
    this.code = code;
  }
  
  public void setPassword(String password) {
    this.password = password;
  }
  
  public void setUsername(String username) {
    this.username = username;
  }
}
