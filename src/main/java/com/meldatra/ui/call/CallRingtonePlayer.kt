/*
 * Rings for a call by looping an audio file from the app's assets and running a repeating
 * vibration, chosen by the device ringer mode when startRinging runs. The isRinging flag makes
 * start and stop idempotent: a second start is ignored, and a stop without a start does nothing.
 * Playback is prepared asynchronously and begins in the prepared callback, while vibration starts
 * at once. Stopping releases the player and cancels the vibrator, then clears both fields so a
 * later start builds fresh ones; stop simply calls stopRinging.
 */
package com.meldatra.ui.call

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import java.io.IOException
import timber.log.Timber

/**
 * 通话铃声和震动播放器
 * 
 * 功能：
 * - 播放自定义铃声（从assets/voice.mp3）
 * - 循环震动
 * - 自动适配系统音频模式
 */
class CallRingtonePlayer(private val context: Context) {
    
    /**
     * Non-null only between playRingtone and stopRingtone; it is reset to null after release or
     * after a failed setup.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var vibrator: Vibrator? = null
    /**
     * Set before the ringer mode is checked, so even in silent mode a start counts as ringing and
     * must be matched by stopRinging.
     */
    private var isRinging = false
    
    /**
     * 获取系统震动器（兼容新旧版本）
     */
    private fun getSystemVibrator(): Vibrator? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+
            val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
            vibratorManager?.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        }
    }
    
    /**
     * 开始响铃和震动
     */
    fun startRinging() {
        if (isRinging) {
            Timber.d("Already ringing, ignoring start request")
            return
        }
        
        isRinging = true
        
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val ringerMode = audioManager.ringerMode
        
        // A ringer mode other than these three falls through and produces no sound or vibration.
        when (ringerMode) {
            AudioManager.RINGER_MODE_NORMAL -> {
                // 正常模式：播放铃声 + 震动
                playRingtone()
                startVibration()
            }
            AudioManager.RINGER_MODE_VIBRATE -> {
                // 震动模式：仅震动
                startVibration()
            }
            AudioManager.RINGER_MODE_SILENT -> {
                // 静音模式：不播放声音和震动
                Timber.d("Device in silent mode, no ringtone or vibration")
            }
        }
    }
    
    /**
     * 停止响铃和震动
     */
    fun stopRinging() {
        if (!isRinging) {
            return
        }
        
        // Cleared first, so the early return above keeps repeated stop calls from running the
        // teardown again.
        isRinging = false
        stopRingtone()
        stopVibration()
        
        Timber.d("Stopped ringing")
    }
    
    /**
     * 播放铃声
     */
    private fun playRingtone() {
        try {
            mediaPlayer = MediaPlayer().apply {
                // 从assets读取voice.mp3
                val assetFileDescriptor = context.assets.openFd("voice.mp3")
                setDataSource(
                    assetFileDescriptor.fileDescriptor,
                    assetFileDescriptor.startOffset,
                    assetFileDescriptor.length
                )
                // The descriptor can be closed once setDataSource has taken its file descriptor,
                // offset and length.
                assetFileDescriptor.close()
                
                isLooping = true
                setOnPreparedListener { player ->
                    player.start()
                    Timber.d("Ringtone started playing")
                }
                // A playback error releases and clears the player, but isRinging stays true, so
                // stopRinging still cancels the vibration later.
                setOnErrorListener { _, what, extra ->
                    Timber.e("MediaPlayer error: what=$what, extra=$extra")
                    stopRingtone()
                    false
                }
                prepareAsync() // 异步准备，不阻塞主线程
            }
        } catch (e: IOException) {
            // An IOException from opening the asset or setting the data source leaves mediaPlayer
            // null, so stopRingtone has nothing to release.
            Timber.e(e, "Failed to start ringtone")
            mediaPlayer = null
        }
    }
    
    /**
     * 开始震动
     */
    private fun startVibration() {
        try {
            // The vibrator is kept in the field so stopVibration cancels the same instance that
            // was started.
            vibrator = getSystemVibrator()
            
            vibrator?.let { vib ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Android 8.0+: 使用VibrationEffect
                    val vibrationEffect = VibrationEffect.createWaveform(VIBRATION_PATTERN, 0)
                    vib.vibrate(vibrationEffect)
                } else {
                    // Android 8.0以下版本
                    @Suppress("DEPRECATION")
                    vib.vibrate(VIBRATION_PATTERN, 0)
                }
                Timber.d("Vibration started")
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to start vibration")
        }
    }
    
    /**
     * 停止铃声
     */
    private fun stopRingtone() {
        mediaPlayer?.apply {
            try {
                // stop is called only while playing; a player that is still preparing is released
                // directly.
                if (isPlaying) {
                    stop()
                }
                release()
                Timber.d("Ringtone stopped")
            } catch (e: Exception) {
                Timber.e(e, "Error stopping ringtone")
            } finally {
                // Cleared in finally, so a failed stop or release still leaves no stale player for
                // the next start.
                mediaPlayer = null
            }
        }
    }
    
    /**
     * 停止震动
     */
    private fun stopVibration() {
        vibrator?.apply {
            try {
                cancel()
                Timber.d("Vibration stopped")
            } catch (e: Exception) {
                Timber.e(e, "Error stopping vibration")
            } finally {
                vibrator = null
            }
        }
    }
    
    /**
     * 释放所有资源（在不再使用时调用）
     */
    fun stop() {
        stopRinging()
    }

    companion object {
        // 震动模式：等待0ms，震动1秒，暂停1秒，循环
        private val VIBRATION_PATTERN = longArrayOf(0, 1000, 1000)
    }
}
