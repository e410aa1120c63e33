/*
 * Shows share targets and tag rows in a RecyclerView list, choosing the layout for each item by
 * its isTag flag. Each holder draws the row from the item's own selected and enable flags. On tap,
 * a holder flips its checkbox icon at once and reports a copy of the item with the new state
 * through onItemClick. The adapter never changes its own list, so a tap's new state reaches the
 * holder only after the caller submits an updated list and the row is rebound. The selection limit
 * is checked against the caller's currentSelectedCount only when a row is being selected.
 */
package com.meldatra.ui.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.ShareTarget
import com.meldatra.core.utils.MediaUtils
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.databinding.ItemShareTagBinding
import com.meldatra.sdk.databinding.ItemShareTargetBinding

/**
 * 分享目标列表 Adapter。
 *
 * - 支持多选（maxSelectCount > 0 时最多 maxSelectCount 个）
 *
 * @param onItemClick 点击回调（第二个参数为 true 表示选中，false 表示取消）
 * @param maxSelectCount 最大可选数量（<=0 表示不限制）
 * @param currentSelectedCount 返回当前已选数量
 * @param onLimitReached 达到上限时回调（只在“继续选中其它项”时触发，不包含取消已选）
 */
class ShareTargetAdapter(
    private val onItemClick: (ShareTarget, Boolean) -> Unit,
    private var maxSelectCount: Int = 0,
    private val currentSelectedCount: () -> Int = { 0 },
    private val onLimitReached: ((max: Int) -> Unit)? = null
) : ListAdapter<ShareTarget, RecyclerView.ViewHolder>(ShareTargetDiffCallback()) {

    // There are only two view types: any item whose isTag is false, groups included, uses the
    // target layout.
    companion object {
        const val VIEW_TYPE_TARGET = 0
        const val VIEW_TYPE_TAG = 1
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item.isTag) VIEW_TYPE_TAG else VIEW_TYPE_TARGET
    }

    // Each holder receives the value maxSelectCount has when the holder is created, so holders
    // built before that field changes keep the earlier limit.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TAG -> {
                val binding = ItemShareTagBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                TagViewHolder(binding, onItemClick, maxSelectCount, currentSelectedCount, onLimitReached)
            }
            else -> {
                val binding = ItemShareTargetBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                TargetViewHolder(binding, onItemClick, maxSelectCount, currentSelectedCount, onLimitReached)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The holder's class, fixed by onCreateViewHolder from the view type, decides which bind
        // runs.
        when (holder) {
            is TagViewHolder -> holder.bind(item)
            is TargetViewHolder -> holder.bind(item)
        }
    }

    /**
     * 目标 ViewHolder (用户/群组)
     */
    class TargetViewHolder(
        private val binding: ItemShareTargetBinding,
        private val onItemClick: (ShareTarget, Boolean) -> Unit,
        private val maxSelectCount: Int,
        private val currentSelectedCount: () -> Int,
        private val onLimitReached: ((max: Int) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The remark name is shown only when it is non-empty and differs from name, so a
         * remarkName of "" or one equal to name shows name.
         */
        fun bind(item: ShareTarget) {
            // 设置名称（优先备注名）
            binding.tvName.text = if (item.remarkName.isNotEmpty() && item.remarkName != item.name) {
                item.remarkName
            } else {
                item.name
            }

            // 加载头像
            binding.ivAvatar.visibility = View.VISIBLE
            MediaUtils.loadImage(
                itemView.context,
                item.avatar,
                binding.ivAvatar
            )

            // 设置点击监听与选择状态
            setupClickListener(item)
        }

        /**
         * A disabled item shows the disabled circle drawable instead of a checkbox and has its
         * root disabled, so Android does not pass taps to the listener set below. Enabled items
         * show checked or unchecked from item.selected.
         */
        fun setupClickListener(item: ShareTarget) {
            // 选择状态 UI
            binding.root.isEnabled = item.enable
            if (!item.enable) {
                binding.ivSelected.setImageResource(DrawableResources.bg_circle_b3bacb)
            } else {
                updateSelectedState(item.selected)
            }

            // The listener is replaced on every bind, so it always refers to the item last bound
            // to this holder.
            binding.root.setOnClickListener {
                handleItemClick(item)
            }
        }

        /**
         * Deselecting is never blocked. Suppose maxSelectCount is 9 and currentSelectedCount()
         * returns 9: selecting then calls onLimitReached(9) and leaves the icon unchanged, while a
         * count of 8 selects the row. A maxSelectCount of 0 or less skips the check.
         */
        fun handleItemClick(item: ShareTarget) {
            val nextSelected = !item.selected
            if (item.selected) {
                // 取消选中
                updateSelectedState(nextSelected)
                // The icon flips before the callback, so the row shows the tap right away; the
                // callback gets a copy with selected flipped, and the bound item keeps its old
                // flag.
                onItemClick(item.copy(selected = nextSelected), nextSelected)
                return
            }

            // 准备选中：检查上限
            if (maxSelectCount > 0 && currentSelectedCount() >= maxSelectCount) {
                onLimitReached?.invoke(maxSelectCount)
                return
            }

            // 选中
            updateSelectedState(nextSelected)
            onItemClick(item.copy(selected = nextSelected), nextSelected)
        }

        fun updateSelectedState(selected: Boolean) {
            binding.ivSelected.setImageResource(
                if (selected) DrawableResources.checkbox_checked else DrawableResources.checkbox_unchecked
            )
        }
    }

    /**
     * 标签 ViewHolder
     */
    class TagViewHolder(
        private val binding: ItemShareTagBinding,
        private val onItemClick: (ShareTarget, Boolean) -> Unit,
        private val maxSelectCount: Int,
        private val currentSelectedCount: () -> Int,
        private val onLimitReached: ((max: Int) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Tag rows show only the tag name, with no avatar; their selection and limit handling
         * match TargetViewHolder.
         */
        fun bind(item: ShareTarget) {
            binding.tvName.text = item.name
            setupClickListener(item)
        }

        private fun setupClickListener(item: ShareTarget) {
            // 选择状态 UI
            binding.root.isEnabled = item.enable
            if (!item.enable) {
                binding.ivSelected.setImageResource(DrawableResources.bg_circle_b3bacb)
            } else {
                updateSelectedState(item.selected)
            }

            binding.root.setOnClickListener {
                handleItemClick(item)
            }
        }

        private fun handleItemClick(item: ShareTarget) {
            val nextSelected = !item.selected
            if (item.selected) {
                // 取消选中
                updateSelectedState(nextSelected)
                onItemClick(item.copy(selected = nextSelected), nextSelected)
                return
            }

            // 准备选中：检查上限
            if (maxSelectCount > 0 && currentSelectedCount() >= maxSelectCount) {
                onLimitReached?.invoke(maxSelectCount)
                return
            }

            // 选中
            updateSelectedState(nextSelected)
            onItemClick(item.copy(selected = nextSelected), nextSelected)
        }

        private fun updateSelectedState(selected: Boolean) {
            binding.ivSelected.setImageResource(
                if (selected) DrawableResources.checkbox_checked else DrawableResources.checkbox_unchecked
            )
        }
    }

    class ShareTargetDiffCallback : DiffUtil.ItemCallback<ShareTarget>() {
        override fun areItemsTheSame(oldItem: ShareTarget, newItem: ShareTarget): Boolean {
            // Identity needs id, isGroup and isTag all to be equal, so a user and a group with the
            // same id are separate rows.
            return oldItem.id == newItem.id && oldItem.isGroup == newItem.isGroup && oldItem.isTag == newItem.isTag
        }

        override fun areContentsTheSame(oldItem: ShareTarget, newItem: ShareTarget): Boolean {
            // Content compares only selected and tagCount, so a change that touches only other
            // fields, such as name or avatar, does not cause a rebind.
            return oldItem.selected == newItem.selected && oldItem.tagCount == newItem.tagCount
        }
    }
}
