/*
 * Stand-in for the listener interface of the FluidOboe synthesizer library, which no registry
 * serves: the members the app calls, written from its callers.
 */
package com.andy671.fluidoboe;

public interface FluidOboeListener {
    void onAudioWrittenCallback(short[] arr, int n);

    void onTimerCallback(int data);
}
