/*
 * Shows broadcast (batch) messages in a RecyclerView, with time headers between them, an optional
 * multi-select mode and inline audio playback. The ListAdapter diffs BroadcastListItem entries by
 * header time or batch message id. onBindViewHolder sends headers to TimeHeaderViewHolder and
 * messages to MessageViewHolder, passing the current selection mode and whether the message id is
 * in selectedIds. Selection is kept in the adapter, keyed by batchMessageId rather than by
 * position, and each selection method triggers the rebinds that redraw checkboxes. Audio runs
 * through the shared AudioPlayerManager, and its callbacks use holdersByMessageId to find
 * whichever row currently shows the message, since rows are recycled.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.entity.kotlin.BatchMessageItem
import com.meldatra.core.utils.AudioPlayerManager
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.Layout2
import com.meldatra.sdk.ResourceIds
import com.meldatra.ui.chat.room.viewholder.formatDuration
import com.meldatra.ui.chat.room.viewholder.getAudioDurationFromUrl
import com.meldatra.ui.chat.room.viewholder.getAudioUrlFromUrl
import com.meldatra.ui.chat.room.viewholder.getVideoDurationFromUrl
import com.meldatra.ui.chat.room.viewholder.getVideoThumbnailUrl
import com.meldatra.ui.common.widget.WaveformView

/**
 * Adapter for Broadcast list with time headers
 */
class BroadcastListAdapter(
    private val friendCacheService: FriendCacheService,
    private val audioPlayerManager: AudioPlayerManager,
    private val onItemClick: (BatchMessageItem) -> Unit,
    private val onItemLongClick: (BatchMessageItem) -> Boolean,
    private val onResendClick: (BatchMessageItem) -> Unit,
    private val onSelectionChanged: (Int) -> Unit = {}  // Called when selection changes, passes selected count
) : ListAdapter<BroadcastListItem, RecyclerView.ViewHolder>(DiffCallback()) {

    // getItemViewType returns these view types and onCreateViewHolder switches on them, so the two
    // values must stay distinct.
    companion object {
        private const val VIEW_TYPE_TIME_HEADER = 0
        private const val VIEW_TYPE_MESSAGE = 1
    }

    // Each bind captures this flag into the row's click listeners, so a change reaches visible
    // rows only after the notifyDataSetChanged in setSelectionMode rebinds them.
    private var selectionMode = false
    // Ids are kept when the list is updated, and nothing in this adapter removes an id whose
    // message leaves currentList, so getSelectedItems can return ids that are no longer shown.
    private val selectedIds = mutableSetOf<Long>()  // Track selected BatchMessageIds
    // The holder currently bound to each message, so playback updates reach the row showing it.
    private val holdersByMessageId = mutableMapOf<Long, MessageViewHolder>()

    /**
     * Get currently selected batch message IDs
     */
    fun getSelectedItems(): Set<Long> = selectedIds.toSet()

    /**
     * Get count of selected items
     */
    fun getSelectedCount(): Int = selectedIds.size

    /**
     * Toggle selection for an item
     */
    fun toggleSelection(item: BatchMessageItem) {
        timber.log.Timber.d("toggleSelection selectedItems: $selectedIds")
        timber.log.Timber.d("toggleSelection Item: $item")
        // Adding an id that is absent and removing one that is present makes two calls for the
        // same message cancel out.
        val id = item.batchMessageId
        if (selectedIds.contains(id)) {
            timber.log.Timber.d("toggleSelection contains")
            selectedIds.remove(id)
        } else {
            timber.log.Timber.d("toggleSelection not contains")
            selectedIds.add(id)
        }
        // Find the position and notify change
        val position = currentList.indexOfFirst {
            it is BroadcastListItem.MessageItem && it.item.batchMessageId == id
        }
        if (position >= 0) {
            notifyItemChanged(position)
        }
        
        // Reports the new count after every toggle. For example, selecting two rows and then
        // deselecting one reports 1, 2, then 1.
        onSelectionChanged(selectedIds.size)
    }

    /**
     * Clear all selections
     */
    fun clearSelection() {
        selectedIds.clear()

        // Any number of rows may have shown a checked box, so every row is rebound. Selection mode
        // itself stays as it was.
        notifyDataSetChanged()
        // Always reports 0 here.
        onSelectionChanged(selectedIds.size)
    }

    fun setSelectionMode(enabled: Boolean) {
        // When the mode is already the requested one, nothing is rebound.
        if (selectionMode != enabled) {
            selectionMode = enabled
            // Leaving selection mode empties the set, but this path does not call
            // onSelectionChanged.
            if (!enabled) {
                selectedIds.clear()
            }
            // Every row is rebound so checkboxes and resend buttons switch visibility together.
            notifyDataSetChanged()
        }
    }

    // The when needs no else branch because these two subtypes cover every BroadcastListItem.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is BroadcastListItem.TimeHeaderItem -> VIEW_TYPE_TIME_HEADER
            is BroadcastListItem.MessageItem -> VIEW_TYPE_MESSAGE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TIME_HEADER -> {
                // attachToRoot is false because RecyclerView attaches the row itself. The parent
                // is still passed so the layout params from the XML are applied.
                val view = LayoutInflater.from(parent.context)
                    .inflate(Layout2.item_broadcast_time_header, parent, false)
                TimeHeaderViewHolder(view)
            }
            VIEW_TYPE_MESSAGE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(Layout2.item_broadcast_list, parent, false)
                MessageViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    // The casts depend on getItemViewType having produced the matching holder type for this same
    // position.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is BroadcastListItem.TimeHeaderItem -> (holder as TimeHeaderViewHolder).bind(item)
            is BroadcastListItem.MessageItem -> {
                // Whether a row is checked is derived from selectedIds on every bind, not stored
                // in the holder.
                val isSelected = selectedIds.contains(item.item.batchMessageId)
                (holder as MessageViewHolder).bind(item.item, selectionMode, isSelected)
            }
        }
    }

    /**
     * ViewHolder for time header
     */
    inner class TimeHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val timeText: AppCompatTextView = itemView.findViewById(ResourceIds.tv_time)

        fun bind(item: BroadcastListItem.TimeHeaderItem) {
            timeText.text = item.displayText
        }
    }

    /**
     * ViewHolder for broadcast message
     */
    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Content views
        private val messageText: AppCompatTextView = itemView.findViewById(ResourceIds.tv_content_txt)
        private val picContainer: View = itemView.findViewById(ResourceIds.ll_content_pic)
        private val videoContainer: View = itemView.findViewById(ResourceIds.ll_content_video)
        private val audioContainer: View = itemView.findViewById(ResourceIds.ll_content_audio)
        private val fileContainer: View = itemView.findViewById(ResourceIds.ll_content_file)
        private val emoContainer: View = itemView.findViewById(ResourceIds.ll_content_emo)

        // Content sub-views
        private val picImage: android.widget.ImageView = itemView.findViewById(ResourceIds.iv_type_pic)
        private val videoThumbnail: android.widget.ImageView = itemView.findViewById(ResourceIds.iv_video)
        private val videoDurationText: AppCompatTextView = itemView.findViewById(ResourceIds.tv_video_seconds)
        private val audioDurationText: AppCompatTextView = itemView.findViewById(ResourceIds.tv_other_left_seconds)
        private val fileNameText: AppCompatTextView = itemView.findViewById(ResourceIds.tv_other_file)
        private val emoImage: android.widget.ImageView = itemView.findViewById(ResourceIds.iv_type_emo)
        private val audioStatusIcon: android.widget.ImageView = itemView.findViewById(ResourceIds.iv_other_status)
        private val waveform: WaveformView = itemView.findViewById(ResourceIds.view_other_wave)
        private val audioLoadingAnimation: com.airbnb.lottie.LottieAnimationView = itemView.findViewById(ResourceIds.lottieView)

        // Recipient and action views
        private val sendTargetText: AppCompatTextView = itemView.findViewById(ResourceIds.tv_send_target)
        private val sendButton: AppCompatButton = itemView.findViewById(ResourceIds.btn_send)
        
        // Selection checkbox
        private val selectCheckBox: android.widget.CheckBox = itemView.findViewById(ResourceIds.checkbox)

        private var boundMessageId: Long? = null

        /**
         * Registers this holder as the current view of the message, shows only the content view
         * matching msgType, then sets the recipients, the selection widgets and the click
         * listeners for the given mode.
         */
        fun bind(item: BatchMessageItem, inSelectionMode: Boolean, isSelected: Boolean) {
            // Drops this holder's entry for the message it showed before, but only if the map
            // still points at this holder. Another holder may have been bound to that id since,
            // and removing its entry would cut off its playback updates.
            boundMessageId?.let { if (holdersByMessageId[it] === this) holdersByMessageId.remove(it) }
            boundMessageId = item.batchMessageId
            // Later entries replace earlier ones, so the most recently bound holder for an id
            // receives the audio callbacks.
            holdersByMessageId[item.batchMessageId] = this
            // Hide all content containers
            hideAllContent()

            // Show content based on msgType
            when (item.msgType) {
                "txt" -> {
                    // Each branch makes only its own view visible, after hideAllContent has hidden
                    // the others.
                    messageText.visibility = View.VISIBLE
                    messageText.text = item.message
                }
                "emo" -> {
                    emoContainer.visibility = View.VISIBLE
                    // Load emoji image
                    ImageLoadUtils.loadImage(itemView.context, item.message, emoImage)
                }
                "pic" -> {
                    picContainer.visibility = View.VISIBLE
                    // Load picture
                    ImageLoadUtils.loadImage(itemView.context, item.message, picImage)
                }
                "video" -> {
                    videoContainer.visibility = View.VISIBLE
                    val videoUrl = item.message

                    // Load video thumbnail
                    val thumbnail = videoUrl.getVideoThumbnailUrl()
                    // A thumbnail URL derived from the message is loaded directly; without one, a
                    // frame is taken from the video itself.
                    if (thumbnail != null) {
                        // Thumbnail available - use it directly
                        ImageLoadUtils.loadImage(itemView.context, thumbnail, videoThumbnail)
                    } else {
                        // No thumbnail available - generate from video frame
                    ImageLoadUtils.loadVideoFrame(videoUrl, videoThumbnail)
                    }

                    // Show video duration if available, otherwise show empty
                    val videoDuration = videoUrl.getVideoDurationFromUrl()
                    // An empty string is set, not skipped, so a recycled row does not keep the
                    // previous video's duration.
                    videoDurationText.text = if (videoDuration != null) {
                        videoDuration.formatDuration()
                    } else {
                        ""
                    }
                }
                "audio" -> {
                    audioContainer.visibility = View.VISIBLE

                    // Show audio duration if available, otherwise show default
                    val duration = item.message.getAudioDurationFromUrl() ?: 0
                    // A duration that cannot be read from the message falls back to 0. It is shown
                    // formatted and also drives the countdown in playAudio.
                    audioDurationText.text = duration.formatDuration()

                    // Reset audio view to initial state
                    resetAudioView(duration)

                    // Check if this message is currently playing
                    val currentlyPlayingId = audioPlayerManager.getCurrentlyPlayingMessageId()
                    // resetAudioView has just shown the play icon, so only the row whose message
                    // is the manager's current one is changed to match the live state. PLAYING
                    // shows pause, LOADING shows the animation, and other states keep the play
                    // icon.
                    if (currentlyPlayingId == item.batchMessageId) {
                        // Update UI based on current state
                        when (audioPlayerManager.getCurrentState()) {
                            AudioPlayerManager.PlaybackState.PLAYING -> {
                                audioStatusIcon.setImageResource(DrawableResources.ic_pause)
                            }
                            AudioPlayerManager.PlaybackState.LOADING -> {
                                audioStatusIcon.visibility = android.view.View.INVISIBLE
                                audioLoadingAnimation.visibility = android.view.View.VISIBLE
                            }
                            else -> {
                                audioStatusIcon.setImageResource(DrawableResources.ic_play_black)
                            }
                        }
                    }

                    // Set click listener for audio playback
                    audioContainer.setOnClickListener {
                        // The mode is fixed when the row is bound. Because the container has its
                        // own click listener, it handles the tap, so in selection mode a tap there
                        // neither plays audio nor toggles selection.
                        if (!inSelectionMode) {
                            playAudio(item, duration)
                        }
                    }
                }
                "file" -> {
                    fileContainer.visibility = View.VISIBLE
                    // The message is split on "|" and the second field is the file name. For
                    // "x|report.pdf" the name is "report.pdf"; a message with no "|" shows the
                    // fixed placeholder label.
                    val parts = item.message.split("|")
                    fileNameText.text = parts.getOrNull(1) ?: "[檔案]"
                }
                else -> {
                    // Default to text
                    messageText.visibility = View.VISIBLE
                    messageText.text = item.message
                }
            }

            // Recipients - show display names
            val recipientNames = item.recipients.joinToString(", ") { 
                // Recipients with a positive userId get the cached display name, with
                // recipientName passed along. Others use recipientName as it is. Two recipients A
                // and B become "A, B".
                if (it.userId > 0) friendCacheService.getDisplayName(it.userId, it.recipientName)
                else it.recipientName
            }
            sendTargetText.text = recipientNames

            // Selection mode - show checkbox and hide resend button
            selectCheckBox.visibility = if (inSelectionMode) View.VISIBLE else View.GONE
            selectCheckBox.isChecked = isSelected
            // With the checkbox not clickable, taps fall through to itemView, whose listener
            // toggles the selection.
            selectCheckBox.isClickable = false // CheckBox is display-only, item click handles selection
            
            // In selection mode, hide resend; otherwise show resend
            sendButton.visibility = if (inSelectionMode) View.GONE else View.VISIBLE

            // Set click listeners
            itemView.setOnClickListener {
                // toggleSelection calls notifyItemChanged for this row, which rebinds it with the
                // new checked state and a listener for the current mode.
                if (inSelectionMode) {
                    toggleSelection(item)
                } else {
                    onItemClick(item)
                }
            }
            
            itemView.setOnLongClickListener {
                // The callback's return value decides whether the long press is consumed.
                onItemLongClick(item)
            }

            // Resend button
            sendButton.setOnClickListener {
                // The button is hidden in selection mode, so this runs only outside it.
                onResendClick(item)
            }
        }

        /**
         * Recycled holders keep the visibility set for their previous message, so every content
         * view is hidden before bind shows the one for the current msgType.
         */
        private fun hideAllContent() {
            messageText.visibility = View.GONE
            picContainer.visibility = View.GONE
            videoContainer.visibility = View.GONE
            audioContainer.visibility = View.GONE
            fileContainer.visibility = View.GONE
            emoContainer.visibility = View.GONE
        }

        /**
         * Builds the playable URL from the message, rewrites it through
         * UrlUtils.getUrlWithCacheHost, and starts playback with a listener that updates whichever
         * row shows this message.
         */
        private fun playAudio(item: BatchMessageItem, duration: Int) {
            val rawUrl = item.message.getAudioUrlFromUrl()
            val AUDIO_URL = com.meldatra.core.utils.UrlUtils.getUrlWithCacheHost(rawUrl)
            timber.log.Timber.d("playAudio: messageId=${item.batchMessageId}, url=$AUDIO_URL")

            // The !! requires getUrlWithCacheHost to return a non-null value; a null ends in
            // NullPointerException. The listener captures item and duration, not this holder.
            audioPlayerManager.play(
                messageId = item.batchMessageId,
                audioUrl = AUDIO_URL!!,
                listener = object : AudioPlayerManager.AudioProgressListener {
                    override fun onProgressChanged(progress: Float, currentPositionSeconds: Int) {
                        // The holder is looked up when the callback fires. If no row is bound to
                        // this message, for example after it scrolled away and its holder was
                        // reused, the update is dropped.
                        with(holdersByMessageId[item.batchMessageId] ?: return) {
                        waveform.setProgress(progress)
                        // Update duration display during playback
                        val remaining = duration - currentPositionSeconds
                        // Counts down from the bound duration, clamped at zero. With a duration of
                        // 30 and a position of 12 it shows 18; a position of 35 shows 0.
                        audioDurationText.text = remaining.coerceAtLeast(0).formatDuration()
                        }
                    }

                    override fun onStateChanged(state: AudioPlayerManager.PlaybackState) {
                        // Uses the same lookup as onProgressChanged, so state changes reach only
                        // the row currently bound to this message.
                        with(holdersByMessageId[item.batchMessageId] ?: return) { when (state) {
                            AudioPlayerManager.PlaybackState.LOADING -> {
                                // INVISIBLE rather than GONE keeps the icon's layout space while
                                // the loading animation shows.
                                audioStatusIcon.visibility = android.view.View.INVISIBLE
                                audioLoadingAnimation.visibility = android.view.View.VISIBLE
                            }
                            AudioPlayerManager.PlaybackState.PLAYING -> {
                                audioLoadingAnimation.visibility = android.view.View.GONE
                                audioStatusIcon.visibility = android.view.View.VISIBLE
                                audioStatusIcon.setImageResource(DrawableResources.ic_pause)
                            }
                            AudioPlayerManager.PlaybackState.PAUSED -> {
                                audioLoadingAnimation.visibility = android.view.View.GONE
                                audioStatusIcon.visibility = android.view.View.VISIBLE
                                audioStatusIcon.setImageResource(DrawableResources.ic_play_black)
                            }
                            // On completion the waveform and duration text go back to their
                            // unplayed state, as resetAudioView does at bind.
                            AudioPlayerManager.PlaybackState.COMPLETED -> {
                                audioLoadingAnimation.visibility = android.view.View.GONE
                                audioStatusIcon.visibility = android.view.View.VISIBLE
                                audioStatusIcon.setImageResource(DrawableResources.ic_play_black)
                                waveform.setProgress(0f)
                                audioDurationText.text = duration.formatDuration()
                            }
                            // On error only the play icon is restored; the waveform and countdown
                            // keep their last values.
                            AudioPlayerManager.PlaybackState.ERROR -> {
                                audioLoadingAnimation.visibility = android.view.View.GONE
                                audioStatusIcon.visibility = android.view.View.VISIBLE
                                audioStatusIcon.setImageResource(DrawableResources.ic_play_black)
                                timber.log.Timber.e("Audio playback error for messageId=${item.batchMessageId}")
                            }
                            AudioPlayerManager.PlaybackState.STOPPED -> {
                                audioLoadingAnimation.visibility = android.view.View.GONE
                                audioStatusIcon.visibility = android.view.View.VISIBLE
                                audioStatusIcon.setImageResource(DrawableResources.ic_play_black)
                            }
                            else -> {
                                // Do nothing
                            }
                        } }
                    }
                }
            )
        }

        /**
         * Called from bind for every audio row, so a recycled holder does not keep another
         * message's progress or pause icon.
         */
        private fun resetAudioView(duration: Int) {
            // Reset to initial state - show play icon, hide loading animation
            audioLoadingAnimation.visibility = android.view.View.GONE
            audioStatusIcon.visibility = android.view.View.VISIBLE
            audioStatusIcon.setImageResource(DrawableResources.ic_play_black)
            waveform.setProgress(0f)
            audioDurationText.text = duration.formatDuration()
        }
    }

    // Headers are matched by timeMillis and messages by batchMessageId; a header and a message
    // never count as the same item.
    class DiffCallback : DiffUtil.ItemCallback<BroadcastListItem>() {
        override fun areItemsTheSame(oldItem: BroadcastListItem, newItem: BroadcastListItem): Boolean {
            return when {
                oldItem is BroadcastListItem.TimeHeaderItem && newItem is BroadcastListItem.TimeHeaderItem ->
                    oldItem.timeMillis == newItem.timeMillis
                oldItem is BroadcastListItem.MessageItem && newItem is BroadcastListItem.MessageItem ->
                    oldItem.item.batchMessageId == newItem.item.batchMessageId
                else -> false
            }
        }

        /**
         * Contents are compared with equals, so any difference that equals reports causes a
         * rebind. Selection state is not part of the item, which is why the selection methods call
         * notify themselves.
         */
        override fun areContentsTheSame(oldItem: BroadcastListItem, newItem: BroadcastListItem): Boolean {
            return oldItem == newItem
        }
    }
}
