/*
 * Callbacks a ChatAdapter row sends, each with the adapter and that row's chat.
 */
package com.ralsato.ui.tokk;

import com.ralsato.framework.model.tokk.ChatWrapper;

/** Taps on a row of a ChatAdapter. */
public interface OnChatSelected {

    void onClick(ChatAdapter adapter, ChatWrapper chat);

    void onLongClick(ChatAdapter adapter, ChatWrapper chat);
}
