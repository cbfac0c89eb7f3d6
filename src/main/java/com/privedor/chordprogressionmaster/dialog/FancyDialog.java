/*
 * Wraps a plain Dialog whose layout is chosen once, from a Type, in the constructor. Every setter
 * then looks up its view by id in that layout on each call. A setter therefore assumes the chosen
 * layout contains its id; if it does not, findViewById returns null and the call fails with a
 * NullPointerException. Colors are passed as resource ids and resolved through the stored context.
 * Text setters parse HTML, so tags render instead of showing as text.
 */
package com.privedor.chordprogressionmaster.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.core.content.ContextCompat;
import androidx.cardview.widget.CardView;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.privedor.chordprogressionmaster.R;

public class FancyDialog {
    private Dialog dialog;
    private Context context;

    /**
     * A null type throws a NullPointerException at the switch. The four cases cover every Type, so
     * a non-null type always sets a layout.
     */
    public FancyDialog(Context context, Type type) {
        //Generate view
        createDialog(context);
        switch (type) {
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
                // Runs after setContentView because the image view exists only once the layout is
                // set.
                startLoadingAnimation();
                break;
        }
    }

    private void createDialog(Context context) {
        // Stored for later color and animation lookups, which need a Context after construction.
        this.context = context;
        //Construct dialog
        dialog = new Dialog(context, R.style.FancyDialog);
        // Android requires window features to be requested before content is added, so this
        // precedes every setContentView call.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the layout's own views are drawn, with no
        // default dialog frame around them.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void startLoadingAnimation() {
        //Play loading animation
        ImageView imageView = dialog.findViewById(R.id.fancy_loading_image);
        Animation rotation = AnimationUtils.loadAnimation(context, R.anim.fancy_loading_rotation);
        imageView.startAnimation(rotation);
    }

    public void show() {
        //Show created dialog
        dialog.show();
    }

    public void setHeaderIcon(int iconId) {
        //Set header icon
        ImageView view = dialog.findViewById(R.id.fancy_header_icon);
        view.setImageResource(iconId);
    }

    public void setPrimaryButtonListener(View.OnClickListener listener) {
        //Set listener
        dialog.findViewById(R.id.fancy_primary_button_card).setOnClickListener(listener);
    }

    public void setTitle(CharSequence title) {
        //Set title
        TextView view = dialog.findViewById(R.id.fancy_title);
        // An empty title sets the view to GONE, so it takes no space. Otherwise the text is parsed
        // as HTML, and a null title throws.
        if (title.equals("")) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(Html.fromHtml(title.toString()));
        }
    }

    public void setCancelable(boolean cancelable) {
        //Set cancelable
        dialog.setCancelable(cancelable);
    }

    public void dismiss() {
        //Close dialog
        dialog.dismiss();
    }

    /**
     * Takes a color resource id, not a color value; ContextCompat resolves it, unlike the raw ints
     * that DialogInstrumentPicker takes.
     */
    public void setPrimaryButtonColor(int colorId) {
        //Set color
        CardView cardView = dialog.findViewById(R.id.fancy_primary_button_card);
        cardView.setCardBackgroundColor(ContextCompat.getColor(context, colorId));
    }

    public void setSecondaryButtonListener(View.OnClickListener listener) {
        //Set listener
        dialog.findViewById(R.id.fancy_secondary_button_card).setOnClickListener(listener);
    }

    public void setBody(CharSequence body) {
        //Set body
        TextView view = dialog.findViewById(R.id.fancy_body);
        // Same rule as setTitle: empty hides the body with GONE, and anything else is rendered as
        // HTML.
        if (body.equals("")) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(Html.fromHtml(body.toString()));
        }
    }

    /**
     * Gives callers the underlying Dialog for features this wrapper does not forward.
     */
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Unlike title and body, button text is never hidden; an empty string just leaves the button
     * blank.
     */
    public void setPrimaryButtonText(CharSequence text) {
        //Set button text
        TextView view = dialog.findViewById(R.id.fancy_primary_button_text);
        view.setText(Html.fromHtml(text.toString()));
    }

    public void setSecondaryButtonText(CharSequence text) {
        //Set button text
        TextView view = dialog.findViewById(R.id.fancy_secondary_button_text);
        view.setText(Html.fromHtml(text.toString()));
    }

    public enum Type {
        SingleButton,
        TwoHorizontal,
        TwoVertical,
        Loading
    }
}
