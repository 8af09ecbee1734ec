/*
 * Wraps the contact endpoints of ContactApi as RxJava observables that run the request on the io
 * scheduler and deliver results on the Android main thread. Most methods turn a failure into a
 * response or event object through tryParsingApiError, so subscribers usually see errors as
 * ordinary values. The contact list call joins each contact with a picture fetched through
 * ImageService. Editing a contact also clears that contact's images in ImageService. The service
 * keeps no state beyond its two collaborators.
 */
package com.ralsato.framework.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Pair;

import com.ralsato.framework.api.ContactApi;
import com.ralsato.framework.api.model.BaseListResponse;
import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.model.contact.AddDevices;
import com.ralsato.framework.model.contact.Contact;
import com.ralsato.framework.model.contact.ContactPermission;
import com.ralsato.framework.model.contact.ContactResponse;
import com.ralsato.framework.model.contact.PendingFriend;
import com.ralsato.framework.model.contact.PendingInvites;
import com.ralsato.framework.model.contact.UpdateContactPermissionRequest;
import com.ralsato.framework.model.contact.UpdateEmergency;
import com.ralsato.framework.service.event.ContactEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.ResponseBody;

import timber.log.Timber;

/**
 * One instance per injector scope, so every consumer shares the same API and ImageService.
 */
@Singleton
public class ContactService {
    private ImageService imageService;

    private ContactApi contactApi;

    @Inject
    public ContactService(ContactApi contactApi, ImageService imageService) {
        this.contactApi = contactApi;
        this.imageService = imageService;
    }

    /**
     * Calls made on the returned API get none of the scheduling or error mapping added by this
     * class.
     */
    public ContactApi getContactApi() {
        return contactApi;
    }

    /**
     * zip subscribes to contactsObservable directly and again through pairsObservable, so pictures
     * are matched to contacts by id rather than by object identity.
     */
    public Observable<List<Contact>> contacts() {

        final Observable<List<Contact>> contactsObservable = contactApi.contacts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> response.getData().getContacts());

        // Loads each contact's picture; a failed load yields a null bitmap for that contact
        final Observable<List<Pair<Integer, Bitmap>>> pairsObservable = contactsObservable
                .flatMapIterable(contacts -> contacts)
                .flatMap(contact -> imageService.getContactPictureV2(contact.getId())
                        .map(bitmap -> Pair.create(contact.getId(), bitmap))
                        .onErrorReturn(e -> Pair.create(contact.getId(), null)))
                .toList()
                .toObservable();

        // pairsObservable emits a single list only after every picture call has finished, so zip
        // emits once. A failed contacts request fails the whole result, because nothing here maps
        // that error to a value. An empty contact list gives an empty pair list, and the empty
        // list is returned unchanged.
        return Observable.zip(
                contactsObservable,
                pairsObservable,
                (contacts, idBitmapPairs) -> {
                    // The nested scan costs contacts × pairs comparisons; for example, 3 contacts
                    // and 3 pairs need 9 checks. A contact whose picture call failed gets a null
                    // image from its pair.
                    for (Contact contact : contacts) {
                        for (Pair<Integer, Bitmap> idBitmapPair : idBitmapPairs) {
                            if (contact.getId().equals(idBitmapPair.first)) {
                                contact.setImage(idBitmapPair.second);
                            }
                        }
                    }
                    return contacts;
                }
        );
    }

    /**
     * A failure reaches the subscriber as a BaseListResponse built from the error, not as an
     * onError signal.
     */
    public Observable<BaseListResponse<PendingFriend>> getPendingFriends() {
        return contactApi.getPendingFriends()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(BaseListResponse.Companion::tryParsingApiError)
                .doOnError(Timber::d);
    }

    /**
     * The response carries no data, so only its success or error state matters to callers.
     */
    public Observable<BaseResponse<Void>> rejectFriend(final int id) {
        return contactApi.rejectFriend(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(BaseResponse.Companion::tryParsingApiError)
                .doOnError(Timber::d);
    }

    /**
     * Mirrors rejectFriend, with the same Void response and error mapping.
     */
    public Observable<BaseResponse<Void>> approveFriend(final int id) {
        return contactApi.approveFriend(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(BaseResponse.Companion::tryParsingApiError)
                .doOnError(Timber::d);
    }

    public Observable<BaseResponse<PendingInvites>> getPendingInvitations() {
        return contactApi.getPendingInvitations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(BaseResponse.Companion::tryParsingApiError)
                .doOnError(Timber::d);
    }

    /**
     * Unlike its neighbours, this call maps no error to a value, so subscribers need their own
     * onError handler. The second argument is passed as a fixed 0.
     */
    public Observable<ResponseBody> acceptInvite(final String id, final int brand) {
        return contactApi.acceptInvite(id, 0, brand)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(Timber::d);
    }

    public Observable<ContactEvent.Edit> editContact(Contact contact) {
        // TextUtils.isEmpty is true for both null and "", so an empty last name is sent as null. A
        // single space is not empty and is sent as is.
        if (TextUtils.isEmpty(contact.getLastName())) {
            contact.setLastName(null);
        }

        // The update response body is discarded and only success or failure is reported. The map
        // runs after observeOn, so the image clearing happens on the main thread.
        return contactApi.update(contact.getId(), contact)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(e -> {
                    // Reached only after a successful update; a failed update leaves the images in
                    // ImageService untouched.
                    imageService.clearContactAndUserImage(contact.getId());
                    return new ContactEvent.Edit(BaseResponse.Companion.getSUCCESS());
                })
                .onErrorReturn(e -> new ContactEvent.Edit(BaseResponse.Companion.tryParsingApiError(e)))
                .doOnError(Timber::d);
    }

    /**
     * Applies the same last-name normalisation as editContact before posting. The server response
     * is returned without change.
     */
    public Observable<BaseResponse<ContactResponse>> addContact(Contact contact) {
        if (TextUtils.isEmpty(contact.getLastName())) {
            contact.setLastName(null);
        }
        return contactApi.add(contact)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(BaseResponse.Companion::tryParsingApiError)
                .doOnError(Timber::d);
    }

    /**
     * Nothing from the delete response is used; the event only records success or the parsed
     * error.
     */
    public Observable<ContactEvent.Delete> deleteContact(int id) {
        return contactApi.delete(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(e -> new ContactEvent.Delete(BaseResponse.Companion.getSUCCESS()))
                .onErrorReturn(e -> new ContactEvent.Delete(BaseResponse.Companion.tryParsingApiError(e)))
                .doOnError(Timber::d);
    }

    /**
     * Decoding runs on the main thread, because map follows observeOn. BitmapFactory.decodeStream
     * returns null for bytes it cannot decode, so a success event can still hold no bitmap. A
     * failed request yields an event holding only contactId.
     */
    public Observable<ContactEvent.GetImage> getImage(final int contactId) {
        return contactApi.getAvatarForContact(contactId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> {
                    InputStream inputStream = response.byteStream();
                    return new ContactEvent.GetImage(contactId, BitmapFactory.decodeStream(inputStream));
                }).onErrorReturn(e -> new ContactEvent.GetImage(contactId))
                .doOnError(Timber::d);
    }

    /**
     * Same flow as getImage, but against the V2 avatar endpoint.
     */
    public Observable<ContactEvent.GetImage> getImageV2(final int contactId) {
        return contactApi.getAvatarForContactV2(contactId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> {
                    return new ContactEvent.GetImage(contactId, BitmapFactory.decodeStream(response.byteStream()));
                }).onErrorReturn(e -> new ContactEvent.GetImage(contactId))
                .doOnError(Timber::d);
    }

    /**
     * On failure the event carries the parsed error and a null emergency contact, so subscribers
     * must check the status before reading the contact.
     */
    public Observable<ContactEvent.GetEmergencyContact> getEmergencyContact() {
        return contactApi.getContactEmergency()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(contactEmergency ->
                        new ContactEvent.GetEmergencyContact(BaseResponse.Companion.getSUCCESS(), contactEmergency))
                .onErrorReturn(e -> new ContactEvent.GetEmergencyContact(BaseResponse.Companion.tryParsingApiError(e),
                        null))
                .doOnError(Timber::d);
    }


    /**
     * deviceId goes into both the success and the error event, so a subscriber handling several
     * updates can tell which device each result belongs to.
     */
    public Observable<ContactEvent.UpdateEmergency> updateEmergencyContact(final int deviceId,
                                                                           final UpdateEmergency
                                                                                   update) {
        return contactApi.updateContactEmergency(deviceId, update)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> new ContactEvent.UpdateEmergency(BaseResponse.Companion.getSUCCESS(), deviceId))
                .onErrorReturn(
                        e -> new ContactEvent.UpdateEmergency(BaseResponse.Companion.tryParsingApiError(e), deviceId))
                .doOnError(Timber::d);
    }

    /**
     * The success event ignores the response body and only signals that the devices were added.
     */
    public Observable<ContactEvent.AddDevices> addDevices(AddDevices add) {
        return contactApi.addDevices(add)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> new ContactEvent.AddDevices(BaseResponse.Companion.getSUCCESS()))
                .onErrorReturn(e -> new ContactEvent.AddDevices(BaseResponse.Companion.tryParsingApiError(e)))
                .doOnError(Timber::d);
    }

    /**
     * Errors come back as a BaseListResponse, the same way as in getPendingFriends.
     */
    public Observable<BaseListResponse<ContactPermission>> getContactPermissions() {
        return contactApi.getContactPermissions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(BaseListResponse.Companion::tryParsingApiError)
                .doOnError(Timber::d);
    }

    /**
     * Returns a raw BaseResponse type, so callers get no typed payload from the update.
     */
    public Observable<BaseResponse> updateContactPermissions(int id, UpdateContactPermissionRequest updateContactPermissionRequest) {
        return contactApi.updateContactPermissions(id, updateContactPermissionRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(BaseResponse.Companion::tryParsingApiError)
                .doOnError(Timber::d);
    }

}
