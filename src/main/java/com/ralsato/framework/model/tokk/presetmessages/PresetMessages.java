/*
 * Wraps a watch's canned messages as one list, null until filled.
 */
package com.ralsato.framework.model.tokk.presetmessages;

import java.util.List;

public class PresetMessages {

    private List<PresetMessage> messages;

    public List<PresetMessage> getMessages() {
        return messages;
    }
}
