/*
 * Declares the Retrofit endpoints for a user's contacts. They cover listing contacts, the
 * emergency contact and per-contact permissions, pending invitations and friend requests, and
 * fetching avatars. They also add, update and delete contacts, and accept a guest invite. Every
 * method returns an RxJava Observable, so no request is sent until it is subscribed. Each {id}
 * placeholder is filled from an int argument through @Path. No method here takes an Authorization
 * header argument.
 */
package com.ralsato.framework.api;

import com.ralsato.framework.api.model.BaseListResponse;
import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.model.contact.AddDevices;
import com.ralsato.framework.model.contact.Contact;
import com.ralsato.framework.model.contact.ContactEmergency;
import com.ralsato.framework.model.contact.ContactList;
import com.ralsato.framework.model.contact.ContactPermission;
import com.ralsato.framework.model.contact.ContactResponse;
import com.ralsato.framework.model.contact.PendingFriend;
import com.ralsato.framework.model.contact.PendingInvites;
import com.ralsato.framework.model.contact.UpdateContactPermissionRequest;
import com.ralsato.framework.model.contact.UpdateEmergency;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ContactApi {
    @GET("v2/contact")
    Observable<ContactList> contacts();

    @GET("v2/contact/emergency")
    Observable<ContactEmergency> getContactEmergency();

    /**
     * The leading slash makes this resolve from the host root, dropping any path the base URL
     * carries.
     */
    @GET("/v2/contact/permissions")
    Observable<BaseListResponse<ContactPermission>> getContactPermissions();

    @GET("v2/contact/pending-invitation")
    Observable<BaseResponse<PendingInvites>> getPendingInvitations();

    @GET("v2/friends")
    Observable<BaseListResponse<PendingFriend>> getPendingFriends();

    /**
     * The int is placed into the path, e.g. approveFriend(42) posts to v2/friends/42/approve with
     * no body.
     */
    @POST("v2/friends/{id}/approve")
    Observable<BaseResponse<Void>> approveFriend(@Path("id") int id);

    @POST("v2/friends/{id}/reject")
    Observable<BaseResponse<Void>> rejectFriend(@Path("id") int id);

    /**
     * The v2 avatar takes the id in the path, while the older route below sends it as a query,
     * e.g. contact/image?contactId=7. Both return the raw ResponseBody, which the caller reads and
     * must close.
     */
    @Headers({"X-Accept-Version: 1.0", "Accept-Version: v1.0"})
    @GET("v2/contact/image/{id}")
    Observable<ResponseBody> getAvatarForContactV2(@Path("id") int contactId);

    @GET("contact/image")
    Observable<ResponseBody> getAvatarForContact(@Query("contactId") int contactId);

    @DELETE("v2/contact/{id}")
    Observable<ResponseBody> delete(@Path("id") int id);

    @POST("v2/contact")
    Observable<BaseResponse<ContactResponse>> add(@Body Contact addRequest);

    /**
     * Sends the full Contact as the body, with the target id in the path.
     */
    @PUT("v2/contact/{id}")
    Observable<BaseResponse<ContactResponse>> update(@Path("id") int id,
                                                     @Body Contact contact);

    /**
     * Raw BaseResponse: the payload type is not declared, so callers get it untyped.
     */
    @POST("v2/contact/add-devices")
    Observable<BaseResponse> addDevices(@Body AddDevices addDevices);

    @PUT("v2/contact/emergency/{id}")
    Observable<ResponseBody> updateContactEmergency(@Path("id") int id, @Body UpdateEmergency updateEmergency);

    /**
     * Returns the same raw BaseResponse type as addDevices.
     */
    @POST("v2/contact/permissions/{id}")
    Observable<BaseResponse> updateContactPermissions(@Path("id") int id,
                                                         @Body UpdateContactPermissionRequest contactPermissionRequest);

    /**
     * All three arguments become URL-encoded query parameters, e.g. acceptInvite("t", 1, 3)
     * requests v2/guest?token=t&type=1&whitelabelid=3.
     */
    @GET("v2/guest")
    Observable<ResponseBody> acceptInvite(@Query("token") String token, @Query("type") int type, @Query("whitelabelid") int whiteLabelId);
}
