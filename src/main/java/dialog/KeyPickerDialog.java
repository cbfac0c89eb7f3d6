/*
 * Shows a bottom sheet of up to twelve key toggles and highlights the selected one. Each toggle
 * found in the layout is added to a list in id order, and its position in that list is the key
 * number reported. Unlike the other pickers, a tap reports to the listener at once and then moves
 * the highlight, while selectKey moves the highlight alone without notifying.
 */
package dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.privedor.chordprogressionmaster.R;

import java.util.ArrayList;
import java.util.List;

public class KeyPickerDialog extends BottomSheetDialog {

	/**
	 * Array order is key order: key_toggle_0 is key 0 and so on, as long as every id is present in
	 * the layout.
	 */
	private int[] keyIds = {
			R.id.key_toggle_0,
			R.id.key_toggle_1,
			R.id.key_toggle_2,
			R.id.key_toggle_3,
			R.id.key_toggle_4,
			R.id.key_toggle_5,
			R.id.key_toggle_6,
			R.id.key_toggle_7,
			R.id.key_toggle_8,
			R.id.key_toggle_9,
			R.id.key_toggle_10,
			R.id.key_toggle_11
	};

	public interface KeyListener {
		void onKeySelected(int key);
	}

	private KeyListener listener;
	private List<View> keyToggles;
	private LinearLayout layout;
	private TextView title;
	private int selectedKey;
	private int inactiveColor;

	public KeyPickerDialog(Context context, KeyListener listener) {
		super(context, R.style.AppTheme_BottomDialog);

		initialize(listener);
	}

	private void initialize(KeyListener listener) {
		setContentView(R.layout.dialog_key_picker);

		layout = findViewById(R.id.dialog_key_picker_layout);
		title = findViewById(R.id.dialog_key_picker_title_text);

		this.listener = listener;
		keyToggles = new ArrayList<>();

		View.OnClickListener keyClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Matches the tapped view by id against the list; the loop index, not the id,
				// becomes the key.
				for (int i = 0; i < keyToggles.size(); i++) {
					if (keyToggles.get(i).getId() == view.getId()) {
						listener.onKeySelected(i);
						selectKey(i);
					}
				}
			}
		};

		for (int id : keyIds) {
			View toggle = findViewById(id);
			// Ids missing from the layout are skipped, which shifts later keys down; e.g. without
			// key_toggle_3, the key_toggle_4 view would report 3.
			if (toggle != null) {
				toggle.setOnClickListener(keyClickListener);
				keyToggles.add(toggle);
			}
		}

		selectKey(0);
	}

	/**
	 * Each toggle's parent is cast to RelativeLayout, whose first child is the highlight. The
	 * selected toggle shows it with white text and a haptic tick, while the rest hide it and use
	 * inactiveColor.
	 */
	private void refreshToggles() {
		title.setTextColor(inactiveColor);
		for (int i = 0; i < keyToggles.size(); i++) {
			if (selectedKey == i) {
				keyToggles.get(i).performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
				RelativeLayout parent = (RelativeLayout) keyToggles.get(i).getParent();
				parent.getChildAt(0).setVisibility(View.VISIBLE);
				ToggleButton btn = (ToggleButton) keyToggles.get(i);
				btn.setTextColor(Color.WHITE);
			} else {
				RelativeLayout parent = (RelativeLayout) keyToggles.get(i).getParent();
				parent.getChildAt(0).setVisibility(View.INVISIBLE);
				ToggleButton btn = (ToggleButton) keyToggles.get(i);
				btn.setTextColor(inactiveColor);
			}
		}
	}

	public void setInactiveColor(int inactiveColor) {
		this.inactiveColor = inactiveColor;

		refreshToggles();
	}

	public void setLayoutBackgroundColor(int color) {
		layout.setBackgroundColor(color);
	}

	public void selectKey(int key) {
		selectedKey = key;
		refreshToggles();
	}
}
