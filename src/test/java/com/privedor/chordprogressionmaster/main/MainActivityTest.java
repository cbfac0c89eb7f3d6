/*
 * Drives the main screen end to end under Robolectric. Each test starts the activity through a
 * controller, clicks views, picks popup items and dialog buttons, and advances the paused main
 * looper by simulated milliseconds. It then checks texts, visibility, dialogs, saved preferences,
 * started intents, alarms and notifications. The helpers share controller and activity, which
 * start replaces. Preferences are read from the framework's default store, the file AppPreferences
 * opens when told to use the default, so values put before start are seen by the activity. Started
 * activities are recorded rather than run, and are read back one at a time.
 */
package com.privedor.chordprogressionmaster.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.privedor.chordprogressionmaster.R;
import com.privedor.chordprogressionmaster.notifications.NotificationReceiver;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    private void start(Intent intent) {
        // setup takes the activity through create, start and resume. The idle that follows lets
        // posted work run, so lists and dialogs exist before the checks.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        idle(0);
    }

    private void start() {
        start(new Intent(app, MainActivity.class));
    }

    // A frame passes, so lists lay out what changed
    private static void idle(long millis) {
        // The extra 20 ms means even idle(0) moves the clock forward, rather than only running
        // tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis + 20));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.list_progressions);
        // Scrolling and idling first lays the row out. findViewHolderForAdapterPosition returns
        // null for a row that is not laid out, which would fail here with a NullPointerException.
        list.scrollToPosition(position);
        idle(0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    /**
     * item is the menu position, not an id, and the item listener is called directly rather than
     * through a touch on the popup.
     */
    private void choose(int buttonId, int item) {
        click(buttonId);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(item));
        idle(0);
    }

    // Only the selected chord card is drawn at full alpha, once the list's animations end
    private void assertSelectedChord(int position) {
        // 500 ms lets the card animations run out. Every adapter position needs a laid-out holder,
        // or the loop throws.
        idle(500);
        RecyclerView chords = activity.findViewById(R.id.list_chords);
        for (int i = 0; i < chords.getAdapter().getItemCount(); i++) {
            assertEquals(i == position, chords.findViewHolderForAdapterPosition(i).itemView.getAlpha() == 1f);
        }
    }

    private Dialog dialog() {
        // The latest dialog is still returned after it has been dismissed, so tests check
        // isShowing where that matters.
        return ShadowDialog.getLatestDialog();
    }

    private String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    // The header's text is not drawn in the header's own colour
    private void assertHeaderReadable(int headerId, int textId) {
        // Both views must be found, and the header's background must be a ColorDrawable, or the
        // cast fails.
        assertNotEquals(((ColorDrawable) dialog().findViewById(headerId).getBackground()).getColor(),
                ((TextView) dialog().findViewById(textId)).getCurrentTextColor());
    }

    private int color(int id) {
        return ContextCompat.getColor(app, id);
    }

    private Intent nextActivity() {
        // Each call takes one intent off the recorded queue and returns null once the queue is
        // empty.
        return shadowOf(app).getNextStartedActivity();
    }

    // Draws the window, which moves the drawer's slide on as a device's frames do
    private void settle() {
        // Thirty drawn frames give the drawer's slide time to finish; the 1 by 1 bitmap serves
        // only as a place to draw.
        for (int frame = 0; frame < 30; frame++) {
            idle(0);
            activity.getWindow().getDecorView().draw(new android.graphics.Canvas(
                    android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));
        }
    }

    @Before
    public void setUp() throws Exception {
        // Touch mode, as on a phone: hiding a bar then moves no focus into the list
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        dalrezo.DalreZoTest.forgetFileProviderRoots();
    }

    @Test
    public void startListsTheSavedGenreInTheSavedKeyAndKeepsTheChoices() {
        // Genre 4 and key 2 are saved before start, so the screen opens on Pop in D, with that
        // genre's first row spelled in D.
        prefs().edit().putInt("CurrentGenre", 4).putInt("CurrentKey", 2).apply();
        start();
        assertEquals("Pop", text(R.id.button_genre));
        assertEquals("D", text(R.id.button_key));
        assertEquals("Bm G D A", rowText(0, R.id.text_chords));
        // Each start counts one launch and schedules three alarms, and a fresh store begins with
        // the light theme.
        assertEquals(1, prefs().getInt("TimesLaunched", 0));
        assertEquals(3, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
        assertEquals(color(R.color.colorPageBackground_Light),
                ((ColorDrawable) activity.findViewById(R.id.main_page).getBackground()).getColor());

        // Popup item 5 picks Rock and key 7 is G. These choices, plus opening row 0 and picking
        // the left-handed guitar, must survive destroying and restarting the activity, and the
        // launch count rises to 2.
        choose(R.id.button_genre, 5);
        activity.presenter.onKeyChanged(7);
        row(0).performClick();
        activity.presenter.onInstrumentChanged(dialog.InstrumentPickerDialog.Instrument.LeftHandedGuitar);
        controller.pause().stop().destroy();
        start();
        assertEquals("Rock", text(R.id.button_genre));
        assertEquals("G", text(R.id.button_key));
        assertEquals("Left-handed guitar", text(R.id.button_instrument));
        assertEquals(2, prefs().getInt("TimesLaunched", 0));
    }

    @Test
    public void filtersReturnToThePreviousGenreAndThenAskToExit() {
        start();
        // Popup item 3 is Jazz and mood item 12 is Sad.
        choose(R.id.button_genre, 3);
        choose(R.id.button_mood, 12);
        assertEquals("Jazz", text(R.id.button_genre));
        assertEquals("Sad", text(R.id.button_mood));

        // The first toggle returns to the genre before Jazz, which is Blues, and resets the mood
        // to All Moods. The second toggle has nothing left to undo and asks to leave; confirming
        // finishes the activity.
        click(R.id.button_toggle);
        assertEquals("Blues", text(R.id.button_genre));
        assertEquals("All Moods", text(R.id.button_mood));
        click(R.id.button_toggle);
        assertTrue(dialog().isShowing());
        assertEquals("Leave the app?", dialogText(R.id.fancy_title));
        dialog().findViewById(R.id.fancy_primary_button_card).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scrollingTheListHidesAndShowsTheBars() {
        start();
        RecyclerView list = activity.findViewById(R.id.list_progressions);
        // Scrolling down 150 pixels hides both bars once their 400 ms animation ends. They end
        // INVISIBLE, and scrolling back makes them VISIBLE again.
        list.scrollBy(0, 150);
        idle(400);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.top_bar).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());
        list.scrollBy(0, -150);
        idle(400);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_bar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());
    }

    @Test
    public void theKeyPickerTransposesNamesAndKeepsNumerals() {
        start();
        // With no saved key the list is in C. Picking key 7 respells every row in G while the
        // numerals stay the same.
        assertEquals("C F", rowText(0, R.id.text_chords));
        click(R.id.button_key);
        dialog().findViewById(R.id.key_toggle_7).performClick();
        idle(0);
        assertEquals("G", text(R.id.button_key));
        assertEquals("G C", rowText(0, R.id.text_chords));
        assertEquals("I IV / Major", rowText(0, R.id.text_description));
    }

    @Test
    public void favoritesAreListedWithTheKeyTheyWereSavedIn() {
        start();
        // Row 0 is favourited from its own button while in C, and row 1 from the progression page
        // after the key changes to D.
        row(0).findViewById(R.id.button_row_favorite).performClick();
        assertEquals("Remove favorite", rowText(0, R.id.button_row_favorite));
        activity.presenter.onKeyChanged(2);
        row(1).performClick();
        click(R.id.button_favorite);
        assertEquals("Remove favorite", text(R.id.button_favorite));
        click(R.id.button_toggle);
        choose(R.id.button_genre, 0);
        assertEquals("Favorites", text(R.id.button_genre));
        // The favourites listing shows each row's saved key, C then D, while the chord names
        // follow the key now in force, so row 0 reads D G.
        assertEquals("C", rowText(0, R.id.text_fav_key));
        assertEquals("D", rowText(1, R.id.text_fav_key));
        assertEquals("D G", rowText(0, R.id.text_chords));
    }

    @Test
    public void anOpenedProgressionShowsItsChordsOnPianoAndGuitar() {
        start();
        // Opening a row replaces the list with the progression page. The first Blues row has two
        // chords, starts on C labelled I, and uses Groove as its rhythm.
        row(0).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.prog_page).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.list_progressions).getVisibility());
        assertEquals("Breathy Blues", text(R.id.text_prog_title));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.list_chords)).getAdapter().getItemCount());
        assertEquals("C", text(R.id.text_chord_name));
        assertEquals("I", text(R.id.text_chord_label));
        assertEquals("C Major Scale", text(R.id.text_scale_title));
        assertEquals("Groove", text(R.id.button_arpeggio));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.piano_chord).getVisibility());
        // The piano marks three points for the first chord.
        assertEquals(3, ((com.norsaren.pianoview.PianoView) activity.findViewById(R.id.piano_chord)).getPianoPointList().size());

        // Switching to guitar shows the first chart, and it has points.
        activity.presenter.onInstrumentChanged(dialog.InstrumentPickerDialog.Instrument.Guitar);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.guitar_charts).getVisibility());
        com.norsaren.guitarview.GuitarView chart = activity.findViewById(R.id.guitar_0);
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertFalse(chart.getGuitarPointList().isEmpty());

        // The toggle returns to the list, and the random button opens a progression page again.
        click(R.id.button_toggle);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_progressions).getVisibility());
        click(R.id.button_random);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.prog_page).getVisibility());
    }

    @Test
    public void tappedChordsSoundAndPlaybackTicksThroughTheSongInALoop() {
        start();
        row(0).performClick();
        idle(0);
        RecyclerView chords = activity.findViewById(R.id.list_chords);
        // Tapping card 1 shows F as IV and moves the full-alpha highlight to that card.
        chords.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("F", text(R.id.text_chord_name));
        assertEquals("IV", text(R.id.text_chord_label));
        assertSelectedChord(1);

        // Play turns the button into Pause and starts from chord 0. C shows at 100 ms, F by 2500
        // ms and C again by 4400 ms, because playback loops, and the highlight follows the chord
        // being played.
        click(R.id.button_play);
        assertEquals("Pause", text(R.id.button_play));
        idle(100);
        assertEquals("C", text(R.id.text_chord_name));
        idle(2400);
        assertEquals("F", text(R.id.text_chord_name));
        assertSelectedChord(1);
        idle(1900);
        assertEquals("C", text(R.id.text_chord_name));
        // After pausing, C is still shown 3000 ms later, so the ticking has stopped.
        click(R.id.button_play);
        assertEquals("Play", text(R.id.button_play));
        idle(3000);
        assertEquals("C", text(R.id.text_chord_name));

        click(R.id.button_toggle);
        // A row's own play button turns into Stop, and opening another row resets the highlight to
        // chord 0.
        row(1).findViewById(R.id.button_row_play).performClick();
        assertEquals("Stop", rowText(1, R.id.button_row_play));
        row(3).performClick();
        assertSelectedChord(0);
    }

    @Test
    public void tempoArpeggioAndInstrumentArePicked() {
        start();
        row(2).performClick();
        click(R.id.button_tempo);
        assertHeaderReadable(R.id.dialog_bpm_picker_header, R.id.dialog_bpm_picker_title);
        ((SeekBar) dialog().findViewById(R.id.dialog_bpm_picker_seek_bar)).setProgress(41);
        dialog().dismiss();
        idle(0);
        // Seek progress 41 shows as 101 BPM, so the picker adds 60 to the progress.
        assertEquals("101 BPM", text(R.id.button_tempo));

        // Item 3 is FourOnFloor. Item 12 is locked, so the label stays the same and the unlock
        // dialog opens instead.
        choose(R.id.button_arpeggio, 3);
        assertEquals("FourOnFloor", text(R.id.button_arpeggio));
        choose(R.id.button_arpeggio, 12);
        assertEquals("FourOnFloor", text(R.id.button_arpeggio));
        assertTrue(dialog().isShowing());
        assertEquals("Unlock all arpeggios", dialogText(R.id.fancy_primary_button_text));

        // Choosing guitar and dismissing the dialog updates the button and hides the piano.
        click(R.id.button_instrument);
        assertHeaderReadable(R.id.dialog_instrument_picker_header, R.id.dialog_instrument_picker_header);
        dialog().findViewById(R.id.dialog_instrument_picker_radio_guitar).performClick();
        dialog().dismiss();
        idle(0);
        assertEquals("Guitar", text(R.id.button_instrument));
        assertEquals(View.GONE, activity.findViewById(R.id.piano_chord).getVisibility());
    }

    @Test
    public void themeShareLinksAndDrawerWork() {
        start();
        // The theme item switches to the dark page background and saves IsDarkTheme.
        click(R.id.drawer_theme);
        assertEquals(color(R.color.colorPageBackground_Dark),
                ((ColorDrawable) activity.findViewById(R.id.main_page).getBackground()).getColor());
        assertTrue(prefs().getBoolean("IsDarkTheme", false));

        // The privacy and settings items start intents, which are read back from the recorded
        // queue.
        click(R.id.drawer_privacy);
        assertEquals("http://music-app.example/privacy-policy", nextActivity().getDataString());
        click(R.id.drawer_settings);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextActivity().getAction());

        // Back on the list opens the drawer. settle lets the slide finish before isDrawerOpen is
        // read, and tapping the header closes the drawer.
        activity.onBackPressed();
        settle();
        assertTrue(activity.isDrawerOpen());
        click(R.id.drawer_header);
        settle();
        assertFalse(activity.isDrawerOpen());

        row(0).performClick();
        // Share starts a chooser wrapping ACTION_SEND, whose text holds the title, chord names and
        // numerals on three lines.
        click(R.id.button_share);
        Intent share = nextActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Breathy Blues\nC F\nI IV", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void purchasesGoThroughTheBuyDialogAndRestoredOnesUnlock() {
        start();
        RecyclerView list = activity.findViewById(R.id.list_progressions);
        int rows = list.getAdapter().getItemCount();
        // The last adapter row is the unlock row of the unowned genre, and tapping it offers both
        // Blues and all features.
        list.scrollToPosition(rows - 1);
        idle(0);
        row(rows - 1).performClick();
        assertTrue(dialog().isShowing());
        assertEquals("Unlock Blues", dialogText(R.id.fancy_primary_button_text));
        assertEquals("Get all features", dialogText(R.id.fancy_secondary_button_text));
        // Confirming closes the dialog but nothing is bought here, so the row count is unchanged.
        dialog().findViewById(R.id.fancy_primary_button_card).performClick();
        idle(0);
        assertFalse(dialog().isShowing());
        assertEquals(rows, list.getAdapter().getItemCount());

        click(R.id.drawer_no_ads);
        assertEquals("Remove ads", dialogText(R.id.fancy_primary_button_text));

        // Restoring genre_blues unlocks its rows: the list grows, and its last row is no longer
        // type 2, the unlock row.
        activity.presenter.onPurchasesRestored(Collections.singletonList("genre_blues"));
        assertTrue(list.getAdapter().getItemCount() > rows);
        assertTrue(list.getAdapter().getItemViewType(list.getAdapter().getItemCount() - 1) != 2);
        // Restoring arpeggios and no ads shows the premium drawer item and lets item 12, Shuffle,
        // be chosen.
        activity.presenter.onPurchasesRestored(Arrays.asList("all_arpeggios", "no_ads"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.drawer_premium).getVisibility());
        row(3).performClick();
        choose(R.id.button_arpeggio, 12);
        assertEquals("Shuffle", text(R.id.button_arpeggio));
    }

    @Test
    public void midiExportOffersTheVideoUnlessAllInclusiveIsOwned() throws Exception {
        start();
        row(0).performClick();
        // Without all_inclusive, export offers a video, and the test then sees the dialog saying
        // no video is available.
        click(R.id.button_export);
        assertEquals("Watch a video to export MIDI", dialogText(R.id.fancy_primary_button_text));
        dialog().findViewById(R.id.fancy_primary_button_card).performClick();
        idle(0);
        assertEquals("No video available", dialogText(R.id.fancy_title));

        activity.presenter.onPurchasesRestored(Collections.singletonList("all_inclusive"));
        // Drains the intents recorded so far, so the next one read is the export's chooser.
        while (nextActivity() != null) {
            continue;
        }
        // Owning all_inclusive exports at once: a chooser for audio/midi opens, and a non-empty
        // export.mid appears in the external files folder.
        click(R.id.button_export);
        Intent chooser = nextActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("audio/midi", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        assertTrue(new java.io.File(activity.getExternalFilesDir(null), "export.mid").length() > 0);

        controller.pause().stop();
        assertEquals(Intent.ACTION_CHOOSER, nextActivity().getAction());
    }

    @Test
    public void launchFifteenAsksForFeedbackAndLaunchTwentyGivesAPromoCode() {
        // The stored count is one below the launch that shows the dialog. 14 becomes 15, which
        // asks for feedback; 19 becomes 20, which gives a promo code.
        prefs().edit().putInt("TimesLaunched", 14).apply();
        start();
        assertEquals("Do you enjoy the app?", dialogText(R.id.fancy_title));
        controller.pause().stop().destroy();

        prefs().edit().putInt("TimesLaunched", 19).apply();
        start();
        String code = dialogText(R.id.fancy_body);
        // The code is eight uppercase hex digits. Accepting it saves the code, turns promotions
        // off and opens the discounted offer.
        assertTrue(code.matches("[0-9A-F]{8}"));
        dialog().findViewById(R.id.fancy_primary_button_card).performClick();
        idle(0);
        assertEquals(code, prefs().getString("KeyPromocode", ""));
        assertTrue(prefs().getBoolean("IsPromotionsDeactivated", false));
        assertEquals("Remove ads", dialogText(R.id.fancy_primary_button_text));
        assertEquals("Special offer: all features -40%", dialogText(R.id.fancy_secondary_button_text));
    }

    @Test
    public void theRatingHintShowsOnEverySecondOpeningAfterTheThird() {
        start();
        // Rows 1 to 4 are opened in turn. Only the fourth opening shows the hint, and tapping the
        // hint hides it.
        for (int opening = 1; opening <= 4; opening++) {
            row(opening).performClick();
            assertEquals(opening == 4 ? View.VISIBLE : View.GONE, activity.findViewById(R.id.overlay_hint).getVisibility());
            click(R.id.button_toggle);
        }
        click(R.id.overlay_hint);
        assertEquals(View.GONE, activity.findViewById(R.id.overlay_hint).getVisibility());
    }

    @Test
    public void aPromoNotificationOpensThePromoCodeDialog() {
        Bundle extras = new Bundle();
        extras.putString("type", "promocode");
        // The receiver builds a notification under id 305 from the alarm's extras, and the nested
        // bundle carries the promocode type.
        Intent alarm = new Intent(app, NotificationReceiver.class)
                .putExtra("notification_id", 305)
                .putExtra("notification_title", "Special Offer")
                .putExtra("notification_body", "Tap here")
                .putExtra("notification_extras_bundle", extras);
        new NotificationReceiver().onReceive(app, alarm);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(305);
        assertNotNull(notification);
        assertEquals("Special Offer", shadowOf(notification).getContentTitle().toString());

        // Starting the activity with the notification's saved intent opens the promo code dialog
        // directly.
        start(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(dialog().isShowing());
        assertTrue(dialogText(R.id.fancy_body).matches("[0-9A-F]{8}"));
    }
}
