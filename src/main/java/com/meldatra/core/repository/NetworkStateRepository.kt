/*
 * Tracks whether the device has an internet-capable network and whether that network is Wi-Fi or
 * cellular, and publishes the result as a StateFlow. startListening registers a
 * ConnectivityManager callback, and every callback event re-reads the active network through
 * getCurrentNetworkState and writes the result into the shared flow. stopListening unregisters
 * that callback. Until startListening runs, the state stays offline with NETWORK_NONE, and
 * isConnected and getNetworkType only read this cached value. The observe methods each follow one
 * field and drop repeated values.
 */
package com.meldatra.core.repository

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import timber.log.Timber

class NetworkStateRepository(private val context: Context) {
    
    private val connectivityManager = 
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    
    private val _networkState = MutableStateFlow(NetworkState(false, NETWORK_NONE))
    val networkState: StateFlow<NetworkState> = _networkState.asStateFlow()
    
    /**
     * Non-null while a callback is registered; it makes a second startListening call a no-op.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    
    /**
     * The callbacks ignore their network argument, so an event about any matching network reports
     * the state of the default active network.
     */
    private fun updateNetworkState() {
        val newState = getCurrentNetworkState()
        _networkState.value = newState
        Timber.d("NetworkStateRepository: State updated - isConnected=${newState.isConnected}, type=${newState.type}")
    }
    
    fun getCurrentNetworkState(): NetworkState {
        return try {
            val network = connectivityManager.activeNetwork
            val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
            
            // No active network, or no capabilities for it, counts as offline.
            if (capabilities == null) {
                NetworkState(false, NETWORK_NONE)
            } else {
                // Wi-Fi is checked before cellular, so a network with both transports is classed
                // as NETWORK_WIFI. Any other transport, such as Ethernet, gets NETWORK_NONE even
                // though it may still be connected.
                val type = when {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NETWORK_WIFI
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NETWORK_MOBILE
                    else -> NETWORK_NONE
                }
                // Only the declared INTERNET capability is tested; NET_CAPABILITY_VALIDATED is not
                // checked.
                val isConnected = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                NetworkState(isConnected, type)
            }
        } catch (e: SecurityException) {
            Timber.w(e, "NetworkStateRepository: getNetworkCapabilities SecurityException, treat as offline")
            NetworkState(false, NETWORK_NONE)
        } catch (e: Exception) {
            Timber.w(e, "NetworkStateRepository: getCurrentNetworkState failed, treat as offline")
            NetworkState(false, NETWORK_NONE)
        }
    }
    
    fun getNetworkType(): Int {
        return _networkState.value.type
    }
    
    fun isConnected(): Boolean {
        return _networkState.value.isConnected
    }
    
    /**
     * A switch from Wi-Fi to cellular changes networkState but emits nothing here, because both
     * states are connected.
     */
    fun observeConnectivity(): Flow<Boolean> {
        return networkState
            .map { it.isConnected }
            .distinctUntilChanged()
    }
    
    fun observeNetworkType(): Flow<Int> {
        return networkState
            .map { it.type }
            .distinctUntilChanged()
    }
    
    fun startListening() {
        if (networkCallback != null) {
            Timber.d("NetworkStateRepository: Already listening")
            return
        }
        
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                Timber.d("NetworkStateRepository: Network available")
                updateNetworkState()
            }
            
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                Timber.d("NetworkStateRepository: Capabilities changed")
                updateNetworkState()
            }
            
            override fun onLost(network: Network) {
                Timber.d("NetworkStateRepository: Network lost")
                updateNetworkState()
            }
        }
        
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        
        try {
            // A registration failure is only logged, and the state below is still read once.
            connectivityManager.registerNetworkCallback(request, networkCallback!!)
            Timber.d("NetworkStateRepository: Started listening")
        } catch (e: Exception) {
            Timber.e(e, "NetworkStateRepository: Failed to register network callback")
        }
        
        // Reads the current network right away, so the flow leaves its initial offline value
        // without waiting for a callback.
        updateNetworkState()
    }
    
    fun stopListening() {
        networkCallback?.let { callback ->
            try {
                connectivityManager.unregisterNetworkCallback(callback)
                Timber.d("NetworkStateRepository: Stopped listening")
            } catch (e: Exception) {
                Timber.e(e, "NetworkStateRepository: Failed to unregister network callback")
            }
        }
        // Cleared even when unregistering throws, so a later startListening registers a fresh
        // callback.
        networkCallback = null
    }
}
