/*
 * Builds a purchase dialog around a plain Dialog with a transparent, title-less window, whose
 * pager swipes through five fixed feature pages. initialize fills the item list before giving the
 * pager an adapter that reads that list and the enclosing object's context. Callers wire the two
 * buttons through the setters and then call show; what a tap does is up to the listeners they pass
 * in.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.privedor.chordprogressionmaster.R;

import java.util.ArrayList;
import java.util.List;

public class BuyDialog {

	// inner classes

	public class BuyItem {
		String title;
		int iconResId;

		public BuyItem(String title, int iconResId) {
			this.title = title;
			this.iconResId = iconResId;
		}
	}

	/**
	 * Non-static, so each page is built from the enclosing dialog's items and context, and the
	 * page view itself serves as the pager's key object.
	 */
	public class ShowcaseAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated with attachToRoot false and added by hand below, so the view is in the
			// container exactly once before it is returned as the key that isViewFromObject
			// compares by identity and destroyItem removes.
			LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_buy_showcase_item, container, false);

			((ImageView) layout.findViewById(R.id.dialog_buy_choice_showcase_icon)).setImageResource(items.get(position).iconResId);
			((TextView) layout.findViewById(R.id.dialog_buy_choice_showcase_text)).setText(Html.fromHtml(items.get(position).title));

			container.addView(layout);

			return layout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}



	// main ui

	private Context context;
	private Dialog dialog;
	private List<BuyItem> items;
	private ViewPager pager;



	public BuyDialog(Context context) {
		initialize(context);
	}

	private void initialize(Context context) {
		this.context = context;

		dialog = new Dialog(context, R.style.FancyDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_buy);

		pager = dialog.findViewById(R.id.dialog_buy_view_pager);

		// The order of these adds is the page order; the list is not changed after the adapter is
		// attached, so getCount stays in step with it.
		items = new ArrayList<>();
		items.add(new BuyItem(this.context.getString(R.string.dialog_buy_all_arpeggios), R.drawable.ic_prog_instrument));
		items.add(new BuyItem(this.context.getString(R.string.dialog_buy_no_ads), R.drawable.ic_buy_no_ads));
		items.add(new BuyItem(this.context.getString(R.string.dialog_buy_midi_export), R.drawable.ic_buy_midi_export));
		items.add(new BuyItem(this.context.getString(R.string.dialog_buy_all_genres), R.drawable.ic_buy_all_genres));
		items.add(new BuyItem(this.context.getString(R.string.dialog_buy_all_features), R.drawable.ic_buy_all_features));

		ShowcaseAdapter adapter = new ShowcaseAdapter();
		pager.setAdapter(adapter);
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public Dialog getDialog() {
		return dialog;
	}

	/**
	 * These ids are looked up in the dialog_buy layout, so the button setters work only after
	 * initialize has set the content view, which the constructor does.
	 */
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

	public void show() {
		dialog.show();
	}
}
