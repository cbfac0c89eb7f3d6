/*
 * Reads and writes the chunk layout of a MIDI file. The stream constructor first checks the MThd
 * tag and takes the track count and resolution from the header body. It then reads chunk after
 * chunk and parses each MTrk body with Track.read, until the declared count is reached or the
 * stream ends. writeTo writes the header, then each track's Track.toBytes output after its length.
 * The list passed to the first constructor is copied, and getTracks returns the internal list
 * itself.
 */
package midi;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.codec.ByteUtils;

/**
 * A standard MIDI file: an MThd header (format, track count, ticks per quarter note) and one MTrk
 * chunk per track.
 */
public class MidiFile {
    private static final byte[] HEADER = {'M', 'T', 'h', 'd'};
    private static final byte[] TRACK = {'M', 'T', 'r', 'k'};

    private final int resolution;
    private final List<Track> tracks;

    public MidiFile(int resolution, List<Track> tracks) {
        this.resolution = resolution;
        this.tracks = new ArrayList<>(tracks);
    }

    /**
     * Reads the header and every MTrk chunk until the stream ends; chunks of other kinds are
     * skipped.
     */
    public MidiFile(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        // Each chunk header is 8 bytes: a 4-byte tag, then a 4-byte length at offset 4 that
        // readBody uses.
        byte[] chunk = new byte[8];
        in.readFully(chunk);
        if (!ByteUtils.regionMatches(chunk, HEADER, 0, 4)) {
            throw new IOException("Not a MIDI file");
        }
        // The first two header bytes hold the format and are not used; bytes 2–3 give the track
        // count and bytes 4–5 the resolution.
        byte[] header = readBody(in, chunk);
        if (header.length < 6) {
            throw new IOException("MThd too short");
        }
        int trackCount = ByteUtils.readUnsigned(header, 2, 2);
        resolution = ByteUtils.readUnsigned(header, 4, 2);
        tracks = new ArrayList<>();
        // Only MTrk chunks add to the count, so a file that declares 2 tracks with another chunk
        // between them still yields 2 tracks.
        while (tracks.size() < trackCount) {
            try {
                in.readFully(chunk);
            } catch (EOFException e) {
                break;
            }
            byte[] body = readBody(in, chunk);
            if (ByteUtils.regionMatches(chunk, TRACK, 0, 4)) {
                tracks.add(Track.read(body));
            }
        }
    }

    private static byte[] readBody(DataInputStream in, byte[] chunk) throws IOException {
        int length = ByteUtils.readUnsigned(chunk, 4, 4);
        // A length that doesn't fit a non-negative int is refused here, before the array is
        // allocated.
        if (length < 0) {
            throw new IOException("Chunk too long");
        }
        byte[] body = new byte[length];
        in.readFully(body);
        return body;
    }

    public int getResolution() {
        return resolution;
    }

    public List<Track> getTracks() {
        return tracks;
    }

    /**
     * Writes format 0 for one track and format 1 for more.
     */
    public void writeTo(File file) throws IOException {
        // try-with-resources closes the file even when a write fails.
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            out.write(HEADER);
            // The MThd body is always 6 bytes: format, track count and resolution, at two bytes
            // each.
            out.write(ByteUtils.toBytes(6, 4));
            out.write(ByteUtils.toBytes(tracks.size() > 1 ? 1 : 0, 2));
            out.write(ByteUtils.toBytes(tracks.size(), 2));
            out.write(ByteUtils.toBytes(resolution, 2));
            for (Track track : tracks) {
                // The whole body is built before it is written, because its length has to go ahead
                // of it.
                byte[] body = track.toBytes();
                out.write(TRACK);
                out.write(ByteUtils.toBytes(body.length, 4));
                out.write(body);
            }
        }
    }
}
