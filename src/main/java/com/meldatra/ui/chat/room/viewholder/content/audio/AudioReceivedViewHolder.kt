/*
 * Shows a received voice message as a play button, waveform progress and a duration label, all
 * driven by the shared AudioPlayerManager instance. Binding parses the duration from the message
 * string, resets the waveform and picks the button icon from the manager's current message and
 * state. A tap asks the manager to play this message with this holder's callback, which then moves
 * the waveform, shows elapsed time and swaps icons or the loading animation. Cleanup stops
 * playback only for this holder's message.
 */
package com.meldatra.ui.chat.room.viewholder.content.audio

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.utils.AudioPlayerManager
import com.meldatra.core.utils.UrlUtils
import com.meldatra.sdk.R
import com.meldatra.ui.chat.room.viewholder.base.BaseReceivedMessageViewHolder
import com.meldatra.ui.chat.room.viewholder.formatDuration
import com.meldatra.ui.chat.room.viewholder.getAudioDurationFromUrl
import com.meldatra.ui.chat.room.viewholder.getAudioUrlFromUrl
import com.meldatra.ui.common.widget.WaveformView
import timber.log.Timber
import com.meldatra.ui.chat.room.ChatMessageListener

/**
 * 接收的音頻消息ViewHolder
 * 用于显示其他用户发送的音频消息
 */
class AudioReceivedViewHolder(
    itemView: View,
    listener: ChatMessageListener,
    isDialogPreview: Boolean = false
) : BaseReceivedMessageViewHolder(itemView, listener, isDialogPreview) {
    private val ivStatus: ImageView = itemView.findViewById(R.id.iv_other_status)
    private val waveformView: WaveformView = itemView.findViewById(R.id.view_other_wave)
    var tvDuration: TextView = itemView.findViewById(R.id.tv_other_left_seconds)
    private var lottieView: LottieAnimationView = itemView.findViewById(R.id.lottieView)
    // 音頻播放管理器
    private val audioPlayerManager = AudioPlayerManager.getInstance()
    
    override fun bindContent(message: ChatMessageEntity) {
        // 解析音頻時長
        val durationSeconds = message.message?.getAudioDurationFromUrl()
        // A missing duration hides the label with INVISIBLE, so the label still keeps its space in
        // the layout.
        durationSeconds?.let {
            tvDuration.text = it.formatDuration()
            tvDuration.visibility = View.VISIBLE
        } ?: run {
            tvDuration.visibility = View.INVISIBLE
        }
        
        // 初始化狀態
        waveformView.setProgress(0f)
        // The waveform starts at zero on every bind, and only audioCallback moves it afterwards.
        setupInitialState(message.msgId)
        
        // 設置播放事件
        ivStatus.setOnClickListener {
            Timber.d("receive ivStatus click")
            // 播放音頻
            val audioUrl = message.message?.getAudioUrlFromUrl() ?: ""
            // If nothing can be parsed from the message, an empty URL is still passed to the
            // manager. The callback is read only when the tap happens, after construction has
            // initialized it.
            audioPlayerManager.play(message.msgId, UrlUtils.getUrlWithCacheHost(audioUrl), audioCallback)
        }
    }
    
    private fun setupInitialState(msgId: Long) {
        // 檢查當前播放狀態
        val currentMsgId = audioPlayerManager.getCurrentMsgId()
        // The pause icon shows only when the manager's current id equals this msgId and the state
        // is PLAYING. For example, with this holder on 42, a current id of 43, or 42 while PAUSED,
        // both give the play icon.
        if (currentMsgId == null || currentMsgId != msgId) {
            ivStatus.setImageResource(R.drawable.ic_play_black)
        } else {
            when (audioPlayerManager.getPlaybackState()) {
                AudioPlayerManager.PlaybackState.PLAYING -> {
                    ivStatus.setImageResource(R.drawable.ic_pause)
                }
                else -> {
                    ivStatus.setImageResource(R.drawable.ic_play_black)
                }
            }
        }
    }
    
    /**
     * 音頻播放監聽器
     */
    private val audioCallback = object : AudioPlayerManager.AudioProgressListener {
        // The label switches from the total length to the elapsed seconds reported, while the
        // waveform follows the progress fraction.
        override fun onProgressChanged(progress: Float, currentTimeSeconds: Int) {
            // 更新波形進度和時間
            waveformView.setProgress(progress)
            tvDuration.text = currentTimeSeconds.formatDuration()
        }
        
        override fun onStateChanged(state: AudioPlayerManager.PlaybackState) {
            // 更新播放按鈕狀態
            Timber.d("onStateChanged state:$state")
            // Both views are reset first, so only LOADING shows the animation and every other
            // state shows the button.
            lottieView.visibility = View.INVISIBLE
            ivStatus.visibility = View.VISIBLE
            when (state) {
                AudioPlayerManager.PlaybackState.PLAYING -> {
                    ivStatus.setImageResource(R.drawable.ic_pause)
                }
                AudioPlayerManager.PlaybackState.IDLE,
                AudioPlayerManager.PlaybackState.PAUSED,
                AudioPlayerManager.PlaybackState.STOPPED,
                AudioPlayerManager.PlaybackState.COMPLETED -> {
                    ivStatus.setImageResource(R.drawable.ic_play_black)
                }
                AudioPlayerManager.PlaybackState.ERROR -> {
                    // On error the button shows the resend icon, and tapping it calls play again
                    // for the same message.
                    ivStatus.setImageResource(R.drawable.ic_resend_black)
                }
                AudioPlayerManager.PlaybackState.LOADING -> {
                    lottieView.visibility = View.VISIBLE
                    ivStatus.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun cleanup() {
        super.cleanup()
        // 停止當前音頻播放（如果是當前ViewHolder的音頻）
        val currentMessage = message
        // Playback stops only when the manager's current id matches this holder's message, so
        // recycling this view leaves audio from another message running.
        if (currentMessage != null && audioPlayerManager.getCurrentMsgId() == currentMessage.msgId) {
            audioPlayerManager.stop()
        }
    }

    override fun getContentView(): View? {
        return itemView.findViewById(R.id.cl_other_content)
    }
    
    override fun getRoleView(): TextView? {
        return itemView.findViewById(R.id.tv_other_user_role)
    }
}
