package com.ralsato.framework.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface DeviceApi {

    // Pictures (ImageService)
    @GET("v2/device/image/{id}")
    Observable<ResponseBody> getDevicePicture(@Path("id") int deviceId);
}
