/*
 * Writes meta events as 0xFF, the type, a variable-length size and the data, with each subclass
 * supplying only its data bytes. Also rebuilds the three modelled kinds from type and data bytes
 * read out of a file.
 */
package midimeta;

import java.io.ByteArrayOutputStream;

import app.codec.VarIntCodec;

import midievents.TimedEvent;

/**
 * A meta event: 0xFF, its type, the data length as a variable-length number, then the data.
 */
public abstract class MetaEvent extends TimedEvent {
    private final int type;

    MetaEvent(long tick, int type) {
        super(tick);
        this.type = type;
    }

    abstract byte[] getData();

    @Override
    public byte[] toBytes() {
        byte[] data = getData();
        // End of track therefore writes FF 2F 00, and a tempo writes FF 51 03 followed by its
        // three data bytes.
        byte[] length = new VarIntCodec(data.length).getBytes();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xFF);
        out.write(type);
        out.write(length, 0, length.length);
        out.write(data, 0, data.length);
        return out.toByteArray();
    }

    /**
     * Builds the tempo, time signature or end of track event read from a file; any other type, or
     * data too short for its type, gives null.
     */
    public static MetaEvent read(long tick, int type, byte[] data) {
        // End of track needs no data, so it is matched before any length check. Bytes beyond the
        // required length are ignored for the other two kinds.
        if (type == EndOfTrackEvent.TYPE) {
            return new EndOfTrackEvent(tick);
        } else if (type == TempoEvent.TYPE && data.length >= 3) {
            return new TempoEvent(tick, data);
        } else if (type == TimeSignatureEvent.TYPE && data.length >= 4) {
            return new TimeSignatureEvent(tick, data);
        }
        // A null here means the type is not modelled, so callers have to check for it before using
        // the event.
        return null;
    }
}
