/*
 * Shows the end-of-call summary screen. It takes the call type from the activity-scoped
 * BaseViewModel and passes it to a fragment-scoped EndCallViewModel. It then copies that model's
 * LiveData into the layout's text and icon views, and it finishes the activity when the model
 * signals dismissal.
 */
package com.ralsato.ui.video

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.ralsato.R
import com.ralsato.databinding.FragmentWatchEndCallBinding
import com.ralsato.videocalling.model.CallType
import com.ralsato.videocalling.realui.BaseViewModel
import com.ralsato.videocalling.realui.encallscreen.EndCallViewModel

class EndCallFragment : Fragment(R.layout.fragment_watch_end_call) {

    private val endCallViewModel: EndCallViewModel by viewModels { EndCallViewModel.factory }
    /**
     * This view model is scoped to the activity, so it holds the type set on earlier screens of
     * the same activity.
     */
    private val baseViewModel: BaseViewModel by activityViewModels()
    private lateinit var bindings: FragmentWatchEndCallBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindings = FragmentWatchEndCallBinding.bind(view)
        endCallViewModel.setCallType(baseViewModel.typeValue)
        observeViewModelEvents()
    }

    private fun observeViewModelEvents() {
        // Observers are tied to viewLifecycleOwner, so they stop once the view is destroyed and
        // never touch stale bindings.
        endCallViewModel.onCallTypeEnded().observe(viewLifecycleOwner) {
            it.let {
                // Any type other than CallType.CALLED is labelled "Outgoing". For example, CALLED
                // with the value "Video" shows "Incoming Video".
                val status =
                    if (baseViewModel.callTypeValue == CallType.CALLED) "Incoming"
                    else "Outgoing"
                bindings.callStatusText.text =
                    "$status $it"
                bindings.callStatus.setImageResource(R.drawable.ic_generic_watch_incoming_call_history)
            }
        }
        endCallViewModel.onTimeCallEnded().observe(viewLifecycleOwner) {
            bindings.timeEnded.text = it
        }
        endCallViewModel.onDowEnded().observe(viewLifecycleOwner) {
            bindings.dayOfTheWeek.text = it
        }
        // This finishes the whole activity, not only this fragment.
        endCallViewModel.onScreenDismiss().observe(viewLifecycleOwner) {
            requireActivity().finish()
        }
    }
}
