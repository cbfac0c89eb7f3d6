/*
 * Turns a chord progression into arpeggiated notes, either scheduled live on the FluidOboe
 * synthesizer or written to a two-track MIDI file that is then offered through a share chooser.
 * One lazily created instance holds the template MIDI file loaded by init, the tracks being built
 * and the listener that the timer callback reports to. For each chord, scheduleTracks replays the
 * note events of one template track, chosen by the progression's arpeggio index. It maps each
 * template pitch to a chord tone with findChordNote and shifts it by 1920 ticks per chord. init
 * must run with a context before playSong or exportSong, since both read the template and export
 * needs the context.
 */
package dalrezo;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.andy671.fluidoboe.FluidOboe;
import com.andy671.fluidoboe.FluidOboeListener;
import com.privedor.chordprogressionmaster.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dialog.InstrumentPickerDialog.Instrument;

import app.trait.Rhythm;
import app.trait.Progression;

import music.theory.Note;
import music.theory.ScaleChord;

import midi.MidiFile;
import midi.Track;

import midievents.NoteOffEvent;
import midievents.NoteOnEvent;
import midievents.TimedEvent;

import midimeta.TempoEvent;
import midimeta.TimeSignatureEvent;

public class DalreZo {

    /**
     * Created on the first getInstance call; every caller shares this one object and its state.
     */
    private static DalreZo instance;
    /**
     * Stored by init; while it is still null, init also loads the template file.
     */
    private Context context;
    /**
     * Template MIDI from the raw arpeggios resource; each of its tracks is one arpeggio pattern,
     * picked by the progression's arpeggio index.
     */
    private MidiFile midiFile;
    /**
     * Export only: holds just the time signature and tempo events added by initTracks.
     */
    private Track chordTrack;
    /**
     * Export only: receives the remapped note events that scheduleTracks builds for every chord.
     */
    private Track melodyTrack;
    /**
     * Replaced on each scheduleTracks call, so only the listener from the latest playSong or
     * export gets ticks and the finish signal.
     */
    private PlaybackListener playbackListener;

    /**
     * Cleared by initTracks and set by exportMidi, so it reflects only the most recent export
     * attempt.
     */
    boolean exportSucceeded = false;

    /**
     * onTick gets the zero-based index of the chord that just started; onPlaybackFinished follows
     * the last chord's bar.
     */
    public interface PlaybackListener {
        void onPlaybackFinished();
        void onTick(int chordIndex);
    }

    public static DalreZo getInstance() {
        if (instance == null) {
            synchronized (DalreZo.class){
                if (instance == null) {
                    instance = new DalreZo();
                }
            }
        }
        return instance;
    }

    /**
     * Registers the timer listener once for the singleton's lifetime; it reads playbackListener
     * when each callback arrives, so a later listener swap needs no re-registration.
     */
    private DalreZo(){
        FluidOboe.a().setListener(new FluidOboeListener() {
            @Override
            public void onAudioWrittenCallback(short[] arr, int n) {}

            @Override
            public void onTimerCallback(int data) {
                // Data of 100 and above marks the start of chord (data - 100); 0 marks the end
                if(playbackListener != null && data >= 100) {
                    // For example, data 102 marks the start of the third chord, index 2.
                    playbackListener.onTick(data - 100);
                }else if(playbackListener != null && data == 0){
                    playbackListener.onPlaybackFinished();
                }
            }
        });
    }

    /**
     * The template is loaded only while no context is stored; later calls just replace the
     * context. Because context is set regardless, a load that throws leaves midiFile null and is
     * not tried again.
     */
    public void init(Context c){
        if (context == null){
            try {
                midiFile = new MidiFile(c.getResources().openRawResource(R.raw.arpeggios));
            } catch (Exception e){
            }

        }
        context = c;
    }

    /**
     * Pending scheduled events are dropped before all notes on channel 0 are silenced, so no
     * queued note-on can sound afterwards.
     */
    public void stopPlayback(){
        FluidOboe.a().removeAllEvents();
        FluidOboe.a().allNotesOff(0);
    }

    /**
     * Maps a template slot pitch (60, 72, 76, 79, 84) to a chord tone by position, with octave
     * shifts when the chord has few notes. For example, with C4 E4 G4 (60, 64, 67), slot 60 gives
     * 48, slot 79 gives 67 and slot 84 gives 72. Any other pitch, or a chord without 2 to 4 notes,
     * yields -1.
     */
    private int findChordNote(int midiNote, ScaleChord chord){
        // With two tones, slots 79 and 84 repeat the first and second tones an octave up.
        if(chord.getNotes().size() == 2){
            if(midiNote == 60){
                return chord.getNotes().get(0).getMidi() - 12;
            }else if(midiNote == 72){
                return chord.getNotes().get(0).getMidi();
            }else if(midiNote == 76){
                return chord.getNotes().get(1).getMidi();
            }else if(midiNote == 79){
                return chord.getNotes().get(0).getMidi() + 12;
            }else if(midiNote == 84){
                return chord.getNotes().get(1).getMidi() + 12;
            }
        }else if(chord.getNotes().size() == 3){
            if(midiNote == 60){
                return chord.getNotes().get(0).getMidi() - 12;
            }else if(midiNote == 72){
                return chord.getNotes().get(0).getMidi();
            }else if(midiNote == 76){
                return chord.getNotes().get(1).getMidi();
            }else if(midiNote == 79){
                return chord.getNotes().get(2).getMidi();
            }else if(midiNote == 84){
                return chord.getNotes().get(0).getMidi() + 12;
            }
        }else if(chord.getNotes().size() == 4){
            if(midiNote == 60){
                return chord.getNotes().get(0).getMidi() - 12;
            }else if(midiNote == 72){
                return chord.getNotes().get(0).getMidi();
            }else if(midiNote == 76){
                return chord.getNotes().get(1).getMidi();
            }else if(midiNote == 79){
                return chord.getNotes().get(2).getMidi();
            }else if(midiNote == 84){
                return chord.getNotes().get(3).getMidi();
            }
        }
        return -1;
    }

    /**
     * Writes both tracks at 480 ticks per quarter note, the same resolution ticksToMillis assumes,
     * to export.mid in the app's external files directory, replacing any earlier export. It then
     * shares the file through a chooser, using a FileProvider content URI.
     */
    private void exportMidi(){
        List<Track> tracks = new ArrayList<>();
        tracks.add(chordTrack);
        tracks.add(melodyTrack);
        final MidiFile midi = new MidiFile(480, tracks);
        File dir = context.getExternalFilesDir(null);
        if(dir != null){
            final File outFile = new File(dir.getPath() + "/export.mid");
            try {
                midi.writeTo(outFile);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("audio/midi");
                // setFlags replaces all flags; the read grant lets the chosen app open the content
                // URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.privedor.chordprogressionmaster.provider", outFile));
                Intent chooserIntent = Intent.createChooser(intent, context.getResources().getString(R.string.midi_export_to));
                // Required because the stored context is not necessarily an activity.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooserIntent);

                // Reached only after the file is written and the chooser is started.
                exportSucceeded = true;
            } catch (IOException e) {
                exportSucceeded = false;
                Log.e("ChordProgressionMaster", "Can't write to file");
            }
        }else{
            exportSucceeded = false;
            Log.e("ChordProgressionMaster", "Can't write to file");
        }
    }

    /**
     * Starts fresh tracks for an export; only chordTrack receives the 4/4 time signature and
     * tempo, so the file's timing lives in its first track.
     */
    private void initTracks(int tempo){
        exportSucceeded = false;
        chordTrack = new Track();
        melodyTrack = new Track();

        TimeSignatureEvent timeSig = new TimeSignatureEvent();
        timeSig.set(4, 4, 24, 8);

        TempoEvent tempoEvent = new TempoEvent();
        tempoEvent.setBpm(tempo);

        chordTrack.addEvent(timeSig);
        chordTrack.addEvent(tempoEvent);
    }

    /**
     * Walks the chords in order, placing each one in its own bar 1920 ticks after the previous
     * one. With export false, each template event becomes a FluidOboe call timed in milliseconds.
     * With export true, it becomes a new event on melodyTrack.
     */
    private void scheduleTracks(Progression progression, Instrument instrument, PlaybackListener listener, boolean export){

        playbackListener = listener;

        int progDuration = 0;

        int pianoFlag;
        // Piano plays program 0, the other instrument program 1
        if(instrument == Instrument.Piano){
            pianoFlag = 1;
        }else{
            pianoFlag = 0;
        }

        // pianoFlag is 1 for piano, program 0, so the XOR gives the program number.
        FluidOboe.a().programChange( 0, pianoFlag ^ 1);

        for (int i = 0; i < progression.getChords().size(); i++){
            ScaleChord chord = progression.getChords().get(i);

            if(!export){
                // Timer data is the chord index plus 100, which the constructor's listener
                // decodes; for example, the first chord fires at 0 ms with data 100.
                FluidOboe.a().scheduleTimerCallback(ticksToMillis(progDuration, progression.getTempo()), i + 100);
            }


            // Template events keep their tick within the bar; adding progDuration moves them into
            // this chord's bar.
            for (TimedEvent event : midiFile.getTracks().get( progression.getArpeggio().index).getEvents()) {
                if(event instanceof NoteOnEvent){
                    if(!export){
                        // Live non-piano notes play 15 velocity steps softer; exported notes keep
                        // the template velocity.
                        int velocityOffset = (pianoFlag == 0 ? -15 : 0);
                        // At 120 bpm, template tick 240 in the second chord (progDuration 1920)
                        // gives 2160 ticks, which is 2250 ms.
                        int timeInMillis = ticksToMillis((int)event.getTick() + progDuration, progression.getTempo());
                        // In MIDI a note-on with velocity 0 ends a note, so it is scheduled as a
                        // note-off.
                        if(((NoteOnEvent) event).getVelocity() == 0) {
                            FluidOboe.a().scheduleNoteOff(0, findChordNote(((NoteOnEvent) event).getPitch(), chord), timeInMillis);
                        }else {
                            FluidOboe.a().scheduleNoteOn(0, findChordNote(((NoteOnEvent) event).getPitch(), chord), velocityOffset + ((NoteOnEvent) event).getVelocity(), timeInMillis);
                        }
                    }else{
                        // Export copies the template channel and velocity, so a velocity-0 note-on
                        // stays a note-on event, which MIDI readers treat as a note-off.
                        NoteOnEvent newEvent = new NoteOnEvent(event.getTick() + progDuration, ((NoteOnEvent) event).getChannel(), findChordNote(((NoteOnEvent) event).getPitch(), chord), ((NoteOnEvent) event).getVelocity());
                        melodyTrack.addEvent(newEvent);
                    }
                }else if(event instanceof NoteOffEvent){
                    if(!export){
                        int timeInMillis = ticksToMillis((int)event.getTick() + progDuration, progression.getTempo());
                        FluidOboe.a().scheduleNoteOff(0, findChordNote(((NoteOffEvent) event).getPitch(), chord), timeInMillis);
                    }else {
                        // Exported note-offs always carry release velocity 0.
                        NoteOffEvent newEvent = new NoteOffEvent(progDuration + event.getTick(), ((NoteOffEvent) event).getChannel(), findChordNote(((NoteOffEvent) event).getPitch(), chord), 0);
                        melodyTrack.addEvent(newEvent);
                    }
                }

            }

            // One chord per 4/4 bar: 4 quarter notes × 480 ticks.
            progDuration+=1920;
        }
        if(!export){
            // Data 0 after the last bar signals the end; for example, four chords at 120 bpm end
            // at 7680 ticks, which is 8000 ms.
            FluidOboe.a().scheduleTimerCallback(ticksToMillis(progDuration, progression.getTempo()), 0);
        }else{
            // Closes melodyTrack before exportMidi writes it.
            melodyTrack.close();
        }
    }

    // 480 ticks per quarter note
    private int ticksToMillis(int ticks, int tempo) {
        // ms = ticks × 60000 / (480 × bpm); for example, 480 ticks at 120 bpm is 500 ms. The int
        // cast drops the fraction.
        return (int) ((double) ticks * 1000.0D / 480.0D / (double) tempo * 60.0D);
    }

    /**
     * Order matters: initTracks creates the tracks, scheduleTracks fills them and exportMidi
     * writes them. The current listener is passed through so scheduleTracks keeps it. The piano
     * program change is still sent to the synthesizer.
     */
    public void exportSong(Progression progression){
        initTracks(progression.getTempo());
        scheduleTracks(progression, Instrument.Piano,playbackListener, true);
        exportMidi();
    }

    /**
     * Sounds all the chord's notes together and schedules each note-off 300 ms later, at velocity
     * 70 for piano and 65 otherwise.
     */
    public void playChord(ScaleChord chord, Rhythm arpeggio, int tempo, Instrument instrument){


        int pianoFlag;
        // Piano plays program 0, the other instrument program 1
        if(instrument == Instrument.Piano){
            pianoFlag = 1;
        }else{
            pianoFlag = 0;
        }
        FluidOboe.a().programChange( 0, pianoFlag ^ 1);


        for (Note note : chord.getNotes()) {
            FluidOboe.a().noteOn(0, note.getMidi(), pianoFlag != 0 ? 70 : 65);
            FluidOboe.a().scheduleNoteOff(0, note.getMidi(), 300);
        }
    }

    /**
     * Schedules the progression from its first chord; events still pending from an earlier run
     * remain until stopPlayback clears them.
     */
    public void playSong(Progression progression, int startChord, Instrument instrument, PlaybackListener listener){
        scheduleTracks(progression, instrument, listener, false);
    }
}
