/*
 * Backs a chat screen for group, device and user conversations, exposing LiveData that the UI
 * observes. Network calls from the services are combined with RxJava, and every subscription is
 * collected in one CompositeDisposable that is disposed in onCleared. Loaded messages are sorted,
 * interleaved with day-change headers and posted as a view-type list. Sent messages are appended
 * to that list locally instead of refetching it. Audio playback state is kept by replacing single
 * items in the list. Callers should set the current user id before messages load and fetch devices
 * before asking for device chat info, because both are read from LiveData at that moment.
 */
package com.ralsato.ui.message.chat

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralsato.RalsaToApplication
import com.ralsato.framework.model.Device
import com.ralsato.framework.model.tokk.MessageDetails
import com.ralsato.framework.model.tokk.MessagesDetails
import com.ralsato.framework.service.DeviceService
import com.ralsato.framework.service.ImageService
import com.ralsato.framework.service.TokkService
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class MessageChatViewModel : ViewModel() {

    /**
     * Holds every subscription made below so that onCleared can cancel them together; callbacks
     * that are still pending stop once it is disposed.
     */
    private val compositeDisposable = CompositeDisposable()

    private val deviceService: DeviceService = RalsaToApplication.serviceComponent.deviceService
    private val tokkService: TokkService = RalsaToApplication.serviceComponent.tokkService
    private val imageService: ImageService = RalsaToApplication.serviceComponent.imageService

    /**
     * Read when loaded messages are split into sender and recipient items, so it must already hold
     * the id when the fetched list arrives.
     */
    private val currentUserId = MutableLiveData<Int>()
    val devices = MutableLiveData<List<Device>>()
    val chatInfo = MutableLiveData<MessageChatInfo>()
    val messageChatItems = MutableLiveData<List<MessageChatViewType>>()
    val recordingState = MutableLiveData<RecordingState>()
    val isSendingMessage = MutableLiveData<Boolean>()
    val cameraImageUri = MutableLiveData<Uri>()
    val cameraVideoUri = MutableLiveData<Uri>()

    /**
     * Starts with a default RecordingState so observers get a value before any recording begins;
     * resetRecordingState returns to the same default.
     */
    init {
        recordingState.value = RecordingState()
    }

    fun setCurrentUserId(userId: Int) {
        currentUserId.value = userId
    }

    /**
     * getDeviceInfo searches the list posted here, so this call has to deliver before a DEVICE
     * chat info request. postValue applies on the main thread later, so the list is not readable
     * right away.
     */
    fun getDevices() {
        val loadDevicesObs = deviceService.getDeviceListObservable(true)
        compositeDisposable.add(
            loadDevicesObs.subscribe {
                devices.postValue(it)
            }
        )
    }

    /**
     * Each chat type has its own loader, and all of them post to chatInfo.
     */
    fun getChatInfo(chatId: Int, chatType: MessageChatType) {
        when (chatType) {
            MessageChatType.GROUP -> getGroupInfo(chatId)
            MessageChatType.DEVICE -> getDeviceInfo(chatId)
            MessageChatType.USER -> getUserChatInfo(chatId)

        }
    }

    /**
     * Looks only in the cached devices list and does no network lookup; when the id is absent it
     * logs and posts nothing, so chatInfo keeps its previous value.
     */
    private fun getDeviceInfo(deviceId: Int) {
        val device = devices
            .value
            .orEmpty()
            .firstOrNull { it.id == deviceId }

        if (device == null) {
            Timber.tag("MessageChatViewModel").d("Device with id $deviceId not found")
            return
        }

        // The device matched because its id equals the non-null deviceId, so the non-null
        // assertion on device.id below cannot fail. The device's first name is used both as the
        // chat title and as its single participant's name.
        val getDevicePictureRequest = imageService.getDevicePicture(deviceId, true)
        compositeDisposable.add(
            getDevicePictureRequest.subscribe { bitmap ->
                chatInfo.postValue(
                    MessageChatInfo(
                        device.firstName,
                        MessageChatType.DEVICE,
                        listOf(
                            MessageChatParticipant(
                                device.id!!,
                                device.firstName,
                                bitmap
                            )
                        )
                    )
                )
            }
        )
    }

    /**
     * Fetches all conversations, finds the user by id and wraps it in a one-element stream so it
     * follows the same picture-and-collect shape as a group. When the user is missing, an empty
     * MessageChatInfo is emitted instead of an error.
     */
    private fun getUserChatInfo(userId: Int) {
        val getUserInfoAndPictures = tokkService.fetchChatConversations()
            .flatMap { conversations ->
                val selectedUser = conversations.chatList.users.firstOrNull { it.id == userId }
                if (selectedUser != null) {
                    Observable.fromIterable(listOf(selectedUser))
                        .flatMap {
                            // toList only emits after each picture observable completes, so a
                            // picture source that never completes leaves chatInfo unset.
                            imageService.getUserOrDefaultPicture(it.id).map { userPicture ->
                                MessageChatParticipant(it.id, it.name, userPicture)
                            }
                        }
                        .toList()
                        .toObservable()
                        .map { participants ->
                            MessageChatInfo(
                                selectedUser.name,
                                MessageChatType.USER,
                                participants
                            )
                        }
                } else {
                    Single.just(MessageChatInfo()).toObservable()
                }
            }

        compositeDisposable.add(
            getUserInfoAndPictures.subscribe({ chatInfo.postValue(it) }, { Timber.e(it) })
        )
    }

    /**
     * Builds group chat info by loading a device picture for each group participant and collecting
     * the results into one participant list.
     */
    private fun getGroupInfo(groupId: Int) {
        val getMembers = tokkService.fetchChatConversations()
            .flatMap { conversations ->
                val selectedGroup = conversations.chatList.groups.firstOrNull { it.id == groupId }
                if (selectedGroup != null) {
                    // flatMap may emit participants in the order their pictures arrive, not in the
                    // order of the group's participant list, so the collected list can be
                    // reordered.
                    Observable.fromIterable(selectedGroup.participants)
                        .flatMap {
                            imageService.getDevicePicture(it.id, true).map { devicePicture ->
                                MessageChatParticipant(it.id, it.name, devicePicture)
                            }
                        }
                        .toList()
                        .toObservable()
                        .map {
                            MessageChatInfo(
                                selectedGroup.name,
                                MessageChatType.GROUP,
                                it
                            )
                        }
                } else {
                    // An unknown group id yields a default MessageChatInfo rather than an error,
                    // so observers still receive a value.
                    Single.just(MessageChatInfo()).toObservable()
                }
            }

        compositeDisposable.add(
            getMembers.subscribe({ chatInfo.postValue(it) }, { Timber.e(it) })
        )
    }

    /**
     * Clears the visible list first so that items from a previous chat do not stay on screen while
     * the new fetch runs.
     */
    fun getMessages(chatId: Int, chatType: MessageChatType) {
        messageChatItems.postValue(listOf())

        val messageListObservable = when (chatType) {
            MessageChatType.GROUP -> tokkService.fetchMessageFromGroup(chatId)
            MessageChatType.DEVICE -> tokkService.fetchMessageFromDevice(chatId)
            MessageChatType.USER -> tokkService.fetchMessageFromUser(chatId)
        }

        compositeDisposable.add(
            messageListObservable.subscribe { messageList ->
                val messageChatItemList = messageList.data.sortedBy {
                    // Sorting compares parsed timestamps rather than raw strings, so the oldest
                    // message comes first before the headers are inserted.
                    LocalDateTime.parse(it.created, DateTimeFormatter.ISO_DATE_TIME)
                }.map {
                    MessageChatItem(
                        it.senderId,
                        it.messageType,
                        it.data,
                        it.created
                    )
                }
                generateMessageChatItems(messageChatItemList)
            }
        )
    }

    /**
     * The upload runs on the io scheduler. Each emitted URL is sent as an image message, and
     * onComplete fires when the upload completes, which can be before that send finishes. Errors
     * from the send go to the same onError.
     */
    fun uploadImage(
        chatId: Int,
        chatType: MessageChatType,
        path: String,
        onError: () -> Unit,
        onComplete: () -> Unit
    ) {
        val uploadImage = tokkService.uploadImage(path)
            .subscribeOn(Schedulers.io())

        compositeDisposable.add(
            uploadImage.subscribe(
                { imageUrl -> sendImageMessage(chatId, chatType, imageUrl, onError) },
                { onError() },
                { onComplete() }
            )
        )
    }

    fun uploadVideo(
        context: Context,
        chatId: Int,
        chatType: MessageChatType,
        uri: Uri,
        onFileTooBigError: () -> Unit,
        onError: () -> Unit,
        onComplete: () -> Unit
    ) {
        // Returns early through onFileTooBigError when the copy fails as well as when the file is
        // too large, because getFileFromUri returns null in both cases.
        val localFile = getFileFromUri(context, uri) ?: return onFileTooBigError.invoke()

        val uploadVideo = tokkService.uploadVideo(localFile.path)
            .subscribeOn(Schedulers.io())

        compositeDisposable.add(
            uploadVideo.subscribe(
                { videoUrl ->
                    sendVideoMessage(
                        chatId,
                        chatType,
                        videoUrl,
                        onError
                    )
                },
                { onError() },
                {
                    // The cached copy is deleted only on completion; that step runs after the URL
                    // has been handed to sendVideoMessage.
                    localFile.delete()
                    onComplete()
                }
            )
        )
    }

    /**
     * Copies the content at the Uri into a new cache file named with the current time, then
     * rejects it if it exceeds the size cap. Returns null on an IOException or when the file is
     * too large, and in that second case deletes the file.
     */
    private fun getFileFromUri(context: Context, uri: Uri): File? {
        val contentResolver: ContentResolver = context.contentResolver
        val file = File(context.cacheDir, "video-${System.currentTimeMillis()}")

        try {
            contentResolver.openInputStream(uri)?.use { inputStream ->
                FileOutputStream(file).use { outputStream ->
                    val buffer = ByteArray(4 * 1024)
                    var read: Int
                    // Reads in 4 KiB chunks until read returns -1 and writes only the bytes read,
                    // so the last partial chunk is not padded.
                    while (inputStream.read(buffer).also { read = it } != -1) {
                        outputStream.write(buffer, 0, read)
                    }
                    outputStream.flush()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }

        val maxSizeInMb = 30L
        // Integer division floors to whole megabytes. For example, 30.9 MB becomes 30 and passes,
        // while 31 MB becomes 31 and is rejected because 31 > 30.
        val fileSizeInMB = file.length() / (1024 * 1024)
        Timber.d("File size: $fileSizeInMB MB")

        // Check if the file size exceeds the maximum limit
        if (fileSizeInMB > maxSizeInMb) {
            file.delete()
            return null // File size exceeds the limit
        }

        return file // File size is within the limit
    }

    /**
     * Chooses the send endpoint by chat type and wraps the uploaded URL with the image type code.
     * On success the server's returned message is appended locally, not the request.
     */
    private fun sendImageMessage(
        chatId: Int,
        chatType: MessageChatType,
        fileUrl: String,
        onErrorSendFile: () -> Unit
    ) {
        val messageObservable = when (chatType) {
            MessageChatType.GROUP ->
                tokkService.sendMessageToGroup(chatId, MessagesDetails.Message(MESSAGE_TYPE_IMAGE, fileUrl))

            MessageChatType.DEVICE ->
                tokkService.sendMessageToDevice(chatId, MessagesDetails.Message(MESSAGE_TYPE_IMAGE, fileUrl))

            MessageChatType.USER ->
                tokkService.sendMessageToUser(chatId, MessagesDetails.Message(MESSAGE_TYPE_IMAGE, fileUrl))
        }

        compositeDisposable.add(
            messageObservable.subscribe(
                {
                    addMessageLocally(it)
                },
                { onErrorSendFile() }
            )
        )
    }

    /**
     * Matches sendImageMessage except that it uses the video type code.
     */
    private fun sendVideoMessage(
        chatId: Int,
        chatType: MessageChatType,
        fileUrl: String,
        onError: () -> Unit
    ) {
        val messageObservable = when (chatType) {
            MessageChatType.GROUP ->
                tokkService.sendMessageToGroup(chatId, MessagesDetails.Message(MESSAGE_TYPE_VIDEO, fileUrl))

            MessageChatType.DEVICE ->
                tokkService.sendMessageToDevice(chatId, MessagesDetails.Message(MESSAGE_TYPE_VIDEO, fileUrl))

            MessageChatType.USER ->
                tokkService.sendMessageToUser(chatId, MessagesDetails.Message(MESSAGE_TYPE_VIDEO, fileUrl))
        }

        compositeDisposable.add(
            messageObservable.subscribe(
                {
                    addMessageLocally(it)
                },
                { onError() }
            )
        )
    }

    /**
     * Trims the text first, so a message of only whitespace returns without calling either
     * callback or touching isSendingMessage.
     */
    fun sendTextMessage(
        chatId: Int,
        chatType: MessageChatType,
        message: String,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        val messageText = message.trim()

        if (messageText.isEmpty()) return

        val messageObservable = when (chatType) {
            MessageChatType.GROUP ->
                tokkService.sendMessageToGroup(chatId, MessagesDetails.Message(MESSAGE_TYPE_TEXT, messageText))

            MessageChatType.DEVICE ->
                tokkService.sendMessageToDevice(chatId, MessagesDetails.Message(MESSAGE_TYPE_TEXT, messageText))

            MessageChatType.USER ->
                tokkService.sendMessageToUser(chatId, MessagesDetails.Message(MESSAGE_TYPE_TEXT, messageText))
        }

        // Set before subscribing and cleared in both the success and error paths, so the UI's
        // sending indicator cannot stay on after a response.
        isSendingMessage.postValue(true)
        compositeDisposable.add(
            messageObservable.subscribe(
                {
                    addMessageLocally(it)
                    onSuccess()
                    isSendingMessage.postValue(false)
                },
                {
                    onError()
                    isSendingMessage.postValue(false)
                }
            )
        )
    }

    /**
     * Sends an uploaded audio URL with the audio type code. A success is appended locally, and no
     * error callback is taken.
     */
    fun sendVocalMessage(
        chatId: Int,
        chatType: MessageChatType,
        fileUrl: String,
    ) {
        val messageObservable = when (chatType) {
            MessageChatType.GROUP ->
                tokkService.sendMessageToGroup(chatId, MessagesDetails.Message(MESSAGE_TYPE_AUDIO, fileUrl))

            MessageChatType.DEVICE ->
                tokkService.sendMessageToDevice(chatId, MessagesDetails.Message(MESSAGE_TYPE_AUDIO, fileUrl))

            MessageChatType.USER ->
                tokkService.sendMessageToUser(chatId, MessagesDetails.Message(MESSAGE_TYPE_AUDIO, fileUrl))
        }

        compositeDisposable.add(
            messageObservable.subscribe { addMessageLocally(it) }
        )
    }

    /**
     * Appends a message the current user just sent, always as a sender item. The existing list is
     * copied because LiveData holds an immutable list.
     */
    private fun addMessageLocally(message: MessageDetails) {
        val currentMessages = messageChatItems.value?.toMutableList() ?: mutableListOf()
        val lastMessage = currentMessages.lastOrNull()
        val messageDate = LocalDateTime.parse(message.data.created, DateTimeFormatter.ISO_DATE_TIME)
        val messageDateViewType = MessageChatViewType.DateChangeViewType(message.data.created)

        // A header is added only when the last item is a message from a different day of the year.
        // With an empty list or a header as the last item, no header is inserted.
        if (lastMessage is MessageChatViewType.MessageType &&
            LocalDateTime.parse(lastMessage.message.messageDate, DateTimeFormatter.ISO_DATE_TIME).dayOfYear != messageDate.dayOfYear
        ) {
            currentMessages.add(messageDateViewType)
        }

        val messageChatItem = MessageChatItem(
            message.data.senderId,
            message.data.messageType.toInt(),
            message.data.data,
            message.data.created
        )

        currentMessages.add(MessageChatViewType.MessageType.SenderMessageViewType(messageChatItem))
        messageChatItems.postValue(currentMessages.toList())
    }

    /**
     * Rebuilds the whole view list from sorted messages. Each timestamp is treated as UTC and
     * converted to the device's zone before days are compared, so headers follow local days. For
     * example, messages at 23:30 and 00:10 local time on consecutive days produce two headers.
     */
    private fun generateMessageChatItems(messagesList: List<MessageChatItem>) {
        val newMessages = mutableListOf<MessageChatViewType>()
        var previousDate: LocalDateTime? = null

        messagesList.onEach { message ->
            val currentDate = LocalDateTime
                .parse(message.messageDate, DateTimeFormatter.ISO_DATE_TIME)
                .atZone(ZoneId.of("UTC"))
                .withZoneSameInstant(ZoneId.systemDefault())
                .toLocalDateTime()

            // Each header carries the raw timestamp string of the first message of its day, not
            // the converted local time.
            if (previousDate == null || currentDate.dayOfYear != previousDate!!.dayOfYear) {
                newMessages.add(MessageChatViewType.DateChangeViewType(message.messageDate))
                previousDate = currentDate
            }

            // Any sender id other than the current user's produces a recipient item.
            if (message.senderId != currentUserId.value) {
                newMessages.add(MessageChatViewType.MessageType.RecipientMessageViewType(message))
            } else {
                newMessages.add(MessageChatViewType.MessageType.SenderMessageViewType(message))
            }
        }
        messageChatItems.postValue(newMessages.toList())
    }

    /**
     * Records the output path and start time in one new state object, so observers see all three
     * fields change together.
     */
    fun startRecording(outputFilePath: String) {
        recordingState.postValue(
            RecordingState(
                isRecording = true,
                outputFilePath = outputFilePath,
                startTime = System.currentTimeMillis()
            )
        )
    }

    /**
     * Uploads the recorded file and sends each returned URL as a vocal message.
     */
    fun uploadAudio(
        chatId: Int,
        chatType: MessageChatType,
        path: String
    ) {
        compositeDisposable.add(
            tokkService.uploadAudio(path)
                .subscribe { audioUrl ->
                    sendVocalMessage(chatId, chatType, audioUrl)
                }
        )
    }

    fun resetRecordingState() {
        recordingState.postValue(RecordingState())
    }

    /**
     * Finds the first message item whose text equals the given item's text; for audio messages
     * this is the file URL. Null progress or duration keeps the stored value, while the playing
     * flag is always overwritten.
     */
    fun setPlayingAudioStatus(
        messageChatItem: MessageChatItem,
        isPlaying: Boolean,
        audioProgress: Int? = null,
        audioDuration: Int? = null
    ) {
        val currentItems = messageChatItems.value ?: return
        val itemIndex = currentItems.indexOfFirst {
            it is MessageChatViewType.MessageType && it.message.messageText == messageChatItem.messageText
        }
        if (itemIndex == -1) return

        val itemToUpdate = currentItems[itemIndex] as MessageChatViewType.MessageType

        // Both branches do the same update, but each calls copy on its own concrete data class so
        // that the sender or recipient type is kept.
        val updatedItem = when (itemToUpdate) {
            is MessageChatViewType.MessageType.SenderMessageViewType -> itemToUpdate.copy(
                message = itemToUpdate.message.copy(
                    audioProgress = audioProgress ?: itemToUpdate.message.audioProgress,
                    audioDuration = audioDuration ?: itemToUpdate.message.audioDuration,
                    isPlayingAudio = isPlaying
                )
            )

            is MessageChatViewType.MessageType.RecipientMessageViewType -> itemToUpdate.copy(
                message = itemToUpdate.message.copy(
                    audioProgress = audioProgress ?: itemToUpdate.message.audioProgress,
                    audioDuration = audioDuration ?: itemToUpdate.message.audioDuration,
                    isPlayingAudio = isPlaying
                )
            )
        }

        val updatedItems = currentItems.toMutableList()
        updatedItems[itemIndex] = updatedItem
        // A new list is posted instead of mutating the old one, so observers see a changed value.
        messageChatItems.postValue(updatedItems)
    }

    /**
     * Updates only the first item flagged as playing, so the list assumes at most one audio item
     * plays at a time.
     */
    fun setPlayingAudioProgress(progress: Int) {
        val currentItems = messageChatItems.value ?: return
        val itemIndex = currentItems.indexOfFirst {
            it is MessageChatViewType.MessageType && it.message.isPlayingAudio
        }
        if (itemIndex == -1) return

        val itemToUpdate = currentItems[itemIndex] as MessageChatViewType.MessageType

        val updatedItem = when (itemToUpdate) {
            is MessageChatViewType.MessageType.SenderMessageViewType -> itemToUpdate.copy(
                message = itemToUpdate.message.copy(audioProgress = progress)
            )

            is MessageChatViewType.MessageType.RecipientMessageViewType -> itemToUpdate.copy(
                message = itemToUpdate.message.copy(audioProgress = progress)
            )
        }

        val updatedItems = currentItems.toMutableList()
        updatedItems[itemIndex] = updatedItem
        messageChatItems.postValue(updatedItems)
    }

    /**
     * Returns the current messages without the date headers, in displayed order, and returns an
     * empty list when nothing has been posted.
     */
    fun getMessageChatItems(): List<MessageChatItem> {
        return messageChatItems.value?.mapNotNull {
            when (it) {
                is MessageChatViewType.MessageType.SenderMessageViewType -> it.message
                is MessageChatViewType.MessageType.RecipientMessageViewType -> it.message
                else -> null
            }
        }.orEmpty()
    }

    /**
     * Type codes attached to outgoing messages; codes received from the server are stored on items
     * as they arrive.
     */
    companion object {
        private const val MESSAGE_TYPE_TEXT = 1
        private const val MESSAGE_TYPE_AUDIO = 3
        private const val MESSAGE_TYPE_IMAGE = 4
        private const val MESSAGE_TYPE_VIDEO = 5
    }

    /**
     * Disposing here cancels in-flight uploads and fetches, so their callbacks no longer run after
     * the ViewModel is cleared.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
