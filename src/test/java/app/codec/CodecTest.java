/*
 * Unit tests for the byte helpers used by the MIDI writers: variable-length numbers, big-endian
 * conversions and region comparison. The last test checks that a billing builder refuses to build
 * without its token.
 */
package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;

import org.junit.Test;

import app.billing.ConsumeParams;

public class CodecTest {

    @Test
    public void varIntEncodesAndDecodesSevenBitGroups() throws IOException {
        // 300 is binary 10 0101100. The high group, 2, carries the continuation bit and becomes
        // 0x82; the low group, 44, is written as 0x2C without it.
        assertArrayEquals(new byte[]{(byte) 0x82, 0x2C}, new VarIntCodec(300).getBytes());
        assertArrayEquals(new byte[]{0}, new VarIntCodec(0).getBytes());
        // 0x0FFFFFFF is 28 one bits, the largest value that fits in four bytes.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0x7F}, new VarIntCodec(0x0FFFFFFF).getBytes());

        // Decoding stops at 0x2C because its top bit is clear, which leaves 0x55 unread. A stream
        // that ends right after 0x82 throws EOFException.
        VarIntCodec read = new VarIntCodec(new ByteArrayInputStream(new byte[]{(byte) 0x82, 0x2C, 0x55}));
        assertEquals(300, read.getValue());
        assertEquals(2, read.getLength());
        assertArrayEquals(new byte[]{(byte) 0x82, 0x2C}, read.getBytes());
        assertThrows(EOFException.class, () -> new VarIntCodec(new ByteArrayInputStream(new byte[]{(byte) 0x82})));
    }

    @Test
    public void byteUtilsConvertsBigEndian() {
        assertEquals("FF", ByteUtils.toHexByte((byte) -1));
        assertEquals("", ByteUtils.toHexString(new byte[0]));
        // Offset 1 skips the 9, and 0x01 0x02 read big-endian is 258.
        assertEquals(258, ByteUtils.readUnsigned(new byte[]{9, 0x01, 0x02}, 1, 2));
        assertArrayEquals(new byte[]{0, 1, 2}, ByteUtils.toBytes(258, 3));
        assertTrue(ByteUtils.regionMatches(new byte[]{1, 2, 3}, new byte[]{0, 2, 3}, 1, 2));
        // A region that runs past the end of either array gives false rather than an exception.
        assertFalse(ByteUtils.regionMatches(new byte[]{1, 2}, new byte[]{1, 2}, 1, 2));
    }

    @Test(expected = IllegalArgumentException.class)
    public void consumeParamsRefuseAMissingToken() {
        ConsumeParams.newBuilder().build();
    }
}
