/*
 * Passes medication calls to MedicationApi, running each request on the io scheduler and
 * delivering the result on the main thread. Only the list call unwraps the response. The others
 * return the whole BaseResponse so callers can read the outcome of a change.
 */
package com.ralsato.framework.service;

import com.ralsato.framework.api.MedicationApi;
import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.model.EditMedicationBody;
import com.ralsato.framework.model.Medication;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Medication reminders of the user's watches. A refused change ends in onError.
 */
@Singleton
public class MedicationService {

    private final MedicationApi mMedicationApi;

    @Inject
    public MedicationService(MedicationApi medicationApi) {
        mMedicationApi = medicationApi;
    }

    /**
     * getData is mapped after observeOn, so the unwrapping happens on the main thread.
     */
    public Observable<List<Medication>> getMedications(int deviceId) {
        return mMedicationApi.getMedications(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(BaseResponse::getData);
    }

    public Observable<BaseResponse<Medication>> addMedication(EditMedicationBody body) {
        // Unlike edit and delete, this passes no deviceId or id; only the body is sent.
        return mMedicationApi.add(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResponse<Medication>> editMedication(int deviceId, int id, EditMedicationBody body) {
        // deviceId and id together name the reminder, and the body carries the new values.
        return mMedicationApi.edit(deviceId, id, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResponse<Void>> deleteMedication(int deviceId, int id) {
        return mMedicationApi.delete(deviceId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
