/*
 * Holds the channel, pitch and velocity shared by note on and note off, and writes them as the
 * three-byte channel message that follows a delta time.
 */
package midievents;

/**
 * Shared fields of note on and note off; the status byte is the kind ORed with the channel.
 */
abstract class NoteEvent extends TimedEvent {
    private final int kind;
    private final int channel;
    private final int pitch;
    private final int velocity;

    NoteEvent(int kind, long tick, int channel, int pitch, int velocity) {
        super(tick);
        this.kind = kind;
        this.channel = channel;
        this.pitch = pitch;
        this.velocity = velocity;
    }

    public int getChannel() {
        return channel;
    }

    public int getPitch() {
        return pitch;
    }

    public int getVelocity() {
        return velocity;
    }

    @Override
    public byte[] toBytes() {
        // The masks keep each byte in range. With kind 0x90 and channel 3 the status is 0x93, and
        // a pitch of 200 becomes 200 & 0x7F = 72 instead of reaching the status bit.
        return new byte[]{(byte) (kind | (channel & 0x0F)), (byte) (pitch & 0x7F), (byte) (velocity & 0x7F)};
    }
}
