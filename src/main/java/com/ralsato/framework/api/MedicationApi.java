/*
 * Retrofit endpoints that list, add, edit and delete one watch's medication reminders, each as an
 * RxJava Observable of the server envelope. Edit and delete name a reminder by the watch id and
 * the reminder id in the path.
 */
package com.ralsato.framework.api;

import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.model.EditMedicationBody;
import com.ralsato.framework.model.Medication;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Medication reminders, per watch.
 */
public interface MedicationApi {
    @GET("v2/medication/{deviceId}")
    Observable<BaseResponse<List<Medication>>> getMedications(@Path("deviceId") int deviceId);

    /** The watch is named in the body. */
    @POST("v2/medication")
    Observable<BaseResponse<Medication>> add(@Body EditMedicationBody body);

    /**
     * Takes the same EditMedicationBody as add; the two path ids pick the reminder to change.
     */
    @PUT("v2/medication/{deviceId}/{id}")
    Observable<BaseResponse<Medication>> edit(@Path("deviceId") int deviceId, @Path("id") int id, @Body EditMedicationBody body);

    /**
     * The data type is Void, so getData() is always null and only the success flag and message
     * carry meaning.
     */
    @DELETE("v2/medication/{deviceId}/{id}")
    Observable<BaseResponse<Void>> delete(@Path("deviceId") int deviceId, @Path("id") int id);
}
