/*
 * Shows the messaging home screen as three lists (devices, group chats and user chats), each
 * filled from a LiveData in MessageListViewModel. Once the view exists, it attaches all observers
 * and then asks the view model for tablet and kid-watch devices and for the group list. A change
 * to userChats only triggers getUsersImages; the user list itself is rebuilt from userInfoList.
 * Taps navigate by replacing fragment_container with a chat or group-create fragment on the back
 * stack, so Back returns here and runs onViewCreated again, which reloads the lists.
 */
package com.ralsato.ui.message.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.RalsaToApplication
import com.ralsato.R
import com.ralsato.framework.manager.SecureSessionManager
import com.ralsato.framework.model.tokk.ChatsDetails
import com.ralsato.ui.message.chat.MessageChatFragment
import com.ralsato.ui.message.chat.MessageChatType
import com.ralsato.ui.message.create.GroupCreateFragment
import com.ralsato.ui.message.create.GroupParticipant

class MessageListFragment : Fragment() {

    companion object {

        fun newInstance(): MessageListFragment {
            return MessageListFragment()
        }
    }

    /**
     * Resolved on first use; its current user's id is handed to the group adapter on every
     * groupChats update.
     */
    internal val sessionManager: SecureSessionManager by lazy {
        RalsaToApplication.getApplication().sessionManager
    }

    /**
     * Scoped to this fragment, so it survives configuration changes and its LiveData can
     * re-deliver the last value to the new view.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(MessageListViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_message_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the host activity is not an AppCompatActivity.
        var actionBar = (requireActivity() as AppCompatActivity).supportActionBar
        actionBar?.show()

        val newMessageButton: View = view.findViewById(R.id.newMessageButton)
        val deviceList: RecyclerView = view.findViewById(R.id.deviceList)
        val userListTitle: View = view.findViewById(R.id.userListTitle)
        val groupListTitle: View = view.findViewById(R.id.groupListTitle)
        val userList: RecyclerView = view.findViewById(R.id.userList)
        val groupList: RecyclerView = view.findViewById(R.id.groupList)

        newMessageButton.setOnClickListener {
            openNewGroupScreen()
        }

        // Each emission installs a new adapter instead of updating the existing one, which also
        // resets the scroll position.
        viewModel.deviceInfoList.observe(viewLifecycleOwner) {
            deviceList.adapter =
                    DeviceAdapter(view.context, it,
                        { deviceId -> openChatScreen(deviceId, MessageChatType.DEVICE) },
                    )
        }

        viewModel.groupChats.observe(viewLifecycleOwner) {
            // An empty list hides both the list and its title, so no empty section heading is
            // shown.
            groupList.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            groupListTitle.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            groupList.adapter = GroupListAdapter(
                view.context,
                it,
                sessionManager.getUser().id,
                { group ->
                    openChatScreen(group.id, MessageChatType.GROUP)
                },
                { groupToEdit ->
                    openEditGroupScreen(groupToEdit)
                })
        }


        // The emitted chats are ignored; the change only starts the image load.
        viewModel.userChats.observe(viewLifecycleOwner,
            Observer {
                viewModel.getUsersImages()
            }
        )

        viewModel.userInfoList.observe(viewLifecycleOwner) {
            userList.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            userListTitle.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            userList.adapter =
                UserAdapter(view.context, it, { userId -> openChatScreen(userId, MessageChatType.USER) },
                    )
        }

        // Requested after every observer is attached, using the two device type codes from integer
        // resources.
        viewModel.getDevicesByType(
            listOf(
                resources.getInteger(R.integer.tablet_device_type),
                    resources.getInteger(R.integer.kid_watch_device_type)
            )
        )

        viewModel.getGroupList()
    }

    /**
     * Adds the transaction to the back stack so Back pops to this list.
     */
    private fun openNewGroupScreen() {
        parentFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, GroupCreateFragment.newInstance())
            addToBackStack(null)
            commit()
        }
    }

    internal fun openChatScreen(chatId: Int, chatType: MessageChatType) {
        parentFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, MessageChatFragment.newInstance(chatId, chatType))
            addToBackStack(null)
            commit()
        }
    }

    /**
     * Copies the group into a MessageGroupInfo, turning each participant's type into a
     * MessageChatType, so the create screen opens in edit mode.
     */
    internal fun openEditGroupScreen(group: ChatsDetails.ChatList.GroupChat) {
        parentFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, GroupCreateFragment.newInstance(
                MessageGroupInfo(group.id, group.name, group.participants.map {
                    GroupParticipant(it.id, MessageChatType.fromParticipantType(it.type), it.name) })))
            addToBackStack(null)
            commit()
        }
    }
}
