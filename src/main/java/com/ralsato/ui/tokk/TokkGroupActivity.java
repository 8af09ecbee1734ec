/*
 * Loads the user's conversations once and fills two selectable ChatAdapter lists, one for contacts
 * and one for devices. When a group with the requested id exists, its name and members are
 * preloaded and the delete buttons appear. Checking a row refreshes two comma-separated summaries
 * of the chosen names. Save gathers the checked chats from both lists into a new group object,
 * then creates it or updates the loaded one. Save and delete end the screen with their result
 * codes; errors only show a toast.
 */
package com.ralsato.ui.tokk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralsato.R;
import com.ralsato.RalsaToApplication;
import com.ralsato.databinding.ActivityTokkGroupBinding;
import com.ralsato.framework.model.tokk.Chat;
import com.ralsato.framework.model.tokk.ChatWrapper;
import com.ralsato.framework.model.tokk.ChatsDetails;
import com.ralsato.framework.service.TokkService;
import com.ralsato.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a group chat, or edits or deletes the one named by extra "groupId": its name and its
 * members among the user's contacts and devices. Result 1 when saved, 2 when deleted.
 */
public class TokkGroupActivity extends BaseActivity implements OnChatSelected {

    public static final int RESULT_SAVED = 1;
    public static final int RESULT_DELETED = 2;

    private final TokkService service = RalsaToApplication.getServiceComponent().getTokkService();
    private ActivityTokkGroupBinding binding;
    private ChatAdapter contacts;
    private ChatAdapter devices;
    private ChatsDetails.ChatList.GroupChat group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTokkGroupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        int userId = RalsaToApplication.getApplication().getSessionManager().getUser().getId();
        contacts = list(binding.tokkContactsList, userId);
        devices = list(binding.tokkDeviceContactsList, userId);
        binding.tokkCreateGroupIv.setOnClickListener(v -> save());
        binding.tokkDeleteGroupIv.setOnClickListener(v -> delete());
        binding.groupDelete.setOnClickListener(v -> delete());
        // Delete stays hidden until the fetch finds the requested group.
        setEditing(false);

        // A missing extra gives -1. The screen then creates a new group, unless a fetched group
        // has that id.
        int groupId = getIntent().getIntExtra("groupId", -1);
        mCompositeDisposable.add(service.fetchChatConversations().subscribe(details -> {
            for (Chat chat : details.getChatList().getUsers()) {
                contacts.add(new ChatWrapper(chat.getType(), chat.getId(), chat.getName()));
            }
            for (Chat chat : details.getChatList().getDevices()) {
                devices.add(new ChatWrapper(chat.getType(), chat.getId(), chat.getName()));
            }
            for (ChatsDetails.ChatList.GroupChat known : details.getChatList().getGroups()) {
                if (known.getId() == groupId) {
                    group = known;
                    binding.tokkGroupNameEt.setText(known.getName());
                    // Type 2 members are checked in the device list and all others in the contacts
                    // list. Their rows were added above, so the checks show at once.
                    for (Chat member : known.getParticipants()) {
                        (member.getType() == 2 ? devices : contacts).setSelected(member.getId(), true);
                    }
                    setEditing(true);
                }
            }
            // Runs after loading, so the summaries show the preselected members. With no match
            // they stay empty.
            showSelected();
        }, e -> Toast.makeText(this, R.string.message_error, Toast.LENGTH_SHORT).show()));
    }

    private ChatAdapter list(androidx.recyclerview.widget.RecyclerView view, int userId) {
        // Selectable rows: a tap toggles the check and reports through onClick.
        ChatAdapter adapter = new ChatAdapter(this, userId, RalsaToApplication.getServiceComponent().getImageService(), true);
        adapter.setOnThreadClickedListener(this);
        view.setLayoutManager(new LinearLayoutManager(this));
        view.setAdapter(adapter);
        return adapter;
    }

    private void setEditing(boolean editing) {
        binding.tokkDeleteGroupIv.setVisibility(editing ? View.VISIBLE : View.GONE);
        binding.groupDelete.setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(ChatAdapter adapter, ChatWrapper chat) {
        // Any check change refreshes both summaries, for example "A, B" for two chosen contacts.
        showSelected();
    }

    @Override
    public void onLongClick(ChatAdapter adapter, ChatWrapper chat) {
    }

    private void showSelected() {
        show(binding.tokkSelectedContactsTv, contacts.getSelected());
        show(binding.tokkSelectedDevicesTv, devices.getSelected());
    }

    private static void show(TextView view, List<ChatWrapper> chats) {
        List<String> names = new ArrayList<>();
        for (ChatWrapper chat : chats) {
            names.add(chat.name);
        }
        // Names are joined in list order with a comma and a space. No names gives empty text.
        view.setText(TextUtils.join(", ", names));
    }

    private void save() {
        // Trimmed, so a name of only spaces counts as empty.
        String name = binding.tokkGroupNameEt.getText().toString().trim();
        List<Chat> members = new ArrayList<>();
        // Contacts come before devices in the member list.
        for (ChatAdapter adapter : new ChatAdapter[] {contacts, devices}) {
            for (ChatWrapper selected : adapter.getSelected()) {
                Chat chat = new Chat();
                chat.setId(selected.id);
                chat.setName(selected.name);
                // Only each chat's id, name and type are sent.
                chat.setType(selected.type);
                members.add(chat);
            }
        }
        if (name.isEmpty() || members.isEmpty()) {
            Toast.makeText(this, R.string.tokk_group_incomplete, Toast.LENGTH_SHORT).show();
            return;
        }
        ChatsDetails.ChatList.GroupChat saved = new ChatsDetails.ChatList.GroupChat();
        saved.setName(name);
        saved.setParticipants(members);
        // A loaded group is updated under its own id. Otherwise a new group is created.
        mCompositeDisposable.add((group == null ? service.createGroup(saved) : service.updateGroup(group.getId(), saved))
                .subscribe(response -> done(RESULT_SAVED), e -> Toast.makeText(this, R.string.message_create_group_error, Toast.LENGTH_SHORT).show()));
    }

    private void delete() {
        // Reachable only while the delete buttons show, and setEditing(true) shows them only after
        // group is set.
        mCompositeDisposable.add(service.deleteGroup(group.getId())
                .subscribe(response -> done(RESULT_DELETED), e -> Toast.makeText(this, R.string.message_error, Toast.LENGTH_SHORT).show()));
    }

    private void done(int result) {
        // A back press returns the default result instead of either code.
        setResult(result);
        finish();
    }
}
