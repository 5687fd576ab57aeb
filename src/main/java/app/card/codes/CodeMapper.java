/*
 * Maps a code string to a two-character result: "000", "001" and "002" give "00", "107" gives
 * "01", null or empty gives "Z3", and anything else gives "05".
 */
package app.card.codes;

public class CodeMapper {

    public static final byte[] HEADER = new byte[]{ -96, 0, 0, 0, 37, 1};

    public static String mapCode(String originalCode) {
        if (originalCode == null || originalCode.isEmpty()) {
            return "Z3";
        }
        if (originalCode.equalsIgnoreCase("000") ||
                originalCode.equalsIgnoreCase("001") ||
                originalCode.equalsIgnoreCase("002")) {
            return "00";
        }
        if (originalCode.equalsIgnoreCase("107")) {
            return "01";
        }
        return "05";
    }

}
