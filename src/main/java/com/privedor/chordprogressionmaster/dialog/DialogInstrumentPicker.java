/*
 * Shows a themed dialog with three instrument radio buttons and hands the checked one to an
 * InstrumentListener. The constructor inflates the layout and caches the views, so every setter
 * below works at any time after construction. Dismissal is the single reporting path: Android's
 * Dialog.cancel() ends in dismiss(), so the cancel listener does nothing, and the one dismiss
 * listener makes the single call.
 */
package com.privedor.chordprogressionmaster.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.widget.AppCompatRadioButton;
import android.widget.LinearLayout;

import com.privedor.chordprogressionmaster.R;

/**
 * Instrument choice dialog that reports the checked radio button once when it is dismissed or
 * cancelled.
 */
public class DialogInstrumentPicker extends Dialog {
    private AppCompatRadioButton pianoRadio;
    private AppCompatRadioButton guitarRadio;
    private AppCompatRadioButton leftGuitarRadio;
    /**
     * Must be non-null, because reportSelection calls it without a check.
     */
    private InstrumentListener listener;
    private LinearLayout layout;

    public DialogInstrumentPicker(Context context, InstrumentListener listener) {
        super(context, R.style.AppTheme_SimpleDialog);
        bindViews(listener);
    }

    /**
     * Checks piano, then guitar, then left-handed guitar, and reports the first checked one; if
     * none is checked, the listener is not called at all.
     */
    private void reportSelection() {
        //Report picked instrument
        if (pianoRadio.isChecked()) {
            listener.onInstrumentPicked(Instrument.Piano);
        } else if (guitarRadio.isChecked()) {
            listener.onInstrumentPicked(Instrument.Guitar);
        } else if (leftGuitarRadio.isChecked()) {
            listener.onInstrumentPicked(Instrument.LeftHandedGuitar);
        }
    }

    private void bindViews(InstrumentListener listener) {
        //Get views
        setContentView(R.layout.dialog_instrument_picker);
        // Kept as a field because setLayoutBackgroundColor needs it after binding.
        layout = findViewById(R.id.dialog_instrument_picker_layout);
        pianoRadio = findViewById(R.id.dialog_instrument_picker_radio_piano);
        guitarRadio = findViewById(R.id.dialog_instrument_picker_radio_guitar);
        leftGuitarRadio = findViewById(R.id.dialog_instrument_picker_radio_left_guitar);

        //Store listener
        this.listener = listener;

        //Report result once when dismissed, which canceling also does
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                reportSelection();
            }
        });
        super.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // cancel() goes on to dismiss(), whose listener reports the choice.
            }
        });
    }

    public void setLayoutBackgroundColor(int color) {
        //Set background
        layout.setBackgroundColor(color);
    }

    /**
     * Each radio is set explicitly, so at most one stays checked; passing null unchecks all three,
     * and the next dismiss then reports nothing.
     */
    public void setSelectedInstrument(Instrument instrument) {
        //Select instrument
        pianoRadio.setChecked(instrument == Instrument.Piano);
        guitarRadio.setChecked(instrument == Instrument.Guitar);
        leftGuitarRadio.setChecked(instrument == Instrument.LeftHandedGuitar);
    }

    public void setRadioTextColor(int color) {
        //Set text color
        pianoRadio.setTextColor(color);
        guitarRadio.setTextColor(color);
        leftGuitarRadio.setTextColor(color);
    }

    /**
     * The header view is looked up on each call instead of being cached like the radios.
     */
    public void setHeaderBackgroundColor(int color) {
        //Set header background
        findViewById(R.id.dialog_instrument_picker_header).setBackgroundColor(color);
    }

    public interface InstrumentListener {
        void onInstrumentPicked(Instrument instrument);
    }

    public enum Instrument {
        Piano,
        Guitar,
        LeftHandedGuitar
    }
}
