/*
 * Shadows MediaRecorder for tests that list it: after the usual stop it writes the five bytes
 * "voice" to the output path, which the chat tests read back from the upload.
 */
package com.ralsato;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test help: the microphone. Robolectric's recorder writes nothing; this one leaves a few bytes of
 * "voice" in its output file when it stops, as a recording would.
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(new byte[] {'v', 'o', 'i', 'c', 'e'});
        } catch (IOException e) {
            // stop() declares no checked exception, so a failed write is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
