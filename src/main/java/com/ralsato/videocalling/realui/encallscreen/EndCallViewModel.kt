/*
 * Supplies the end-of-call screen with a call type label, the clock time and weekday of ending,
 * and a delayed dismiss event. Time and weekday both come from one Calendar snapshot taken when
 * the view model is built, so they show its creation moment, not when observers read them. The
 * factory takes the Application from the creation extras and the session from the SDK's
 * ApiComponent.
 */
package com.ralsato.videocalling.realui.encallscreen

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ralsato.videocalling.R
import com.ralsato.videocalling.VideoCallingSdk
import com.ralsato.videocalling.api.ApiComponent
import com.ralsato.videocalling.tools.SingleLiveEvent
import com.ralsato.videocalling.tools.seconds
import com.ralsato.videocalling.ui.VideoCallSession
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EndCallViewModel(
    val application: Application,
    val videoCallSession: VideoCallSession
) : ViewModel() {

    companion object {
        val factory = viewModelFactory {
            initializer {
                // If the provider passes no application extra this is null and the !! below
                // throws.
                val application = this[AndroidViewModelFactory.APPLICATION_KEY]
                val component: ApiComponent = VideoCallingSdk.get()
                EndCallViewModel(
                    application!!,
                    component.videoCallSession()
                )
            }
        }
    }

    private val calendar = Calendar.getInstance()
    private val simpleDateFormat = SimpleDateFormat("h:mm a", Locale.getDefault())

    private val _callType = MutableLiveData<String>()
    fun onCallTypeEnded(): LiveData<String> = _callType

    /**
     * The call's own type, as the call screens name it ("video", or "voice"/"audio").
     */
    fun setCallType(type: String) {
        // Only the exact string "video" gives "Video Call"; any other value, including "Video",
        // gives "Voice Call".
        _callType.value = if (type == "video") "Video Call" else "Voice Call"
    }

    /**
     * Hour without padding, minutes and AM/PM marker in the default locale, for example "3:07 PM".
     */
    private val _timeEnded = MutableLiveData(simpleDateFormat.format(Date(calendar.timeInMillis)))
    fun onTimeCallEnded(): LiveData<String> = _timeEnded

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7; the dow array starts with Sunday at 0.
     */
    private val _dowEnded =
        MutableLiveData(application.resources.getStringArray(R.array.dow)[calendar.get(Calendar.DAY_OF_WEEK) - 1])
    fun onDowEnded(): LiveData<String> = _dowEnded

    private val _onScreenDismiss = SingleLiveEvent<Unit>()
    /**
     * Each call starts a new timer and posts another event after the 3.seconds() delay; the inner
     * scope is separate from viewModelScope, so clearing the view model does not cancel it.
     */
    fun onScreenDismiss(): SingleLiveEvent<Unit> {
        viewModelScope.launch {
            CoroutineScope(Dispatchers.Main).launch {
                delay(3.seconds())
                _onScreenDismiss.postValue(Unit)
            }
        }
        return _onScreenDismiss
    }
}
