/*
 * Shows a debug screen fed by the view model's debugInfo flow. onViewCreated builds three lists,
 * starts collecting the flow, wires the back and save buttons, and then starts monitoring with an
 * immediate network check. Monitoring restarts with a fresh check in onResume and stops in onPause
 * and onDestroyView. Each DebugInfo emission rewrites the text fields and resubmits the heartbeat
 * list and both service lists, mapping service entries to ServiceLatencyItem with formatted
 * latency and a host label.
 */
package com.meldatra.ui.my.common.debuginfo

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldatra.core.utils.AppUtils
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.NetworkLatencyMonitor
import com.meldatra.sdk.databinding.FragmentDebugInfoBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.utils.ScreenshotUtils
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.net.URI

class DebugInfoFragment : BaseFragment<FragmentDebugInfoBinding>() {

    private val viewModel: DebugInfoViewModel by viewModel()
    /**
     * Assigned in setupRecyclerViews, which must run before setupObservers so that updateDebugInfo
     * finds the adapters initialised.
     */
    private lateinit var latencyHistoryAdapter: LatencyHistoryAdapter
    private lateinit var serviceLatencyAdapter: ServiceLatencyAdapter

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentDebugInfoBinding {
        return FragmentDebugInfoBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the adapters must exist before the first flow emission calls submitList.
        setupRecyclerViews()
        setupObservers()
        setupClickListeners()
        
        // 開始監控並立即檢查一次狀態
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.startMonitoring(requireContext())
            viewModel.checkNetworkStatusNow(requireContext())
        }
    }

    override fun onResume() {
        super.onResume()
        // On first display this follows onViewCreated, so startMonitoring and
        // checkNetworkStatusNow are issued a second time.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.startMonitoring(requireContext())
            viewModel.checkNetworkStatusNow(requireContext())
        }
    }

    override fun onPause() {
        super.onPause()
        // Monitoring stops whenever the screen leaves the foreground, and onResume starts it
        // again.
        viewModel.stopMonitoring()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.stopMonitoring()
    }

    private fun setupClickListeners() {
        bindings?.titleBar?.setOnBackClickListener {
            findNavController().popBackStack()
        }
        
        // COMPLETE_PAGE captures the whole scroll content, not only the visible part, and nothing
        // happens if bindings is null.
        bindings?.btnSave?.setOnClickListener {
            // ScrollView的完整內容截圖
            bindings?.scrollView?.let { scrollView ->
                ScreenshotUtils.captureScreenshot(requireContext(), scrollView, ScreenshotUtils.ScreenshotMode.COMPLETE_PAGE)
            }
            
        }
    }

    private fun setupRecyclerViews() {
        bindings?.apply {
            // 心跳歷史適配器
            latencyHistoryAdapter = LatencyHistoryAdapter()
            rvLatencyHistory.apply {
                // Six columns, so heartbeat samples wrap into rows of six.
                layoutManager = GridLayoutManager(context, 6)
                adapter = latencyHistoryAdapter
            }
            
            // 內部服務延遲適配器
            serviceLatencyAdapter = ServiceLatencyAdapter()
            rvServiceLatency.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = serviceLatencyAdapter
            }
            
            // 外部網站延遲適配器
            externalSiteLatencyAdapter = ServiceLatencyAdapter()
            rvExternalSiteLatency.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = externalSiteLatencyAdapter
            }
        }
    }

    /**
     * Assigned in setupRecyclerViews like the other two adapters, and it shares the
     * ServiceLatencyAdapter type with the internal list.
     */
    private lateinit var externalSiteLatencyAdapter: ServiceLatencyAdapter

    private fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view's lifecycle scope and is cancelled with the view, so every emission
            // redraws the screen until then.
            viewModel.debugInfo.collect { debugInfo ->
                updateDebugInfo(debugInfo)
            }
        }
    }

    private fun updateDebugInfo(debugInfo: DebugInfoViewModel.DebugInfo) {
        bindings?.apply {
            tvVersion.text = "版本：${AppUtils.getVersionName(requireContext())}"
            tvDeviceInfo.text = "設備資訊：${Build.MANUFACTURER} ${Build.MODEL}"
            // The user ID comes from the cache on every update, not from debugInfo.
            tvUserId.text = "用戶ID：${CacheUtils.getString("VChatUserID")}"
            tvTimestamp.text = "時間：${debugInfo.currentTime}"
            tvAverageLatency.text = "平均延遲：${viewModel.formatLatency(debugInfo.averageLatency)}"
            
            latencyHistoryAdapter.submitList(debugInfo.heartbeatHistory)
            // The last field holds the extractDomain label instead of the full URL, and both lists
            // use the same mapping.
            serviceLatencyAdapter.submitList(debugInfo.internalServicesLatency.map { 
                ServiceLatencyItem(it.service, it.latency, viewModel.formatLatency(it.latency), extractDomain(it.url))
            })
            externalSiteLatencyAdapter.submitList(debugInfo.externalSitesLatency.map { 
                ServiceLatencyItem(it.service, it.latency, viewModel.formatLatency(it.latency), extractDomain(it.url))
            })
            
            tvConnectionSuccessRate.text = "連線狀態：${debugInfo.connectionSuccessRate}"
            tvNetworkStatus.text = "網路狀態：${debugInfo.networkStatus}"
        }
    }
    
    private fun extractDomain(url: String): String {
        return try {
            val uri = URI(url)
            val host = uri.host ?: url
            val port = uri.port
            when {
                port != -1 && port != 80 && port != 443 -> "$host:$port"
                else -> host
            }
        } catch (e: Exception) {
            // 如果解析失敗，嘗試簡單的字符串處理
            url.split("/").firstOrNull()?.split("?")?.firstOrNull() ?: url
        }
    }
    
    /**
     * Row model for both service lists, which keeps the raw latency beside its formatted text.
     */
    data class ServiceLatencyItem(
        val service: String,
        val latency: Long,
        val formattedLatency: String,
        val serviceUrl: String
    )
}
