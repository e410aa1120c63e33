/*
 * Shows the current user's voice message with the same play button, waveform and duration label as
 * the received side, but uses the sent-side view ids and no header. Binding parses the duration,
 * resets progress and sets the icon from AudioPlayerManager's current message and state. A tap
 * starts playback with audioCallback, which the shared manager then calls to update progress,
 * elapsed time and the button or loading animation. Cleanup stops the manager only when the
 * message it is playing is the one bound here.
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
import com.meldatra.ui.chat.room.viewholder.base.BaseSentMessageViewHolder
import com.meldatra.ui.chat.room.viewholder.formatDuration
import com.meldatra.ui.chat.room.viewholder.getAudioDurationFromUrl
import com.meldatra.ui.chat.room.viewholder.getAudioUrlFromUrl
import com.meldatra.ui.common.widget.WaveformView
import timber.log.Timber
import com.meldatra.ui.chat.room.ChatMessageListener

/**
 * 發送的音頻消息ViewHolder
 * 用于显示当前用户发送的音频消息
 */
class AudioSentViewHolder(
    itemView: View,
    listener: ChatMessageListener,
    isDialogPreview: Boolean = false
) : BaseSentMessageViewHolder(itemView, listener, isDialogPreview) {
    
    // 音頻播放管理器
    private val audioPlayerManager = AudioPlayerManager.getInstance()
    
    // UI 組件
    private val ivStatus: ImageView = itemView.findViewById(R.id.iv_my_status)
    private val waveformView: WaveformView = itemView.findViewById(R.id.view_my_wave)
    private var tvDuration: TextView = itemView.findViewById(R.id.tv_my_left_seconds)
    private var lottieView: LottieAnimationView = itemView.findViewById(R.id.lottieView)

    
    override fun bindContent(message: ChatMessageEntity) {
        // 解析音頻時長
        val durationSeconds = message.message?.getAudioDurationFromUrl()
        // A null duration from parsing makes the label INVISIBLE rather than GONE, so the bubble
        // keeps its width.
        durationSeconds?.let {
            tvDuration.text = it.formatDuration()
            tvDuration.visibility = View.VISIBLE
        } ?: run {
            tvDuration.visibility = View.INVISIBLE
        }
        
        // 初始化狀態
        waveformView.setProgress(0f)
        // The icon is set from shared player state, so a view rebound while its message is playing
        // shows pause instead of play.
        setupInitialState(message.msgId)
        
        // 設置播放事件
        ivStatus.setOnClickListener {
            Timber.d("send ivStatus click")
            // 播放音頻
            val audioUrl = message.message?.getAudioUrlFromUrl() ?: ""
            // A message string that yields no audio URL is sent on as an empty string. The manager
            // receives this holder's callback, so later updates land on these views.
            audioPlayerManager.play(message.msgId, UrlUtils.getUrlWithCacheHost(audioUrl), audioCallback)
        }
    }
    
    private fun setupInitialState(msgId: Long) {
        // 檢查當前播放狀態
        val currentMsgId = audioPlayerManager.getCurrentMsgId()
        // The pause icon needs two conditions: the manager's current id must equal msgId and the
        // state must be PLAYING. A null id, another message's id, or states such as PAUSED or
        // LOADING all give the play icon.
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
        // Elapsed seconds replace the total duration in the label during playback; for example, a
        // call with 7 seconds shows 7 seconds formatted by formatDuration.
        override fun onProgressChanged(progress: Float, currentTimeSeconds: Int) {
            // 更新波形進度和時間
            waveformView.setProgress(progress)
            tvDuration.text = currentTimeSeconds.formatDuration()
        }
        
        override fun onStateChanged(state: AudioPlayerManager.PlaybackState) {
            // 更新播放按鈕狀態
            Timber.d("onStateChanged state:$state")
            // Both views are reset before the switch, so only LOADING hides the button behind the
            // Lottie animation.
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
                    // The error state shows the resend icon, and the same click listener retries
                    // play for this message.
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
        // The manager is stopped only when its current id equals the bound message's id, so audio
        // from another message keeps playing.
        if (currentMessage != null && audioPlayerManager.getCurrentMsgId() == currentMessage.msgId) {
            audioPlayerManager.stop()
        }
    }
    
    override fun getContentView(): View? {
        return itemView.findViewById(R.id.cl_my_content)
    }
}
