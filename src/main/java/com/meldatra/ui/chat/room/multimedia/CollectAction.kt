/*
 * Shows chat messages as rows of a multimedia file list and passes a tapped message to the
 * callback it was given. The adapter creates one nested view holder per row and binds it to the
 * message at that position. The holder hides every optional view, then shows only the ones that
 * match the message type. DiffUtil matches rows by message id and redraws a row when the message
 * is no longer equal to the old one.
 */
package com.meldatra.ui.chat.room.multimedia

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.R
import com.meldatra.sdk.databinding.ItemMultimediaFileBinding
import com.meldatra.ui.chat.room.viewholder.getVideoThumbnailUrl
import com.meldatra.ui.chat.room.viewholder.parseFileInfo

/**
 * The click callback is passed to each view holder when it is created, so every row reports taps
 * to the same callback.
 */
class CollectAction(
   private val onItemClick : (ChatMessageEntity) -> Unit
) : ListAdapter<ChatMessageEntity, CollectAction.SearchAllResultAdapter>(MessageDiffCallback()) {

   class SearchAllResultAdapter(
      private val binding: ItemMultimediaFileBinding,
      private val onItemClick: (ChatMessageEntity) -> Unit
   ) : RecyclerView.ViewHolder(binding.root) {

      /**
       * Holders are reused as the list scrolls, so every optional view is hidden before the type
       * branch runs; otherwise a reused row could keep the image or file label of an earlier
       * message.
       */
      fun bind(item: ChatMessageEntity) {
         // 重置可见性
         binding.tvText.visibility = View.GONE
         binding.ivImage.visibility = View.GONE
         binding.ivPlay.visibility = View.GONE
         binding.ivFile.visibility = View.GONE
         binding.tvFile.visibility = View.GONE
         binding.ivFileType.visibility = View.GONE
         // Only the audio branch tints this icon, so the tint is cleared here; without this, a
         // reused audio row bound to a picture would show a tinted gallery icon.
         binding.ivFileType.clearColorFilter()
         binding.viewMyWave.visibility = View.GONE
         binding.tvSeconds.visibility = View.GONE

         // 根据消息类型显示不同内容
         when (item.msgType) {
            "pic" -> {
               // 图片文件
               binding.ivImage.visibility = View.VISIBLE
               binding.ivFileType.visibility = View.VISIBLE
               binding.ivFileType.setImageResource(R.drawable.ic_gallery)
               // The message text is the image URL, and a null message loads an empty URL.
               ImageLoadUtils.loadImageUrl(
                  binding.root.context,
                  item.message?:"",
                  binding.ivImage
               )
            }

            "audio" -> {
               binding.viewMyWave.visibility = View.VISIBLE
               binding.tvSeconds.visibility = View.VISIBLE
               binding.ivFileType.visibility = View.VISIBLE
               binding.ivFileType.setImageResource(R.drawable.ic_microphone_bold)
               // SRC_IN keeps the icon's shape and fills it with the metal colour.
               binding.ivFileType.setColorFilter(
                  ContextCompat.getColor(binding.root.context, R.color.color_metal_500),
                  PorterDuff.Mode.SRC_IN
               )
            }

            "file" -> {
               binding.ivFile.visibility = View.VISIBLE
               binding.tvFile.visibility = View.VISIBLE
               // The file's name (url|name|size) is shown as the file label, as the chat room's
               // file row shows it; a message with no name shows the default label instead.
               binding.tvFile.text = item.parseFileInfo().fileName ?: "未知檔案"
            }

            "video" -> {
               // 视频文件
               binding.ivImage.visibility = View.VISIBLE
               binding.ivFileType.visibility = View.VISIBLE
               binding.ivPlay.visibility = View.VISIBLE
               binding.ivFileType.setImageResource(R.drawable.ic_video)
               // The thumbnail URL is taken from the message when one can be derived; if none can,
               // the raw message is loaded instead, and a null message gives an empty URL.
               val thumbnailUrl = item.message?.getVideoThumbnailUrl() ?: item.message ?: ""
               ImageLoadUtils.loadImageUrl(
                  binding.root.context,
                  thumbnailUrl,
                  binding.ivImage,
               )
            }

            else -> {
               // 其他类型文件
               binding.ivFile.visibility = View.VISIBLE
               binding.tvFile.visibility = View.VISIBLE
               // Unknown types show the raw message text as the label, without parsing it like the
               // file branch does.
               binding.tvFile.text = item.message ?: "未知檔案"
            }
         }

         // 设置点击事件
         binding.root.setOnClickListener {
            // The listener captures the item bound here, and the next bind replaces it, so a tap
            // always reports the row's current message.
            onItemClick(item)
         }
      }
   }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchAllResultAdapter {
      // The row is inflated with attachToParent false because RecyclerView attaches it itself.
      val binding = ItemMultimediaFileBinding.inflate(
         LayoutInflater.from(parent.context),
         parent,
         false
      )
      return SearchAllResultAdapter(binding, onItemClick)
   }

   override fun onBindViewHolder(holder: SearchAllResultAdapter, position: Int) {
      holder.bind(getItem(position))
   }

   companion object {
      class MessageDiffCallback : DiffUtil.ItemCallback<ChatMessageEntity>() {
         override fun areItemsTheSame(oldItem: ChatMessageEntity, newItem: ChatMessageEntity): Boolean {
            // Rows count as the same item when msgId matches, even if other fields changed.
            return oldItem.msgId == newItem.msgId
         }

         override fun areContentsTheSame(oldItem: ChatMessageEntity, newItem: ChatMessageEntity): Boolean {
            // Any field difference found by ChatMessageEntity's equals triggers a rebind of that
            // row.
            return oldItem == newItem
         }
      }
   }
}
