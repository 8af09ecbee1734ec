/*
 * Holds per-call values in LiveData, each with a setter and a getter that falls back to a default
 * while the value is unset, and some with an observable getter. BaseActivity sets them once from
 * intent extras. Back presses are relayed through a SingleLiveEvent that a screen sets and another
 * observes.
 */
package com.ralsato.videocalling.realui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralsato.videocalling.model.CallType
import com.ralsato.videocalling.tools.SingleLiveEvent
import kotlinx.coroutines.launch

class BaseViewModel : ViewModel() {

    private val onBack = SingleLiveEvent<Boolean>()

    fun onBackPressed(): LiveData<Boolean> {
        return onBack
    }

    fun setBackPressed() {
        // LiveData.setValue must run on the main thread.
        onBack.value = true
    }

    /////////////////
    ///// CALL ID ////
    /////////////////
    private val _callId = MutableLiveData<String>()
    val callIdValue get() = _callId.value ?: "-1"
    fun setCallId(callId: String) {
        // viewModelScope uses Dispatchers.Main.immediate, so when called on the main thread the
        // value is set before launch returns; from other threads it is queued to the main thread.
        viewModelScope.launch {
            _callId.value = callId
        }
    }

    /////////////////
    ///// CALL TYPE ////
    /////////////////
    private val _callType = MutableLiveData<CallType>()
    /**
     * An unset value reads as CALLED, which matches the false isMaster fallback in BaseActivity.
     */
    val callTypeValue get() = _callType.value ?: CallType.CALLED
    fun setCallType(isMaster: Boolean) {
        viewModelScope.launch {
            _callType.value = if (isMaster) CallType.CALLER else CallType.CALLED
        }
    }

    /////////////////
    ///// DEVICE ID ////
    /////////////////
    private val _deviceId = MutableLiveData<String>()
    val deviceIdValue get() = _deviceId.value ?: "-1"
    fun setDeviceId(deviceId: String) {
        // Unlike setCallId, this writes directly, so it must be called on the main thread.
        _deviceId.value = deviceId
    }

    /////////////////
    ///// CONTACT NAME ////
    /////////////////
    private val _contactName = MutableLiveData<String>()
    fun onContactNameChanged(): LiveData<String> {
        return _contactName
    }
    val contactNameValue get() = _contactName.value ?: "unknown"
    fun setContactName(contactName: String) {
        _contactName.value = contactName
    }

    /////////////////
    ///// TYPE ////
    /////////////////
    private val _type = MutableLiveData<String>()
    /**
     * "voice" applies only while unset; BaseActivity passes "" for a missing extra, so typeValue
     * then returns "" rather than "voice".
     */
    val typeValue get() = _type.value ?: "voice"
    fun setType(type: String) {
        viewModelScope.launch {
            _type.value = type
        }
    }

    /////////////////
    ///// ANSWER AUTOMATICALLY ////
    /////////////////
    private val _answerAutomatically = MutableLiveData<Boolean>()
    fun onAnswerAutomatically(): LiveData<Boolean> {
        return _answerAutomatically
    }
    /**
     * This reads false both when the value was never set and when it was set to false.
     */
    fun getAnswerAutomatically() = _answerAutomatically.value ?: false
    fun setAnswerAutomatically(answerAutomatically: Boolean) {
        _answerAutomatically.value = answerAutomatically
    }

    /////////////////
    ///// NOTIFICATION ID ////
    /////////////////
    private val _notificationId = MutableLiveData<Int>()
    fun onNotificationId(): LiveData<Int> {
        return _notificationId
    }
    /**
     * Id 0 comes back both when unset and when the intent extra was missing.
     */
    val notificationId get() = _notificationId.value ?: 0
    fun setNotificationId(notificationId: Int) {
        _notificationId.value = notificationId
    }

    /////////////////
    ///// END DAY TIME ////
    /////////////////
    private val _endDayTime = MutableLiveData<String>()
    /**
     * The value is returned as LiveData, so callers can observe it but cannot write it.
     */
    fun onEndDayTime(): LiveData<String> {
        return _endDayTime
    }


}
