/*
 * Shows heartbeat latency records in a RecyclerView, one row per HeartbeatLatency, with its time,
 * formatted latency and a success or error icon. ListAdapter diffs each submitted list with
 * LatencyDiffCallback. That callback matches rows by timestamp and redraws them when equals
 * reports a change.
 */
package com.meldatra.ui.my.common.debuginfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.utils.DateUtils
import com.meldatra.core.utils.NetworkLatencyMonitor
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.databinding.ItemLatencyHistoryBinding

/**
 * 延遲記錄列表 Adapter
 */
class LatencyHistoryAdapter : ListAdapter<NetworkLatencyMonitor.HeartbeatLatency, LatencyHistoryAdapter.LatencyViewHolder>(LatencyDiffCallback()) {
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LatencyViewHolder {
        val binding = ItemLatencyHistoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LatencyViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: LatencyViewHolder, position: Int) {
        // getItem reads from the most recently submitted list.
        holder.bind(getItem(position))
    }
    
    class LatencyViewHolder(
        private val binding: ItemLatencyHistoryBinding
    ) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
        
        /**
         * Every bind rewrites all three views, so a recycled holder keeps nothing from its
         * previous row. The icon follows the success flag alone, apart from the latency text.
         */
        fun bind(latency: NetworkLatencyMonitor.HeartbeatLatency) {
            // 顯示時間戳
            binding.tvTimestamp.text = DateUtils.formatTimeWithSeconds(latency.timestamp)
            
            // 顯示延遲時間
            val displayLatency = when {
                // The timeout check comes first, because Long.MAX_VALUE would otherwise fall to
                // the minutes branch. For example, 45000 gives "45s".
                latency.latency == Long.MAX_VALUE -> "超時"  // Long.MAX_VALUE 表示超時
                latency.latency < 1000 -> "${latency.latency}ms"
                latency.latency < 60000 -> "${latency.latency / 1000}s"
                else -> "${latency.latency / 60000}m"
            }
            binding.tvLatency.text = displayLatency
            
            // 設置狀態圖標
            binding.ivStatus.setImageResource(
                if (latency.success) DrawableResources.ic_green_check_success
                else DrawableResources.ic_error_red
            )
        }
    }
    
    class LatencyDiffCallback : DiffUtil.ItemCallback<NetworkLatencyMonitor.HeartbeatLatency>() {
        override fun areItemsTheSame(
            oldItem: NetworkLatencyMonitor.HeartbeatLatency,
            newItem: NetworkLatencyMonitor.HeartbeatLatency
        ): Boolean {
            // Two records with the same timestamp count as the same row, even if their latency
            // differs.
            return oldItem.timestamp == newItem.timestamp
        }
        
        override fun areContentsTheSame(
            oldItem: NetworkLatencyMonitor.HeartbeatLatency,
            newItem: NetworkLatencyMonitor.HeartbeatLatency
        ): Boolean {
            // Relies on HeartbeatLatency equality to decide whether a matched row needs rebinding.
            return oldItem == newItem
        }
    }
}
