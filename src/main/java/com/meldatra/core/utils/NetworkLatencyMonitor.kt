/*
 * Measures network health for the app. It reads the device's connectivity, and it decides whether
 * the internet is really reachable by sending HTTP requests to known URLs. It also times HTTP
 * requests and WebSocket handshakes against internal service endpoints and external sites. Results
 * go out through StateFlows for network status, internal latencies, external latencies and
 * heartbeat history, which callers observe. startPeriodicMonitoring runs three loops on one IO
 * scope: a status poll, a latency sweep at a configurable interval, and a WebSocket heartbeat that
 * feeds recordHeartbeat. Long.MAX_VALUE stands for an unreachable target everywhere, and success
 * flags are derived from it.
 */
package com.meldatra.core.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.meldatra.core.config.Config
import com.meldatra.core.core.VChatCore
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import timber.log.Timber

/**
 * Network Latency Monitor
 *
 * Features:
 * - Internet connectivity detection (real HTTP requests)
 * - Network latency measurement
 * - Network status monitoring
 */
class NetworkLatencyMonitor {
    
    /**
     * Each pair is a display name and a URL. The name is copied into LatencyResult.service, and
     * the list order sets the order of rows in externalSitesStateFlow.
     */
    private val externalSites = listOf(
        "百度" to "https://www.baidu.com",
        "騰訊" to "https://www.qq.com",
        "微信" to "https://www.wechat.com"
    )
    
    /**
     * Used only for the WebSocket probes. Its 10 s connect timeout is longer than the 5 s wait in
     * measureWebSocketLatencyForUrl, so that wait normally gives up first.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()
    
    /**
     * This is a var because a cancelled scope cannot launch new work, so startPeriodicMonitoring
     * replaces it. SupervisorJob keeps a failure in one loop from cancelling the other loops.
     */
    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    
    // Latency data classes
    data class LatencyResult(
        val service: String,
        val url: String,
        val latency: Long, // milliseconds, Long.MAX_VALUE means unreachable
        val success: Boolean,
        val timestamp: Long = System.currentTimeMillis()
    )
    
    /**
     * hasInternet comes from the HTTP probes in checkInternetReachable, not from the system's
     * INTERNET capability.
     */
    data class NetworkStatus(
        val isConnected: Boolean,
        val networkType: String,
        val hasInternet: Boolean, // Internet availability (validated by real HTTP requests)
        val timestamp: Long = System.currentTimeMillis()
    )
    
    /**
     * success is false exactly when latency is Long.MAX_VALUE.
     */
    data class HeartbeatLatency(
        val latency: Long,
        val success: Boolean,
        val timestamp: Long = System.currentTimeMillis()
    )
    
    // Flow states
    private val _heartbeatHistory = MutableStateFlow<List<HeartbeatLatency>>(emptyList())
    /**
     * Holds at most 12 entries, oldest first, and only what passes the debounce in
     * recordHeartbeat.
     */
    val heartbeatHistoryFlow: StateFlow<List<HeartbeatLatency>> = _heartbeatHistory.asStateFlow()

    private val _internalServices = MutableStateFlow<List<LatencyResult>>(emptyList())
    val internalServicesFlow: StateFlow<List<LatencyResult>> = _internalServices.asStateFlow()
    
    private val _externalSites = MutableStateFlow<List<LatencyResult>>(emptyList())
    val externalSitesStateFlow: StateFlow<List<LatencyResult>> = _externalSites.asStateFlow()
    
    /**
     * Stays disconnected until readNetworkStatus first completes, so the WebSocket loop may skip
     * its first probe while the status loop is still running its HTTP checks.
     */
    private val _networkStatus = MutableStateFlow(NetworkStatus(false, "None", false))
    val networkStatusFlow: StateFlow<NetworkStatus> = _networkStatus.asStateFlow()
    
    // Helper function to check if URL is reachable (accepts HTTP 200-599 as reachable)
    private fun isUrlReachable(url: String, context: Context): Boolean {
        // Any exception, such as a DNS failure, a timeout or a TLS error, makes the URL count as
        // unreachable.
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 2000
            connection.readTimeout = 2000
            connection.requestMethod = "HEAD"
            connection.setRequestProperty("User-Agent", buildUserAgent(context))
            // Reading responseCode sends the HEAD request and blocks for up to the 2 s connect and
            // 2 s read timeouts. Any reply from 200 to 599 proves the host answered.
            val responseCode = connection.responseCode
            connection.disconnect()
            // Accept any HTTP status code from 200-599 as reachable
            responseCode in 200..599
        } catch (e: Exception) {
            false
        }
    }

    // Marks all services as unreachable when there is no usable network
    private fun applyNetworkStatus(status: NetworkStatus, context: Context) {
        // Acts only when the network is lost. When the network comes back, nothing is reset here,
        // and the next measurement sweep overwrites both flows.
        if (!status.isConnected || !status.hasInternet) {
            // Marks every service as unreachable at once, so observers see N/A rows without
            // waiting for per-request timeouts.
            _internalServices.value = buildInternalServiceList(context).map {
                LatencyResult(it.first, it.second, Long.MAX_VALUE, false)
            }
            _externalSites.value = externalSites.map { (name, url) ->
                LatencyResult(name, url, Long.MAX_VALUE, false)
            }
        }
    }

    /**
     * Time of the last successful heartbeat. It is 0 until the first success, so early failures
     * are never inside the 10 s grace window.
     */
    private var lastHeartbeatTime: Long = 0
    /**
     * degraded and degradedSince debounce failures. The first failure only arms the flag, and a
     * later failure at least 10 s after arming is recorded.
     */
    private var degraded = false
    private var degradedSince = 0L

    // Records a heartbeat sample; failures are debounced before being added to the history
    fun recordHeartbeat(latency: Long) {
        // A failure is marked by the Long.MAX_VALUE latency itself, so callers pass that value to
        // report a failed probe.
        val entry = HeartbeatLatency(latency, latency != Long.MAX_VALUE)
        val newList = _heartbeatHistory.value.toMutableList()
        if (latency == Long.MAX_VALUE) {
            val now = System.currentTimeMillis()
            // A failure within 10 s of the last success is dropped.
            if (now - lastHeartbeatTime < 10000) return
            // If one of the last two recorded entries already failed and at least two internal
            // services succeeded in the latest sweep, the new failure is dropped. Example: the
            // history ends [fail, ok] and 3 of 4 services are healthy, so nothing is added.
            val failCount = newList.takeLast(2).count { it.latency == Long.MAX_VALUE }
            val healthyCount = _internalServices.value.count { it.success }
            if (failCount >= 1 && healthyCount >= 2) return
            // The first failure in a run only starts the degraded period and records nothing.
            if (!degraded) { degraded = true; degradedSince = now; return }
            // After arming, failures are recorded at most once per 10 s, because each recorded
            // failure moves degradedSince forward. With armed at 0 s, a failure at 10.5 s is
            // recorded and one at 15 s is dropped.
            if (now - degradedSince < 10000) return
            degradedSince = now
        } else {
            // A success ends the degraded run, so the next failure must arm again before anything
            // is recorded.
            if (degraded) degraded = false
            lastHeartbeatTime = System.currentTimeMillis()
        }
        // Adding a 13th entry evicts the oldest, which keeps the window at 12.
        newList.add(entry); if (newList.size > 12) newList.removeAt(0)
        // A new list is assigned instead of mutating the old one, so that StateFlow sees a changed
        // value and emits it.
        _heartbeatHistory.value = newList
    }
    
    // Real HTTP request based internet availability check
    private fun checkInternetReachable(context: Context): Boolean {
        // Check multiple known sites one after another
        val urls = listOf(
            "https://www.baidu.com",      // Baidu
            "https://www.qq.com",         // Tencent
            "https://www.wechat.com",     // WeChat
            "https://www.google.com",     // Google
            "https://8.8.8.8"            // Google DNS
        )
        
        // If any site is reachable (HTTP 200-599), consider internet available
        return urls.any { url ->
            isUrlReachable(url, context)
        }
    }

    /**
     * Blocks the caller: besides querying ConnectivityManager, it runs the HTTP reachability
     * checks, trying up to five URLs in order and stopping at the first one that answers. Every
     * call also publishes to networkStatusFlow. Because timestamp is part of equality, each call
     * emits even when nothing else changed.
     */
    fun readNetworkStatus(context: Context): NetworkStatus {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        // With no active network, capabilities is null, so connected is false and the type becomes
        // "None".
        val connected = capabilities != null

        val internetAvailable = capabilities?.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_INTERNET
        ) ?: false

        // Branch order decides the label when a network reports several transports. For example, a
        // network with both WiFi and VPN transports is labelled WiFi.
        val networkType = when {
            !connected -> "None"
            // VALIDATED reflects the system's own connectivity check. The label can therefore say
            // there is no internet while hasInternet, decided by the HTTP probes, is true, or the
            // other way round.
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ->
                if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    "WiFi"
                } else {
                    "WiFi (無網際網路)"
                }
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ->
                if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    "Mobile"
                } else {
                    "Mobile (無網際網路)"
                }
            // Ethernet, Bluetooth and VPN labels are not qualified by VALIDATED.
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true -> "Ethernet"
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) == true -> "Bluetooth"
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true -> "VPN"
            else -> "Unknown"
        }

        // Use real HTTP requests to check if International site is reachable
        val internetReachable = checkInternetReachable(context)

        // hasInternet is the HTTP probe result.
        val status = NetworkStatus(connected, networkType, internetReachable)
        val oldStatus = _networkStatus.value.isConnected
        _networkStatus.value = status

        return status
    }
    
    /**
     * Blocking. When the fresh status shows no usable network, this also marks all services as
     * unreachable.
     */
    fun refreshNetworkStatus(context: Context) {
        val status = readNetworkStatus(context)
        applyNetworkStatus(status, context)
    }
    
    private fun buildInternalServiceList(context: Context): List<Pair<String, String>> {
        return listOf(
            "API" to Config.SERVER_URL,
            "File" to "${Config.FILE_URL_CACHE}/Health.txt",
            "WS" to Config.WEB_SOCKET_URL,
            "Dynamic" to Config.DYNAMIC_URL_SOURCE
        )
    }
    
    /**
     * Returns a fixed fallback if reading the version throws, so probes still send a User-Agent.
     */
    private fun buildUserAgent(context: Context): String {
        return try {
            val appVersion = AppUtils.getVersionName(context)
            "${Config.APP_FOLDER_NAME}/$appVersion"
        } catch (e: Exception) {
            Timber.w(e, "Failed to get user agent")
            "VChat/Unknown"
        }
    }
    
    /**
     * Measure International site latency
     */
    suspend fun measureExternalSitesLatency(context: Context?): List<LatencyResult> = withContext(Dispatchers.IO) {
        // Get context from VChatCore if not provided
        val appContext = context ?: try {
            // Used only when the caller passes null. If this access throws, an empty list is
            // returned and the flow is left unchanged.
            VChatCore.context
        } catch (e: Exception) {
            Timber.e(e, "Failed to get context from VChatCore")
            return@withContext emptyList()
        }
        
        val results = mutableListOf<LatencyResult>()
        // Takes a fresh status reading, so every measurement first pays for the reachability
        // probes.
        val networkStatus = readNetworkStatus(appContext)
        
        // When offline, every site gets an N/A row immediately instead of waiting for timeouts.
        if (!networkStatus.isConnected || !networkStatus.hasInternet) {
            // If no local network, International site latency is N/A
            for ((name, url) in externalSites) {
                results.add(LatencyResult(name, url, Long.MAX_VALUE, false))
            }
            _externalSites.value = results
            return@withContext results
        }
        
        for ((name, url) in externalSites) {
            try {
                // Sites are measured one after another, so the total time is the sum of their
                // latencies or timeouts.
                val latency = measureHttpLatency(url, appContext)
                val success = latency != Long.MAX_VALUE
                results.add(LatencyResult(name, url, latency, success))
            } catch (e: Exception) {
                results.add(LatencyResult(name, url, Long.MAX_VALUE, false))
            }
        }
        
        _externalSites.value = results
        results
    }
    
    /**
     * Measure HTTP latency
     * Accepts HTTP 200-299 (success) and 403 (Forbidden, but server is reachable)
     */
    private suspend fun measureHttpLatency(url: String, context: Context): Long = withContext(Dispatchers.IO) {
        // The clock starts before the connection opens, so the latency includes DNS, TCP and TLS
        // setup plus the wait for response headers. For example, a start at 1000 and headers at
        // 1180 give 180 ms.
        val startTime = System.currentTimeMillis()
        var connection: HttpURLConnection? = null
        
        return@withContext try {
            connection = (URL(url).openConnection() as HttpURLConnection).apply {
                connectTimeout = 5000
                readTimeout = 5000
                requestMethod = "GET"
                // This User-Agent uses a different format from buildUserAgent. If reading the
                // version throws here, the catch returns Long.MAX_VALUE.
                setRequestProperty("User-Agent", "${Config.APP_FOLDER_NAME}/Version ${AppUtils.getVersionName(context)}")
                setRequestProperty("Accept", "*/*")
                setRequestProperty("Accept-Language", "zh-TW")
                setRequestProperty("Cache-Control", "no-cache")
            }
            
            // Blocks until the status line arrives. The body is never read, so the time covers
            // headers only.
            val responseCode = connection.responseCode
            val endTime = System.currentTimeMillis()
            val latency = endTime - startTime
            
            // Accept HTTP 200-299 (success) and 403 (Forbidden, but server is reachable)
            if (responseCode in 200..299 || responseCode == 403) {
                // A 403 counts because the server still answered.
                latency
            } else {
                // Codes such as 404 or 500 count as unreachable here, unlike in isUrlReachable,
                // which accepts every code from 200 to 599.
                Long.MAX_VALUE
            }
        } catch (e: Exception) {
            Long.MAX_VALUE
        } finally {
            // Each stream is closed in its own try, because getInputStream throws for error
            // statuses such as 403, and getErrorStream can be null.
            connection?.let {
                try {
                    it.inputStream?.close()
                } catch (e: Exception) {}
                try {
                    it.errorStream?.close()
                } catch (e: Exception) {}
                it.disconnect()
            }
        }
    }
    
    /**
     * Measure Internal services latency (API, File, WebSocket, Dynamic)
     */
    suspend fun measureInternalServicesLatency(context: Context?): List<LatencyResult> = withContext(Dispatchers.IO) {
        // Get context from VChatCore if not provided
        val appContext = context ?: try {
            VChatCore.context
        } catch (e: Exception) {
            Timber.e(e, "Failed to get context from VChatCore")
            return@withContext emptyList()
        }
        
        val results = mutableListOf<LatencyResult>()
        val networkStatus = readNetworkStatus(appContext)
        
        if (!networkStatus.isConnected || !networkStatus.hasInternet) {
            // If no network, all internal services are N/A
            for ((name, url) in buildInternalServiceList(appContext)) {
                results.add(LatencyResult(name, url, Long.MAX_VALUE, false))
            }
            _internalServices.value = results
            return@withContext results
        }
        
        // Measure all internal services
        for ((name, url) in buildInternalServiceList(appContext)) {
            try {
                // The URL scheme picks the probe, so a WebSocket endpoint is timed by its
                // handshake rather than by an HTTP GET.
                val latency = when {
                    // recordHeartbeat is false, so these sweeps never add to the heartbeat
                    // history.
                    url.startsWith("wss://") || url.startsWith("ws://") ->
                        measureWebSocketLatencyForUrl(url, false, appContext)
                    else ->
                        measureHttpLatency(url, appContext)
                }
                val success = latency != Long.MAX_VALUE
                results.add(LatencyResult(name, url, latency, success))
            } catch (e: Exception) {
                results.add(LatencyResult(name, url, Long.MAX_VALUE, false))
            }
        }
        
        _internalServices.value = results
        results
    }
    
    /**
     * Measure WebSocket latency (returns Long.MAX_VALUE if connection fails)
     * Only checks when logged in
     */
    suspend fun measureWebSocketLatency(context: Context?): Long = withContext(Dispatchers.IO) {
        // Get context from VChatCore if not provided
        val appContext = context ?: try {
            VChatCore.context
        } catch (e: Exception) {
            // Without a context there is nothing to probe, so this reports unreachable.
            return@withContext Long.MAX_VALUE
        }
        
        val networkStatus = readNetworkStatus(appContext)
        // Reports unreachable without opening a socket when there is no usable network.
        if (!networkStatus.isConnected || !networkStatus.hasInternet) return@withContext Long.MAX_VALUE
        
        // Only check when logged in
        if (!CacheUtils.getBoolean("isLogin")) return@withContext Long.MAX_VALUE
        
        try {
            measureWebSocketLatencyForUrl(Config.WEB_SOCKET_URL, false, appContext)
        } catch (e: Exception) {
            Long.MAX_VALUE
        }
    }
    
    /**
     * Measure WebSocket latency for specific URL
     */
    private suspend fun measureWebSocketLatencyForUrl(
        url: String,
        recordHeartbeat: Boolean,
        context: Context
    ): Long = withContext(Dispatchers.IO) {
        // Latency runs from here to onOpen, so it includes building the request and the full
        // handshake.
        val startTime = System.currentTimeMillis()
        var latency = Long.MAX_VALUE
        var webSocket: WebSocket? = null
        var connectionSuccess = false
        // Set once the waiting side gives up, so that a late onOpen does not add a success
        // heartbeat after a failure was already recorded.
        var abandoned = false
        
        try {
            val request = Request.Builder()
                .url(url)
                .addHeader("User-Agent", buildUserAgent(context))
                .addHeader("Origin", Config.WEB_SOCKET_URL)
                .addHeader("Sec-WebSocket-Protocol", "chat")
                .build()
            
            webSocket = httpClient.newWebSocket(request, object : WebSocketListener() {
                // Runs on an OkHttp thread. The captured locals are how the result reaches the
                // waiting coroutine.
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    val endTime = System.currentTimeMillis()
                    latency = endTime - startTime
                    connectionSuccess = true
                    // The probe only needs the handshake time, so the socket is closed with the
                    // normal close code 1000 right after this.
                    if (recordHeartbeat && !abandoned) this@NetworkLatencyMonitor.recordHeartbeat(latency)
                    // Close connection immediately after recording latency
                    webSocket.close(1000, "Latency test completed")
                }
                
                // Leaves connectionSuccess false, so the waiting loop below keeps polling until
                // the 5 s timeout.
                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    latency = Long.MAX_VALUE
                    connectionSuccess = false
                    if (recordHeartbeat) this@NetworkLatencyMonitor.recordHeartbeat(Long.MAX_VALUE)
                }
                
                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                }
            })
            
            // Wait for connection with timeout
            withTimeout(5000) {
                // Polls every 100 ms. The polling step does not affect the measured value, because
                // latency is set inside onOpen.
                while (!connectionSuccess && isActive) {
                    delay(100)
                }
            }
            
            if (!connectionSuccess) {
                abandoned = true
                webSocket?.close(1000, "Timeout")
                if (recordHeartbeat) this@NetworkLatencyMonitor.recordHeartbeat(Long.MAX_VALUE)
                return@withContext Long.MAX_VALUE
            }
            
            // The value stored by onOpen.
            latency
        } catch (e: Exception) {
            // Reached when the 5 s wait expires, because withTimeout throws
            // TimeoutCancellationException, which is an Exception. It is also reached if building
            // the request throws.
            abandoned = true
            webSocket?.close(1000, "Exception")
            if (recordHeartbeat) this@NetworkLatencyMonitor.recordHeartbeat(Long.MAX_VALUE)
            Long.MAX_VALUE
        }
    }
    
    /**
     * Start periodic monitoring
     */
    fun startPeriodicMonitoring(
        intervalSeconds: Long,
        context: Context?
    ) {
        // Cancels any earlier loops, so calling start twice does not leave duplicate loops
        // running.
        stopPeriodicMonitoring()
        
        // A fresh scope is needed because the old one was just cancelled.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        
        // Get context from VChatCore if not provided
        val appContext = context ?: try {
            VChatCore.context
        } catch (e: Exception) {
            Timber.e(e, "Failed to get context from VChatCore")
            // Returns with a new, empty scope when no context is available, so nothing is
            // monitored.
            return
        }
        
        // 1. Network status monitoring (refresh every 10 seconds)
        scope.launch {
            while (isActive) {
                try {
                    val oldStatus = _networkStatus.value
                    val newStatus = readNetworkStatus(appContext)
                    
                    // Only a change in connected or hasInternet triggers applyNetworkStatus, and
                    // only a change to offline has any effect there.
                    if (oldStatus.isConnected != newStatus.isConnected || oldStatus.hasInternet != newStatus.hasInternet) {
                        applyNetworkStatus(newStatus, appContext)
                    }
                } catch (e: Exception) {
                    Timber.w(e, "Network status monitoring error")
                }
                delay(10000) // 10 seconds
            }
        }
        
        // 2. Internal and external latency monitoring (configurable interval)
        scope.launch {
            while (isActive) {
                try {
                    // Internal services are measured before external sites, one after the other,
                    // and each call takes its own status reading.
                    measureInternalServicesLatency(appContext)
                    measureExternalSitesLatency(appContext)
                } catch (e: Exception) {
                    Timber.d(e, "Periodic monitoring failed")
                }
                // The delay starts after the sweep ends, so the period is the interval plus the
                // sweep time. For example, a 30 s interval and a 4 s sweep give about 34 s.
                delay(intervalSeconds * 1000)
            }
        }
        
        // 3. WebSocket latency monitoring (10-second intervals, only when network available)
        scope.launch {
            while (isActive) {
                try {
                    // Reads the cached status instead of probing, so the gate is only as fresh as
                    // the last status read.
                    val networkStatus = _networkStatus.value
                    if (networkStatus.isConnected && networkStatus.hasInternet) {
                        // Only measure WebSocket when network is available
                        measureWebSocketLatencyForUrl(Config.WEB_SOCKET_URL, recordHeartbeat = true, appContext)
                    }
                } catch (e: Exception) {
                    Timber.w(e, "WebSocket latency monitoring error")
                }
                // The pause follows a probe of up to about 5 s, so heartbeats come roughly every
                // 10 to 15 s.
                delay(10000) // 10 seconds
            }
        }
    }
    
    /**
     * Stop periodic monitoring
     */
    fun stopPeriodicMonitoring() {
        // Cancels all three loops. A blocking HTTP call already in progress is not interrupted,
        // and it finishes before its loop notices the cancellation.
        scope.cancel()
    }
}
