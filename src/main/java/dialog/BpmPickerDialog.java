/*
 * Shows a modal tempo picker for 60 to 180 BPM, backed by a seek bar whose 0–120 progress is
 * offset by 60. Moving the bar updates the bpm field and the title, and setBpm pushes a value the
 * other way through syncViews. The listener gets the chosen tempo once, when the dialog is
 * dismissed.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privedor.chordprogressionmaster.R;

public class BpmPickerDialog extends Dialog {

	public interface BpmListener {
		void onBpmSelected(int bpm);
	}

	private BpmListener listener;

	private SeekBar seekBar;
	private TextView title;
	private LinearLayout layout;

	private int bpm;

	public BpmPickerDialog(Context context, BpmListener listener) {
		super(context, R.style.AppTheme_SimpleDialog);

		initialize(listener);
	}

	/**
	 * Reads the bar, not the bpm field, so the reported value stays within 60–180 because the bar
	 * clamps its progress; e.g. progress 68 reports 128.
	 */
	private void notifyListener() {
		listener.onBpmSelected(seekBar.getProgress() + 60);
	}

	private void syncViews() {
		seekBar.setProgress(bpm - 60);
		title.setText(String.valueOf(bpm) + " BPM");
	}

	private void updateTitle() {
		title.setText(String.valueOf(bpm) + " BPM");
	}

	private void initialize(BpmListener listener) {
		setContentView(R.layout.dialog_bpm_picker);

		this.listener = listener;

		layout = findViewById(R.id.dialog_bpm_picker_layout);
		seekBar = findViewById(R.id.dialog_bpm_picker_seek_bar);
		title = findViewById(R.id.dialog_bpm_picker_title);

		// The choice is reported once on dismiss, which a cancel also leads to, so any way of
		// closing delivers the current value.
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

		// Max 120 plus the +60 offset gives the 60–180 range; this value and the offsets in
		// syncViews, notifyListener and onProgressChanged must change together.
		seekBar.setMax(120);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				bpm = progress + 60;
				updateTitle();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// Default tempo: 128 sets progress 68, which is what a dialog closed without touching the
		// bar reports.
		setBpm(128);
	}

	public void setLayoutBackgroundColor(int color) {
		layout.setBackgroundColor(color);
	}

	public void setBpm(int bpm) {
		this.bpm = bpm;
		syncViews();
	}

	public void setHeaderBackgroundColor(int color) {
		findViewById(R.id.dialog_bpm_picker_header).setBackgroundColor(color);
	}
}
