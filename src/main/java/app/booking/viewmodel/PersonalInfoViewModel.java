/*
 * LiveData of PersonalInfoState. Each setter takes the current state, or a default one with empty
 * demographics and vehicle class -1, updates it in place and republishes it through setValue,
 * which must run on the main thread. Fields that a setter does not touch keep their values.
 */
package app.booking.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.api.model.DriverProfile2;
import app.booking.model.PersonalInfoState;

public class PersonalInfoViewModel extends MutableLiveData<PersonalInfoState> {

    private PersonalInfoState createDefault() {
        return new PersonalInfoState(new DriverProfile2.Demographics(), -1);
    }

    /**
     * RegistrationManager.setContact passes its driver argument as firstName and its vehicle
     * argument as lastName.
     */
    public void setContact(String phone, String firstName, String lastName) {
        PersonalInfoState screen = getValue();
        if (screen == null) {
            screen = createDefault();
        }
        DriverProfile2.Demographics demographic = screen.getDemographic();
        // Covers a state whose demographic is null, which loadRegistration stores when the server
        // sends no demographic.
        if (demographic == null) {
            demographic = new DriverProfile2.Demographics();
        }
        demographic.setPhone(phone);
        demographic.setFirstName(firstName);
        demographic.setLastName(lastName);
        screen.setDemographic(demographic);
        setValue(screen);
    }

    /**
     * Replaces name, email and address but leaves the phone, so a phone set through setContact
     * survives a server update.
     */
    public void setPersonalDetails(String firstName, String lastName, String email, DriverProfile2.Address address) {
        PersonalInfoState screen = getValue();
        if (screen == null) {
            screen = createDefault();
        }
        DriverProfile2.Demographics demographic = screen.getDemographic();
        if (demographic == null) {
            demographic = new DriverProfile2.Demographics();
        }
        demographic.setFirstName(firstName);
        demographic.setLastName(lastName);
        demographic.setEmail(email);
        demographic.setAddress(address);
        screen.setDemographic(demographic);
        setValue(screen);
    }

    public void setVehicleClass(int cls) {
        PersonalInfoState screen = getValue();
        if (screen == null) {
            screen = createDefault();
        }
        screen.setVehicleClass(cls);
        setValue(screen);
    }
}
