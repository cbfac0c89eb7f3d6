/*
 * Drives the app's dialogs inside a bare AppCompatActivity and checks what each one reports
 * through its callback or the intent it starts. It also renders GuitarView and PianoView into
 * bitmaps and samples pixels at computed positions. Callbacks and follow-up dialogs run from the
 * main looper, so every interaction is followed by idle() before asserting.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import androidx.appcompat.app.AppCompatActivity;
import com.norsaren.guitarview.GuitarView;
import com.norsaren.pianoview.PianoView;
import com.privedor.chordprogressionmaster.R;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit makes a new test instance for each method, so every test gets a freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /**
     * Runs everything queued on the paused main looper, such as the message that delivers a
     * dialog's dismiss listener.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void bpmPickerReportsTheTempoOnDismiss() {
        AtomicReference<Integer> bpm = new AtomicReference<>();
        BpmPickerDialog dialog = new BpmPickerDialog(activity, bpm::set);
        // This is only the starting value; the seek bar progress set below replaces it.
        dialog.setBpm(100);
        dialog.show();
        ((SeekBar) dialog.findViewById(R.id.dialog_bpm_picker_seek_bar)).setProgress(75);
        dialog.dismiss();
        idle();
        // Progress 75 is expected to report 135, an offset of 60, and the value only arrives after
        // dismiss once idle() delivers it.
        assertEquals(Integer.valueOf(135), bpm.get());
    }

    @Test
    public void instrumentPickerReportsTheCheckedInstrument() {
        AtomicReference<InstrumentPickerDialog.Instrument> picked = new AtomicReference<>();
        InstrumentPickerDialog dialog = new InstrumentPickerDialog(activity, picked::set);
        // Piano is pre-checked so that the click, not the default, decides the result.
        dialog.selectInstrument(InstrumentPickerDialog.Instrument.Piano);
        dialog.show();
        dialog.findViewById(R.id.dialog_instrument_picker_radio_left_guitar).performClick();
        dialog.dismiss();
        idle();
        assertEquals(InstrumentPickerDialog.Instrument.LeftHandedGuitar, picked.get());
    }

    @Test
    public void keyPickerReportsTheTappedKeyAndMarksIt() {
        AtomicReference<Integer> key = new AtomicReference<>();
        KeyPickerDialog dialog = new KeyPickerDialog(activity, key::set);
        dialog.show();
        dialog.findViewById(R.id.key_toggle_5).performClick();
        // The key callback fires on the tap itself, with no dismiss needed.
        idle();
        assertEquals(Integer.valueOf(5), key.get());
        for (int i = 0; i < 12; i++) {
            // Ids are looked up by name because the loop builds key_toggle_0 to key_toggle_11 as
            // strings.
            int id = activity.getResources().getIdentifier("key_toggle_" + i, "id", activity.getPackageName());
            // The mark is the first child of the toggle's parent; only key 5's may be VISIBLE and
            // the rest INVISIBLE, so exactly one key is marked.
            View indicator = ((ViewGroup) dialog.findViewById(id).getParent()).getChildAt(0);
            assertEquals("key " + i, i == 5 ? View.VISIBLE : View.INVISIBLE, indicator.getVisibility());
        }
    }

    /** Shows a FeedbackPrompt, taps the question's button, then the next dialog's primary. */
    private Intent feedbackAnswer(int questionButton) {
        new FeedbackPrompt(activity).show();
        idle();
        // getLatestDialog returns the newest dialog, so the first pass clicks in the prompt and
        // the second in whatever dialog that click opened.
        for (int id : new int[] {questionButton, R.id.fancy_primary_button_card}) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(id).performClick();
            idle();
        }
        // getNextStartedActivity takes the intent off Robolectric's queue, so a second call does
        // not return the first answer's intent.
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    @Test
    public void feedbackPromptLeadsToTheStoreOrToMail() {
        // The primary answer leads to a market: view of this package's store page.
        Intent store = feedbackAnswer(R.id.fancy_primary_button_card);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());

        // The secondary answer leads to a send chooser with the feedback subject and exactly one
        // recipient.
        Intent chooser = feedbackAnswer(R.id.fancy_secondary_button_card);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.getString(R.string.leave_feedback_main), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(1, send.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
    }

    private static Bitmap render(View view) {
        // UNSPECIFIED lets each view choose its own preferred size, and layout must follow so
        // getWidth and getHeight are non-zero, since createBitmap rejects a zero size.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void guitarViewDrawsItsPoints() {
        // The positions in the comment below are in dp and are scaled by density to get pixels.
        float dp = activity.getResources().getDisplayMetrics().density;
        GuitarView guitar = new GuitarView(activity, null);
        // Chord mode, nut at fret 0: fret f sits at x = 32 + (f - 0.5) * 52 dp, string s at
        // y = (s + 0.5) * 23 dp. Pixels are taken 7dp below the centre, clear of the label.
        guitar.setGuitarPointList(Arrays.asList(
                new GuitarView.GuitarPoint(0, 1, "C", true),
                new GuitarView.GuitarPoint(2, 3, "E", false)));
        Bitmap bitmap = render(guitar);
        // Fret 1, string 0: x = 32 + 0.5 * 52 = 58 and y = 0.5 * 23 + 7 = 18.5, which falls inside
        // the root point.
        assertEquals(GuitarView.ROOT_SELECTION_COLOR, bitmap.getPixel((int) (58 * dp), (int) (18.5f * dp)));
        // Fret 3, string 2: x = 32 + 2.5 * 52 = 162 and y = 2.5 * 23 + 7 = 64.5, which falls
        // inside the plain selected point.
        assertEquals(GuitarView.SELECTION_COLOR, bitmap.getPixel((int) (162 * dp), (int) (64.5f * dp)));
        // Fret 2, string 4 has no point: x = 32 + 1.5 * 52 = 110 and y = 4.5 * 23 + 7 = 110.5, so
        // bare neck must show.
        assertEquals(GuitarView.NECK_COLOR, bitmap.getPixel((int) (110 * dp), (int) (110.5f * dp)));
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pianoViewDrawsItsPoints() {
        PianoView piano = new PianoView(activity, null);
        // Key 0 is the first white key, key 1 the black key after it.
        piano.setPianoPointList(Arrays.asList(
                new PianoView.PianoPoint(0, "C", true),
                new PianoView.PianoPoint(1, "C#", false)));
        Bitmap bitmap = render(piano);
        // The width is split into 21 equal white keys.
        float keyWidth = bitmap.getWidth() / 21f;
        // Dots are sampled 20 dp above the bottom edge.
        int dotY = bitmap.getHeight() - Math.round(20 * activity.getResources().getDisplayMetrics().density);
        // The centre of white key 0 at dot height must show the root colour.
        assertEquals(PianoView.ROOT_SELECTION_COLOR, bitmap.getPixel((int) (keyWidth * 0.5f), dotY));
        // x = keyWidth is the boundary between white keys 0 and 1, where black key 1 sits, and at
        // half height it must show the selection colour.
        assertEquals(PianoView.SELECTION_COLOR, bitmap.getPixel((int) keyWidth, bitmap.getHeight() / 2));
        // The centre of white key 2 has no point, so it stays white.
        assertEquals(PianoView.WHITE_KEY_COLOR, bitmap.getPixel((int) (keyWidth * 2.5f), dotY));
    }
}
