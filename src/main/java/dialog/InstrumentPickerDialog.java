/*
 * Presents a modal choice between piano, guitar and left-handed guitar as three radio buttons.
 * Callers preselect one with selectInstrument. The dialog does not report each tap; instead it
 * maps whichever button is checked to an Instrument and hands it to the listener once, when the
 * dialog is dismissed.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.privedor.chordprogressionmaster.R;

public class InstrumentPickerDialog extends Dialog {

	public enum Instrument {
		Piano, Guitar, LeftHandedGuitar
	}

	public interface InstrumentListener {
		void onInstrumentSelected(Instrument instrument);
	}

	private LinearLayout layout;

	private InstrumentListener listener;

	private AppCompatRadioButton pianoButton;
	private AppCompatRadioButton guitarButton;
	private AppCompatRadioButton leftGuitarButton;

	public InstrumentPickerDialog(Context context, InstrumentListener listener) {
		super(context, R.style.AppTheme_SimpleDialog);

		initialize(listener);
	}

	private void initialize(InstrumentListener listener) {
		setContentView(R.layout.dialog_instrument_picker);

		layout = findViewById(R.id.dialog_instrument_picker_layout);

		pianoButton = findViewById(R.id.dialog_instrument_picker_radio_piano);
		guitarButton = findViewById(R.id.dialog_instrument_picker_radio_guitar);
		leftGuitarButton = findViewById(R.id.dialog_instrument_picker_radio_left_guitar);

		this.listener = listener;

		// Dismiss reports, and cancel leads to it, so backing out still delivers the current
		// selection once.
		super.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				notifyListener();
			}
		});
		super.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				// cancel() goes on to dismiss(), whose listener reports the choice.
			}
		});
	}

	/**
	 * Checks the buttons in a fixed order and reports the first one checked; if none is checked,
	 * for example after selectInstrument(null), the listener is not called at all.
	 */
	private void notifyListener() {
		if (pianoButton.isChecked()) {
			listener.onInstrumentSelected(Instrument.Piano);
		} else if (guitarButton.isChecked()) {
			listener.onInstrumentSelected(Instrument.Guitar);
		} else if (leftGuitarButton.isChecked()) {
			listener.onInstrumentSelected(Instrument.LeftHandedGuitar);
		}
	}

	public void setLayoutBackgroundColor(int color) {
		layout.setBackgroundColor(color);
	}

	public void setHeaderBackgroundColor(int color) {
		findViewById(R.id.dialog_instrument_picker_header).setBackgroundColor(color);
	}

	/**
	 * Sets all three buttons, so exactly one ends up checked for any non-null value and none for
	 * null.
	 */
	public void selectInstrument(Instrument instrument) {
		pianoButton.setChecked(instrument == Instrument.Piano);
		guitarButton.setChecked(instrument == Instrument.Guitar);
		leftGuitarButton.setChecked(instrument == Instrument.LeftHandedGuitar);
	}

	/**
	 * Applies one color to all three labels.
	 */
	public void setRadioTextColor(int color) {
		pianoButton.setTextColor(color);
		guitarButton.setTextColor(color);
		leftGuitarButton.setTextColor(color);
	}
}
