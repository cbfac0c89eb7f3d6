/*
 * Produces the end of track meta event, whose empty data makes MetaEvent.toBytes write a single
 * zero length byte.
 */
package midimeta;

/**
 * End of track (0xFF 0x2F 0x00), the last event of every track chunk.
 */
public class EndOfTrackEvent extends MetaEvent {
    static final int TYPE = 0x2F;

    public EndOfTrackEvent(long tick) {
        super(tick, TYPE);
    }

    @Override
    byte[] getData() {
        return new byte[0];
    }
}
