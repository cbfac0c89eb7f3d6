/*
 * Runs a three-step feedback flow from FancyDialog instances created up front in the constructor.
 * show opens only the question dialog; its primary button swaps it for the positive dialog, which
 * offers to open the app's store page, and its secondary button swaps it for the negative dialog,
 * which offers to compose an email. Each button first dismisses its own dialog, so the flow moves
 * from one dialog to the next.
 */
package dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.privedor.chordprogressionmaster.R;

public class FeedbackPrompt {

	public FeedbackPrompt(final Context context) {
		// All three dialogs exist before any listener is attached, since the question dialog's
		// listeners show the other two.
		questionDialog = createQuestionDialog(context);
		positiveDialog = createPositiveDialog(context);
		negativeDialog = createNegativeDialog(context);

		questionDialog.setPrimaryButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				questionDialog.dismiss();
				positiveDialog.show();
			}
		});
		questionDialog.setSecondaryButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				questionDialog.dismiss();
				negativeDialog.show();
			}
		});

		positiveDialog.setPrimaryButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				positiveDialog.dismiss();
				String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
				// The store URI is built from this app's own package name, so the page opened is
				// this app's listing.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
				// NEW_TASK lets startActivity work even when the context is not an Activity;
				// NO_HISTORY keeps the store screen out of the back stack once the user leaves it.
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				context.startActivity(intent);
			}
		});
		positiveDialog.setSecondaryButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				positiveDialog.dismiss();
			}
		});

		negativeDialog.setPrimaryButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				negativeDialog.dismiss();
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/email");
				sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.leave_feedback_main));
				sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.leave_feedback_dear_devs));
				// The chooser lets the user pick any app that handles the send intent, with
				// subject and body prefilled from string resources.
				context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.leave_feedback_topic)));
			}
		});
		negativeDialog.setSecondaryButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				negativeDialog.dismiss();
			}
		});
	}

	private FancyDialog questionDialog;
	private FancyDialog positiveDialog;
	private FancyDialog negativeDialog;

	private static FancyDialog createQuestionDialog(Context context) {
		FancyDialog dialog = new FancyDialog(context, FancyDialog.Style.TwoHorizontal);
		// Not cancelable, so back or an outside touch cannot close it; the user has to answer with
		// one of the two buttons.
		dialog.setCancelable(false);
		dialog.setTitleText(context.getString(R.string.dialog_feedback_question));
		dialog.setBodyText("");
		dialog.setPrimaryButtonText(context.getString(R.string.dialog_feedback_primary));
		dialog.setSecondaryButtonText(context.getString(R.string.dialog_feedback_secondary));
		dialog.setHeaderIcon(R.drawable.ic_dialog_favorite);

		return dialog;
	}

	private static FancyDialog createPositiveDialog(Context context) {
		FancyDialog dialog = new FancyDialog(context, FancyDialog.Style.TwoVertical);
		dialog.setCancelable(true);
		// Devices at API 21 or above get a different title string than older ones.
		dialog.setTitleText(
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
						context.getString(R.string.dialog_feedback_positive_question_api21) :
						context.getString(R.string.dialog_feedback_positive_question));
		dialog.setBodyText("");
		dialog.setPrimaryButtonText(context.getString(R.string.dialog_feedback_positive_primary));
		dialog.setSecondaryButtonText(context.getString(R.string.dialog_feedback_positive_secondary));
		dialog.setHeaderIcon(R.drawable.ic_dialog_favorite);

		return dialog;
	}

	private static FancyDialog createNegativeDialog(Context context) {
		FancyDialog dialog = new FancyDialog(context, FancyDialog.Style.TwoVertical);
		dialog.setCancelable(true);
		dialog.setTitleText(
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
						context.getString(R.string.dialog_feedback_negative_question_api21) :
						context.getString(R.string.dialog_feedback_negative_question));
		dialog.setBodyText("");
		dialog.setPrimaryButtonText(context.getString(R.string.dialog_feedback_negative_primary));
		// Only the negative dialog recolors its primary button, using the header color resource.
		dialog.setPrimaryButtonColor(R.color.colorFancyDialogHeader);
		dialog.setSecondaryButtonText(context.getString(R.string.dialog_feedback_negative_secondary));
		dialog.setHeaderIcon(R.drawable.ic_dialog_favorite);

		return dialog;
	}

	public void show() {
		questionDialog.show();
	}
}
