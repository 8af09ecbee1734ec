/*
 * Binds one message list to rows. The signed-in user's messages sit at the end side and everyone
 * else's at the start. Each row has an avatar, a body chosen by message type, and a time. Pictures
 * and voice messages load from their URLs with the session's bearer token, read at the moment of
 * loading. All rows share one MediaPlayer: playing a message releases the previous player, and
 * releaseMediaPlayer lets the owner free it.
 */
package com.ralsato.ui.tokk;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.ralsato.DateTimeService;
import com.ralsato.R;
import com.ralsato.framework.manager.SecureSessionManager;
import com.ralsato.framework.model.tokk.MessagesDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * The messages of one legacy thread, as given (the screen gives them newest first): text, a voice
 * message to play, or a picture. The user's own are on the right.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {

    /**
     * These message types have their own views. Every other type is shown as text.
     */
    private static final int TYPE_AUDIO = 3;
    private static final int TYPE_IMAGE = 4;

    private final Context context;
    private final SecureSessionManager sessionManager;
    private final DateTimeService dateTimeService;
    private final Bitmap userPhoto;
    private Bitmap childAvatar;
    /**
     * Avatars keyed by sender id. A sender missing here falls back to childAvatar.
     */
    private SparseArray<Bitmap> avatars = new SparseArray<>();
    private final List<MessagesDetails.Message> messages = new ArrayList<>();
    private MediaPlayer mediaPlayer;

    public MessageAdapter(Context context, SecureSessionManager sessionManager, DateTimeService dateTimeService, Bitmap userPhoto, Bitmap devicePhoto) {
        this.context = context;
        this.sessionManager = sessionManager;
        this.dateTimeService = dateTimeService;
        this.userPhoto = userPhoto;
        this.childAvatar = devicePhoto;
    }

    public void setChildAvatar(Bitmap bitmap) {
        childAvatar = bitmap;
        notifyDataSetChanged();
    }

    public void setAvatars(SparseArray<Bitmap> avatars) {
        // The given map is kept, not copied, and every row is redrawn.
        this.avatars = avatars;
        notifyDataSetChanged();
    }

    /** Shows these messages in place of the ones shown. */
    public void update(List<MessagesDetails.Message> list) {
        messages.clear();
        // A null list is treated as empty, leaving no rows.
        messages.addAll(list != null ? list : Collections.emptyList());
        notifyDataSetChanged();
    }

    public void clearAll() {
        messages.clear();
        notifyDataSetChanged();
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_tokk_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MessagesDetails.Message message = messages.get(position);
        // With no signed-in user nothing counts as mine, so every message sits at the start.
        boolean mine = sessionManager.getUser() != null && message.getSenderId() == sessionManager.getUser().getId();
        ((LinearLayout) holder.itemView).setGravity(mine ? Gravity.END : Gravity.START);
        // For example, a sender with no entry in avatars gets childAvatar. If that is null too,
        // the avatar view is hidden.
        Bitmap avatar = mine ? userPhoto : avatars.get(message.getSenderId(), childAvatar);
        holder.avatar.setVisibility(avatar != null ? View.VISIBLE : View.GONE);
        holder.avatar.setImageBitmap(avatar);
        int type = message.getMessageType();
        holder.text.setVisibility(type != TYPE_AUDIO && type != TYPE_IMAGE ? View.VISIBLE : View.GONE);
        // Set even when hidden. For audio and image types the data holds the URL that play and
        // Glide use.
        holder.text.setText(message.getData());
        holder.audio.setVisibility(type == TYPE_AUDIO ? View.VISIBLE : View.GONE);
        // Set on every bind, so a recycled row plays its current message.
        holder.audio.setOnClickListener(v -> play(message.getData()));
        holder.image.setVisibility(type == TYPE_IMAGE ? View.VISIBLE : View.GONE);
        if (type == TYPE_IMAGE) {
            // The current session's bearer token is sent as the Authorization header of the
            // picture request.
            Glide.with(context).load(new GlideUrl(message.getData(), new LazyHeaders.Builder()
                    .addHeader("Authorization", "Bearer " + sessionManager.current().getAccessToken()).build())).into(holder.image);
        }
        // A message with no creation time shows empty text, not a stale time left from a recycled
        // row.
        holder.time.setText(message.getCreated() != null ? dateTimeService.formatTime(message.getCreated()) : "");
    }

    private void play(String url) {
        // Only one player exists at a time, so starting a message stops any message already
        // playing.
        releaseMediaPlayer();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url), Collections.singletonMap("Authorization", "Bearer " + sessionManager.current().getAccessToken()));
            // Playback starts when the asynchronous prepare completes, so buffering does not block
            // the UI thread.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Timber.w(e, "Voice message %s", url);
            // On any setup error the new player is freed and the field cleared, so nothing plays.
            releaseMediaPlayer();
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView text;
        final ImageView audio;
        final ImageView image;
        final TextView time;

        Holder(View view) {
            super(view);
            avatar = view.findViewById(R.id.tokk_message_avatar);
            text = view.findViewById(R.id.tokk_message_text);
            audio = view.findViewById(R.id.tokk_message_audio);
            image = view.findViewById(R.id.tokk_message_image);
            time = view.findViewById(R.id.tokk_message_time);
        }
    }
}
