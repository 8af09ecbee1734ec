/*
 * Shows one chat and lets the user send text, camera or gallery media and voice recordings.
 * onViewCreated connects MessageChatViewModel's LiveData to the view binding and starts the loads.
 * The view model holds messages, chat info and sending and recording state. This fragment holds
 * the MediaRecorder, the MediaPlayer and the camera output files. Camera and gallery results
 * return through onActivityResult to sendImage or sendVideo. Recording runs from startRecording to
 * stopRecording, playback from playAudio to stopAudio, and onDestroyView ends both.
 */
package com.ralsato.ui.message.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralsato.ImageUploaderUtil
import com.ralsato.R
import com.ralsato.RalsaToApplication
import com.ralsato.databinding.FragmentMessageChatBinding
import com.ralsato.ui.video_player.VideoPlayerActivity
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.net.URLConnection

/**
 * One chat (a device, a person or a group): its messages with date separators; text, a photo or
 * video from the camera or the gallery, and voice messages; voice plays here, a video in
 * VideoPlayerActivity.
 */
class MessageChatFragment : Fragment() {

    companion object {
        private const val ARG_CHAT_ID = "chat_id"
        private const val ARG_CHAT_TYPE = "chat_type"
        /**
         * The request codes must differ so that onActivityResult can tell camera results from
         * gallery results.
         */
        private const val REQUEST_CAMERA = 7301
        private const val REQUEST_GALLERY = 7302
        private const val REQUEST_PERMISSION = 7303
        /**
         * A voice recording is stopped and sent once the recorder view's timer reports this many
         * seconds.
         */
        private const val MAX_RECORDING_SECONDS = 30

        /**
         * Chat id and type go into the arguments, which survive re-creation where fields do not;
         * onViewCreated reads them back.
         */
        fun newInstance(chatId: Int, chatType: MessageChatType) = MessageChatFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_CHAT_ID, chatId)
                putSerializable(ARG_CHAT_TYPE, chatType)
            }
        }
    }

    /**
     * Scoped to this fragment, so messages, camera URIs and recording state outlive configuration
     * changes.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(MessageChatViewModel::class.java) }
    private val sessionManager by lazy { RalsaToApplication.getApplication().sessionManager }
    private lateinit var binding: FragmentMessageChatBinding
    private lateinit var adapter: MessageChatAdapter
    private var chatId = 0
    private lateinit var chatType: MessageChatType
    /**
     * Non-null only while a recording runs; onDestroyView relies on this to discard an unfinished
     * recording.
     */
    private var recorder: MediaRecorder? = null
    private var player: MediaPlayer? = null
    /**
     * The item the current player belongs to, so stopAudio can clear that item's playing flag in
     * the view model.
     */
    private var playing: MessageChatItem? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every 200 ms while a player exists. Once stopAudio removes it and nulls
     * player, the loop ends.
     */
    private val audioProgress = object : Runnable {
        override fun run() {
            player?.let {
                viewModel.setPlayingAudioProgress(it.currentPosition)
                handler.postDelayed(this, 200)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMessageChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).supportActionBar?.hide()
        chatId = requireArguments().getInt(ARG_CHAT_ID)
        chatType = requireArguments().getSerializable(ARG_CHAT_TYPE) as MessageChatType

        binding.backButton.setOnClickListener { activity?.onBackPressed() }
        // stackFromEnd keeps the newest messages at the bottom of the list.
        binding.messageList.layoutManager = LinearLayoutManager(view.context).apply { stackFromEnd = true }
        // A placeholder info holding only the type creates the adapter before any observer runs.
        // The messageChatItems observer below needs that adapter.
        showChat(MessageChatInfo(chatType = chatType))

        viewModel.setCurrentUserId(sessionManager.user.id)
        viewModel.chatInfo.observe(viewLifecycleOwner) { showChat(it) }
        viewModel.messageChatItems.observe(viewLifecycleOwner) { items ->
            adapter.updateItems(items)
            // Scrolls to the last item so a newly loaded or sent message is in view.
            if (items.isNotEmpty()) binding.messageList.scrollToPosition(items.size - 1)
        }
        viewModel.isSendingMessage.observe(viewLifecycleOwner) { binding.sendButton.isEnabled = !it }
        viewModel.recordingState.observe(viewLifecycleOwner) {
            // While recording, the recording controls replace the normal input bar.
            binding.recordingContainer.isVisible = it.isRecording
            binding.defaultContainer.isVisible = !it.isRecording
        }
        // A device's name and picture are looked up in the device list, so once it has come.
        viewModel.devices.observe(viewLifecycleOwner) { viewModel.getChatInfo(chatId, chatType) }
        if (chatType == MessageChatType.DEVICE) viewModel.getDevices() else viewModel.getChatInfo(chatId, chatType)
        viewModel.getMessages(chatId, chatType)

        binding.sendButton.setOnClickListener {
            // The text box is cleared only on success, so a failed message stays ready to resend.
            viewModel.sendTextMessage(chatId, chatType, binding.chatEditText.text.toString(),
                onSuccess = { binding.chatEditText.setText("") },
                onError = { toast(R.string.message_error) })
        }
        binding.cameraButton.setOnClickListener { withPermission(Manifest.permission.CAMERA) { openCamera() } }
        binding.galleryButton.setOnClickListener { openGallery() }
        binding.micButton.setOnClickListener { withPermission(Manifest.permission.RECORD_AUDIO) { startRecording() } }
        binding.recordingCancelButton.setOnClickListener { stopRecording(false) }
        binding.sendRecordingButton.setOnClickListener { stopRecording(true) }
    }

    /**
     * Each call builds a new adapter, seeded with the latest items, because the adapter takes chat
     * info and the access token only at construction.
     */
    private fun showChat(info: MessageChatInfo) {
        binding.username.text = info.chatName
        val participant = info.participants.firstOrNull()
        // Groups always show the group icon. A chat with no participant yet shows the default
        // avatar; any other chat shows the first participant's bitmap.
        if (info.chatType == MessageChatType.GROUP || participant == null) {
            binding.avatar.setImageResource(if (info.chatType == MessageChatType.GROUP) R.drawable.ic_message_group else R.drawable.ic_default_user_avatar)
        } else {
            binding.avatar.setImageBitmap(participant.avatar)
        }
        adapter = MessageChatAdapter(viewModel.messageChatItems.value.orEmpty().toMutableList(), info,
            sessionManager.current().accessToken, ::playAudio, ::playVideo)
        binding.messageList.adapter = adapter
    }

    /** Runs the action if the permission is granted; otherwise asks for it, and the user taps again. */
    private fun withPermission(permission: String, action: () -> Unit) {
        if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            action()
        } else {
            requestPermissions(arrayOf(permission), REQUEST_PERMISSION)
        }
    }

    /** A chooser of taking a photo or a video; each camera app writes into its file. */
    private fun openCamera() {
        val context = requireContext()
        // Both files are deleted first so onActivityResult can tell which one the camera app
        // wrote. If the video file is still empty or absent, a photo was taken.
        val photo = File(context.getExternalFilesDir(null), "chat-photo.jpg").apply { delete() }
        val video = File(context.getExternalFilesDir(null), "chat-video.mp4").apply { delete() }
        // Kept in the view model rather than in fields, so the URIs outlive a re-creation while
        // the camera app is in front.
        viewModel.cameraImageUri.value = Uri.fromFile(photo)
        viewModel.cameraVideoUri.value = Uri.fromFile(video)
        // The FileProvider authority, this package name plus ".files"; it has to match the
        // provider the app declares.
        val authority = context.packageName + ".files"
        // Camera apps get read and write access to the content URIs only through these flags.
        val flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        val takePhoto = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, authority, photo)).addFlags(flags)
        val takeVideo = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, authority, video)).addFlags(flags)
        // The chooser offers the photo intent and lists the video intent as an extra choice.
        // Either result comes back as REQUEST_CAMERA.
        startActivityForResult(Intent.createChooser(takePhoto, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(takeVideo)), REQUEST_CAMERA)
    }

    private fun openGallery() {
        val pick = Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        startActivityForResult(pick, REQUEST_GALLERY)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick sends nothing.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CAMERA -> {
                val video = viewModel.cameraVideoUri.value
                // The stored URIs are file: URIs, so path points at the file on disk. A video file
                // longer than 0 bytes is sent as video; otherwise the photo is sent.
                if (video != null && File(video.path!!).length() > 0) sendVideo(video)
                else viewModel.cameraImageUri.value?.let { sendImage(it) }
            }
            REQUEST_GALLERY -> data?.data?.let { uri ->
                val type = if (uri.scheme == "content") requireContext().contentResolver.getType(uri)
                else URLConnection.guessContentTypeFromName(uri.lastPathSegment)
                if (type != null && type.startsWith("video")) sendVideo(uri) else sendImage(uri)
            }
        }
    }

    /** Sends the picture at most 720 pixels wide. */
    private fun sendImage(uri: Uri) {
        // When no bitmap can be read, an error toast is shown and nothing is uploaded.
        val picture = ImageUploaderUtil.BitmapFromUri(requireContext(), uri) ?: return toast(R.string.message_error)
        // Only ever shrinks. A 1440-pixel-wide picture gets scale 0.5 and becomes 720 pixels wide;
        // a 600-pixel one keeps scale 1.
        val scale = minOf(1f, 720f / picture.width)
        // The temp file lives in the cache and is deleted in onComplete once the view model
        // reports the upload finished.
        val file = File.createTempFile("chat-image", ".jpg", requireContext().cacheDir)
        FileOutputStream(file).use {
            Bitmap.createScaledBitmap(picture, (picture.width * scale).toInt(), (picture.height * scale).toInt(), true)
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        viewModel.uploadImage(chatId, chatType, file.path, onError = { toast(R.string.message_error) }, onComplete = { file.delete() })
    }

    private fun sendVideo(uri: Uri) {
        // The view model decides whether the video is too large and reports it through
        // onFileTooBigError.
        viewModel.uploadVideo(requireContext(), chatId, chatType, uri,
            onFileTooBigError = { toast(R.string.message_video_too_big) },
            onError = { toast(R.string.message_error) },
            onComplete = {})
    }

    private fun startRecording() {
        // A timestamped name gives each recording its own file in the cache.
        val file = File(requireContext().cacheDir, "voice-${System.currentTimeMillis()}.3gp")
        try {
            // MediaRecorder needs this order: source, format, encoder, output file, then prepare
            // and start. Any other order throws IllegalStateException.
            recorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.path)
                prepare()
                start()
            }
        } catch (e: Exception) {
            Timber.w(e, "Recording")
            recorder?.release()
            recorder = null
            return toast(R.string.message_error)
        }
        // The path is stored in the view model so that stopRecording can find the file later.
        viewModel.startRecording(file.path)
        binding.recordingProgress.max = MAX_RECORDING_SECONDS
        binding.recordingProgress.progress = 0
        // Receives the elapsed seconds. At 30 seconds the recording is sent without the user
        // tapping send.
        binding.recorderView.startTimer { seconds ->
            binding.recordingProgress.progress = seconds.toInt()
            if (seconds >= MAX_RECORDING_SECONDS) {
                toast(R.string.message_record_limit_reached)
                stopRecording(true)
            }
        }
    }

    private fun stopRecording(send: Boolean) {
        // Read before resetRecordingState clears it.
        val path = viewModel.recordingState.value?.outputFilePath.orEmpty()
        binding.recorderView.stopTimer()
        try {
            // stop() throws RuntimeException when no valid audio was captured, for example when
            // stopped right after starting. The error is logged and the release still happens.
            recorder?.stop()
        } catch (e: RuntimeException) {
            Timber.w(e, "Recording")
        }
        recorder?.release()
        recorder = null
        // A cancelled recording is deleted instead of uploaded.
        if (send && path.isNotEmpty()) viewModel.uploadAudio(chatId, chatType, path) else File(path).delete()
        viewModel.resetRecordingState()
    }

    private fun playAudio(item: MessageChatItem) {
        // Any current playback stops first, so only one voice message plays at a time.
        stopAudio()
        // Tapping the item that is already playing acts as stop, because stopAudio above has
        // already ended it.
        if (item.isPlayingAudio) return
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        playing = item
        try {
            // messageText holds the audio URL. The bearer token header lets the player fetch it
            // with the user's session.
            mediaPlayer.setDataSource(requireContext(), Uri.parse(item.messageText),
                mapOf("Authorization" to "Bearer ${sessionManager.current().accessToken}"))
            mediaPlayer.setOnPreparedListener {
                it.start()
                // Marks the item as playing at position 0 with its full duration, then starts the
                // progress loop.
                viewModel.setPlayingAudioStatus(item, true, 0, it.duration)
                handler.post(audioProgress)
            }
            // At the end of the audio, stopAudio releases the player and clears the item's playing
            // state.
            mediaPlayer.setOnCompletionListener { stopAudio() }
            // Prepares in the background so streaming does not block the main thread; playback
            // starts in the prepared listener.
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            Timber.w(e, "Voice message")
            stopAudio()
            toast(R.string.message_error)
        }
    }

    private fun stopAudio() {
        handler.removeCallbacks(audioProgress)
        player?.release()
        player = null
        playing?.let { viewModel.setPlayingAudioStatus(it, false, 0) }
        playing = null
    }

    private fun playVideo(item: MessageChatItem) {
        // For video messages messageText also holds the URL, which VideoPlayerActivity plays.
        startActivity(Intent(requireContext(), VideoPlayerActivity::class.java)
            .putExtra(VideoPlayerActivity.EXTRA_VIDEO_URL, item.messageText))
    }

    private fun toast(text: Int) {
        // context is null after detaching, for example when an upload answers after the user has
        // left. In that case no toast is shown.
        context?.let { Toast.makeText(it, text, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Playback and any unfinished recording are stopped before super, while binding's recorder
     * view is still set for stopRecording.
     */
    override fun onDestroyView() {
        stopAudio()
        if (recorder != null) stopRecording(false)
        super.onDestroyView()
    }
}
