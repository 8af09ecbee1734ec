/*
 * Keeps a list of chats for a RecyclerView and loads each user's or device's picture as the chat
 * is added. Checked rows are tracked by chat id. Rows report taps and long presses to a single
 * OnChatSelected listener. In selectable mode a row tap toggles the check box, and the resulting
 * check change is what reaches the listener. Selection is kept apart from the list, and
 * getSelected joins the two.
 */
package com.ralsato.ui.tokk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.R;
import com.ralsato.framework.model.tokk.ChatWrapper;
import com.ralsato.framework.service.ImageService;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import timber.log.Timber;

/**
 * Rows of chats (users, devices or groups) with their pictures. A selectable adapter shows a check
 * box on each row, as the group editor picks members with it.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.Holder> {

    private final Context context;
    private final ImageService imageService;
    private final boolean selectable;
    private final List<ChatWrapper> chats = new ArrayList<>();
    /**
     * Ids rather than positions, so a selection survives inserts and rebinds. Each id is held
     * once.
     */
    private final Set<Integer> selected = new LinkedHashSet<>();
    private OnChatSelected listener;

    /** userId is the signed-in user, whose chats these are. */
    public ChatAdapter(Context context, int userId, ImageService imageService, boolean selectable) {
        this.context = context;
        this.imageService = imageService;
        this.selectable = selectable;
    }

    public void setOnThreadClickedListener(OnChatSelected listener) {
        this.listener = listener;
    }

    /** Adds the chat and fetches its picture into chat.bitmap: a device's, or a user's. */
    public void add(ChatWrapper chat) {
        chats.add(chat);
        // The new chat is always last, so only that one row is inserted.
        notifyItemInserted(chats.size() - 1);
        // Type 2 fetches the device picture and type 1 the user's picture or a default. Other
        // types get no fetch; type 3 shows the group icon when bound.
        Observable<android.graphics.Bitmap> picture = chat.type == 2 ? imageService.getDevicePicture(chat.id, true)
                : chat.type == 1 ? imageService.getUserOrDefaultPicture(chat.id) : null;
        if (picture != null) {
            picture.subscribe(bitmap -> {
                // Emptied before the new bitmap is added, so this path leaves at most one picture
                // in the list.
                chat.bitmap.clear();
                chat.bitmap.add(bitmap);
                // The position is looked up again because the chat may have moved, or been removed
                // by clearAll, before the picture arrived. A result of -1 skips the refresh.
                int position = chats.indexOf(chat);
                if (position >= 0) {
                    notifyItemChanged(position);
                }
            }, e -> Timber.w(e, "Picture of chat %d", chat.id));
        }
    }

    public void clearAll() {
        chats.clear();
        notifyDataSetChanged();
    }

    public void setSelected(int chatId, boolean isSelected) {
        if (isSelected) {
            selected.add(chatId);
        } else {
            selected.remove(chatId);
        }
        // Every row is redrawn because the chat's position is not looked up here. The listener is
        // not called.
        notifyDataSetChanged();
    }

    /** The selected chats, in list order. */
    public List<ChatWrapper> getSelected() {
        List<ChatWrapper> list = new ArrayList<>();
        for (ChatWrapper chat : chats) {
            // Walks the list rather than the set, so the result follows list order and leaves out
            // ids that have no row.
            if (selected.contains(chat.id)) {
                list.add(chat);
            }
        }
        return list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_tokk_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ChatWrapper chat = chats.get(position);
        holder.name.setText(chat.name);
        if (chat.bitmap.isEmpty()) {
            holder.picture.setImageResource(chat.type == 3 ? R.drawable.ic_message_group : R.drawable.ic_default_user_avatar);
        } else {
            holder.picture.setImageBitmap(chat.bitmap.get(0));
        }
        holder.check.setVisibility(selectable ? View.VISIBLE : View.GONE);
        // A recycled holder still carries the previous chat's listener. Clearing it first keeps
        // setChecked from changing that chat's selection.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(selected.contains(chat.id));
        holder.check.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                selected.add(chat.id);
            } else {
                selected.remove(chat.id);
            }
            if (listener != null) {
                listener.onClick(this, chat);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (selectable) {
                // Toggling fires the check listener above, which updates the selection and calls
                // onClick. The listener therefore hears exactly one call per tap.
                holder.check.toggle();
            } else if (listener != null) {
                listener.onClick(this, chat);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onLongClick(this, chat);
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView name;
        final CheckBox check;

        Holder(View view) {
            super(view);
            picture = view.findViewById(R.id.chat_picture);
            name = view.findViewById(R.id.chat_name);
            check = view.findViewById(R.id.chat_selected);
        }
    }
}
