/*
 * Binds collect entries into cells that show text, a file name, an image or video thumbnail, or an
 * audio length, depending on type, and opens a popup menu from a more button. No click acts
 * directly; each one sends a CollectAction to onAction for the collect set by the last bind.
 * fromId and fromType choose the menu: both zero gives copy, save, forward and delete choices by
 * type, and anything else offers send alone.
 */
package com.meldatra.ui.my.collect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.Collect
import com.meldatra.core.utils.DurationFormat
import com.meldatra.core.utils.UrlUtils
import com.meldatra.sdk.Color2
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.databinding.ItemCollectRefineBinding
import com.meldatra.sdk.databinding.PopupCollectMoreBinding
import com.meldatra.ui.chat.room.viewholder.getAudioDurationFromUrl

class CollectItemAdapter(
    private val fromId: Long,
    private val fromType: Long,
    private val onAction: (CollectAction) -> Unit
) : ListAdapter<Collect, CollectItemAdapter.CollectItemViewHolder>(CollectDiffCallback()) {

    inner class CollectItemViewHolder(
        val binding: ItemCollectRefineBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Set by bind and read by listeners registered once in init, so a click acts on the item
         * currently shown, not the one the holder first showed; it is null before the first bind,
         * when clicks do nothing.
         */
        private var collect: Collect? = null

        init {
            binding.root.setOnClickListener {
                collect?.let { onAction(CollectAction.Open(it)) }
            }
            binding.ivMore.setOnClickListener {
                collect?.let { showMoreMenu(it) }
            }
        }

        fun bind(item: Collect) {
            collect = item
            // Reset
            binding.tvText.visibility = View.GONE
            binding.ivImage.visibility = View.GONE
            binding.ivPlay.visibility = View.GONE
            binding.ivFile.visibility = View.GONE
            binding.tvFile.visibility = View.GONE
            binding.ivFileType.visibility = View.GONE
            binding.clAudioView.visibility = View.GONE

            binding.ivMore.visibility = View.VISIBLE

            // An unrecognised type leaves all content views hidden, so only the more button shows.
            when (item.type) {
                "txt" -> {
                    binding.tvText.visibility = View.VISIBLE
                    binding.tvText.text = item.content
                }
                "file" -> {
                    binding.ivFile.visibility = View.VISIBLE
                    binding.tvFile.visibility = View.VISIBLE
                    // A favourite file's content is name|size; the name is shown.
                    binding.tvFile.text = item.content.substringBefore("|")
                }
                "pic",
                "video" -> {
                    binding.ivImage.visibility = View.VISIBLE
                    binding.ivFileType.visibility = View.VISIBLE
                    // One branch serves both pic and video; this badge and ivPlay tell them apart.
                    binding.ivFileType.setImageResource(
                        if (item.type == "pic") DrawableResources.ic_gallery
                        else DrawableResources.ic_video
                    )
                    // Glide ties requests to the ImageView; clearing it when there is no path
                    // stops a reused holder from showing, or later receiving, the previous item's
                    // image.
                    if (item.smallPicturePath.isNotEmpty()) {
                        com.bumptech.glide.Glide.with(binding.ivImage)
                            .load(UrlUtils.getUrlWithCacheHost(item.smallPicturePath))
                            .into(binding.ivImage)
                    } else {
                        com.bumptech.glide.Glide.with(binding.ivImage).clear(binding.ivImage)
                    }
                    if (item.type == "video") {
                        binding.ivPlay.visibility = View.VISIBLE
                    }
                }
                "audio" -> {
                    binding.clAudioView.visibility = View.VISIBLE
                    binding.ivFileType.visibility = View.VISIBLE
                    // The microphone badge is tinted with the secondary foreground colour; if
                    // getDrawable returns null, apply is skipped and the badge is set to null.
                    binding.ivFileType.setImageDrawable(
                        androidx.core.content.ContextCompat.getDrawable(
                            binding.root.context, DrawableResources.ic_microphone_bold
                        )?.apply {
                            androidx.core.graphics.drawable.DrawableCompat.setTint(
                                this,
                                androidx.core.content.ContextCompat.getColor(
                                    binding.root.context, Color2.foreground_secondary
                                )
                            )
                        }
                    )
                    // content is passed to the URL duration helper; when that returns null, 0 is
                    // formatted instead.
                    val duration = item.content.getAudioDurationFromUrl() ?: 0
                    binding.tvSeconds.text = DurationFormat.formatMinutesSeconds(duration)
                }
            }
        }

        private fun showMoreMenu(collect: Collect) {
            // A new popup view and window are built on each tap, so visibility set below never
            // carries over between items or taps.
            val popupBinding = PopupCollectMoreBinding.inflate(
                LayoutInflater.from(binding.root.context)
            )
            val popupWindow = PopupWindow(
                popupBinding.root,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )

            // Both zero gives the full menu. txt shows copy, forward and delete but hides save.
            // audio hides copy and save. pic, video and file show save, forward and delete.
            if (fromId == 0L && fromType == 0L) {
                popupBinding.tvSend.visibility = View.GONE
                popupBinding.forwardDivider.visibility = View.GONE

                val isText = collect.type == "txt"
                val isAudio = collect.type == "audio"

                popupBinding.tvCopy.visibility = if (isText) View.VISIBLE else View.GONE
                popupBinding.copyDivider.visibility = if (isText) View.VISIBLE else View.GONE
                popupBinding.tvSave.visibility =
                    if (isText || isAudio) View.GONE else View.VISIBLE
                popupBinding.saveDivider.visibility =
                    if (isText) View.GONE else View.VISIBLE
                popupBinding.tvForward.visibility = View.VISIBLE
                popupBinding.tvDelete.visibility = View.VISIBLE
                popupBinding.deleteDivider.visibility = View.VISIBLE
            } else {
                // Any nonzero fromId or fromType shows send alone; forwardDivider is hidden in
                // both branches.
                popupBinding.tvSend.visibility = View.VISIBLE
                popupBinding.forwardDivider.visibility = View.GONE
                popupBinding.tvForward.visibility = View.GONE
                popupBinding.tvCopy.visibility = View.GONE
                popupBinding.copyDivider.visibility = View.GONE
                popupBinding.tvSave.visibility = View.GONE
                popupBinding.saveDivider.visibility = View.GONE
                popupBinding.tvDelete.visibility = View.GONE
                popupBinding.deleteDivider.visibility = View.GONE
            }

            // Listeners are attached even to hidden rows, but only visible rows can be tapped;
            // each passes its action on and then closes the popup.
            popupBinding.tvSave.setOnClickListener {
                onAction(CollectAction.Save(collect))
                popupWindow.dismiss()
            }
            popupBinding.tvForward.setOnClickListener {
                onAction(CollectAction.Forward(collect))
                popupWindow.dismiss()
            }
            popupBinding.tvSend.setOnClickListener {
                onAction(CollectAction.Send(collect))
                popupWindow.dismiss()
            }
            popupBinding.tvCopy.setOnClickListener {
                // Copy carries only the content text, not the whole collect.
                onAction(CollectAction.Copy(collect.content))
                popupWindow.dismiss()
            }
            popupBinding.tvDelete.setOnClickListener {
                onAction(CollectAction.Delete(collect))
                popupWindow.dismiss()
            }

            // The popup opens anchored below the more button.
            popupWindow.elevation = 4f
            popupWindow.showAsDropDown(binding.ivMore)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectItemViewHolder {
        val binding = ItemCollectRefineBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CollectItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CollectItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
