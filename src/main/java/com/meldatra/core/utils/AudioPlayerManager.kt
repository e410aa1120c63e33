package com.meldatra.core.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import timber.log.Timber

/**
 * One audio player for the whole app (voice messages, collected and broadcast audio): plays one
 * message's audio at a time by URL, tells its listener the state and, while playing, the progress
 * (0..1) and the position in seconds every 200 ms. Playing another message stops the current one.
 */
class AudioPlayerManager private constructor() {

    enum class PlaybackState {
        IDLE,
        LOADING,
        PLAYING,
        PAUSED,
        COMPLETED,
        STOPPED,
        ERROR
    }

    interface AudioProgressListener {
        fun onProgressChanged(progress: Float, currentPosition: Int)
        fun onStateChanged(state: PlaybackState)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var appContext: Context? = null
    private var player: MediaPlayer? = null
    private var listener: AudioProgressListener? = null
    private var currentMessageId: Long? = null
    private var state = PlaybackState.IDLE

    private val progressTick = object : Runnable {
        override fun run() {
            val mediaPlayer = player ?: return
            if (state != PlaybackState.PLAYING) return
            val duration = mediaPlayer.duration
            val position = mediaPlayer.currentPosition
            val progress = if (duration > 0) position.toFloat() / duration else 0f
            listener?.onProgressChanged(progress, position / 1000)
            handler.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    fun initialize(context: Context) = init(context)

    fun getCurrentMessageId(): Long? = currentMessageId

    fun getCurrentlyPlayingMessageId(): Long? = currentMessageId

    fun getCurrentMsgId(): Long? = currentMessageId

    fun getCurrentState(): PlaybackState = state

    fun getPlaybackState(): PlaybackState = state

    /** Plays [audioUrl] for [messageId] from the start, stopping whatever was playing. */
    fun play(messageId: Long, audioUrl: String, listener: AudioProgressListener) {
        stop()
        this.listener = listener
        currentMessageId = messageId
        setState(PlaybackState.LOADING)
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        try {
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
            )
            mediaPlayer.setDataSource(audioUrl)
            mediaPlayer.setOnPreparedListener {
                it.start()
                setState(PlaybackState.PLAYING)
                handler.post(progressTick)
            }
            mediaPlayer.setOnCompletionListener {
                handler.removeCallbacks(progressTick)
                this.listener?.onProgressChanged(1f, it.duration / 1000)
                setState(PlaybackState.COMPLETED)
                releasePlayer()
            }
            mediaPlayer.setOnErrorListener { _, what, extra ->
                Timber.e("Audio playback error what=$what extra=$extra url=$audioUrl")
                setState(PlaybackState.ERROR)
                releasePlayer()
                true
            }
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            Timber.e(e, "Cannot play $audioUrl")
            setState(PlaybackState.ERROR)
            releasePlayer()
        }
    }

    /** Pauses or resumes [messageId]'s audio when it is the current one, else plays it. */
    fun togglePlayback(messageId: Long, audioUrl: String, listener: AudioProgressListener) {
        if (messageId == currentMessageId && player != null) {
            this.listener = listener
            when (state) {
                PlaybackState.PLAYING -> pause()
                PlaybackState.PAUSED -> resume()
                else -> Unit
            }
        } else {
            play(messageId, audioUrl, listener)
        }
    }

    fun pause() {
        val mediaPlayer = player ?: return
        if (state == PlaybackState.PLAYING) {
            mediaPlayer.pause()
            handler.removeCallbacks(progressTick)
            setState(PlaybackState.PAUSED)
        }
    }

    fun resume() {
        val mediaPlayer = player ?: return
        if (state == PlaybackState.PAUSED) {
            mediaPlayer.start()
            setState(PlaybackState.PLAYING)
            handler.post(progressTick)
        }
    }

    /** Stops playback; with [messageId], only when that message is the one playing. */
    fun stop(messageId: Long? = null) {
        if (player == null) return
        if (messageId != null && messageId != currentMessageId) return
        handler.removeCallbacks(progressTick)
        setState(PlaybackState.STOPPED)
        releasePlayer()
    }

    /** Stops playback and forgets the listener and the current message. */
    fun release() {
        stop()
        listener = null
        currentMessageId = null
        state = PlaybackState.IDLE
    }

    private fun setState(newState: PlaybackState) {
        state = newState
        listener?.onStateChanged(newState)
    }

    private fun releasePlayer() {
        player?.release()
        player = null
    }

    companion object {
        private const val PROGRESS_INTERVAL_MS = 200L

        @Volatile
        private var instance: AudioPlayerManager? = null

        @JvmStatic
        fun getInstance(): AudioPlayerManager =
            instance ?: synchronized(this) { instance ?: AudioPlayerManager().also { instance = it } }
    }
}
