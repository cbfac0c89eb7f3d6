/*
 * Copies a raw resource into the app's external files directory once and gives back the copy's
 * path, or an empty string when there is no copy.
 */
package app.io;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RawFiles {


    public static void copyRawResource(Context context, int rawResId, String destPath) throws IOException {
        InputStream in = context.getResources().openRawResource(rawResId);
        FileOutputStream out = null;
        byte[] buf = new byte[1024];
        int len;
        try {
            out = new FileOutputStream(destPath);
            // Copies in chunks of up to 1024 bytes and stops when read returns -1 at the end of
            // the stream.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            // The input is always closed, and the output is closed only if opening it succeeded.
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }


    public static String getExternalFilePath(Context context, int rawResId, String name) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) return "";  // external not available

        String fullPath = dir.getPath() + "/" + name;
        // Any file already at this path counts as a finished copy and is neither checked nor
        // overwritten.
        if (!new File(fullPath).exists()) {
            try {
                copyRawResource(context, rawResId, fullPath);
            } catch (IOException ex) {
                // A partial copy would otherwise be taken as complete on the next call.
                new File(fullPath).delete();
                return "";
            }
        }
        return fullPath;
    }
}
