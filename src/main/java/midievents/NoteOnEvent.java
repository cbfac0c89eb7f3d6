/*
 * Builds note on events with kind 0x90, so channel 2 is written with status byte 0x92.
 */
package midievents;

/**
 * Note on (status 0x9n); velocity 0 is kept as a note on and callers treat it as a note off.
 */
public class NoteOnEvent extends NoteEvent {
    public NoteOnEvent(long tick, int channel, int pitch, int velocity) {
        super(0x90, tick, channel, pitch, velocity);
    }
}
