/*
 * Stand-in for the FluidOboe synthesizer, a native audio device that can't be had here. It makes
 * no sound: it keeps the sounding notes and the program of each channel, and fires scheduled note
 * and timer events at their times on the main looper, so the app's player runs as on a device.
 */
package com.andy671.fluidoboe;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class FluidOboe {
    private static FluidOboe instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object scheduled = new Object();
    private final Set<Integer> sounding = new HashSet<>();
    private final int[] programs = new int[16];
    private FluidOboeListener listener;

    /**
     * The one synthesizer of the process.
     */
    public static synchronized FluidOboe a() {
        if (instance == null) {
            instance = new FluidOboe();
        }
        return instance;
    }

    public void setListener(FluidOboeListener listener) {
        this.listener = listener;
    }

    public void programChange(int channel, int program) {
        programs[channel] = program;
    }

    public void noteOn(int channel, int note, int velocity) {
        if (velocity == 0) {
            noteOff(channel, note);
        } else {
            sounding.add(channel << 8 | note);
        }
    }

    private void noteOff(int channel, int note) {
        sounding.remove(channel << 8 | note);
    }

    public void allNotesOff(int channel) {
        sounding.removeIf(key -> key >> 8 == channel);
    }

    public void scheduleNoteOn(int channel, int note, int velocity, int delayMillis) {
        handler.postAtTime(() -> noteOn(channel, note, velocity), scheduled, uptime(delayMillis));
    }

    public void scheduleNoteOff(int channel, int note, int delayMillis) {
        handler.postAtTime(() -> noteOff(channel, note), scheduled, uptime(delayMillis));
    }

    public void scheduleTimerCallback(int delayMillis, int data) {
        handler.postAtTime(() -> {
            if (listener != null) {
                listener.onTimerCallback(data);
            }
        }, scheduled, uptime(delayMillis));
    }

    public void removeAllEvents() {
        handler.removeCallbacksAndMessages(scheduled);
    }

    private static long uptime(int delayMillis) {
        return android.os.SystemClock.uptimeMillis() + delayMillis;
    }
}
