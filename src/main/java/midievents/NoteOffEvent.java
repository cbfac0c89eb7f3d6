/*
 * Builds note off events with kind 0x80, which NoteEvent.toBytes ORs with the channel.
 */
package midievents;

/**
 * Note off (status 0x8n).
 */
public class NoteOffEvent extends NoteEvent {
    public NoteOffEvent(long tick, int channel, int pitch, int velocity) {
        super(0x80, tick, channel, pitch, velocity);
    }
}
