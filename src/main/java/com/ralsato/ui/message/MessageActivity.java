/*
 * Hosts the messaging screens in one fragment container. On a first start it picks either the
 * message list or a single chat named by intent extras.
 */
package com.ralsato.ui.message;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralsato.R;
import com.ralsato.ui.BaseActivity;
import com.ralsato.ui.message.chat.MessageChatFragment;
import com.ralsato.ui.message.chat.MessageChatType;
import com.ralsato.ui.message.list.MessageListFragment;

/**
 * The messages home (devices, people, groups), or with extras "chat_id" and "chat_type" that chat
 * straight away. Its fragments take turns in fragment_container and show or hide the action bar.
 */
public class MessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // Only on a fresh start. After re-creation the fragment manager restores the fragment
        // already in the container, and adding again would stack a second one.
        if (savedInstanceState == null) {
            MessageChatType chatType = (MessageChatType) getIntent().getSerializableExtra("chat_type");
            // A chat opens only when both extras are present. For example, chat_type without
            // chat_id falls back to the message list.
            Fragment first = chatType != null && getIntent().hasExtra("chat_id")
                    ? MessageChatFragment.Companion.newInstance(getIntent().getIntExtra("chat_id", 0), chatType)
                    : MessageListFragment.Companion.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, first).commit();
        }
    }
}
