/*
 * Converts an int to and from a big-endian form of 7-bit groups, at most four bytes long, where
 * every byte but the last carries the high continuation bit. Both constructors leave the value,
 * the byte form and its length in step, and setValue re-encodes.
 */
package app.codec;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class VarIntCodec {
    private byte[] bytes;
    private int value;
    private int count;

    public VarIntCodec(int val) {
        setValue(val);
    }

    public VarIntCodec(InputStream in) throws IOException {
        decode(in);
    }

    private void encode() {
        if (value == 0) {
            bytes = new byte[1];
            bytes[0] = 0;
            count = 1;
        } else {
            int val = value;

            count = 0;

            int[] groups = new int[4];

            // Only four groups fit, so bits from 2^28 up are dropped, and a negative value
            // produces no bytes at all.
            while ((count < 4) && (val > 0)) {
                groups[count++] = val & 0x0000007f;
                val >>= 7;
            }

            // groups[0] holds the lowest bits and is emitted last, so it alone lacks the
            // continuation bit. For example, 300 gives groups 44 and 2, encoded as 0x82 0x2C.
            for (int i = 1; i < count; i++) {
                groups[i] |= 0b10000000;
            }

            bytes = new byte[count];

            for (int i = 0; i < count; i++) {
                bytes[i] = (byte)(groups[count-i-1]);
            }
        }
    }

    private void decode(InputStream in) throws IOException {
        int[] groups = new int[4];

        count = 0;
        value = 0;

        // a byte is read before the length limit is checked
        while (true) {
            int b = in.read();

            if (count >= 4) {
                break;
            }
            if (b < 0) {
                throw new EOFException("Stream ends inside a variable-length number");
            }

            count++;

            if ((b & 0b10000000) > 0) {
                groups[count-1] = b & 0b01111111;
            } else {
                groups[count-1] = b & 0b01111111;
                break;
            }
        }

        int bitPos = 0;
        // bitPos starts at 7 × (count − 1), the weight of the first and most significant group
        // read.
        for (int i = 1; i < count; i++) {
            bitPos += 7;
        }

        bytes = new byte[count];

        for (int i = 0; i < count; i++) {
            bytes[i] = (byte) (i < count - 1 ? groups[i] | 0b10000000 : groups[i]);
            value += groups[i] << bitPos;
            bitPos -= 7;
        }
    }

    public int getLength() {
        return count;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int val) {
        value = val;
        encode();
    }

    public String toString() {
        return ByteUtils.toHexString(bytes)+" ("+value+")";
    }

}
