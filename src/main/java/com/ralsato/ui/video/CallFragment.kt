/*
 * Runs the screen of a watch audio or video call. On view creation it binds the call layout and
 * its volume and disconnection sub-layouts, clears the incoming call notification, keeps the
 * screen on, registers observers and click listeners, and asks for camera and microphone
 * permissions. Once both are granted, it hands the two surface views and the call details held by
 * the activity-wide BaseViewModel to the fragment-scoped CallViewModel, which starts the session.
 * From then on the view model drives the screen through LiveData: overlay, countdown, volume
 * picker, camera and microphone icons and the end-of-call flow. Taps go back to the view model,
 * and the avatar subscription is held until the view is destroyed.
 */
package com.ralsato.ui.video

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.ralsato.RalsaToApplication
import com.ralsato.R
import com.ralsato.databinding.FragmentWatchVideoCallBinding
import com.ralsato.databinding.LayoutShowDisconnectionErrorBinding
import com.ralsato.databinding.LayoutWatchChangeVolumeBinding
import com.ralsato.framework.service.ImageService
import com.ralsato.ui.ScreenUtil
import com.ralsato.ui.map.MapActivity
import com.ralsato.videocalling.realui.BaseViewModel
import com.ralsato.videocalling.realui.callscreen.CallEndReason
import com.ralsato.videocalling.realui.callscreen.CallViewModel
import com.ralsato.videocalling.realui.callscreen.MicrophoneState
import com.ralsato.videocalling.realui.callscreen.VolumeControl
import com.ralsato.videocalling.tools.SeekArc
import com.ralsato.videocalling.tools.createToast
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * This is the view for the video call display. it uses two surface views, one for local video display and one for remote video display,
 * it shows the right visuals and responds to user touch.
 */
class CallFragment : Fragment(R.layout.fragment_watch_video_call) {

    /**
     * Set in onViewCreated before any other step uses them; reading them earlier throws because
     * they are lateinit.
     */
    private lateinit var bindings: FragmentWatchVideoCallBinding
    private lateinit var disconnectionBinding: LayoutShowDisconnectionErrorBinding
    private lateinit var volumeBinding: LayoutWatchChangeVolumeBinding

    /**
     * Holds the avatar subscription so onDestroyView can clear it before its callback reaches
     * bindings of a destroyed view.
     */
    private val compositeDisposable = CompositeDisposable()
    private val imageService: ImageService = RalsaToApplication.getServiceComponent().getImageService()

    /**
     * Shared with the hosting activity and the source of the call details: device id, call id,
     * call type, type, contact name, notification id and back press events. CallViewModel, by
     * contrast, lives with this fragment and is built by CallViewModel.factory.
     */
    private val baseViewModel: BaseViewModel by activityViewModels()
    private val viewModel: CallViewModel by viewModels {
        CallViewModel.factory
    }

    /**
     * Inflate the bindings and display options, set the observers
     *
     * @param view The fragment view
     * @param savedInstanceState The bundle to load the saved data from
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindings = FragmentWatchVideoCallBinding.bind(view)
        // The sub-layout bindings wrap the roots of the included layouts, so they can only be
        // bound after the main binding exists.
        volumeBinding = LayoutWatchChangeVolumeBinding.bind(bindings.volumeLayout.root)
        disconnectionBinding = LayoutShowDisconnectionErrorBinding.bind(bindings.disconnectionLayout.root)

        // Observers and listeners are in place before startPermissionCheck, whose callback is the
        // only place that calls createVideoSession.
        removeIncomingCallNotification()
        setupDisplayParameters()
        observeViewModelEvents()
        startPermissionCheck()
        setupListeners()
        setupAvatar(baseViewModel.deviceIdValue.toInt())

        // An audio call must not start with the camera on. For example, type "audio" with
        // cameraState true toggles it to false, and the cameraState observer then hides the local
        // surface. A null cameraState is left untouched.
        if (baseViewModel.typeValue == "audio" && viewModel.cameraState.value == true)
            viewModel.toggleCameraState()

        // Only the type "video" shows the camera buttons; "audio" or any other value hides them
        // with GONE.
        val isCameraSupported = (baseViewModel.typeValue == "video")
        bindings.swapCameraButton.visibility = if (isCameraSupported) View.VISIBLE else View.GONE
        bindings.showHideCameraButton.visibility = if (isCameraSupported) View.VISIBLE else View.GONE
    }


    /**
     * Get and display the watch avatar
     *
     * @param deviceId The current watch id
     */
    private fun setupAvatar(deviceId: Int) {
        // Added to compositeDisposable so the image callback stops once the view is destroyed.
        compositeDisposable.add(
                imageService.getDevicePicture(deviceId, true).subscribe {
                    bindings.callingOverlay.picture.setImageBitmap(it)
                }
        )
    }

    /**
     * Keep screen on during call and show when screen locked
     */
    private fun setupDisplayParameters() {
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // setTurnScreenOn and setShowWhenLocked exist only from API 27. Older versions get only
        // the keep-screen-on flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            requireActivity().setTurnScreenOn(true)
            requireActivity().setShowWhenLocked(true)
        }
    }

    /**
     * Setup the on click listener for all the buttons
     */
    private fun setupListeners() {
        bindings.remoteSurface.setOnClickListener { viewModel.showUi() }

        bindings.changeVolume.setOnClickListener { viewModel.toggleVolume(true) }
        bindings.swapCameraButton.setOnClickListener { viewModel.toggleCameraUsed() }
        bindings.microphoneButton.setOnClickListener { viewModel.toggleMuteState() }
        // A tap is ignored while callId is still empty, so hangUp always gets a non-empty id.
        bindings.hangout.setOnClickListener {
            if (viewModel.callId.isEmpty())
                return@setOnClickListener

            viewModel.hangUp(callId = viewModel.callId)
        }
        bindings.showHideCameraButton.setOnClickListener {
            viewModel.toggleCameraState()
        }

        volumeBinding.volumeSeeker.setOnSeekArcChangeListener(object : SeekArc.OnSeekArcChangeListener {
            override fun onProgressChanged(seekArc: SeekArc?, progress: Int, fromUser: Boolean) {
                // Only the user's change sets the volume; the picker showing the current level
                // leaves it as it is.
                volumeBinding.volumeLevel.text = progress.toString()
                if (fromUser) viewModel.setVolume(progress)
            }

            override fun onStartTrackingTouch(seekArc: SeekArc?) {}
            override fun onStopTrackingTouch(seekArc: SeekArc?) {}
        })
    }

    /**
     * Setup all the observers
     */
    private fun observeViewModelEvents() {
        viewModel.isCallOngoing.observe(viewLifecycleOwner) {
            // The overlay with avatar and name is hidden only for an ongoing call that is not
            // "audio". For example, an ongoing video call gives GONE, while an ongoing audio call
            // or any call not yet ongoing gives VISIBLE.
            bindings.callingOverlay.root.visibility = if (it && baseViewModel.typeValue != "audio") View.GONE else View.VISIBLE
        }
        viewModel.onCallPreparing.observe(viewLifecycleOwner) {
            // Runs each time the call is preparing, so the local preview is shrunk before video
            // shows.
            resizeLocalView()
            resizeRemoteView()
        }
        viewModel.onContactName().observe(viewLifecycleOwner) {
            bindings.contactName.text = it

            bindings.callingOverlay.name.text = it
        }
        viewModel.callCountdown.observe(viewLifecycleOwner) {
            // An empty countdown is shown as "00:00" rather than a blank label.
            bindings.callDurationRemaining.text = if (it.isEmpty()) "00:00" else it
        }
        viewModel.isVolumePickerShown().observe(viewLifecycleOwner) {
            when (it) {
                is VolumeControl.Show -> {
                    bindings.volumeLayout.root.visibility = View.VISIBLE
                    volumeBinding.volumeSeeker.progress = it.currentLevel
                    volumeBinding.volumeSeeker.max = it.maxLevel
                    volumeBinding.volumeLevel.text = it.currentLevel.toString()
                }
                VolumeControl.Dismiss -> bindings.volumeLayout.root.visibility = View.GONE
            }
        }
        // A back press closes the volume picker through toggleVolume(false).
        baseViewModel.onBackPressed().observe(viewLifecycleOwner) {
            viewModel.toggleVolume(false)
        }
        // Why the call ended stays on screen until onCallDisconnected closes it.
        viewModel.onCallDisconnectedWarning.observe(viewLifecycleOwner) {
            // An Error reason shows its own text; any other end reason shows the call_ended
            // string. The duration follows after a middle dot, as "<reason> · <duration>".
            val reason = if (it is CallEndReason.Error) it.reason else getString(R.string.call_ended)
            disconnectionBinding.disconnectionReason.text = "$reason · ${it.duration}"
            bindings.disconnectionLayout.root.visibility = View.VISIBLE
        }
        viewModel.onCallDisconnected.observe(viewLifecycleOwner) {
            Timber.d("VideoCall - The call has ended with device id ${baseViewModel.deviceIdValue}")
            // Goes back to MapActivity with CLEAR_TOP and the device id under "DeviceSelected",
            // then finishes this activity, so the call screen does not stay on the back stack.
            val i = Intent(activity, MapActivity::class.java)
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            i.putExtra("DeviceSelected", baseViewModel.deviceIdValue.toInt())
            startActivity(i)
            requireActivity().finish()
        }
        viewModel.cameraState.observe(viewLifecycleOwner) { cameraEnabled ->
            if (cameraEnabled) {
                bindings.localSurface.visibility = View.VISIBLE
                bindings.showHideCameraButton.setImageResource(R.drawable.ic_video_camera)
            } else {
                bindings.localSurface.visibility = View.GONE
                bindings.showHideCameraButton.setImageResource(R.drawable.ic_video_camera_off)
            }
            // The swap button follows the camera: it can only be used while the camera is on.
            setSwapCameraButtonState(cameraEnabled)
        }
        // Null and UNAVAILABLE show the same muted icon as MUTE; any other value leaves the icon
        // as it is.
        viewModel.getMicrophoneState().observe(viewLifecycleOwner) {
            when (it) {
                MicrophoneState.UNMUTE -> bindings.microphoneButton.setImageResource(R.drawable.ic_microphone)
                MicrophoneState.MUTE,
                null,
                MicrophoneState.UNAVAILABLE -> bindings.microphoneButton.setImageResource(R.drawable.ic_microphone_off)
                else -> Unit
            }
        }
    }

    /**
     * Enables the swap button only with the camera on. On, it gets a white background and an
     * accent icon; off, a grey background and a white icon.
     */
    private fun setSwapCameraButtonState(cameraEnabled: Boolean) {
        val lightGreyColor = ContextCompat.getColor(requireContext(), R.color.grey)
        val whiteColor = ContextCompat.getColor(requireContext(), R.color.white)
        val backgroundColor = if (cameraEnabled) whiteColor else lightGreyColor
        val buttonTintColor = ContextCompat.getColor(requireContext(), R.color.white)
        val accentColor = ContextCompat.getColor(requireContext(), R.color.colorAccent)
        val assetTintColor = if (cameraEnabled) accentColor else buttonTintColor

        bindings.swapCameraButton.isEnabled = cameraEnabled
        ViewCompat.setBackgroundTintList(bindings.swapCameraButton, ColorStateList.valueOf(backgroundColor))
        bindings.swapCameraButton.setColorFilter(assetTintColor)
    }

    /**
     * Ensure that proper permissions are granted, then proceeds with view loading and call preparation
     */
    private fun startPermissionCheck() {
        // Both permissions are requested together. If either is denied or the report is null, only
        // a toast is shown, and no session is created.
        Dexter.withContext(requireContext())
            .withPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            ).withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    if (report == null || !report.areAllPermissionsGranted()) {
                        requireContext().createToast("Please grant all permissions")
                        return
                    }

                    val localView = bindings.localSurface
                    val remoteView = bindings.remoteSurface
                    val deviceNumber = baseViewModel.deviceIdValue
                    val callId = baseViewModel.callIdValue
                    val callType = baseViewModel.callTypeValue
                    val type = baseViewModel.typeValue
                    val contactName = baseViewModel.contactNameValue

                    // The only call that starts the session, given both surfaces and the details
                    // read from BaseViewModel.
                    viewModel.createVideoSession(callId, deviceNumber, contactName, callType, type, localView, remoteView)
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    // No rationale is shown; the request simply continues to the system dialog.
                    token?.continuePermissionRequest()
                }
            }).check()
    }

    /**
     * Shrink the local view to a quarter of the screen and offset it with margins
     */
    private fun resizeLocalView() {
        // Each side is a quarter of the display. For example, a 1080 by 2340 pixel screen gives a
        // 270 by 585 local view, placed 16dp from the left and bottom.
        val displayMetrics = DisplayMetrics()

        val params = bindings.localSurface.layoutParams
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        params.height = (displayMetrics.heightPixels * 0.25).toInt()
        params.width = (displayMetrics.widthPixels * 0.25).toInt()
        bindings.localSurface.layoutParams = params

        // This is the same layoutParams object, cast so the margins can be set; the cast needs the
        // parent to use margin layout params.
        val marginParams = bindings.localSurface.layoutParams as ViewGroup.MarginLayoutParams
        marginParams.leftMargin = ScreenUtil.convertDpToPixel(16.0f, requireContext()).toInt()
        marginParams.bottomMargin = ScreenUtil.convertDpToPixel(16.0f, requireContext()).toInt()
        bindings.localSurface.layoutParams = marginParams
    }

    private fun resizeRemoteView() {
    }

    override fun onDestroyView() {
        // Clearing first stops the avatar callback before the view goes away.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    private fun removeIncomingCallNotification() {
        // Two checks must pass: the LiveData must hold an id, and the notificationId field must
        // not be 0. Otherwise nothing is cancelled.
        val notificationId = baseViewModel.onNotificationId().value ?: return

        if (baseViewModel.notificationId == 0)
            return

        val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Cancels the id taken from onNotificationId, not the notificationId field checked above.
        notificationManager.cancel(notificationId)
    }
}
