/*
 * Shows the chosen share targets in a RecyclerView through a ListAdapter, which diffs each
 * submitted list with TargetDiffCallback. Each holder binds an avatar (tag icon, loaded URL or
 * blank image), a display name and a cancel button. The button shows only for deletable targets
 * and reports the tapped target through the adapter's onRemoveClick callback.
 */
package com.meldatra.ui.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.ShareTarget
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.databinding.ItemSelectedTargetBinding

/**
 * 轉發目標選擇列表適配器
 *
 * 功能：
 * 1. 顯示已選中的轉發目標
 * 2. 支持移除目標（點擊取消按鈕）
 * 3. 顯示頭像和名稱
 */
class SelectedTargetAdapter2(
    private val onRemoveClick: (ShareTarget) -> Unit
) : ListAdapter<ShareTarget, SelectedTargetAdapter2.SelectedTargetViewHolder>(
    TargetDiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedTargetViewHolder {
        val binding = ItemSelectedTargetBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The callback is given once per holder, but bind reattaches the click listener every
        // time, so a recycled holder reports its current target and not an earlier one.
        return SelectedTargetViewHolder(binding, onRemoveClick)
    }

    override fun onBindViewHolder(holder: SelectedTargetViewHolder, position: Int) {
        val target = getItem(position)
        holder.bind(target)
    }

    class SelectedTargetViewHolder(
        private val binding: ItemSelectedTargetBinding,
        private val onRemoveClick: (ShareTarget) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * isTag takes precedence, so a tag that has an avatar URL still shows the tag icon.
         */
        fun bind(target: ShareTarget) {
            // 設置頭像
            if (target.isTag) {
                // 標籤使用圖標
                binding.ivAvatar.setImageResource(DrawableResources.ic_tag_bold)
            } else if (target.avatar.isNotEmpty()) {
                // 其他目標使用頭像 URL
                ImageLoadUtils.loadImage(
                    itemView.context,
                    target.avatar,
                    binding.ivAvatar
                )
            } else {
                // A load still running for the row's previous target would otherwise land here.
                com.bumptech.glide.Glide.with(binding.ivAvatar).clear(binding.ivAvatar)
                // Leaves the avatar blank for a target with no URL instead of keeping the last
                // image drawn into this recycled view.
                binding.ivAvatar.setImageDrawable(null)
            }

            // 設置取消按鈕可見性
            binding.ivCancel.visibility = if (target.canDelete) View.VISIBLE else View.GONE

            // 設置名稱
            binding.tvName.text = if (target.remarkName.isNotEmpty() && target.remarkName != target.name) {
                // The remark is used only when it is non-empty and differs from name. For example,
                // remarkName "Bob" with name "Robert" shows "Bob", while remarkName "" or "Robert"
                // shows "Robert".
                target.remarkName
            } else {
                target.name
            }

            // 設置取消按鈕點擊事件
            binding.ivCancel.setOnClickListener { view ->
                onCancelClicked(target, view)
            }
        }

        /**
         * 處理取消按鈕點擊
         */
        private fun onCancelClicked(target: ShareTarget, view: View) {
            onRemoveClick(target)
        }
    }

    /**
     * DiffUtil 回調
     */
    class TargetDiffCallback : DiffUtil.ItemCallback<ShareTarget>() {
        /**
         * Because isGroup is part of the key, a user and a group with the same id count as
         * different rows.
         */
        override fun areItemsTheSame(oldItem: ShareTarget, newItem: ShareTarget): Boolean {
            // 根據 id + isGroup 判斷是否為同一目標
            return oldItem.id == newItem.id && oldItem.isGroup == newItem.isGroup
        }

        override fun areContentsTheSame(oldItem: ShareTarget, newItem: ShareTarget): Boolean {
            // Relies on ShareTarget's own equals; any difference it reports makes onBindViewHolder
            // run again for that row.
            return oldItem == newItem
        }
    }
}
