/*
 * Draws a fixed-size guitar neck in one of two modes read from a styled attribute: a chord window
 * with four fret columns, or a scale window with fifteen. Callers supply a list of points, each
 * with a string, a fret, a label and a root flag. Each onDraw pass paints the neck, the fret
 * lines, either the nut or a starting-fret number, the strings, and then a circle or an
 * open-string label for each point. Every x coordinate is mirrored across the view width when
 * left-handed mode is on. The chord window's starting fret is worked out from the points
 * themselves.
 */
package com.norsaren.guitarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import app.res.GuitarViewStyleable;

import java.util.ArrayList;
import java.util.List;

public class GuitarView extends View {
    /**
     * Position of one marker. string is a row index from the top, 0 to 5. Fret 0 prints the label
     * left of the neck, -1 also dims that string as muted, and any positive fret draws a filled
     * circle.
     */
    public static class GuitarPoint {
        public int string;
        public int fret;
        public String label;
        public boolean root;

        public GuitarPoint(int string, int fret, String label, boolean root) {
            this.string = string;
            this.fret = fret;
            this.label = label;
            this.root = root;
        }
    }

    /**
     * Chord is ordinal 0 and Scale is ordinal 1. initPaints maps the styled integer attribute
     * straight onto these ordinals, so reordering the constants changes which layout an XML value
     * selects.
     */
    private enum DisplayMode {
        Chord,
        Scale
    }

    public static final int NECK_COLOR = Color.parseColor("#252d39");
    public static final int NECK_SHADOW_COLOR = Color.parseColor("#55252d39");
    public static final int STRING_COLOR = Color.parseColor("#FFFFFF");
    public static final int MUTED_STRING_COLOR = Color.parseColor("#33FFFFFF");
    public static final int FRET_COLOR = Color.parseColor("#55FFFFFF");
    public static final int NUT_COLOR = Color.parseColor("#FFFFFF");
    public static final int SELECTION_COLOR = Color.parseColor("#4c9aed");
    public static final int ROOT_SELECTION_COLOR = Color.parseColor("#EC407A");
    public static final int TEXT_COLOR = Color.parseColor("#FFFFFF");

    /**
     * Fret numbers labelled under the neck in Scale mode only. Each value n is centred in column n
     * of the fifteen columns.
     */
    private static final int FRET_MARKERS[] = {3, 5, 7, 9, 12, 15};

    private int neckColor;
    private int neckShadowColor;
    private int stringColor;
    private int mutedStringColor;
    private int fretColor;
    private int nutColor;
    private int selectionColor;
    private int rootSelectionColor;
    private int textColor;
    private Paint neckPaint;
    private Paint neckShadowPaint;
    private Paint stringPaint;
    private Paint fretPaint;
    private Paint nutPaint;
    private Paint selectionPaint;
    private Paint rootSelectionPaint;
    private TextPaint openStringPaint;
    private TextPaint fretNumberPaint;
    private TextPaint notePaint;
    private RectF rect;
    private Rect textBounds;
    /**
     * Live list read on every draw. setGuitarPointList replaces the reference rather than copying
     * the list.
     */
    private List<GuitarPoint> guitarPoints;

    /**
     * Screen density factor cached in initPaints. dp() multiplies by it, so it must be set before
     * any sizing or measuring.
     */
    private float density;
    private DisplayMode displayMode;
    private boolean leftHanded;

    public GuitarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layers are painted back to front: neck, frets, nut or fret number, strings, then
        // markers, so the circles cover the strings.
        drawNeck(canvas);
        if (displayMode == DisplayMode.Scale) {
            // These fret counts match the column counts in drawNote: 14 lines split the width into
            // 15 columns, and 3 lines split it into 4.
            drawFrets(canvas, 14);
        } else {
            drawFrets(canvas, 3);
        }
        // Hand position 0 means the window starts at the open end, so the nut is shown. Otherwise
        // the first column is labelled with the starting fret, for example "5" when
        // getHandPosition returns 5.
        if (getHandPosition() == 0) {
            drawNut(canvas);
        } else {
            String fretLabel = String.valueOf(getHandPosition());
            drawFretNumber(canvas, fretLabel, 1, 3);
        }
        if (displayMode == DisplayMode.Scale) {
            for (int fretMarker: FRET_MARKERS) {
                String fretLabel = String.valueOf(fretMarker);
                drawFretNumber(canvas, fretLabel, fretMarker, 14);
            }
        }
        drawStrings(canvas);
        for (GuitarPoint guitarPoint: guitarPoints) {
            // Fret 0 and the muted value -1 both take the open-string path, which prints the label
            // in the left margin instead of drawing a circle.
            if (guitarPoint.fret > 0) {
                drawNote(canvas, guitarPoint.string, guitarPoint.fret, guitarPoint.label, guitarPoint.root);
            } else {
                drawOpenString(canvas, guitarPoint.string, guitarPoint.label);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size depends only on the mode and ignores the parent's measure specs: 240 by 170 dp for
        // Chord, 900 by 170 dp for Scale.
        setMeasuredDimension((int)getGWidth(), (int)getGHeight());
    }

    private void drawCenteredText(Canvas canvas, Paint paint, String text, float cx, float cy) {
        // exactCenterY is the glyph box centre relative to the baseline, and it is negative for
        // text above the baseline. Subtracting it puts the visible glyphs' vertical centre on cy.
        // Horizontal centring comes from the CENTER alignment set on each text paint.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        canvas.drawText(text, cx, cy - textBounds.exactCenterY(), paint);
    }

    private void drawNote(Canvas canvas, int string, int fret, String text, boolean root) {
        float stringHeight = getGHeight() - dp(32);
        // Subtracting one puts the starting fret in the first column. Hand position 5 gives 4, so
        // a point on fret 5 gets fretPosition 0.5, the middle of column one. With hand position 0,
        // fret 1 also maps to 0.5.
        int actualHandPos = getHandPosition() > 0 ? getHandPosition() - 1 : getHandPosition();
        float columnCount = displayMode == DisplayMode.Chord ? 4 : 15;
        float fretPosition = fret - 0.5f - actualHandPos;
        // Columns start after the 32 dp left margin. In Chord mode the 240 dp width gives 52 dp
        // columns, so fretPosition 0.5 yields x = 32 + 26 = 58 dp.
        float x = dp(32) + fretPosition * (getGWidth() - dp(32)) / columnCount;
        if (isLeftHanded()) {
            x = getGWidth() - x;
        }
        // The area above the 32 dp bottom strip is 138 dp, split into six 23 dp rows. String 0
        // sits at 11.5 dp and string 5 at 126.5 dp, the same rows drawStrings uses.
        float y = stringHeight / 6 * (string + 0.5f);
        canvas.drawCircle(x, y, dp(10), root ? rootSelectionPaint : selectionPaint);
        drawCenteredText(canvas, notePaint, text, x, y);
    }

    private void drawFretNumber(Canvas canvas, String text, int fretNumber, int fretCount) {
        // fretCount lines produce fretCount + 1 columns, so fretNumber n is centred in column n.
        // The y value is the middle of the 32 dp strip below the neck.
        float fretWidth = (getGWidth() - dp(32)) / (fretCount + 1);
        float x = mirrorX(dp(32) + fretWidth * (fretNumber - 0.5f));
        float y = getGHeight() - dp(32) / 2;
        drawCenteredText(canvas, fretNumberPaint, text, x, y);
    }

    private void drawFrets(Canvas canvas, int count) {
        float width = getGWidth() - dp(32);
        // Dividing by count + 1 leaves an unlined space after the last fret line, giving count + 1
        // equal columns.
        float fretWidth = width / (count + 1);
        for (int i = 0; i < count; i++) {
            canvas.drawLine(
                    mirrorX(dp(32) + fretWidth * (i + 1)),
                    0,
                    mirrorX(dp(32) + fretWidth * (i + 1)),
                    getHeight() - dp(32),
                    fretPaint);
        }
    }

    private void drawNeck(Canvas canvas) {
        float left = mirrorX(dp(32));
        float right = mirrorX(getGWidth());
        // Mirroring can swap left and right, so min and max keep the rect ordered. The first rect
        // reaches 4 dp lower than the neck, and the neck drawn over it leaves that 4 dp strip
        // showing as a shadow.
        rect.set(
                Math.min(left, right), 0,
                Math.max(left, right), getGHeight() - dp(32) + dp(4));
        canvas.drawRoundRect(rect, dp(10), dp(10), neckShadowPaint);
        rect.bottom = getGHeight() - dp(32);
        canvas.drawRoundRect(rect, dp(10), dp(10), neckPaint);
    }

    private void drawNut(Canvas canvas) {
        // An 8 dp bar centred on the margin boundary where the first column begins.
        float left = mirrorX(dp(32) - dp(8) / 2);
        float right = mirrorX(dp(32) + dp(8) / 2);
        rect.set(
                Math.min(left, right), 0,
                Math.max(left, right), getHeight() - dp(32));
        canvas.drawRoundRect(rect, dp(1), dp(1), nutPaint);
    }

    private void drawOpenString(Canvas canvas, int string, String text) {
        float stringHeight = getGHeight() - dp(32);
        // Centred in the 32 dp margin beside the neck: on the left normally, on the right when
        // mirrored.
        float x = mirrorX(dp(32) / 2);
        float y = stringHeight / 6 * (string + 0.5f);
        drawCenteredText(canvas, openStringPaint, text, x, y);
    }

    private void drawStrings(Canvas canvas) {
        float stringHeight = getGHeight() - dp(32);
        for (int i = 0; i < 6; i++) {
            // The stroke grows by one raw pixel per row on top of 1 dp, so row 5 is the thickest.
            // The colour is reset on each row because a muted row changes the shared paint.
            stringPaint.setStrokeWidth(dp(1) + i);
            stringPaint.setColor(stringColor);
            for (GuitarPoint guitarPoint: guitarPoints) {
                // A row is dimmed if any point has fret -1 on it, and the first match is enough.
                if (guitarPoint.fret == -1 && guitarPoint.string == i) {
                    stringPaint.setColor(mutedStringColor);
                    break;
                }
            }
            canvas.drawLine(
                    mirrorX(dp(32)),
                    stringHeight / 6 * (i + 0.5f),
                    mirrorX(getGWidth()),
                    stringHeight / 6 * (i + 0.5f),
                    stringPaint);
        }
    }

    private void initPaints(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(attrs, GuitarViewStyleable.ATTRS, 0, 0);
        // Integer 0 selects Chord and 1 selects Scale. Any other value indexes outside the enum
        // array and throws ArrayIndexOutOfBoundsException.
        displayMode = DisplayMode.values()[
                typedArray.getInteger(GuitarViewStyleable.DISPLAY_MODE, 0)];
        typedArray.recycle();

        // density must be set before any dp call below, such as the fret stroke width.
        density = getResources().getDisplayMetrics().density;

        Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/maven_pro_regular.ttf");
        openStringPaint = new TextPaint();
        openStringPaint.setAntiAlias(true);
        openStringPaint.setStyle(Paint.Style.FILL);
        openStringPaint.setTextSize(10 * density);
        openStringPaint.setTextAlign(Paint.Align.CENTER);
        openStringPaint.setTypeface(regular);

        fretNumberPaint = new TextPaint();
        fretNumberPaint.setAntiAlias(true);
        fretNumberPaint.setStyle(Paint.Style.FILL);
        fretNumberPaint.setTextSize(14 * density);
        fretNumberPaint.setTextAlign(Paint.Align.CENTER);
        fretNumberPaint.setTypeface(regular);

        notePaint = new TextPaint();
        notePaint.setAntiAlias(true);
        notePaint.setStyle(Paint.Style.FILL);
        notePaint.setTextSize(10 * density);
        notePaint.setTextAlign(Paint.Align.CENTER);
        notePaint.setTypeface(regular);
        // Runs only after all three text paints exist, because setColorText writes to each of
        // them. Every later setter likewise follows the creation of its paint.
        setColorText(TEXT_COLOR);

        neckPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        neckPaint.setStyle(Paint.Style.FILL);
        setColorNeck(NECK_COLOR);

        neckShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        neckShadowPaint.setStyle(Paint.Style.FILL);
        setColorNeckShadow(NECK_SHADOW_COLOR);

        stringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        stringPaint.setStyle(Paint.Style.STROKE);
        // String colours are only stored here. drawStrings applies them to stringPaint row by row.
        setColorString(STRING_COLOR);
        setColorMutedString(MUTED_STRING_COLOR);

        fretPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fretPaint.setStyle(Paint.Style.STROKE);
        fretPaint.setStrokeWidth(dp(1));
        setColorFret(FRET_COLOR);

        nutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        nutPaint.setStyle(Paint.Style.FILL);
        setColorNut(NUT_COLOR);

        selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectionPaint.setStyle(Paint.Style.FILL);
        setColorSelection(SELECTION_COLOR);

        rootSelectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rootSelectionPaint.setStyle(Paint.Style.FILL);
        setColorRootSelection(ROOT_SELECTION_COLOR);

        rect = new RectF();
        textBounds = new Rect();

        guitarPoints = new ArrayList<>();

        leftHanded = false;
    }

    private float dpToPx(float dpValue) {
        return dpValue * density;
    }

    private float dp(int dpValue) {
        return dpToPx(dpValue);
    }

    private float mirrorX(float x) {
        if (isLeftHanded()) {
            return getGWidth() - x;
        } else {
            return x;
        }
    }

    private float getGHeight() {
        return dp(170);
    }

    private float getGWidth() {
        return dp(displayMode == DisplayMode.Scale ? 900 : 240);
    }

    /**
     * Returns the fret shown in the first column, or 0 for a window that starts at the nut. Only
     * positive frets count toward the minimum, so open (0) and muted (-1) points never set it.
     */
    private int getHandPosition() {
        if (getGuitarPointList().size() == 0) {
            return 0;
        } else if (displayMode == DisplayMode.Scale) {
            // scale displays always start at the nut
            return 0;
        } else {
            int minFret = Integer.MAX_VALUE;
            int maxFret = 0;
            for (GuitarPoint point: getGuitarPointList()) {
                if (point.fret > maxFret) {
                    maxFret = point.fret;
                }
                if (point.fret < minFret && point.fret > 0) {
                    minFret = point.fret;
                }
            }
            if (minFret != Integer.MAX_VALUE) {
                // no min fret means all points are open or muted strings
                if (minFret == 1) {
                    // chord starts at the first fret
                    return 0;
                }
                if (maxFret < 5) {
                    // whole chord fits within open strings + first 4 frets
                    return 0;
                }
                // For example, frets {0, 5, 7, 7} give min 5 and max 7, so the window starts at
                // fret 5. Frets {0, 2, 3} give max 3, so the window stays at 0.
                return minFret;
            }
            return 0;
        }
    }

    /**
     * Returns the live list. Edits made through it appear only after redraw() is called.
     */
    public List<GuitarPoint> getGuitarPointList() {
        return guitarPoints;
    }

    public boolean isLeftHanded() {
        return leftHanded;
    }

    public void redraw() {
        invalidate();
    }

    /**
     * None of the colour setters invalidate the view; call redraw() to see a change.
     */
    public void setColorFret(int color) {
        fretColor = color;
        fretPaint.setColor(color);
    }

    public void setColorMutedString(int color) {
        mutedStringColor = color;
    }

    public void setColorNeck(int color) {
        neckColor = color;
        neckPaint.setColor(color);
    }

    public void setColorNeckShadow(int color) {
        neckShadowColor = color;
        neckShadowPaint.setColor(color);
    }

    public void setColorNut(int color) {
        nutColor = color;
        nutPaint.setColor(color);
    }

    public void setColorRootSelection(int color) {
        rootSelectionColor = color;
        rootSelectionPaint.setColor(color);
    }

    public void setColorSelection(int color) {
        selectionColor = color;
        selectionPaint.setColor(color);
    }

    public void setColorString(int color) {
        stringColor = color;
    }

    public void setColorText(int color) {
        textColor = color;
        openStringPaint.setColor(color);
        notePaint.setColor(color);
        fretNumberPaint.setColor(color);
    }

    /**
     * Keeps the caller's list instance, so later changes to that list are drawn on the next
     * redraw.
     */
    public void setGuitarPointList(List<GuitarPoint> guitarPoints) {
        this.guitarPoints = guitarPoints;
        redraw();
    }

    public void setLeftHanded(boolean leftHanded) {
        this.leftHanded = leftHanded;
        redraw();
    }
}
