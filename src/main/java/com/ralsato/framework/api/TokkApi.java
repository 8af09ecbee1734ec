/*
 * Each endpoint returns an RxJava Observable that makes the call when subscribed. Chat calls take
 * the kind string and the id as path segments, so the pair must match: for a "group" kind the id
 * is the group's. Message reads and sends answer with their own reply types rather than
 * BaseResponse. Files are uploaded first as raw bytes, and the returned URL can then go into a
 * message. Preset messages are addressed by the watch id and their index in the path.
 */
package com.ralsato.framework.api;

import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.model.tokk.ChatsDetails;
import com.ralsato.framework.model.tokk.MessageDetails;
import com.ralsato.framework.model.tokk.MessagesDetails;
import com.ralsato.framework.model.tokk.presetmessages.PresetMessage;
import com.ralsato.framework.model.tokk.presetmessages.PresetMessages;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for chats, their messages and files, and the watches' preset messages. A
 * chat's kind is "device", "user" or "group"; its id is the device, the other user or the group.
 */
public interface TokkApi {
    /**
     * Lists every chat of the user, wrapped in the envelope.
     */
    @GET("v2/chat")
    Observable<BaseResponse<ChatsDetails>> getChats();

    /**
     * Answers with MessagesDetails directly, without the BaseResponse wrapper that getChats uses.
     */
    @GET("v2/chat/{kind}/{id}/messages")
    Observable<MessagesDetails> getMessages(@Path("kind") String kind, @Path("id") int id);

    /**
     * Posts one MessagesDetails.Message as the body and answers with MessageDetails, also
     * unwrapped.
     */
    @POST("v2/chat/{kind}/{id}/messages")
    Observable<MessageDetails> sendMessage(@Path("kind") String kind, @Path("id") int id, @Body MessagesDetails.Message message);

    /**
     * The file's bytes are the body; the answer is the URL that serves them.
     */
    @POST("v2/chat/upload/{kind}")
    Observable<BaseResponse<String>> upload(@Path("kind") String kind, @Body RequestBody file);

    /**
     * The group is posted as a GroupChat and comes back as stored.
     */
    @POST("v2/chat/groups")
    Observable<BaseResponse<ChatsDetails.ChatList.GroupChat>> createGroup(@Body ChatsDetails.ChatList.GroupChat group);

    /**
     * The path id picks the group; the body carries its new state.
     */
    @PUT("v2/chat/groups/{id}")
    Observable<BaseResponse<ChatsDetails.ChatList.GroupChat>> updateGroup(@Path("id") int id, @Body ChatsDetails.ChatList.GroupChat group);

    /**
     * Void data: only the envelope's success flag and message matter.
     */
    @DELETE("v2/chat/groups/{id}")
    Observable<BaseResponse<Void>> deleteGroup(@Path("id") int id);

    /**
     * All preset messages of one watch, in one PresetMessages object.
     */
    @GET("v2/devices/{id}/preset-messages")
    Observable<BaseResponse<PresetMessages>> getPresetMessages(@Path("id") int deviceId);

    /**
     * Adds one PresetMessage and answers with it as stored.
     */
    @POST("v2/devices/{id}/preset-messages")
    Observable<BaseResponse<PresetMessage>> addPresetMessage(@Path("id") int deviceId, @Body PresetMessage message);

    /**
     * The message is named by its index in the path, not by an id.
     */
    @PUT("v2/devices/{id}/preset-messages/{index}")
    Observable<BaseResponse<PresetMessage>> editPresetMessage(@Path("id") int deviceId, @Path("index") int index, @Body PresetMessage message);

    /**
     * Removes the preset message at that index; the answer carries no data.
     */
    @DELETE("v2/devices/{id}/preset-messages/{index}")
    Observable<BaseResponse<Void>> deletePresetMessage(@Path("id") int deviceId, @Path("index") int index);
}
