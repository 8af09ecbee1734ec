/*
 * Shows the ringing call from the activity-scoped BaseViewModel, which every fragment of the
 * activity shares. Accept and decline go to this fragment's own IncomingCallViewModel. That view
 * model's LiveData drives navigation: an answer leads to the call screen or the end-call screen,
 * and ringing that runs out leads to the end-call screen. A call flagged to be answered
 * automatically is accepted as soon as the view is set up.
 */
package com.ralsato.ui.video

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.ralsato.R
import com.ralsato.RalsaToApplication
import com.ralsato.databinding.FragmentWatchIncomingCallBinding
import com.ralsato.videocalling.model.CallAnswered
import com.ralsato.videocalling.realui.BaseViewModel
import com.ralsato.videocalling.realui.incomingcallscreen.IncomingCallViewModel
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * A call to the user, ringing: the caller's picture, name and call type. Accept goes on to the call
 * screen; decline ends the call and shows the end-of-call summary.
 */
class IncomingCallFragment : Fragment(R.layout.fragment_watch_incoming_call) {

    private val baseViewModel: BaseViewModel by activityViewModels()
    private val viewModel: IncomingCallViewModel by viewModels { IncomingCallViewModel.factory }
    private val compositeDisposable = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bindings = FragmentWatchIncomingCallBinding.bind(view)
        bindings.contactName.text = baseViewModel.contactNameValue
        // Any type other than exactly "video" is shown as a voice call.
        bindings.callType.setText(if (baseViewModel.typeValue == "video") R.string.call_incoming_video else R.string.call_incoming_voice)
        // A failed picture load is only logged, and the view keeps what the layout shows.
        compositeDisposable.add(
            RalsaToApplication.getServiceComponent().getImageService().getDevicePicture(baseViewModel.deviceIdValue.toInt(), true)
                .subscribe({ bindings.callerPicture.setImageBitmap(it) }, { Timber.d(it, "No caller picture") })
        )

        bindings.accept.setOnClickListener { viewModel.acceptCall() }
        bindings.decline.setOnClickListener { viewModel.declineCall(baseViewModel.callIdValue) }
        viewModel.onCallAnswered.observe(viewLifecycleOwner) {
            // Any answer other than Accepted, a decline among them, leads to the end-call screen.
            findNavController().navigate(
                if (it == CallAnswered.Accepted) R.id.action_incoming_to_call else R.id.action_incoming_to_end_call
            )
        }
        // Unanswered, the call has ended: the summary, as after a decline.
        viewModel.onRingingFinished.observe(viewLifecycleOwner) {
            findNavController().navigate(R.id.action_incoming_to_end_call)
        }
        if (baseViewModel.getAnswerAutomatically()) {
            // Runs after the observers are registered, and takes the same path as a tap on accept.
            viewModel.acceptCall()
        }
    }

    override fun onDestroyView() {
        // Uses clear rather than dispose, so the disposable can take new work if the view is
        // created again. A picture arriving later no longer touches the old binding.
        compositeDisposable.clear()
        super.onDestroyView()
    }
}
