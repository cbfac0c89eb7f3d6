/*
 * Checks that a raw resource is copied out to a file only once. The first call writes the copy;
 * later calls return the same path without copying again.
 */
package app.io;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.privedor.chordprogressionmaster.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RawFilesTest {

    @Test
    public void theRawFileIsCopiedOnceAndThenReused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String path = RawFiles.getExternalFilePath(context, R.raw.arpeggios, "arpeggios.mid");
        File copy = new File(path);
        try (InputStream raw = context.getResources().openRawResource(R.raw.arpeggios)) {
            assertEquals(raw.available(), copy.length());
        }
        // Overwriting the copy with one byte shows that the second call does not compare contents,
        // because the file stays 1 byte long.
        try (FileOutputStream out = new FileOutputStream(copy)) {
            out.write(1);
        }
        assertEquals(path, RawFiles.getExternalFilePath(context, R.raw.arpeggios, "arpeggios.mid"));
        assertEquals(1, copy.length());
    }
}
