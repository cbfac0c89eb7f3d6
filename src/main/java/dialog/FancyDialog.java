/*
 * Wraps a plain Dialog in one of four layouts, chosen by the Style given to the constructor,
 * inside a transparent, title-less window. The content view must be set before any setter runs,
 * because every setter finds its view with findViewById on that layout. The Loading style also
 * starts a rotating animation as soon as its layout is set. Texts given to the setters are parsed
 * as HTML.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.privedor.chordprogressionmaster.R;

public class FancyDialog {

	// const

	public enum Style {
		SingleButton,
		TwoHorizontal,
		TwoVertical,
		Loading
	}



	// ui

	private Context context;
	private Dialog dialog;



	// life

	public FancyDialog(Context context, Style style) {
		initialize(context);

		switch (style) {
			case SingleButton:
				dialog.setContentView(R.layout.fancy_dialog_single);
				break;
			case TwoHorizontal:
				dialog.setContentView(R.layout.fancy_dialog_two_horizontal);
				break;
			case TwoVertical:
				dialog.setContentView(R.layout.fancy_dialog_two_vertical);
				break;
			case Loading:
				dialog.setContentView(R.layout.fancy_dialog_loading);
				// Must follow setContentView, as the image it animates exists only once the
				// loading layout is in place.
				startLoadingAnimation();
				break;
		}
	}

	private void initialize(Context context) {
		this.context = context;

		dialog = new Dialog(context, R.style.FancyDialog);
		// requestWindowFeature has to run before any content is set, which is why it sits here
		// ahead of the constructor's setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	}

	private void startLoadingAnimation() {
		ImageView image = dialog.findViewById(R.id.fancy_loading_image);
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.fancy_loading_rotation);
		image.startAnimation(animation);
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public Dialog getDialog() {
		return dialog;
	}



	// settings

	public void setBodyText(CharSequence text) {
		TextView view = dialog.findViewById(R.id.fancy_body);

		// An empty String hides the view instead of leaving a blank gap; any other text makes it
		// visible again, so the same dialog can be refilled.
		if (text.equals("")) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			view.setText(Html.fromHtml(text.toString()));
		}
	}

	public void setCancelable(boolean value) {
		dialog.setCancelable(value);
	}

	public void setHeaderIcon(int resourceId) {
		((ImageView) dialog.findViewById(R.id.fancy_header_icon)).setImageResource(resourceId);
	}

	/**
	 * Takes a color resource id and resolves it against the context, not a packed color value.
	 */
	public void setPrimaryButtonColor(int colorId) {
		CardView view = dialog.findViewById(R.id.fancy_primary_button_card);
		view.setCardBackgroundColor(ContextCompat.getColor(context, colorId));
	}

	public void setPrimaryButtonListener(View.OnClickListener listener) {
		dialog.findViewById(R.id.fancy_primary_button_card).setOnClickListener(listener);
	}

	public void setPrimaryButtonText(CharSequence text) {
		((TextView) dialog.findViewById(R.id.fancy_primary_button_text)).setText(Html.fromHtml(text.toString()));
	}

	public void setSecondaryButtonListener(View.OnClickListener listener) {
		dialog.findViewById(R.id.fancy_secondary_button_card).setOnClickListener(listener);
	}

	public void setSecondaryButtonText(CharSequence text) {
		((TextView) dialog.findViewById(R.id.fancy_secondary_button_text)).setText(Html.fromHtml(text.toString()));
	}

	public void setTitleText(CharSequence text) {
		TextView view = dialog.findViewById(R.id.fancy_title);

		if (text.equals("")) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			view.setText(Html.fromHtml(text.toString()));
		}
	}



	// methods

	public void show() {
		dialog.show();
	}
}
