/*
 * Builds a promo-code dialog that cannot be cancelled, with a two-horizontal-button style, green
 * body text, two button labels and a header icon, and returns it without showing it.
 */
package app.anim;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.privedor.chordprogressionmaster.R;

import dialog.FancyDialog;

public class PromoDialogFactory {
    public static FancyDialog createPromoDialog(Context context) {
        FancyDialog dialog = new FancyDialog( context, FancyDialog.Style.TwoHorizontal );
        dialog.setCancelable( false );
        // Devices on API 21 or later get the api21 variant of the congratulation title, and older
        // ones get the plain string.
        dialog.setTitleText(
                context.getString(
                        (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                        ? R.string.dialog_promocode_congrats_api21
                        : R.string.dialog_promocode_congrats
                )
        );
        ( (TextView) dialog.getDialog()
                .findViewById( R.id.fancy_body ) ).setTextColor( ContextCompat.getColor( context, R.color.colorGreen ) );
        dialog.setPrimaryButtonText( context.getString( R.string.dialog_promocode_primary ) );
        dialog.setSecondaryButtonText( context.getString( R.string.dialog_promocode_secondary ) );
        dialog.setHeaderIcon( R.drawable.ic_dialog_buy );
        return dialog;
    }

}
