/*
 * Gson model of one ICE server entry: URIs, username, password and ttl, read from capitalized JSON
 * keys.
 */
package com.ralsato.videocalling.api

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class IceServer(
    @SerializedName("Uris") val uris: ArrayList<String>,
    @SerializedName("Username") val username: String,
    @SerializedName("Password") val password: String,
    @SerializedName("Ttl") val ttl: Int
)
