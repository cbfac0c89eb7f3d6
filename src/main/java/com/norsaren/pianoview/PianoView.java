/*
 * Draws a fixed 750 by 148 dp keyboard of 21 white keys, with black keys placed by a seven-entry
 * repeating pattern, then marks selected keys. Points carry a key index that counts white and
 * black keys together. onDraw walks the white keys left to right, advancing a running key counter
 * past each black key, and looks up each index in the point list to draw a shadowed circle and a
 * label. Painting happens in four layers, each covering the ones before: a single shadow slab,
 * white keys inset from it, black keys, then markers.
 */
package com.norsaren.pianoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PianoView extends View {
    /**
     * key counts white and black keys together from the left. root picks the root colors; it
     * does not decide whether the point is shown.
     */
    public static class PianoPoint {
        public int key;
        public String label;
        public boolean root;

        public PianoPoint(int key, String label, boolean root) {
            this.key = key;
            this.label = label;
            this.root = root;
        }
    }

    /**
     * Entry i % 7 says whether a black key sits between white key i and white key i + 1, with
     * non-zero meaning yes. With 21 white keys, index 20 maps to entry 6, which is 0, so no black
     * key extends past the right edge.
     */
    private static final int[] BLACK_KEY_LAYOUT = new int[] {1, 1, 0, 1, 1, 1, 0};
    public static final int WHITE_KEY_COLOR = Color.parseColor("#FFFFFF");
    public static final int WHITE_KEY_SHADOW_COLOR = Color.parseColor("#38252d39");
    public static final int BLACK_KEY_COLOR = Color.parseColor("#252d39");
    public static final int SELECTION_COLOR = Color.parseColor("#4c9aed");
    public static final int SELECTION_SHADOW_COLOR = Color.parseColor("#554c9aed");
    public static final int ROOT_SELECTION_COLOR = Color.parseColor("#EC407A");
    public static final int ROOT_SELECTION_SHADOW_COLOR = Color.parseColor("#55EC407A");

    private int whiteKeyColor;
    private int whiteKeyShadowColor;
    private int blackKeyColor;
    private int selectionColor;
    private int selectionShadowColor;
    private int rootSelectionColor;
    private int rootSelectionShadowColor;
    private Paint whiteKeyPaint;
    private Paint whiteKeyShadowPaint;
    private Paint blackKeyPaint;
    private Paint selectionPaint;
    private Paint selectionShadowPaint;
    private Paint rootSelectionPaint;
    private Paint rootSelectionShadowPaint;
    private TextPaint upperLabelPaint;
    private TextPaint lowerLabelPaint;
    private RectF rect;
    /**
     * Live list searched by findPoint. setPianoPointList replaces the reference without copying.
     */
    private List<PianoPoint> pianoPoints;

    private float density;

    public PianoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // first layer: shadows
        drawKey(canvas, whiteKeyShadowPaint,
                0, 0, getPWidth(), getPHeight());

        // second layer: white keys
        for (int i = 0; i < getWhiteKeysCount(); i++) {
            // Each white key spans width/21 (about 35.7 dp) less 1.5 dp on each side, and stops 5
            // dp short of the bottom. The shadow slab therefore shows as 3 dp gaps between keys
            // and a 5 dp strip along the bottom.
            drawKey(canvas, whiteKeyPaint,
                    getPWidth() / getWhiteKeysCount() * i + dpToPx(1.5f), 0,
                    getPWidth() / getWhiteKeysCount() * (i + 1) - dpToPx(1.5f), getPHeight() - dp(5));
        }

        // third layer: black keys
        for (int i = 0; i < getWhiteKeysCount(); i++) {
            if (BLACK_KEY_LAYOUT[i % 7] != 0) {
                // A black key is centred on the boundary at (i + 1) key widths and is one key
                // width less 10 dp wide. It covers the top two thirds of the height, about 98.7
                // dp.
                drawKey(canvas, blackKeyPaint,
                        getPWidth() / getWhiteKeysCount() * (i + 0.5f) + dpToPx(5), 0,
                        getPWidth() / getWhiteKeysCount() * (i + 1.5f) - dpToPx(5), getPHeight() / 1.5f);
            }
        }

        // fourth layer: labels and points
        int key = 0;
        // key advances once per white key here, and once more below for each black key. White keys
        // get 0, 2, 4, 5, 7, 9, 11 and black keys get 1, 3, 6, 8, 10, then the pattern repeats
        // from 12. The 21 white keys cover indices 0 to 35, and points outside that range are
        // never drawn.
        for (int i = 0; i < getWhiteKeysCount(); i++, key++) {
            PianoPoint whiteKey = findPoint(key);
            if (whiteKey != null) {
                // The shadow circle is drawn first, offset 1.25 dp left and down, so the coloured
                // circle drawn next covers all but a thin edge of it.
                canvas.drawCircle(
                        getPWidth() / getWhiteKeysCount() * (i + 0.5f) - dpToPx(1.25f),
                        getPHeight() - dp(20) + dpToPx(1.25f), dp(6),
                        whiteKey.root ? rootSelectionShadowPaint : selectionShadowPaint);
                canvas.drawCircle(
                        getPWidth() / getWhiteKeysCount() * (i + 0.5f),
                        getPHeight() - dp(20), dp(6), whiteKey.root ? rootSelectionPaint : selectionPaint);
                // The label baseline sits 10 dp above the circle centre near the bottom of the
                // white key, drawn in the black-key colour.
                canvas.drawText(whiteKey.label,
                        getPWidth() / getWhiteKeysCount() * (i + 0.5f),
                        getPHeight() - dp(20) - dp(10), lowerLabelPaint);
            }
            if (BLACK_KEY_LAYOUT[i % 7] != 0) {
                // The black key to the right of white key i has the next index, key + 1.
                PianoPoint blackKey = findPoint(key + 1);
                if (blackKey != null) {
                    // Black-key markers sit on the key boundary at half the view height, inside
                    // the black key, which reaches two thirds of the height.
                    canvas.drawCircle(
                            getPWidth() / getWhiteKeysCount() * (i + 1f) - dpToPx(1.25f),
                            getPHeight() / 2f + dpToPx(1.25f), dp(6),
                            blackKey.root ? rootSelectionShadowPaint : selectionShadowPaint);
                    canvas.drawCircle(
                            getPWidth() / getWhiteKeysCount() * (i + 1f),
                            getPHeight() / 2f, dp(6), blackKey.root ? rootSelectionPaint : selectionPaint);
                    // Uses upperLabelPaint, which carries the white-key colour.
                    canvas.drawText(blackKey.label,
                            getPWidth() / getWhiteKeysCount() * (i + 1f),
                            getPHeight() / 2f - dp(10), upperLabelPaint);
                }
                // Consumes the black key's index so the next white key gets the following number.
                key++;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size is fixed and ignores the parent's measure specs.
        setMeasuredDimension((int)getPWidth(), (int)getPHeight());
    }

    private void drawKey(Canvas canvas, Paint paint, float left, float top, float right, float bottom) {
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, dp(1), dp(1), paint);
    }

    /**
     * Linear scan in which the first point with a matching key wins, so any duplicates after it
     * are never drawn.
     */
    private PianoPoint findPoint(int key) {
        for (PianoPoint pianoPoint: pianoPoints) {
            if (pianoPoint.key == key) {
                return pianoPoint;
            }
        }
        return null;
    }

    private void initPaints(Context context, AttributeSet attrs) {
        // density must be set before any dp conversion below.
        density = getResources().getDisplayMetrics().density;

        Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/maven_pro_regular.ttf");
        upperLabelPaint = new TextPaint();
        upperLabelPaint.setAntiAlias(true);
        upperLabelPaint.setStyle(Paint.Style.FILL);
        upperLabelPaint.setTextSize(10 * density);
        upperLabelPaint.setTextAlign(Paint.Align.CENTER);
        upperLabelPaint.setTypeface(regular);

        lowerLabelPaint = new TextPaint();
        lowerLabelPaint.setAntiAlias(true);
        lowerLabelPaint.setStyle(Paint.Style.FILL);
        lowerLabelPaint.setTextSize(10 * density);
        lowerLabelPaint.setTextAlign(Paint.Align.CENTER);
        lowerLabelPaint.setTypeface(regular);

        whiteKeyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteKeyPaint.setStyle(Paint.Style.FILL);
        // setColorWhiteKey and setColorBlackKey also write the label paints, so both label paints
        // are created before these calls.
        setColorWhiteKey(WHITE_KEY_COLOR);

        whiteKeyShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteKeyShadowPaint.setStyle(Paint.Style.FILL);
        setColorWhiteKeyShadow(WHITE_KEY_SHADOW_COLOR);

        blackKeyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackKeyPaint.setStyle(Paint.Style.FILL);
        setColorBlackKey(BLACK_KEY_COLOR);

        selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectionPaint.setStyle(Paint.Style.FILL);
        setColorSelection(SELECTION_COLOR);

        selectionShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectionShadowPaint.setStyle(Paint.Style.FILL);
        setColorSelectionShadow(SELECTION_SHADOW_COLOR);

        rootSelectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rootSelectionPaint.setStyle(Paint.Style.FILL);
        setColorRootSelection(ROOT_SELECTION_COLOR);

        rootSelectionShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rootSelectionShadowPaint.setStyle(Paint.Style.FILL);
        setColorRootSelectionShadow(ROOT_SELECTION_SHADOW_COLOR);

        rect = new RectF();

        pianoPoints = new ArrayList<>();
    }

    /**
     * Takes a float so fractional offsets such as 1.5 dp can be converted; dp() covers whole
     * values.
     */
    private float dpToPx(float dpValue) {
        return dpValue * density;
    }

    private float dp(int dpValue) {
        return dpToPx(dpValue);
    }

    private float getPHeight() {
        return dp(148);
    }

    private float getPWidth() {
        return dp(750);
    }

    /**
     * Three repeats of the seven-entry black key pattern.
     */
    private int getWhiteKeysCount() {
        return 21;
    }

    public void redraw() {
        invalidate();
    }

    public List<PianoPoint> getPianoPointList() {
        return pianoPoints;
    }

    /**
     * Also colours the labels drawn on white keys. No setter invalidates the view; call redraw()
     * to apply a change.
     */
    public void setColorBlackKey(int color) {
        blackKeyColor = color;
        blackKeyPaint.setColor(color);
        lowerLabelPaint.setColor(color);
    }

    public void setColorRootSelection(int color) {
        rootSelectionColor = color;
        rootSelectionPaint.setColor(color);
    }

    public void setColorRootSelectionShadow(int color) {
        rootSelectionShadowColor = color;
        rootSelectionShadowPaint.setColor(color);
    }

    public void setColorSelection(int color) {
        selectionColor = color;
        selectionPaint.setColor(color);
    }

    public void setColorSelectionShadow(int color) {
        selectionShadowColor = color;
        selectionShadowPaint.setColor(color);
    }

    /**
     * Also colours the labels drawn on black keys.
     */
    public void setColorWhiteKey(int color) {
        whiteKeyColor = color;
        whiteKeyPaint.setColor(color);
        upperLabelPaint.setColor(color);
    }

    public void setColorWhiteKeyShadow(int color) {
        whiteKeyShadowColor = color;
        whiteKeyShadowPaint.setColor(color);
    }

    /**
     * Keeps the caller's list, so later changes to it appear after the next redraw.
     */
    public void setPianoPointList(List<PianoPoint> pianoPoints) {
        this.pianoPoints = pianoPoints;
        redraw();
    }
}
