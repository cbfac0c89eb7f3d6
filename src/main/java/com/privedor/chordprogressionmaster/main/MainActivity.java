/*
 * Hosts the app's single screen as the view side of MainPresenter: every click, scroll, lifecycle
 * event and dialog result goes to the presenter, which draws by calling the MainView setters
 * below. The two RecyclerView adapters hold no data; they ask the presenter for counts and row
 * types and let it bind each row through the row interfaces the holders implement. Theme setters
 * receive color resource ids and resolve them through color(). The billing client reports owned
 * products to the presenter on the main thread, and startPurchase opens the store's purchase flow
 * for one product.
 */
package com.privedor.chordprogressionmaster.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;
import com.norsaren.guitarview.GuitarView;
import com.norsaren.pianoview.PianoView;
import com.privedor.chordprogressionmaster.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.anim.PromoDialogFactory;
import app.anim.ViewAnimator;
import app.chord.ChordVoicings;
import app.trait.Rhythm;
import contract.ChordItemView;
import contract.GenreUnlockView;
import contract.MainView;
import contract.ProgressionCardView;
import contract.ProgressionItemView;
import contract.ViewAction;
import dalrezo.DalreZo;
import dialog.BpmPickerDialog;
import dialog.BuyDialog;
import dialog.FancyDialog;
import dialog.FeedbackPrompt;
import dialog.InstrumentPickerDialog;
import dialog.InstrumentPickerDialog.Instrument;
import dialog.KeyPickerDialog;
import notifications.PromoScheduler;

/**
 * The app's one screen: the progression list and an opened progression, driven by MainPresenter.
 */
public class MainActivity extends AppCompatActivity implements MainView {

    /**
     * Null until onCreate builds it after bindViews has attached the adapters, which is why both
     * adapters' getItemCount check for null.
     */
    MainPresenter presenter;

    private DrawerLayout drawerLayout;
    private View mainPage, topBar, bottomBar, progPage, playbackControls, drawer;
    private TextView title, progTitle, chordName, chordLabel, scaleTitle, overlayHint, drawerHeader;
    private Button menuButton, toggleButton, keyButton, favoriteButton, shareButton, tempoButton,
            arpeggioButton, instrumentButton, playButton, exportButton, genreButton, moodButton, randomButton;
    private CheckedTextView notificationsItem;
    private CardView chordChartCard, scaleCard;
    private RecyclerView progressionList, chordList;
    private View guitarCharts;
    /**
     * The three chord chart fretboards, indexed 0..2 by setGuitarPositions and
     * setGuitarChartVisible.
     */
    private final GuitarView[] guitars = new GuitarView[3];
    private GuitarView guitarScale;
    private PianoView pianoChord, pianoScale;

    private final ProgressionAdapter progressionAdapter = new ProgressionAdapter();
    private final ChordAdapter chordAdapter = new ChordAdapter();

    private BpmPickerDialog bpmPicker;
    private InstrumentPickerDialog instrumentPicker;
    private KeyPickerDialog keyPicker;
    private BuyDialog buyDialog;
    private FancyDialog promoDialog;
    private FancyDialog messageDialog;

    private BillingClient billingClient;

    /**
     * The last instrument the presenter set, used only to preselect the picker; Piano until
     * setInstrument is called.
     */
    private Instrument instrument = Instrument.Piano;
    /**
     * The key index last given by the presenter, used only to preselect the key picker.
     */
    private int keyIndex;
    /**
     * A resolved color value, not a resource id; UnlockHolder reads it on every bind.
     */
    private int primaryTextColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views and dialogs must exist before presenter.onCreate, because the MainView setters it
        // drives write straight to these fields.
        bindViews();
        createDialogs();

        // Opens the preference store and the player before the presenter reads or plays them.
        PromoScheduler.scheduleLaunchPromos(this);
        DalreZo.getInstance().init(getApplicationContext());
        presenter = new MainPresenter(this);

        // Listeners are attached only once the presenter exists; each lambda reads the presenter
        // field when it fires.
        setListeners();
        startBilling();

        // onLoadingStarted, onCreate and the launch intent's promo check all run before
        // onLoadingFinished, which is posted to a later turn of the main thread once the list is
        // attached.
        presenter.onLoadingStarted();
        presenter.onCreate();
        handleIntent(getIntent());
        progressionList.post(() -> presenter.onLoadingFinished());
    }

    private void bindViews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        mainPage = findViewById(R.id.main_page);
        topBar = findViewById(R.id.top_bar);
        bottomBar = findViewById(R.id.bottom_bar);
        progPage = findViewById(R.id.prog_page);
        playbackControls = findViewById(R.id.playback_controls);
        drawer = findViewById(R.id.drawer);
        title = findViewById(R.id.text_title);
        progTitle = findViewById(R.id.text_prog_title);
        chordName = findViewById(R.id.text_chord_name);
        chordLabel = findViewById(R.id.text_chord_label);
        scaleTitle = findViewById(R.id.text_scale_title);
        overlayHint = findViewById(R.id.overlay_hint);
        drawerHeader = findViewById(R.id.drawer_header);
        menuButton = findViewById(R.id.button_menu);
        toggleButton = findViewById(R.id.button_toggle);
        keyButton = findViewById(R.id.button_key);
        favoriteButton = findViewById(R.id.button_favorite);
        shareButton = findViewById(R.id.button_share);
        tempoButton = findViewById(R.id.button_tempo);
        arpeggioButton = findViewById(R.id.button_arpeggio);
        instrumentButton = findViewById(R.id.button_instrument);
        playButton = findViewById(R.id.button_play);
        exportButton = findViewById(R.id.button_export);
        genreButton = findViewById(R.id.button_genre);
        moodButton = findViewById(R.id.button_mood);
        randomButton = findViewById(R.id.button_random);
        notificationsItem = findViewById(R.id.drawer_settings);
        chordChartCard = findViewById(R.id.chord_chart_card);
        scaleCard = findViewById(R.id.scale_card);
        guitarCharts = findViewById(R.id.guitar_charts);
        guitars[0] = findViewById(R.id.guitar_0);
        guitars[1] = findViewById(R.id.guitar_1);
        guitars[2] = findViewById(R.id.guitar_2);
        guitarScale = findViewById(R.id.guitar_scale);
        pianoChord = findViewById(R.id.piano_chord);
        pianoScale = findViewById(R.id.piano_scale);

        progressionList = findViewById(R.id.list_progressions);
        progressionList.setLayoutManager(new LinearLayoutManager(this));
        progressionList.setAdapter(progressionAdapter);
        chordList = findViewById(R.id.list_chords);
        chordList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        chordList.setAdapter(chordAdapter);
        chordList.setItemAnimator(new DefaultItemAnimator() {
            @Override
            public void onAnimationFinished(RecyclerView.ViewHolder holder) {
                // The fades end at alpha 1, so the card takes back the alpha of its selected state
                ((ChordHolder) holder).setSelected(holder.itemView.isSelected());
            }
        });
    }

    private void createDialogs() {
        // Each picker reports the chosen value straight to the presenter; the view keeps nothing
        // until the presenter sets it back.
        bpmPicker = new BpmPickerDialog(this, bpm -> presenter.onTempoChanged(bpm));
        instrumentPicker = new InstrumentPickerDialog(this, value -> presenter.onInstrumentChanged(value));
        keyPicker = new KeyPickerDialog(this, key -> presenter.onKeyChanged(key));
        buyDialog = new BuyDialog(this);
        // The primary button unlocks, the secondary buys; any dismissal of the buy dialog is
        // reported through onDialogDismissed.
        buyDialog.setPrimaryButtonListener(v -> presenter.onPurchaseUnlock());
        buyDialog.setSecondaryButtonListener(v -> presenter.onPurchaseClicked());
        buyDialog.getDialog().setOnDismissListener(d -> presenter.onDialogDismissed());
    }

    private void setListeners() {
        // The menu button and the system back key both end in presenter.onBack.
        menuButton.setOnClickListener(v -> presenter.onBack());
        toggleButton.setOnClickListener(v -> presenter.onToggleMode());
        // The picker is preselected with the last key index the presenter set, then shown.
        keyButton.setOnClickListener(v -> {
            keyPicker.selectKey(keyIndex);
            keyPicker.show();
        });
        // Popup item ids are array indexes, so the presenter receives the position in genre_array,
        // and likewise for moods and arpeggios.
        genreButton.setOnClickListener(v -> showChoices(genreButton,
                getResources().getStringArray(R.array.genre_array), presenter::onGenreSelected));
        moodButton.setOnClickListener(v -> showChoices(moodButton,
                getResources().getStringArray(R.array.mood_array), presenter::onMoodSelected));
        randomButton.setOnClickListener(v -> presenter.onRandomProgression());
        favoriteButton.setOnClickListener(v -> presenter.onFavoriteToggled());
        shareButton.setOnClickListener(v -> presenter.onShare());
        tempoButton.setOnClickListener(v -> presenter.showTempoDialog());
        // Names are rebuilt on every click, so the lock labels follow the current unlock state.
        arpeggioButton.setOnClickListener(v -> showChoices(arpeggioButton, arpeggioNames(), presenter::onArpeggioSelected));
        instrumentButton.setOnClickListener(v -> {
            instrumentPicker.selectInstrument(instrument);
            instrumentPicker.show();
        });
        playButton.setOnClickListener(v -> presenter.onPlayPauseClicked());
        exportButton.setOnClickListener(v -> presenter.onMidiExportRequested());
        overlayHint.setOnClickListener(v -> presenter.onCloseOverlay());
        drawerHeader.setOnClickListener(v -> presenter.closeDrawer());
        findViewById(R.id.drawer_theme).setOnClickListener(v -> presenter.onThemeToggled());
        findViewById(R.id.drawer_offer).setOnClickListener(v -> presenter.onPromotionShown());
        findViewById(R.id.drawer_no_ads).setOnClickListener(v -> presenter.showNoAdsDialog());
        notificationsItem.setOnClickListener(v -> presenter.onOpenSettings());
        findViewById(R.id.drawer_privacy).setOnClickListener(v -> presenter.onPrivacyPolicy());
        progressionList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Every scroll step's dx and dy go to the presenter unchanged.
                presenter.onScrolled(dx, dy);
            }
        });
    }

    private interface Choice {
        /**
         * Receives the index of the chosen popup entry.
         */
        void onChosen(int position);
    }

    private void showChoices(View anchor, String[] items, Choice choice) {
        PopupMenu popup = new PopupMenu(this, anchor);
        for (int i = 0; i < items.length; i++) {
            // Item id and order are both the array index, so display order and the id handed to
            // choice match.
            popup.getMenu().add(Menu.NONE, i, i, items[i]);
        }
        popup.setOnMenuItemClickListener(item -> {
            choice.onChosen(item.getItemId());
            return true;
        });
        popup.show();
    }

    private String[] arpeggioNames() {
        String[] names = new String[Rhythm.VALUES.length];
        for (int i = 0; i < names.length; i++) {
            // Entries from index 10 on carry the locked label until the presenter reports the
            // arpeggios unlocked; they stay selectable either way.
            boolean locked = i >= 10 && !presenter.isArpeggioUnlocked();
            names[i] = locked ? getString(R.string.arpeggio_locked, Rhythm.VALUES[i].id) : Rhythm.VALUES[i].id;
        }
        return names;
    }

    // Purchases go through the store's billing client; where no store answers, nothing is bought.
    private void startBilling() {
        billingClient = BillingClient.newBuilder(this)
                .setListener((result, purchases) -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        restorePurchases(purchases);
                    }
                })
                .enablePendingPurchases()
                .build();
        // The connection is made asynchronously; startPurchase does nothing until isReady reports
        // it connected.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Once connected, owned in-app products are queried, so earlier purchases are
                    // restored on each launch.
                    billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                            (queryResult, purchases) -> restorePurchases(purchases));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void restorePurchases(List<Purchase> purchases) {
        List<String> products = new ArrayList<>();
        for (Purchase purchase : purchases) {
            // Pending or other non-purchased states are left out; only completed purchases add
            // their product ids.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                products.addAll(purchase.getSkus());
            }
        }
        // Billing callbacks may come off the main thread; runOnUiThread makes the presenter always
        // run on it.
        runOnUiThread(() -> presenter.onPurchasesRestored(products));
    }

    @Override
    public void startPurchase(String productId) {
        if (!billingClient.isReady()) {
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(productId))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        // Details are looked up for the single id and the flow opens with the first match; the
        // outcome comes back through the listener set in startBilling. With no details nothing is
        // shown.
        billingClient.querySkuDetailsAsync(params, (result, details) -> {
            if (details != null && !details.isEmpty()) {
                billingClient.launchBillingFlow(this,
                        BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build());
            }
        });
    }

    private void handleIntent(Intent intent) {
        // The literal-first equals lets a missing extra, which comes back null, simply not match.
        if ("promocode".equals(intent.getStringExtra("type"))) {
            presenter.onDialogAction("promocode");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reached when the running activity receives a new intent, so the promo-code check runs
        // again for it.
        handleIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only on returning from stopped, not on first start, so this refresh
        // happens only on return.
        presenter.onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onHide always precedes onStop when the activity stops.
        presenter.onHide();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down first, then the billing connection, then the activity itself.
        presenter.onDestroy();
        billingClient.endConnection();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        presenter.onBack();
    }

    // resources

    @Override
    public String getFormattedString(int resId, Object... args) {
        return getString(resId, args);
    }

    @Override
    public String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    @Override
    public CharSequence toSpannableText(String html) {
        // Turns the presenter's markup into styled text for the views.
        return Html.fromHtml(html);
    }

    @Override
    public List<List<Integer>> getVoicings(String chordName) {
        return ChordVoicings.loadVoicings(chordName, this);
    }

    @Override
    public void post(ViewAction action) {
        // Queues the action on the main thread through mainPage, so it runs after the current work
        // finishes.
        mainPage.post(action::run);
    }

    private int color(int colorRes) {
        // Every theme setter takes a color resource id and resolves it here against this activity.
        return ContextCompat.getColor(this, colorRes);
    }

    // lists

    @Override
    public void notifyChordRangeChanged(int start, int count) {
        chordAdapter.notifyItemRangeChanged(start, count);
    }

    @Override
    public void notifyChordRangeInserted(int start, int count) {
        chordAdapter.notifyItemRangeInserted(start, count);
    }

    @Override
    public void notifyChordRangeRemoved(int start, int count) {
        chordAdapter.notifyItemRangeRemoved(start, count);
    }

    @Override
    public void notifyProgressionRangeChanged(int start, int count) {
        progressionAdapter.notifyItemRangeChanged(start, count);
    }

    @Override
    public void notifyProgressionRangeInserted(int start, int count) {
        progressionAdapter.notifyItemRangeInserted(start, count);
    }

    @Override
    public void notifyProgressionRangeRemoved(int start, int count) {
        progressionAdapter.notifyItemRangeRemoved(start, count);
    }

    @Override
    public void refreshProgressions() {
        progressionAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshPurchases() {
        // The same full rebind of the progression list as refreshProgressions.
        progressionAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshViews() {
        progressionAdapter.notifyDataSetChanged();
        chordAdapter.notifyDataSetChanged();
    }

    // theme

    @Override
    public void setStatusBarDark(boolean dark) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Dark clears the light-status-bar flag, giving light icons; masking keeps every other
        // system UI flag as it was.
        decor.setSystemUiVisibility(dark ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void setNavBarDark(boolean dark) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Same masking as setStatusBarDark, applied to the navigation bar flag.
        decor.setSystemUiVisibility(dark ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }

    @Override
    public void setDrawerTextColor(int colorRes) {
        // Every direct child of the drawer is cast to TextView, so the drawer may hold only text
        // views.
        ViewGroup group = (ViewGroup) drawer;
        for (int i = 0; i < group.getChildCount(); i++) {
            ((TextView) group.getChildAt(i)).setTextColor(color(colorRes));
        }
    }

    @Override
    public void setDrawerBackgroundColor(int colorRes) {
        drawer.setBackgroundColor(color(colorRes));
    }

    @Override
    public void setDrawerHeaderColor(int colorRes) {
        drawerHeader.setBackgroundColor(color(colorRes));
    }

    @Override
    public void setStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(color(colorRes));
    }

    @Override
    public void setToolbarColor(int colorRes) {
        topBar.setBackgroundColor(color(colorRes));
    }

    @Override
    public void setToolbarIconColor(int colorRes) {
        // These three toolbar buttons take the color as their background.
        for (Button button : new Button[]{menuButton, toggleButton, keyButton}) {
            button.setBackgroundColor(color(colorRes));
        }
    }

    @Override
    public void setAppBarColor(int colorRes) {
        bottomBar.setBackgroundColor(color(colorRes));
        // The bottom bar and the playback controls always share one color.
        playbackControls.setBackgroundColor(color(colorRes));
    }

    @Override
    public void setPageBackgroundColor(int colorRes) {
        mainPage.setBackgroundColor(color(colorRes));
    }

    @Override
    public void setCardColor(int colorRes) {
        scaleCard.setCardBackgroundColor(color(colorRes));
    }

    @Override
    public void setChordChartCardColor(int colorRes) {
        chordChartCard.setCardBackgroundColor(color(colorRes));
    }

    @Override
    public void setDialogBackgroundColor(int colorRes) {
        // Only the tempo and instrument pickers; the key picker's background comes from
        // setSheetBackgroundColor.
        bpmPicker.setLayoutBackgroundColor(color(colorRes));
        instrumentPicker.setLayoutBackgroundColor(color(colorRes));
    }

    @Override
    public void setDialogTextColor(int colorRes) {
        instrumentPicker.setRadioTextColor(color(colorRes));
    }

    @Override
    public void setPopupBackgroundColor(int colorRes) {
        overlayHint.setBackgroundColor(color(colorRes));
    }

    @Override
    public void setPopupTextColor(int colorRes) {
        overlayHint.setTextColor(color(colorRes));
        // The popup text color also colors the key picker's inactive keys and five bottom buttons.
        keyPicker.setInactiveColor(color(colorRes));
        for (Button button : new Button[]{genreButton, moodButton, randomButton, playButton, exportButton}) {
            button.setTextColor(color(colorRes));
        }
    }

    @Override
    public void setSheetBackgroundColor(int colorRes) {
        keyPicker.setLayoutBackgroundColor(color(colorRes));
    }

    @Override
    public void setTopPanelTextColor(int colorRes) {
        for (TextView text : new TextView[]{progTitle, tempoButton, arpeggioButton, instrumentButton, chordLabel, scaleTitle}) {
            text.setTextColor(color(colorRes));
        }
    }

    @Override
    public void setTopPanelIconColor(int colorRes) {
        favoriteButton.setTextColor(color(colorRes));
        shareButton.setTextColor(color(colorRes));
    }

    @Override
    public void setPrimaryTextColor(int colorRes) {
        // Kept as a color value so UnlockHolder can apply it on later binds.
        primaryTextColor = color(colorRes);
        for (TextView text : new TextView[]{chordName, title, menuButton, toggleButton, keyButton}) {
            text.setTextColor(primaryTextColor);
        }
    }

    // screen parts

    @Override
    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    @Override
    public void setDrawerOpen(boolean open) {
        if (open) {
            drawerLayout.openDrawer(GravityCompat.START);
        } else {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    private static void showOrHide(View view, boolean visible) {
        // Acts only when visibility would actually change, so repeated calls with the same value
        // do nothing.
        if (visible && view.getVisibility() != View.VISIBLE) {
            ViewAnimator.enableAndShow(view);
        } else if (!visible && view.getVisibility() == View.VISIBLE) {
            ViewAnimator.disableAndHide(view);
        }
    }

    @Override
    public void setTopBarVisible(boolean visible) {
        showOrHide(topBar, visible);
    }

    @Override
    public void setBottomBarVisible(boolean visible) {
        showOrHide(bottomBar, visible);
    }

    @Override
    public void setTopPanelVisible(boolean visible) {
        progPage.setVisibility(visible ? View.VISIBLE : View.GONE);
        // An open panel turns the toggle button into close; a hidden one into reset.
        toggleButton.setText(visible ? R.string.button_close : R.string.button_reset);
    }

    @Override
    public void setPlaybackControlsVisible(boolean visible) {
        playbackControls.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTempoVisible(boolean visible) {
        tempoButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPageScrollEnabled(boolean enabled) {
        // Scrolling is turned off by hiding the progression list altogether.
        progressionList.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void closeOverlay() {
        overlayHint.setVisibility(View.GONE);
    }

    @Override
    public void dismissAll() {
        bpmPicker.dismiss();
        instrumentPicker.dismiss();
        keyPicker.dismiss();
        buyDialog.dismiss();
        // promoDialog and messageDialog are built only when first shown, so either may still be
        // null here.
        for (FancyDialog dialog : new FancyDialog[]{promoDialog, messageDialog}) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    // list and progression

    @Override
    public void setGenreMood(String genre, String mood) {
        genreButton.setText(genre);
        moodButton.setText(mood);
    }

    @Override
    public void setKey(String key) {
        keyButton.setText(key);
    }

    @Override
    public void setKeyIndex(int key) {
        keyIndex = key;
    }

    @Override
    public void setProgressionTitle(String mood, String genre) {
        // The title reads mood first, then genre, with one space between.
        progTitle.setText(mood + " " + genre);
    }

    @Override
    public void setFavorite(boolean favorite) {
        favoriteButton.setText(favorite ? R.string.favorite_remove : R.string.favorite_add);
    }

    @Override
    public void setArpeggio(int position) {
        // position indexes Rhythm.VALUES, so it must lie in 0..13.
        arpeggioButton.setText(Rhythm.VALUES[position].id);
    }

    @Override
    public void setTempoText(String text) {
        tempoButton.setText(text);
    }

    @Override
    public void setTempoSlider(int bpm) {
        bpmPicker.setBpm(bpm);
    }

    @Override
    public void setPlaying(boolean playing) {
        playButton.setText(playing ? R.string.button_pause : R.string.button_play);
    }

    @Override
    public void setChordName(String name) {
        chordName.setText(name);
    }

    @Override
    public void setChordLabel(String label) {
        chordLabel.setText(label);
    }

    @Override
    public void setScaleTitle(String text) {
        scaleTitle.setText(text);
    }

    // instruments

    @Override
    public void setInstrument(Instrument instrument) {
        this.instrument = instrument;
        // The instrument's ordinal indexes instrument_array, so the array must list instruments in
        // enum order.
        instrumentButton.setText(getStringArray(R.array.instrument_array)[instrument.ordinal()]);
    }

    @Override
    public void setGuitarVisible(boolean visible) {
        guitarCharts.setVisibility(visible ? View.VISIBLE : View.GONE);
        guitarScale.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPianoVisible(boolean visible) {
        pianoChord.setVisibility(visible ? View.VISIBLE : View.GONE);
        pianoScale.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLeftHanded(boolean leftHanded) {
        for (GuitarView guitar : guitars) {
            guitar.setLeftHanded(leftHanded);
        }
    }

    @Override
    public void setGuitarMirror(float mirror) {
        // Only a mirror of exactly 1f shows the scale fretboard left-handed; chord charts follow
        // setLeftHanded instead.
        guitarScale.setLeftHanded(mirror == 1f);
    }

    @Override
    public void setGuitarPositions(int index, List<GuitarView.GuitarPoint> points) {
        // index 0..2 picks one of the three chord chart views.
        guitars[index].setGuitarPointList(points);
    }

    @Override
    public void setGuitarChartVisible(int index, boolean visible) {
        guitars[index].setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setGuitarScale(List<GuitarView.GuitarPoint> points) {
        guitarScale.setGuitarPointList(points);
    }

    @Override
    public void setPianoKeys(List<PianoView.PianoPoint> keys) {
        pianoChord.setPianoPointList(keys);
    }

    @Override
    public void setPianoScale(List<PianoView.PianoPoint> keys) {
        pianoScale.setPianoPointList(keys);
    }

    // dialogs and other screens

    @Override
    public void setDialogButtonText(String text) {
        buyDialog.setPrimaryButtonText(text);
    }

    @Override
    public void setDialogVisible(boolean visible) {
        if (visible) {
            // Showing goes through showPromotion so the secondary label matches the current promo
            // code.
            showPromotion();
        } else {
            buyDialog.dismiss();
        }
    }

    @Override
    public void setPromoText(String text) {
        // Ignored until showPromotionDialog has built the dialog.
        if (promoDialog != null) {
            promoDialog.setBodyText(text);
        }
    }

    @Override
    public void setNotificationsEnabled(boolean enabled) {
        notificationsItem.setChecked(enabled);
    }

    @Override
    public void showTempoPicker() {
        bpmPicker.show();
    }

    private void showMessage(FancyDialog.Style style, int titleRes, String body, int primaryRes, View.OnClickListener primary) {
        // Each call builds a new dialog and replaces the field, so button lambdas reading
        // messageDialog act on the most recent message.
        messageDialog = new FancyDialog(this, style);
        messageDialog.setTitleText(getString(titleRes));
        messageDialog.setBodyText(body);
        // Every message uses the same header icon, whatever its style.
        messageDialog.setHeaderIcon(R.drawable.ic_dialog_buy);
        messageDialog.setPrimaryButtonText(getString(primaryRes));
        messageDialog.setPrimaryButtonListener(primary);
        messageDialog.show();
    }

    @Override
    public void showExitPrompt() {
        showMessage(FancyDialog.Style.TwoHorizontal, R.string.exit_question, "", R.string.exit_yes, v -> {
            messageDialog.dismiss();
            finish();
        });
        // The second button is set up after showMessage has already shown the dialog.
        messageDialog.setSecondaryButtonText(getString(R.string.exit_no));
        messageDialog.setSecondaryButtonListener(v -> messageDialog.dismiss());
    }

    @Override
    public void showRateDialog() {
        new FeedbackPrompt(this).show();
    }

    @Override
    public void showRatingHint() {
        overlayHint.setText(R.string.hint_rating);
        // The hint stays until closeOverlay hides it; tapping it goes to presenter.onCloseOverlay.
        overlayHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUpgradeHint() {
        // Once shown, the premium drawer entry is never hidden by this activity.
        findViewById(R.id.drawer_premium).setVisibility(View.VISIBLE);
    }

    @Override
    public void showPromotion() {
        // An empty promo code picks the plain buy-all label, otherwise the offer label.
        buyDialog.setSecondaryButtonText(getString(presenter.getPromoCode().isEmpty() ? R.string.buy_all : R.string.buy_all_offer));
        buyDialog.show();
    }

    @Override
    public void showPromotionDialog() {
        promoDialog = PromoDialogFactory.createPromoDialog(this);
        promoDialog.setBodyText(presenter.getPromoCode());
        // Redeem dismisses before telling the presenter; clear tells the presenter first, then
        // dismisses.
        promoDialog.setPrimaryButtonListener(v -> {
            promoDialog.dismiss();
            presenter.onPromoRedeemed();
        });
        promoDialog.setSecondaryButtonListener(v -> {
            presenter.onPromoCleared();
            promoDialog.dismiss();
        });
        // Any dismissal of the underlying dialog reports back through onDialogDismissed.
        promoDialog.getDialog().setOnDismissListener(d -> presenter.onDialogDismissed());
        promoDialog.show();
    }

    // The store's rewarded video needs an ad service, which this build has none of.
    @Override
    public void showMidiVideo() {
        showMessage(FancyDialog.Style.SingleButton, R.string.no_video_title, getString(R.string.no_video_body),
                R.string.fancy_button_ok, v -> messageDialog.dismiss());
    }

    @Override
    public void showSettings() {
        // Opens the system notification settings page for this app's own package.
        startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName()));
    }

    @Override
    public void shareProgression() {
        StringBuilder names = new StringBuilder();
        StringBuilder numerals = new StringBuilder();
        // One ChordText is reused; each bindChord overwrites its name and description for that
        // index.
        ChordText chord = new ChordText();
        for (int i = 0; i < presenter.getChordCount(); i++) {
            presenter.bindChord(i, chord);
            names.append(chord.name).append(' ');
            numerals.append(chord.description).append(' ');
        }
        // The shared text has three lines: the progression title, the chord names and the chord
        // descriptions, each space-separated with the trailing space trimmed, e.g. names C, G, Am
        // give "C G Am".
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, progTitle.getText() + "\n" + names.toString().trim()
                        + "\n" + numerals.toString().trim());
        startActivity(Intent.createChooser(send, getString(R.string.share_chooser)));
    }

    @Override
    public void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Takes a chord's texts as the presenter binds them, for sharing.
     */
    private static class ChordText implements ChordItemView {
        String name;
        String description;

        @Override
        public void setName(String name) {
            this.name = name;
        }

        @Override
        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Selection and colors play no part in sharing, so these setters do nothing.
         */
        @Override
        public void setSelected(boolean selected) {
        }

        @Override
        public void setBackgroundColor(int colorRes) {
        }

        @Override
        public void setPrimaryTextColor(int colorRes) {
        }

        @Override
        public void setSecondaryTextColor(int colorRes) {
        }
    }

    // lists

    private class ProgressionHolder extends RecyclerView.ViewHolder implements ProgressionItemView {
        final TextView genre, mood, bpm, chords, description, favKey;
        final ImageView favoriteIcon;
        final Button play, favorite;

        ProgressionHolder(View view) {
            super(view);
            genre = view.findViewById(R.id.text_genre);
            mood = view.findViewById(R.id.text_mood);
            bpm = view.findViewById(R.id.text_bpm);
            chords = view.findViewById(R.id.text_chords);
            description = view.findViewById(R.id.text_description);
            favKey = view.findViewById(R.id.text_fav_key);
            favoriteIcon = view.findViewById(R.id.image_favorite);
            play = view.findViewById(R.id.button_row_play);
            favorite = view.findViewById(R.id.button_row_favorite);
            // getAdapterPosition is read at click time, so the position follows later inserts and
            // removals.
            view.setOnClickListener(v -> presenter.onProgressionOpened(getAdapterPosition()));
            // The holder itself is handed over so the presenter can update this row's play or
            // favorite state.
            play.setOnClickListener(v -> presenter.onProgressionSelected(getAdapterPosition(), this));
            favorite.setOnClickListener(v -> presenter.onItemFavoriteToggled(getAdapterPosition(), this));
        }

        @Override
        public void setFavorite(boolean favorite) {
            this.favorite.setText(favorite ? R.string.favorite_remove : R.string.favorite_add);
        }

        @Override
        public void setFavoriteIconVisible(boolean visible) {
            favoriteIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
            // The favorite icon and the favorite key always show and hide together.
            favKey.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setFavKey(String key) {
            favKey.setText(key);
        }

        @Override
        public void setGenre(int iconRes, String genre) {
            this.genre.setText(genre);
            this.genre.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }

        @Override
        public void setMood(String mood) {
            this.mood.setText(mood);
        }

        @Override
        public void setBpmText(String text) {
            bpm.setText(text);
        }

        @Override
        public void setChordNames(String chordNames) {
            chords.setText(chordNames);
        }

        @Override
        public void setDescription(String description) {
            this.description.setText(description);
        }

        @Override
        public void setPlaying(boolean playing) {
            // A playing row offers stop, while the top panel's button offers pause.
            play.setText(playing ? R.string.button_stop : R.string.button_play);
        }

        @Override
        public void setSelectableBackground(int drawableRes) {
            itemView.setBackgroundResource(drawableRes);
        }

        @Override
        public void setPrimaryTextColor(int colorRes) {
            chords.setTextColor(color(colorRes));
        }

        @Override
        public void setSecondaryTextColor(int colorRes) {
            // The play and favorite buttons take the secondary color along with the row's texts.
            for (TextView text : new TextView[]{genre, mood, bpm, description, favKey, play, favorite}) {
                text.setTextColor(color(colorRes));
            }
        }
    }

    private class CardHolder extends RecyclerView.ViewHolder implements ProgressionCardView {
        final TextView chords, subtitle;

        CardHolder(View view) {
            super(view);
            chords = view.findViewById(R.id.text_chords);
            subtitle = view.findViewById(R.id.text_subtitle);
            // Cards open a progression like a full row but have no play or favorite buttons.
            view.setOnClickListener(v -> presenter.onProgressionOpened(getAdapterPosition()));
        }

        @Override
        public void setSubtitle(String text) {
            subtitle.setText(text);
        }

        @Override
        public void setChordNames(String chordNames) {
            chords.setText(chordNames);
        }

        @Override
        public void setSelectableBackground(int drawableRes) {
            itemView.setBackgroundResource(drawableRes);
        }

        @Override
        public void setPrimaryTextColor(int colorRes) {
            chords.setTextColor(color(colorRes));
        }

        @Override
        public void setSecondaryTextColor(int colorRes) {
            subtitle.setTextColor(color(colorRes));
        }
    }

    private class UnlockHolder extends RecyclerView.ViewHolder implements GenreUnlockView {
        final TextView message;
        final ImageView icon;

        UnlockHolder(View view) {
            super(view);
            message = view.findViewById(R.id.text_message);
            icon = view.findViewById(R.id.image_icon);
            // Tapping the row asks the presenter for the genre unlock dialog.
            view.setOnClickListener(v -> presenter.showGenreUnlockDialog());
        }

        @Override
        public void setMessage(CharSequence text) {
            message.setText(text);
            // Uses the stored primary color, so setPrimaryTextColor must run before these rows
            // bind.
            message.setTextColor(primaryTextColor);
        }

        @Override
        public void setIconRes(int iconRes) {
            icon.setImageResource(iconRes);
        }
    }

    /**
     * Row type 0 is a progression, 1 one of the last two shown as a card, 2 the genre unlock row.
     */
    private class ProgressionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // The presenter chooses each row's type, 0, 1 or 2 as above.
            return presenter.getProgressionItemType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Any type other than 1 or 2 inflates a plain progression row.
            if (viewType == 2) {
                return new UnlockHolder(inflater.inflate(R.layout.item_genre_unlock, parent, false));
            } else if (viewType == 1) {
                return new CardHolder(inflater.inflate(R.layout.item_progression_card, parent, false));
            }
            return new ProgressionHolder(inflater.inflate(R.layout.item_progression, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding dispatches on the holder's class, which onCreateViewHolder fixed from the
            // view type.
            if (holder instanceof UnlockHolder) {
                presenter.bindGenreUnlock(position, (UnlockHolder) holder);
            } else if (holder instanceof CardHolder) {
                presenter.bindProgressionCard(position, (CardHolder) holder);
            } else {
                presenter.bindProgressionItem(position, (ProgressionHolder) holder);
            }
        }

        @Override
        public int getItemCount() {
            // The null check covers layout passes between bindViews attaching the adapter and
            // onCreate building the presenter.
            return presenter == null ? 0 : presenter.getProgressionItemCount();
        }
    }

    private class ChordHolder extends RecyclerView.ViewHolder implements ChordItemView {
        final TextView name, description;

        ChordHolder(View view) {
            super(view);
            name = view.findViewById(R.id.text_name);
            description = view.findViewById(R.id.text_description);
            // The holder is handed over so the presenter can change this card's selection.
            view.setOnClickListener(v -> presenter.onChordClicked(getAdapterPosition(), this));
        }

        @Override
        public void setName(String text) {
            name.setText(text);
        }

        @Override
        public void setDescription(String text) {
            description.setText(text);
        }

        @Override
        public void setSelected(boolean selected) {
            itemView.setSelected(selected);
            // Unselected cards fade to 0.6; the selected flag stays on itemView so the item
            // animator can restore this alpha.
            itemView.setAlpha(selected ? 1f : 0.6f);
        }

        @Override
        public void setBackgroundColor(int colorRes) {
            ((CardView) itemView).setCardBackgroundColor(color(colorRes));
        }

        @Override
        public void setPrimaryTextColor(int colorRes) {
            name.setTextColor(color(colorRes));
        }

        @Override
        public void setSecondaryTextColor(int colorRes) {
            description.setTextColor(color(colorRes));
        }
    }

    private class ChordAdapter extends RecyclerView.Adapter<ChordHolder> {
        @Override
        public ChordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chord, parent, false));
        }

        @Override
        public void onBindViewHolder(ChordHolder holder, int position) {
            // The presenter binds this card through the ChordItemView interface the holder
            // implements.
            presenter.bindChord(position, holder);
        }

        @Override
        public int getItemCount() {
            // The same null check as the progression adapter, for layouts before the presenter
            // exists.
            return presenter == null ? 0 : presenter.getChordCount();
        }
    }
}
