package emv.tlv;

import android.util.ArrayMap;

import java.util.Map;

import protocol.util.HexUtil;

/**
 * BER-TLV codec for EMV data. Tags are keyed by their upper-case hex text ("9F02"), values are the
 * raw bytes. Constructed tags are kept whole, not descended into.
 */
public class TlvCodec {

    /**
     * Reads the tag-length-value entries in data, in order. A later entry with the same tag
     * replaces an earlier one. Parsing stops at the first entry that runs past the end of data.
     */
    public ArrayMap<String, byte[]> parseTlv(byte[] data) {
        ArrayMap<String, byte[]> result = new ArrayMap<>();
        int index = 0;
        while (index < data.length) {
            int tagStart = index;
            // 0x00 and 0xFF are padding between entries
            if (data[index] == 0x00 || data[index] == (byte) 0xFF) {
                index++;
                continue;
            }
            // Low five bits all set: the tag goes on while bit 8 of the next byte is set
            if ((data[index++] & 0x1F) == 0x1F) {
                while (index < data.length && (data[index] & 0x80) != 0) {
                    index++;
                }
                index++;
            }
            if (index >= data.length) {
                break;
            }
            byte[] tag = new byte[index - tagStart];
            System.arraycopy(data, tagStart, tag, 0, tag.length);

            int length = data[index++] & 0xFF;
            if ((length & 0x80) != 0) {
                int count = length & 0x7F;
                length = 0;
                for (int i = 0; i < count && index < data.length; i++) {
                    length = (length << 8) | (data[index++] & 0xFF);
                }
            }
            if (length < 0 || index + length > data.length) {
                break;
            }
            byte[] value = new byte[length];
            System.arraycopy(data, index, value, 0, length);
            index += length;
            result.put(HexUtil.bytesToHexUpper(tag), value);
        }
        return result;
    }

    /**
     * Same as parseTlv, with the values typed as Object for callers that cast them.
     */
    public ArrayMap<String, Object> decode(byte[] data) {
        ArrayMap<String, Object> result = new ArrayMap<>();
        result.putAll((Map<String, Object>) (Map<String, ?>) parseTlv(data));
        return result;
    }

    /**
     * Writes each entry back as tag, length (short form, or 0x81/0x82 long form) and value, as one
     * upper-case hex string.
     */
    public String encode(Map<String, byte[]> tags) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, byte[]> entry : tags.entrySet()) {
            byte[] value = entry.getValue();
            builder.append(entry.getKey().toUpperCase());
            if (value.length > 0xFF) {
                builder.append("82").append(HexUtil.bytesToHexUpper(new byte[]{(byte) (value.length >> 8), (byte) value.length}));
            } else if (value.length > 0x7F) {
                builder.append("81").append(HexUtil.bytesToHexUpper(new byte[]{(byte) value.length}));
            } else {
                builder.append(HexUtil.bytesToHexUpper(new byte[]{(byte) value.length}));
            }
            builder.append(HexUtil.bytesToHexUpper(value));
        }
        return builder.toString();
    }
}
