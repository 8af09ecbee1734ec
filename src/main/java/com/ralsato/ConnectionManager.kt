/*
 * Keeps one flag, isConnected, which the default-network callback sets on onAvailable and clears
 * on onLost. It stays false until Start has run and the system has reported a network.
 */
package com.ralsato

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import timber.log.Timber

/**
 * Follows the device's default network for the life of the process.
 */
object ConnectionManager {

    /**
     * Volatile because the network callback writes it on the ConnectivityManager's callback thread
     * while other threads read it.
     */
    @Volatile
    var isConnected = false
        private set

    fun Start(context: Context) {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        connectivityManager?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                isConnected = true
                Timber.i("Network available")
            }

            override fun onLost(network: Network) {
                isConnected = false
                Timber.i("Network lost")
            }
        })
    }
}
