/*
 * Shows service latency items in a RecyclerView. ListAdapter diffs each submitted list with
 * ServiceLatencyDiffCallback. onCreateViewHolder inflates one row binding per holder, and
 * onBindViewHolder passes the item at a position to the holder's bind. bind fills the name, URL
 * and latency texts and picks a status icon from the latency value.
 */
package com.meldatra.ui.my.common.debuginfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.databinding.ItemServiceLatencyBinding

class ServiceLatencyAdapter :
    androidx.recyclerview.widget.ListAdapter<DebugInfoFragment.ServiceLatencyItem, ServiceLatencyAdapter.ServiceLatencyViewHolder>(
        ServiceLatencyDiffCallback()
    ) {

    /**
     * Rows are matched across lists by service alone, so two items with the same service look like
     * one row to the diff. Contents are compared with equals on the whole item, and only a
     * difference there rebinds the row.
     */
    class ServiceLatencyDiffCallback : DiffUtil.ItemCallback<DebugInfoFragment.ServiceLatencyItem>() {
        override fun areItemsTheSame(oldItem: DebugInfoFragment.ServiceLatencyItem, newItem: DebugInfoFragment.ServiceLatencyItem): Boolean {
            return oldItem.service == newItem.service
        }

        override fun areContentsTheSame(oldItem: DebugInfoFragment.ServiceLatencyItem, newItem: DebugInfoFragment.ServiceLatencyItem): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, 
                                  viewType: Int): ServiceLatencyViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = ItemServiceLatencyBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ServiceLatencyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ServiceLatencyViewHolder, 
                                position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    class ServiceLatencyViewHolder(
        val binding: ItemServiceLatencyBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DebugInfoFragment.ServiceLatencyItem) {
            binding.apply {
                // 设置服务名称
                tvServiceName.text = item.service
                
                // 设置服务URL
                tvServiceUrl.text = item.serviceUrl
                
                // 设置延迟信息
                tvLatency.text = item.formattedLatency
                
                // 设置状态图标
                val statusIcon = when {
                    // The branches are checked top to bottom and Long.MAX_VALUE is tested first.
                    // Under 100 and under 1000 both give the green check, so 80 and 600 show
                    // green, while 1500 and Long.MAX_VALUE show the red icon.
                    item.latency == Long.MAX_VALUE -> DrawableResources.ic_error_red // 连接失败
                    item.latency < 100 -> DrawableResources.ic_green_check_success // 优秀
                    item.latency < 1000 -> DrawableResources.ic_green_check_success // 良好
                    else -> DrawableResources.ic_error_red // 较差
                }
                
                ivStatus.setImageResource(statusIcon)
            }
        }
    }
}
