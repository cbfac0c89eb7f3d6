/*
 * Chooses the saveLayerAlpha overload by API level. Above 21 it uses the overload without flags,
 * while 21 and below pass ALL_SAVE_FLAG. Either way, the saved layer count is returned.
 */
package app.graphics;

import android.graphics.Canvas;

/**
 * A simple wrapper around 21+ canvas methods.
 */
public class CanvasCompat {
    public interface CanvasDrawer {
        void draw(Canvas canvas);
    }

    public static int saveLayerAlphaCompat(Canvas canvas, float left, float top, float right, float bottom, int alpha) {
        return android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP
               ? canvas.saveLayerAlpha(left, top, right, bottom, alpha)
               : canvas.saveLayerAlpha(left, top, right, bottom, alpha, Canvas.ALL_SAVE_FLAG);
    }
}
