/*
 * Keeps the form data for a new guest contact and sends it to the contact service for one device.
 * setupCountries fills countriesList, updatePhoneNumber validates a typed number before writing it
 * into state, and createContact builds a Contact from state. All outputs use postValue, so they
 * may be updated from any thread.
 */
package com.ralsato.ui.addtablet.addguest

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.ralsato.RalsaToApplication
import com.ralsato.framework.manager.CountriesManager
import com.ralsato.framework.model.Country
import com.ralsato.framework.model.contact.Contact
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * ViewModel for the Add Tablet guest contact creation flow.
 */
class AddGuestViewModel : ViewModel() {

    val state = MutableLiveData<GuestProfileState>()
    val photoBitmap = MutableLiveData<Bitmap?>()
    val countriesList = MutableLiveData<List<Country>>()
    val showInvalidPhoneNumberError = MutableLiveData<Boolean>()
    val isLoading = MutableLiveData<Boolean>()

    val compositeDisposable = CompositeDisposable()
    private val contactService = RalsaToApplication.getServiceComponent().getContactService()
    private val countriesManager = RalsaToApplication.getApplication().getCountriesManager()
    private val sessionManager = RalsaToApplication.getApplication().getSessionManager()

    init {
        // postValue applies later on the main thread, so state.value may still be null at first,
        // and createContact then does nothing.
        state.postValue(GuestProfileState())
    }

    fun setupCountries() {
        countriesManager.setonCountriesUpdated(object : CountriesManager.Callbacks {
            override fun onCountriesUpdated(countries: MutableList<Country>?) {
                // A null list from the manager becomes an empty one.
                countriesList.postValue(countries?.toList() ?: emptyList())
            }

            override fun onCountriesFailed() {
                Timber.d("Failed to get countries")
            }
        }, sessionManager.current().accessToken)
    }

    fun updatePhoneNumber(gsmNumber: String?) {
        if (gsmNumber.isNullOrEmpty()) return
        try {
            // With an empty region, only numbers that start with a plus and a country code parse,
            // and others throw and are ignored below. For example, "+33612345678" gives country
            // code 33 and national number 612345678.
            val phoneNumber = PhoneNumberUtil.getInstance().parse(gsmNumber, "")
            val nationalGsm = phoneNumber.nationalNumber.toString()
            val countryCode = phoneNumber.countryCode

            // The number is rejected if the country's length check fails or the national part has
            // more than 11 digits.
            if (nationalGsm.isEmpty() ||
                !countriesManager.IsGsmNumberLengthValid(countryCode, nationalGsm) ||
                nationalGsm.length > 11
            ) {
                showInvalidPhoneNumberError.postValue(true)
                return
            }

            showInvalidPhoneNumberError.postValue(false)
            // Stores the number as typed, not its national part.
            state.postValue(state.value?.copy(phoneNumber = gsmNumber))
        } catch (e: Exception) {
            // Unparseable numbers leave the state unchanged.
        }
    }

    fun createContact(deviceId: Int, onSuccess: () -> Unit, onError: () -> Unit) {
        val model = state.value ?: return
        val contact = Contact(
            0,
            model.firstName,
            model.lastName,
            model.phoneNumber,
            intArrayOf(deviceId),
            false,
            false,
            true,
            "N/A",
            model.email,
            false,
            model.photo,
            false,
            null,
            false
        )

        isLoading.postValue(true)
        compositeDisposable.add(
            contactService.addContact(contact).subscribe({ if (it.isSuccessful) onSuccess() else onError() }, { isLoading.postValue(false); onError() }) {
                isLoading.postValue(false)
            }
        )
    }

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
