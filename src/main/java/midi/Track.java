/*
 * Keeps one track's events sorted by tick and converts between that list and the delta-time bytes
 * of an MTrk body. addEvent keeps the list sorted as each event is inserted. toBytes turns
 * absolute ticks into variable-length deltas and always ends with exactly one End-of-Track. read
 * rebuilds absolute ticks by adding up the deltas and keeps only note-on, note-off and known meta
 * events. MidiFile calls read and toBytes, so calling close before writing is optional.
 */
package midi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.codec.VarIntCodec;

import midievents.NoteOffEvent;
import midievents.NoteOnEvent;
import midievents.TimedEvent;

import midimeta.EndOfTrackEvent;
import midimeta.MetaEvent;

/**
 * The events of one track chunk, kept in tick order; events at the same tick keep the order they
 * were added in.
 */
public class Track {
    private final List<TimedEvent> events = new ArrayList<>();

    public Track() {
    }

    public void addEvent(TimedEvent event) {
        int i = events.size();
        // Steps back only past events with a strictly later tick, so an equal tick lands after the
        // ones already there. For ticks [0, 10, 20], a new 10 goes in at index 2, and an event
        // added in order costs a single comparison.
        while (i > 0 && events.get(i - 1).getTick() > event.getTick()) {
            i--;
        }
        events.add(i, event);
    }

    /**
     * A read-only view in tick order.
     */
    public List<TimedEvent> getEvents() {
        return Collections.unmodifiableList(events);
    }

    /**
     * Adds End-of-Track at the last tick, unless the track already ends with it.
     */
    public void close() {
        if (events.isEmpty() || !(events.get(events.size() - 1) instanceof EndOfTrackEvent)) {
            // Uses add rather than addEvent; lastTick is the tick of the final event, so the list
            // stays sorted.
            events.add(new EndOfTrackEvent(lastTick()));
        }
    }

    private long lastTick() {
        return events.isEmpty() ? 0 : events.get(events.size() - 1).getTick();
    }

    /**
     * The chunk body: every event but End-of-Track, then a single End-of-Track at the last tick.
     */
    byte[] toBytes() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // tick holds the absolute tick of the last event written, so events at 0, 96 and 96 give
        // deltas 0, 96 and 0.
        long tick = 0;
        for (TimedEvent event : events) {
            // Stored End-of-Track events are skipped, so that only the one written at the end
            // appears.
            if (!(event instanceof EndOfTrackEvent)) {
                writeDelta(out, event.getTick() - tick);
                tick = event.getTick();
                byte[] bytes = event.toBytes();
                out.write(bytes, 0, bytes.length);
            }
        }
        // The final delta is nonzero only when the list ends with a later End-of-Track. For
        // example, a note at 480 followed by a stored End-of-Track at 960 gives a final delta of
        // 480.
        writeDelta(out, lastTick() - tick);
        byte[] end = new EndOfTrackEvent(0).toBytes();
        out.write(end, 0, end.length);
        return out.toByteArray();
    }

    private static void writeDelta(ByteArrayOutputStream out, long delta) {
        byte[] bytes = new VarIntCodec((int) delta).getBytes();
        out.write(bytes, 0, bytes.length);
    }

    /**
     * Reads a chunk body, following running status; channel messages other than notes, sysex and
     * unknown meta events are skipped. Reading stops at End-of-Track.
     */
    static Track read(byte[] body) throws IOException {
        Track track = new Track();
        ByteArrayInputStream in = new ByteArrayInputStream(body);
        long tick = 0;
        // A runningStatus of 0 means none is in effect; meta and sysex events reset it to that.
        int runningStatus = 0;
        while (in.available() > 0) {
            tick += new VarIntCodec(in).getValue();
            int status = readByte(in);
            if (status == 0xFF) {
                int type = readByte(in);
                // The meta body is read before MetaEvent.read is called, so a type that comes back
                // null is still consumed.
                MetaEvent meta = MetaEvent.read(tick, type, readBytes(in, new VarIntCodec(in).getValue()));
                runningStatus = 0;
                if (meta != null) {
                    track.addEvent(meta);
                }
                if (meta instanceof EndOfTrackEvent) {
                    break;
                }
            } else if (status == 0xF0 || status == 0xF7) {
                // A sysex body has a length prefix and is read only to skip it.
                readBytes(in, new VarIntCodec(in).getValue());
                runningStatus = 0;
            } else if (status >= 0xF0) {
                throw new IOException("Unexpected status " + status);
            } else {
                int data1;
                // A byte below 0x80 is data. It becomes data1 and the previous channel status is
                // reused, so 90 3C 64 followed by 40 64 gives a second note-on for note 0x40.
                if (status < 0x80) {
                    if (runningStatus == 0) {
                        throw new IOException("Data byte without running status");
                    }
                    data1 = status;
                    status = runningStatus;
                } else {
                    data1 = readByte(in);
                    runningStatus = status;
                }
                int kind = status & 0xF0;
                // Program change (0xC0) and channel pressure (0xD0) carry one data byte and every
                // other channel kind carries two, so kinds that are skipped still use up their
                // bytes.
                int data2 = (kind == 0xC0 || kind == 0xD0) ? 0 : readByte(in);
                // The channel is the low nibble; a note-on with velocity 0 is still kept as a
                // NoteOnEvent.
                if (kind == 0x90) {
                    track.addEvent(new NoteOnEvent(tick, status & 0x0F, data1, data2));
                } else if (kind == 0x80) {
                    track.addEvent(new NoteOffEvent(tick, status & 0x0F, data1, data2));
                }
            }
        }
        return track;
    }

    private static int readByte(ByteArrayInputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new IOException("Track chunk ends inside an event");
        }
        return b;
    }

    private static byte[] readBytes(ByteArrayInputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        // A single read is enough, because ByteArrayInputStream returns every requested byte that
        // remains. Getting fewer bytes means the body ended early, and the length > 0 guard lets
        // an empty body at the very end pass.
        if (length > 0 && in.read(bytes, 0, length) != length) {
            throw new IOException("Track chunk ends inside an event");
        }
        return bytes;
    }
}
