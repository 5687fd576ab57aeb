package app.auth.model;

import com.google.gson.annotations.SerializedName;

import app.auth.util.Required;

/**
 * Only email is mapped. Gson skips any other fields in the response.
 */
public class UserInfo {

    // The only field which is guaranteed to be non-null. It is required
    @SerializedName("email")
    @Required
    private String email;

    public String getEmail() {
        return email;
    }
}
