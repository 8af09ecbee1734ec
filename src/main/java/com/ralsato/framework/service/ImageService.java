/*
 * Fetches, decodes and caches pictures of users, contacts and devices, keyed in ImageRepository as
 * a kind prefix plus the id. Every fetch goes through load, which runs the request and the decode
 * on the io scheduler, caches a decoded picture and delivers the result on the main thread. The
 * default bitmaps from setDefaultBitmaps stand in for missing pictures, so setDefaultBitmaps must
 * run before any fetch whose fallback may be used.
 */
package com.ralsato.framework.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralsato.framework.api.ContactApi;
import com.ralsato.framework.api.DeviceApi;
import com.ralsato.framework.api.UserApi;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Pictures of users, contacts and devices, with the default picture of each kind. A picture the
 * server does not have (404) gives the default of its kind; other failures reach the subscriber.
 */
@Singleton
public class ImageService {

    /**
     * The slash ends each prefix, so removeAll(USER) matches only user keys; user 42 is kept as
     * "user/42".
     */
    private static final String USER = "user/";
    private static final String CONTACT = "contact/";
    private static final String DEVICE = "device/";

    private final ImageRepository mImageRepository;
    private final UserApi mUserApi;
    private final ContactApi mContactApi;
    private final DeviceApi mDeviceApi;
    /**
     * These stay null until setDefaultBitmaps runs. RxJava 2 allows no null item, so a fallback
     * used while they are null ends the stream in an error.
     */
    private Bitmap mDefaultUserImage;
    private Bitmap mDefaultContactImage;
    private Bitmap mDefaultDeviceImage;

    @Inject
    public ImageService(ImageRepository imageRepository, UserApi userApi, ContactApi contactApi, DeviceApi deviceApi) {
        mImageRepository = imageRepository;
        mUserApi = userApi;
        mContactApi = contactApi;
        mDeviceApi = deviceApi;
    }

    public void setDefaultBitmaps(Context context, int userRes, int contactRes, int deviceRes) {
        mDefaultUserImage = BitmapFactory.decodeResource(context.getResources(), userRes);
        mDefaultContactImage = BitmapFactory.decodeResource(context.getResources(), contactRes);
        mDefaultDeviceImage = BitmapFactory.decodeResource(context.getResources(), deviceRes);
    }

    public Bitmap getDefaultContactImage() {
        return mDefaultContactImage;
    }

    /** The device's picture from the server. */
    public Observable<Bitmap> getDevicePicture(int deviceId) {
        return getDevicePicture(deviceId, false);
    }

    /** With useCache, the picture already in memory, if any; else the one from the server. */
    public Observable<Bitmap> getDevicePicture(int deviceId, boolean useCache) {
        // The cache is read when this method is called, not on subscription, so a picture stored
        // afterwards is not seen by the returned Observable.
        Bitmap cached = useCache ? getCachedDevicePicture(deviceId) : null;
        return cached != null ? Observable.just(cached) : load(mDeviceApi.getDevicePicture(deviceId), DEVICE + deviceId, mDefaultDeviceImage);
    }

    /** The device's picture in memory, or null. */
    public Bitmap getCachedDevicePicture(int deviceId) {
        return mImageRepository.get(DEVICE + deviceId);
    }

    public void storeDevicePicture(int deviceId, Bitmap picture) {
        store(DEVICE + deviceId, picture);
    }

    /** The signed-in user's picture from the server, kept under userId. */
    public Observable<Bitmap> getUserPictureV2(int userId) {
        return load(mUserApi.fetchUserImage(), USER + userId, mDefaultUserImage);
    }

    /** Any user's picture (in memory, else from the server); the default whatever goes wrong. */
    public Observable<Bitmap> getUserOrDefaultPicture(int userId) {
        Bitmap cached = mImageRepository.get(USER + userId);
        // onErrorReturnItem catches whatever load lets through, such as a non-404 or network
        // failure, so every failure ends in the default user picture.
        return cached != null ? Observable.just(cached)
                : load(mUserApi.fetchUserImageDEPRECATED(userId), USER + userId, mDefaultUserImage)
                        .onErrorReturnItem(mDefaultUserImage);
    }

    public void storeUserPicture(int userId, Bitmap picture) {
        store(USER + userId, picture);
    }

    /** The contact's picture, in memory or else from the server. */
    public Observable<Bitmap> getContactPictureV2(Integer contactId) {
        // A null contactId gives the key "contact/null", because string concatenation prints null.
        Bitmap cached = mImageRepository.get(CONTACT + contactId);
        return cached != null ? Observable.just(cached)
                : load(mContactApi.getAvatarForContactV2(contactId), CONTACT + contactId, mDefaultContactImage);
    }

    /** Forgets the contact's picture, and the users' pictures, since the contact may be the user. */
    public void clearContactAndUserImage(Integer contactId) {
        mImageRepository.remove(CONTACT + contactId);
        mImageRepository.removeAll(USER);
    }

    public void clearAllImages() {
        mImageRepository.removeAll("");
    }

    /**
     * Passing null forgets the key rather than storing null; for example, storeDevicePicture(7,
     * null) removes "device/7".
     */
    private void store(String key, Bitmap picture) {
        if (picture != null) {
            mImageRepository.put(key, picture);
        } else {
            mImageRepository.remove(key);
        }
    }

    /** Decodes and keeps the picture the request answers; fallback when there is none. */
    private Observable<Bitmap> load(Observable<ResponseBody> request, String key, Bitmap fallback) {
        // The fallback argument is read when load is called, so defaults set afterwards do not
        // reach an Observable that is already built.
        return request
                .map(body -> {
                    Bitmap picture;
                    // try-with-resources closes the response body even when decoding throws.
                    try (ResponseBody b = body) {
                        picture = BitmapFactory.decodeStream(b.byteStream());
                    }
                    // decodeStream returns null for data it cannot decode. That case yields the
                    // fallback and caches nothing, so the next call asks the server again.
                    if (picture == null) {
                        return fallback;
                    }
                    // This put runs on the io thread; the repository's synchronized methods keep
                    // it from interleaving with reads on the main thread.
                    mImageRepository.put(key, picture);
                    return picture;
                })
                .onErrorResumeNext((Throwable e) -> e instanceof HttpException && ((HttpException) e).code() == 404
                        ? Observable.just(fallback) : Observable.error(e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
