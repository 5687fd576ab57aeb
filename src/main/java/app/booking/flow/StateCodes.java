/*
 * Maps upper-case US state, territory, armed-forces and Canadian province names to their
 * two-letter postal codes, and exposes the names as an alphabetically sorted array. The static
 * block fills the map when the class is first used. The name array is then copied from the map's
 * key set. Because the field initializer for the array comes after the block in the source, the
 * map is already complete when the copy is taken.
 */
package app.booking.flow;

import java.util.Map;
import java.util.TreeMap;

public class StateCodes {

    /**
     * A TreeMap keeps the keys in natural String order rather than insertion order. For example,
     * MARSHALL ISLANDS is inserted before MANITOBA but sorts after it, and NEW YORK sorts before
     * NEWFOUNDLAND because a space orders before a letter. Lookups are case-sensitive, so callers
     * must pass names in upper case, such as "TEXAS" rather than "Texas".
     */
    public static final Map<String, String> STATE_CODES = new TreeMap<>();

    static {
        STATE_CODES.put("ALABAMA", "AL");
        STATE_CODES.put("ALASKA", "AK");
        STATE_CODES.put("ALBERTA", "AB");
        STATE_CODES.put("AMERICAN SAMOA", "AS");
        STATE_CODES.put("ARIZONA", "AZ");
        STATE_CODES.put("ARKANSAS", "AR");
        STATE_CODES.put("ARMED FORCES (AE)", "AE");
        STATE_CODES.put("ARMED FORCES AMERICAS", "AA");
        STATE_CODES.put("ARMED FORCES PACIFIC", "AP");
        STATE_CODES.put("BRITISH COLUMBIA", "BC");
        STATE_CODES.put("CALIFORNIA", "CA");
        STATE_CODES.put("COLORADO", "CO");
        STATE_CODES.put("CONNECTICUT", "CT");
        STATE_CODES.put("DELAWARE", "DE");
        STATE_CODES.put("DISTRICT OF COLUMBIA", "DC");
        STATE_CODES.put("FEDERATED STATES OF MICRONESIA", "FM");
        STATE_CODES.put("FLORIDA", "FL");
        STATE_CODES.put("GEORGIA", "GA");
        STATE_CODES.put("GUAM", "GU");
        STATE_CODES.put("HAWAII", "HI");
        STATE_CODES.put("IDAHO", "ID");
        STATE_CODES.put("ILLINOIS", "IL");
        STATE_CODES.put("INDIANA", "IN");
        STATE_CODES.put("IOWA", "IA");
        STATE_CODES.put("KANSAS", "KS");
        STATE_CODES.put("KENTUCKY", "KY");
        STATE_CODES.put("LOUISIANA", "LA");
        STATE_CODES.put("MAINE", "ME");
        STATE_CODES.put("MARSHALL ISLANDS", "MH");
        STATE_CODES.put("MANITOBA", "MB");
        STATE_CODES.put("MARYLAND", "MD");
        STATE_CODES.put("MASSACHUSETTS", "MA");
        STATE_CODES.put("MICHIGAN", "MI");
        STATE_CODES.put("MINNESOTA", "MN");
        STATE_CODES.put("MISSISSIPPI", "MS");
        STATE_CODES.put("MISSOURI", "MO");
        STATE_CODES.put("MONTANA", "MT");
        STATE_CODES.put("NEBRASKA", "NE");
        STATE_CODES.put("NEVADA", "NV");
        STATE_CODES.put("NEW BRUNSWICK", "NB");
        STATE_CODES.put("NEW HAMPSHIRE", "NH");
        STATE_CODES.put("NEW JERSEY", "NJ");
        STATE_CODES.put("NEW MEXICO", "NM");
        STATE_CODES.put("NEW YORK", "NY");
        STATE_CODES.put("NEWFOUNDLAND", "NF");
        STATE_CODES.put("NORTH CAROLINA", "NC");
        STATE_CODES.put("NORTH DAKOTA", "ND");
        STATE_CODES.put("NORTHWEST TERRITORIES", "NT");
        STATE_CODES.put("NORTHERN MARIANA ISLANDS", "MP");
        STATE_CODES.put("NOVA SCOTIA", "NS");
        STATE_CODES.put("NUNAVUT", "NU");
        STATE_CODES.put("OHIO", "OH");
        STATE_CODES.put("OKLAHOMA", "OK");
        STATE_CODES.put("ONTARIO", "ON");
        STATE_CODES.put("OREGON", "OR");
        STATE_CODES.put("PALAU", "PW");
        STATE_CODES.put("PENNSYLVANIA", "PA");
        STATE_CODES.put("PRINCE EDWARD ISLAND", "PE");
        STATE_CODES.put("PUERTO RICO", "PR");
        STATE_CODES.put("QUEBEC", "QC");
        STATE_CODES.put("RHODE ISLAND", "RI");
        STATE_CODES.put("SASKATCHEWAN", "SK");
        STATE_CODES.put("SOUTH CAROLINA", "SC");
        STATE_CODES.put("SOUTH DAKOTA", "SD");
        STATE_CODES.put("TENNESSEE", "TN");
        STATE_CODES.put("TEXAS", "TX");
        STATE_CODES.put("UTAH", "UT");
        STATE_CODES.put("VERMONT", "VT");
        STATE_CODES.put("VIRGIN ISLANDS", "VI");
        STATE_CODES.put("VIRGINIA", "VA");
        STATE_CODES.put("WASHINGTON", "WA");
        STATE_CODES.put("WEST VIRGINIA", "WV");
        STATE_CODES.put("WISCONSIN", "WI");
        STATE_CODES.put("WYOMING", "WY");
        STATE_CODES.put("YUKON TERRITORY", "YT");
    }

    /**
     * Static initializers run in source order, so this must stay below the static block; placed
     * above it, the array would be built from an empty map. toArray makes a new array, so later
     * puts on the public map do not show up here.
     */
    public static final String[] STATE_NAMES = STATE_CODES.keySet().toArray(new String[]{});

}
