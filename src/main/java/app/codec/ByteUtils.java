/*
 * Big-endian byte helpers for hex text, same-index comparison, unsigned reads and fixed-width int
 * encoding.
 */
package app.codec;

public class ByteUtils {
    public static String toHexByte(byte b) {
        String hex = "";

        String hexDigits = "0123456789ABCDEF";

        // Masking after promotion to int keeps only the byte's own nibbles, so a negative byte
        // such as (byte) 0xA7 still yields A7.
        hex += hexDigits.charAt((0x000000F0 & b) >> 4);
        hex += hexDigits.charAt(0x0000000F & b);

        return hex;
    }

    public static boolean regionMatches(byte[] bytes, byte[] pattern, int offset, int length) {
        // Both arrays are compared at the same indices starting from offset. An index past either
        // array's end gives false, and a length of 0 gives true.
        for (int i = offset; i < offset+length; i++) {
            if ((i>=bytes.length) || (i>=pattern.length)) {
                return false;
            }

            if (bytes[i] != pattern[i]) {
                return false;
            }
        }

        return true;
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();

        for (int i = 0; i < bytes.length; i++) {
            hex.append(toHexByte(bytes[i])).append(" ");
        }

        return hex.toString();
    }

    public static int readUnsigned(byte[] bytes, int offset, int size) {
        int val = 0;
        int bitPos = 0;
        // Bytes are read most significant first, so {0x01, 0x02} at offset 0 with size 2 gives
        // 0x0102, which is 258.
        for (int i = offset+size-1; i >= offset; i--) {
            val += (bytes[i]&0x000000FF)<<bitPos;
            bitPos += 8;
        }

        return val;
    }

    public static byte[] toBytes(int value, int byteCount) {
        byte[] bytes = new byte[byteCount];
        for (int i = 0; i<byteCount; i++) {
            bytes[byteCount-i-1] = (byte)(value & 0x000000FF);
            value >>= 8;
            if (value == 0) break;
        }
        return bytes;
    }
}
