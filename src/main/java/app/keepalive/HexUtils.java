package app.keepalive;

import java.nio.charset.Charset;

public class HexUtils {

    public static final String HEX_DIGITS = "0123456789ABCDEF";
    public static final String PAD = "0";

    /**
     * One static buffer is shared by toHexString and stringToHex, so concurrent calls from several
     * threads can mix their output.
     */
    public static StringBuffer buffer = new StringBuffer();


    /**
     * Produces two lowercase hex digits per byte, e.g. {0x0A, 0xFF} gives "0aff". Null or empty
     * input returns null, not "".
     */
    public static String toHexString(byte[] array) {
        if (array == null || array.length == 0) return null;
        buffer.setLength(0);

        for (int i = 0; i < array.length; i++) {
            // convert the byte to an int
            int current = array[i] & 0xff;
            if (current < 0x10) buffer.append(PAD);
            buffer.append(Long.toHexString(current));
        }
        return buffer.toString();
    }

    public static String hexStringToString(final String hexString) {
        byte[] array = hexStringToBytes(hexString);
        // new String(byte[]) decodes with the platform default charset, not necessarily UTF-8.
        return (array != null) ? new String(array) : null;
    }

    public static String stringToHexUtf8(String string) {
        return stringToHex(string, "UTF-8");
    }

    /**
     * Returns -1 for any character outside 0-9 and A-F, which is why callers upper-case first.
     */
    public static byte hexDigitValue(char digit) {
        return (byte) HEX_DIGITS.indexOf(digit);
    }

    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }

        // Upper-casing lets lowercase input, such as toHexString output, decode. An odd final
        // digit is dropped: "ABC" yields the single byte 0xAB.
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] bytes = new byte[length];
        for (int index = 0; index < length; index++) {
            int pos = index * 2;
            bytes[index] = (byte) ((hexDigitValue(hexChars[pos]) << 4) | hexDigitValue(hexChars[pos + 1]));
        }

        return bytes;
    }

    public static String stringToHex(String string, String charsetName) {
        if (string == null) return null;
        byte[] array = string.getBytes(Charset.forName(charsetName));
        // As with toHexString, a string that encodes to no bytes gives null.
        if (array.length == 0) return null;
        buffer.setLength(0);

        for (int i = 0; i < array.length; i++) {
            // convert the byte to an int
            int current = array[i] & 0xff;
            if (current < 0x10) buffer.append(PAD);
            buffer.append(Long.toHexString(current));
        }
        return buffer.toString();
    }

}
