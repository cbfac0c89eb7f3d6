/*
 * Robolectric tests of small view helpers: a scroll target over RecyclerView, a show-and-hide
 * animator, interpolation helpers, an alpha property for a group's children and a canvas layer
 * helper. Animations run by advancing the clock of the paused main looper. Native graphics mode
 * lets the canvas test draw into a real bitmap.
 */
package app.scroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.anim.ViewAnimator;
import app.animation.ChildrenAlphaProperty;
import app.animation.MotionUtils;
import app.graphics.CanvasCompat;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewPiecesTest {

    /**
     * Builds a list of count rows, each a 100 by 100 text view, inside a 300 by 300 content area.
     * Measuring and laying out by hand makes the first rows exist at once, so the start and end
     * checks need no frame.
     */
    private RecyclerView listOf(int count, RecyclerView.LayoutManager manager) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView text = new TextView(parent.getContext());
                text.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(text) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return count;
            }
        });
        activity.setContentView(recycler, new ViewGroup.LayoutParams(300, 300));
        recycler.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 300, 300);
        return recycler;
    }

    @Test
    public void recyclerTargetFollowsTheOrientationOfItsLayoutManager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Ten rows of 100 pixels give 1000 pixels of content in a 300-pixel window, so the list
        // begins at its start but not at its end.
        RecyclerView vertical = listOf(10, new LinearLayoutManager(activity));
        RecyclerScrollTarget target = new RecyclerScrollTarget(vertical);
        assertTrue(target.isAtStart());
        assertFalse(target.isAtEnd());
        // A scroll of 5000 is clamped at the last row, which leaves the list at its end.
        vertical.scrollBy(0, 5000);
        assertTrue(target.isAtEnd());
        assertFalse(target.isAtStart());

        // A single-span horizontal staggered grid covers the horizontal case, where scrolling runs
        // along x.
        RecyclerView horizontal = listOf(10, new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        RecyclerScrollTarget sideways = new RecyclerScrollTarget(horizontal);
        assertTrue(sideways.isAtStart());
        assertFalse(sideways.isAtEnd());
        horizontal.scrollBy(5000, 0);
        assertTrue(sideways.isAtEnd());
        assertEquals(horizontal, sideways.getView());
    }

    @Test(expected = IllegalArgumentException.class)
    public void recyclerTargetRefusesACustomLayoutManager() {
        // A plain LayoutManager subclass is refused when the target is built, not on first use.
        RecyclerView recycler = new RecyclerView(Robolectric.buildActivity(Activity.class).setup().get());
        recycler.setLayoutManager(new RecyclerView.LayoutManager() {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(10, 10);
            }
        });
        new RecyclerScrollTarget(recycler);
    }

    @Test
    public void viewAnimatorShowsAtStartAndHidesAtEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        // Starting invisible and fully transparent checks that enableAndShow both reveals the view
        // and fades its alpha to 1 within 400 ms of looper time.
        view.setVisibility(View.INVISIBLE);
        view.setAlpha(0f);
        ViewAnimator.enableAndShow(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1f, view.getAlpha(), 0.001f);

        // disableAndSlide disables the view at once but keeps it visible while it slides 50 pixels
        // along x. The view becomes invisible only after the animation ends.
        ViewAnimator.disableAndSlide(50, view);
        assertFalse(view.isEnabled());
        assertEquals(View.VISIBLE, view.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertEquals(50f, view.getTranslationX(), 0.001f);
    }

    @Test
    public void motionUtilsInterpolateWithinTheirRange() {
        // lerp returns the start plus the fraction times the range: 10 + 0.25 × 10 = 12.5.
        assertEquals(12.5f, MotionUtils.lerp(10, 20, 0.25f), 0.0001f);
        // lerpInRange clamps fractions outside 0.2 to 0.6 and rescales those inside. 0.4 maps to
        // (0.4 - 0.2) / 0.4 = 0.5, which gives 15.
        assertEquals(10f, MotionUtils.lerpInRange(10, 20, 0.2f, 0.6f, 0.1f), 0.0001f);
        assertEquals(20f, MotionUtils.lerpInRange(10, 20, 0.2f, 0.6f, 0.7f), 0.0001f);
        assertEquals(15f, MotionUtils.lerpInRange(10, 20, 0.2f, 0.6f, 0.4f), 0.0001f);
        // 2.5 comes out as 3, so lerpInt rounds rather than truncates.
        assertEquals(3, MotionUtils.lerpInt(0, 5, 0.5f));
    }

    @Test
    public void childrenAlphaReachesEveryChildAndIsReadBack() {
        FrameLayout group = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        View first = new View(group.getContext());
        View second = new View(group.getContext());
        group.addView(first);
        group.addView(second);
        // While the children are untouched, the property reads 1.
        assertEquals(1f, ChildrenAlphaProperty.CHILDREN_ALPHA.get(group), 0f);
        // Setting 0.25 reaches both children but leaves the group's own alpha at 1.
        ChildrenAlphaProperty.CHILDREN_ALPHA.set(group, 0.25f);
        assertEquals(0.25f, ChildrenAlphaProperty.CHILDREN_ALPHA.get(group), 0f);
        assertEquals(0.25f, first.getAlpha(), 0f);
        assertEquals(0.25f, second.getAlpha(), 0f);
        assertEquals(1f, group.getAlpha(), 0f);
    }

    @Test
    public void canvasCompatSavesALayerToRestore() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        int before = canvas.getSaveCount();
        // The helper adds exactly one save level, and its return value restores the canvas to the
        // count it had before the call.
        int saved = CanvasCompat.saveLayerAlphaCompat(canvas, 0, 0, 10, 10, 128);
        assertEquals(before + 1, canvas.getSaveCount());
        canvas.restoreToCount(saved);
        assertEquals(before, canvas.getSaveCount());
    }
}
