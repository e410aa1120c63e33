/*
 * Builds one DebugInfo snapshot for a debug screen from the four flows of NetworkLatencyMonitor,
 * and offers text helpers for latency values. startMonitoring refreshes the network status and
 * starts periodic monitoring with an argument of 10. It then collects a combine of the heartbeat
 * history, internal services, external sites and network status flows, maps each combined emission
 * through updateDebugInfo, and stores the result in debugInfo. stopMonitoring halts the periodic
 * monitoring and cancels that collector. The two manual refresh methods only trigger measurements,
 * and their results reach debugInfo through the same flows while collection runs. Across the
 * class, -1 means no internet and Long.MAX_VALUE means a timeout.
 */
package com.meldatra.ui.my.common.debuginfo

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.utils.DateUtils
import com.meldatra.core.utils.NetworkLatencyMonitor
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DebugInfoViewModel : ViewModel(), KoinComponent {
    
    // 延遲加載 NetworkLatencyMonitor
    private val networkLatencyMonitor: NetworkLatencyMonitor by inject()
    
    // 數據類統一管理所有調試信息
    data class DebugInfo(
        val averageLatency: Long = -1L,
        val heartbeatHistory: List<NetworkLatencyMonitor.HeartbeatLatency> = emptyList(),
        val internalServicesLatency: List<NetworkLatencyMonitor.LatencyResult> = emptyList(),
        val externalSitesLatency: List<NetworkLatencyMonitor.LatencyResult> = emptyList(),
        val connectionSuccessRate: String = "未連接網路",
        val networkStatus: String = "未連接",
        val currentTime: String = ""
    )
    
    // 統一的調試信息 StateFlow
    private val _debugInfo = MutableStateFlow(DebugInfo())
    /**
     * Read-only view that holds the DebugInfo defaults (averageLatency -1, "未連接網路") until the
     * combine in startMonitoring first emits.
     */
    val debugInfo: StateFlow<DebugInfo> = _debugInfo
    
    // 數據監聽協程
    private var monitoringJob: Job? = null
    
    // 更新統計數據
    private fun updateDebugInfo(
        heartbeatHistory: List<NetworkLatencyMonitor.HeartbeatLatency>,
        internalServicesLatency: List<NetworkLatencyMonitor.LatencyResult>,
        externalSitesLatency: List<NetworkLatencyMonitor.LatencyResult>,
        networkStatus: NetworkLatencyMonitor.NetworkStatus,
        context: Context
    ): DebugInfo {
        // 使用最後3次測試結果計算統計數據
        val lastThreeResults = heartbeatHistory.takeLast(3)
        
        // 1. 計算平均延遲
        val averageLatency = when {
            // No internet wins over any history, so formatLatency shows "未連接網路" even if old
            // heartbeats exist.
            !networkStatus.hasInternet -> -1L  // 未連接網路
            lastThreeResults.isEmpty() -> -1L
            // Only non-timeout entries are averaged: for latencies 100, MAX, 200 the result is
            // (100+200)/2 = 150. If all three timed out, the else branch yields Long.MAX_VALUE.
            lastThreeResults.any { it.latency != Long.MAX_VALUE } -> {
                lastThreeResults.filter { it.latency != Long.MAX_VALUE }
                    .map { it.latency }
                    .average()
                    .toLong()  // 有效結果的平均值
            }
            else -> Long.MAX_VALUE  // 所有結果都是超時
        }
        
        // 2. 計算連線狀態
        val timeoutCount = lastThreeResults.count { it.latency == Long.MAX_VALUE }
        
        // The timeout count looks at the last three entries only. With latencies 100, MAX, 200 it
        // counts 1 and gives "連線不穩定". Three timeouts reach the else branch.
        val connectionSuccessRate = when {
            !networkStatus.hasInternet -> "未連接網路"
            heartbeatHistory.isEmpty() -> "檢測中..."
            timeoutCount == 0 -> "連線正常"
            timeoutCount == 1 -> "連線不穩定"
            timeoutCount == 2 -> "連線異常"
            else -> "連線中斷"
        }
        
        // 3. 網路狀態
        val networkStatusText = when {
            // isConnected is checked before hasInternet, so a connected network without internet
            // shows only its type.
            !networkStatus.isConnected -> "未連接"
            !networkStatus.hasInternet -> "${networkStatus.networkType}"
            else -> "${networkStatus.networkType} (已連接)"
        }
        
        // 4. 當前時間
        val currentTime = DateUtils.formatFullDateTime(System.currentTimeMillis())
        
        // currentTime is stamped when this mapping runs, so it only changes when one of the
        // combined flows emits.
        return DebugInfo(
            averageLatency = averageLatency,
            heartbeatHistory = heartbeatHistory,
            internalServicesLatency = internalServicesLatency,
            externalSitesLatency = externalSitesLatency,
            connectionSuccessRate = connectionSuccessRate,
            networkStatus = networkStatusText,
            currentTime = currentTime
        )
    }
    
    /**
     * 手動觸發網路狀態檢測
     */
    fun checkNetworkStatusNow(context: Context) {
        // Runs in viewModelScope, so it is cancelled when the view model is cleared. The screen
        // only sees the results through the flows that startMonitoring collects.
        viewModelScope.launch {
            // 手動刷新網路狀態
            networkLatencyMonitor.refreshNetworkStatus(context)
            
            // 執行一次延遲測試
            networkLatencyMonitor.measureInternalServicesLatency(context)
            networkLatencyMonitor.measureExternalSitesLatency(context)
        }
    }
    
    /**
     * 格式化延遲時間
     */
    fun formatLatency(latency: Long): String {
        // The -1 case must come before the range checks, or it would print "-1ms". Integer
        // division truncates: 1500 gives "1s" and 125000 gives "2m".
        return when {
            latency == -1L -> "未連接網路"
            latency == Long.MAX_VALUE -> "超時"
            latency < 1000 -> "${latency}ms"
            latency < 60000 -> "${latency / 1000}s"
            else -> "${latency / 60000}m"
        }
    }
    
    /**
     * 刷新延遲數據
     */
    fun refreshLatencyData(context: Context) {
        // Same as checkNetworkStatusNow, but without refreshing the network status.
        viewModelScope.launch {
            // 立即執行一次測試
            networkLatencyMonitor.measureInternalServicesLatency(context)
            networkLatencyMonitor.measureExternalSitesLatency(context)
        }
    }
    
    /**
     * 開始監聽數據變化
     */
    fun startMonitoring(context: Context) {
        // 刷新網路狀態
        viewModelScope.launch {
            // This refresh is launched and not awaited, so the monitoring start and collector
            // setup below do not wait for it.
            networkLatencyMonitor.refreshNetworkStatus(context)
        }
        
        // 啟動心跳監測
        networkLatencyMonitor.startPeriodicMonitoring(10, context)
        
        // 監聽所有數據變化
        monitoringJob?.cancel()
        // Any earlier collector is cancelled first, so repeated calls leave only one coroutine
        // writing _debugInfo. The context is captured for every later emission.
        monitoringJob = viewModelScope.launch {
            combine(
                networkLatencyMonitor.heartbeatHistoryFlow,
                networkLatencyMonitor.internalServicesFlow,
                networkLatencyMonitor.externalSitesStateFlow,
                networkLatencyMonitor.networkStatusFlow
            ) { heartbeatHistory, internalServices, externalSites, networkStatus ->
                updateDebugInfo(heartbeatHistory, internalServices, externalSites, networkStatus, context)
            }.collect { newDebugInfo ->
                _debugInfo.value = newDebugInfo
            }
        }
    }
    
    /**
     * 停止監聽
     */
    fun stopMonitoring() {
        // _debugInfo keeps its last snapshot after stopping.
        networkLatencyMonitor.stopPeriodicMonitoring()
        monitoringJob?.cancel()
        monitoringJob = null
    }
    
    /**
     * 獲取網路速度等級描述
     */
    fun getSpeedLevel(latency: Long): String {
        return when {
            // Both sentinel values map to "異常" before the range checks. For example, 250 gives
            // "快速" and 2500 gives "較慢".
            latency == -1L || latency == Long.MAX_VALUE -> "異常"
            latency < 100 -> "極快"
            latency < 300 -> "快速"
            latency < 1000 -> "正常"
            latency < 3000 -> "較慢"
            else -> "很慢"
        }
    }
}
