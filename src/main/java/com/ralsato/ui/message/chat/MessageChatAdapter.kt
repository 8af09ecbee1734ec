/*
 * Feeds a RecyclerView from a mutable list of chat rows: each row subtype maps to a view type
 * code, each code inflates its own layout, and binding checks the row subtype again before casting
 * the holder. Sender and recipient rows both use MessageViewHolder, and date rows use
 * MessageNewDateViewHolder. Recipient rows look up their sender among chatInfo participants by id.
 * updateItems changes the shared list in place and chooses a full reload, per-item change or range
 * insert by comparing the old and new sizes.
 */
package com.ralsato.ui.message.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.R

class MessageChatAdapter(
    private val items: MutableList<MessageChatViewType>,
    private val chatInfo: MessageChatInfo,
    private val sessionToken: String,
    private val onPlayAudio: (MessageChatItem) -> Unit,
    private val onPlayVideo: (MessageChatItem) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These codes link getItemViewType to onCreateViewHolder, so each row subtype must map to the
     * code whose holder type onBindViewHolder casts to.
     */
    companion object {
        const val TYPE_SENDER_CHAT = 0
        const val TYPE_RECIPIENT_CHAT = 1
        const val TYPE_NEW_DATE = 2
    }

    override fun getItemViewType(position: Int): Int {
        // As an expression this when needs no else branch, so the compiler only accepts it if
        // these three branches cover every possible row subtype.
        return when (items[position]) {
            is MessageChatViewType.MessageType.SenderMessageViewType -> TYPE_SENDER_CHAT
            is MessageChatViewType.MessageType.RecipientMessageViewType -> TYPE_RECIPIENT_CHAT
            is MessageChatViewType.DateChangeViewType -> TYPE_NEW_DATE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any code other than the three constants throws here instead of returning a holder.
        return when (viewType) {
            TYPE_SENDER_CHAT -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_message_chat_sender, parent, false)
                MessageViewHolder(itemView)
            }

            TYPE_RECIPIENT_CHAT -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_message_chat_recipient, parent, false)
                MessageViewHolder(itemView)
            }

            TYPE_NEW_DATE -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_message_chat_new_date, parent, false)
                MessageNewDateViewHolder(itemView)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below hold only while getItemViewType maps each subtype to the layout that
        // creates the matching holder.
        when (val item = items[position]) {
            is MessageChatViewType.MessageType.SenderMessageViewType -> {
                (holder as MessageViewHolder).bindMessage(
                    sessionToken, item.message,
                    onPlayAudio, onPlayVideo
                )
            }

            is MessageChatViewType.MessageType.RecipientMessageViewType -> {
                // The result is null when no participant id equals the sender id, and that null is
                // passed on to bindRecipientMessage.
                val participant = chatInfo.participants.firstOrNull {
                    it.id == item.message.senderId
                }

                (holder as MessageViewHolder).bindRecipientMessage(
                    sessionToken, item.message,
                    chatInfo.chatType, participant,
                    onPlayAudio, onPlayVideo
                )
            }

            is MessageChatViewType.DateChangeViewType -> {
                (holder as MessageNewDateViewHolder).bind(item.date)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    fun updateItems(newItems: List<MessageChatViewType>) {
        // The first load always rebuilds the whole list.
        if (items.isEmpty()) {
            items.addAll(newItems)
            notifyDataSetChanged()
            return
        }
        // Any shrink replaces every row and redraws everything.
        if (items.size > newItems.size) {
            // one of messages got deleted
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
            return
        }
        if (items.size == newItems.size) {
            // some of the messages need to be updated
            val itemList = items.map { (it as? MessageChatViewType.MessageType)?.message }
            val newItemList = newItems.map {
                (it as? MessageChatViewType.MessageType)?.message
            }
            itemList.forEachIndexed { index, item ->
                if (item != newItemList[index]) {
                    items[index] = newItems[index]
                    // The new row is passed as the change payload.
                    notifyItemChanged(index, newItems[index])
                }
            }
            return
        }
        // new items added to list
        val newItemSize = newItems.size - items.size
        items.addAll(newItems.subList(items.size, newItems.size))
        // For example, with 5 current rows and 8 new rows, newItemSize is 3, the sublist 5..8 is
        // appended, and the insert is reported at 8 - 3 = 5 with a count of 3.
        notifyItemRangeInserted(items.size - newItemSize, newItemSize)
    }
}
