/*
 * Reports whether location is turned on by asking the system LocationManager about the GPS and
 * network providers.
 */
package app.power;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {

    public static boolean isLocationEnabled(Context context){
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = lm.isProviderEnabled(LocationManager. NETWORK_PROVIDER);

        // Both providers must be on: GPS on with network off gives false.
        return networkEnabled && gpsEnabled;
    }
}
