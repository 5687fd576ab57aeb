/*
 * Keeps two-byte status words, each as an SW1, SW2 pair in its own array, so they are matched by
 * content, for example with Arrays.equals.
 */
package app.card.codes;

// Status words, named after their hex value
public class ResponseBytes {
    /**
     * Bytes are signed, so -112 is 0x90, and the second bytes of the 90xx group map the same way;
     * for example, -54 is 0xCA.
     */
    public static final byte[] SW_9000 = new byte[]{ -112, 0};
    public static final byte[] SW_90CA = new byte[]{ -112, -54};
    public static final byte[] SW_90CD = new byte[]{ -112, -51};
    public static final byte[] SW_90D7 = new byte[]{ -112, -41};
    public static final byte[] SW_90DD = new byte[]{ -112, -35};
    public static final byte[] SW_90D9 = new byte[]{ -112, -39};
    public static final byte[] SW_90EA = new byte[]{ -112, -22};
    public static final byte[] SW_90F4 = new byte[]{ -112, -12};
    public static final byte[] SW_90F8 = new byte[]{ -112, -8};
    public static final byte[] SW_90F9 = new byte[]{ -112, -7};
    public static final byte[] SW_90FA = new byte[]{ -112, -6};
    public static final byte[] SW_90FB = new byte[]{ -112, -5};
    public static final byte[] SW_90FD = new byte[]{ -112, -3};
    public static final byte[] SW_90E1 = new byte[]{ -112, -31};
    public static final byte[] SW_90E2 = new byte[]{ -112, -30};
    public static final byte[] SW_90E3 = new byte[]{ -112, -29};
    public static final byte[] SW_90E4 = new byte[]{ -112, -28};
    public static final byte[] SW_90E7 = new byte[]{ -112, -25};
    public static final byte[] SW_90E9 = new byte[]{ -112, -23};
    public static final byte[] SW_90F0 = new byte[]{ -112, -16};
    /**
     * -111 is 0x91 and -98 is 0x9E, matching the 91xx and 9E01 names.
     */
    public static final byte[] SW_9100 = new byte[]{ -111, 0};
    public static final byte[] SW_9101 = new byte[]{ -111, 1};
    public static final byte[] SW_9E01 = new byte[]{ -98, 1};
    /**
     * Bytes from 0x62 to 0x6E are below 0x80, so they appear as plain positive values: 98 is 0x62,
     * 109 is 0x6D and 110 is 0x6E.
     */
    public static final byte[] SW_6200 = new byte[]{ 98, 0};
    public static final byte[] SW_6300 = new byte[]{ 99, 0};
    public static final byte[] SW_6400 = new byte[]{ 100, 0};
    public static final byte[] SW_6405 = new byte[]{ 100, 5};
    public static final byte[] SW_640A = new byte[]{ 100, 10};
    /**
     * -3 is 0xFD and -2 is 0xFE.
     */
    public static final byte[] SW_64FD = new byte[]{ 100, -3};
    public static final byte[] SW_64FE = new byte[]{ 100, -2};
    public static final byte[] SW_6500 = new byte[]{ 101, 0};
    public static final byte[] SW_6600 = new byte[]{ 102, 0};
    public static final byte[] SW_6700 = new byte[]{ 103, 0};
    public static final byte[] SW_6D00 = new byte[]{ 109, 0};
    public static final byte[] SW_6E00 = new byte[]{ 110, 0};
    /**
     * -108 is 0x94 and -13 is 0xF3.
     */
    public static final byte[] SW_9401 = new byte[]{ -108, 1};
    public static final byte[] SW_94F3 = new byte[]{ -108, -13};
}
