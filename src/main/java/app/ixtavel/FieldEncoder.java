/*
 * Builds maps from parallel arrays, pairing tags[i] with data[i]. buildByteMap hex-decodes only
 * values whose tag contains one of four substrings and keeps raw string bytes otherwise;
 * buildHexByteMap hex-decodes every value.
 */
package app.ixtavel;

import java.util.HashMap;

import protocol.util.HexUtil;

public class FieldEncoder {
    public static HashMap<String, byte[]> buildByteMap(String[] tags, String[] data) {
        HashMap<String, byte[]> result = new HashMap<>();
        // data must be at least as long as tags. A null value stores its tag with a null array,
        // and a repeated tag keeps the last value.
        for (int batchNumberFieldCount = 0; batchNumberFieldCount < tags.length; batchNumberFieldCount++) {
            if (data[batchNumberFieldCount] != null) {
                // contains matches substrings, so any tag that merely includes one of these four
                // is hex-decoded.
                if (tags[batchNumberFieldCount].contains("DFA005") || tags[batchNumberFieldCount].contains("DFA006")
                        || tags[batchNumberFieldCount].contains("DFA00D") || tags[batchNumberFieldCount].contains("DFA008")) {
                    result.put(tags[batchNumberFieldCount], HexUtil.hexToBytes(data[batchNumberFieldCount]));
                } else {
                    // getBytes uses the platform default charset.
                    result.put(tags[batchNumberFieldCount], data[batchNumberFieldCount].getBytes());
                }
            } else {
                result.put(tags[batchNumberFieldCount],null);
            }
        }
        return result;
    }

    public static HashMap<String, byte[]> buildHexByteMap(String[] tags, String[] data) {
        HashMap<String, byte[]> result = new HashMap<>();
        // Null or empty tags give a map with a single null key mapped to null, not an empty map;
        // HashMap permits a null key.
        if (tags == null || tags.length == 0) {
            result.put(null, null);
        }else {
            for (int batchNumberFieldCount = 0; batchNumberFieldCount < tags.length; batchNumberFieldCount++) {
                if(data[batchNumberFieldCount] != null) {
                    result.put(tags[batchNumberFieldCount], HexUtil.hexToBytes(data[batchNumberFieldCount]));
                }else {
                    result.put(tags[batchNumberFieldCount], null);
                }
            }
        }
        return result;
    }
}
