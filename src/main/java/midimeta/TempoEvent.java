/*
 * Stores a tempo as microseconds per quarter note, converts it to and from beats per minute, and
 * serialises it as three big-endian bytes.
 */
package midimeta;

import app.codec.ByteUtils;

/**
 * Tempo (0xFF 0x51), stored as microseconds per quarter note in three bytes; 120 bpm by default.
 */
public class TempoEvent extends MetaEvent {
    static final int TYPE = 0x51;
    private int mpqn = 500000;

    public TempoEvent() {
        super(0, TYPE);
    }

    TempoEvent(long tick, byte[] data) {
        super(tick, TYPE);
        // Reads the first three data bytes as one unsigned big-endian number; any further bytes
        // are ignored.
        mpqn = ByteUtils.readUnsigned(data, 0, 3);
    }

    /**
     * For example, 120 bpm gives 500000 microseconds per quarter note.
     */
    public void setBpm(float bpm) {
        // The result is rounded to the nearest microsecond: 90 bpm gives 666666.67, which is
        // stored as 666667, and getBpm then returns about 90.
        mpqn = Math.round(60000000f / bpm);
    }

    public float getBpm() {
        return 60000000f / mpqn;
    }

    @Override
    byte[] getData() {
        return ByteUtils.toBytes(mpqn, 3);
    }
}
