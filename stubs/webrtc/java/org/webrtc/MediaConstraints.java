// Stand-in for org.webrtc.MediaConstraints (Google's WebRTC for Android): the stand-in has no options to
// constrain.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
    public static class KeyValuePair {
        /**
         * Drops key and value; WebRTC's keeps both.
         */
        public KeyValuePair(String key, String value) {}
    }

    public final List<KeyValuePair> mandatory = new ArrayList<>();
}
