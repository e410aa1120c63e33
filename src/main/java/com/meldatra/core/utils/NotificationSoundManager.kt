/*
 * Plays a short notification sound and/or vibration, but only while the app is in the foreground,
 * and chooses between them by the device ringer mode and the user's sound and shake settings. The
 * SoundPool is built lazily on the first playNotification call, and it loads an asset
 * asynchronously. A load-complete listener flips isLoaded, so a call that arrives before loading
 * finishes only logs a warning and plays nothing. The shared lock serializes pool creation and the
 * per-notification decision.
 */
package com.meldatra.core.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import com.meldatra.core.core.VChatCore
import com.meldatra.core.entity.kotlin.LocalNotificationSettingUtils
import timber.log.Timber

/**
 * settings supplies the isOpenSound and isOpenShake toggles, which are read again on every
 * notification.
 */
class NotificationSoundManager(private val settings: LocalNotificationSettingUtils) {
    
    /**
     * Stays null until initSoundPool has handed the asset to the pool, so a failed init is retried
     * on the next playNotification.
     */
    private var soundPool: SoundPool? = null
    private var soundId: Int = 0
    /**
     * Set by the load-complete listener on a SoundPool thread, not by initSoundPool itself.
     */
    private var isLoaded = false
    private val lock = Any()
    
    fun initSoundPool(context: Context) {
        // Returns at once when a pool already exists, so a second caller waiting on the lock does
        // not build another one.
        if (soundPool != null) return
        
        try {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            
            val pool = SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(audioAttributes)
                .build()
            
            pool.setOnLoadCompleteListener { _, _, status ->
                isLoaded = status == 0
                if (!isLoaded) {
                    Timber.e("NotificationSoundManager: Failed to load sound")
                }
            }
            
            val afd = context.assets.openFd("ding.mp3")
            soundId = pool.load(afd, 1)
            // The descriptor is closed right after load has been handed it.
            afd.close()
            // Only keep the pool once the sound was handed over for loading
            soundPool = pool
            
        } catch (e: Exception) {
            // Any exception, such as a missing asset, leaves soundPool null.
            Timber.e(e, "NotificationSoundManager: Failed to initialize SoundPool")
        }
    }
    
    fun playSound() {
        if (!isLoaded) {
            Timber.w("NotificationSoundManager: Sound not loaded yet")
            return
        }
        
        // Full left and right volume, priority 1, loop 0 (play once) and normal rate 1.
        soundPool?.play(soundId, 1f, 1f, 1, 0, 1f)
    }
    
    fun playNotification() {
        val context = VChatCore.getAppContext() ?: run {
            Timber.w("NotificationSoundManager: Context is null, skipping notification sound")
            return
        }
        
        if (!AppUtils.isAppInForeground(context)) {
            Timber.d("App is not in foreground, skipping notification sound")
            return
        }
        
        if (soundPool == null) {
            // initSoundPool checks soundPool again, so two callers that both see null here still
            // create only one pool.
            synchronized(lock) { initSoundPool(context) }
        }
        
        synchronized(lock) {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            if (audioManager == null) {
                Timber.e("NotificationSoundManager: AudioManager is null")
                return
            }
            
            // Silent mode does nothing, vibrate mode may only shake, and normal mode may do both;
            // any other value matches no branch.
            when (audioManager.ringerMode) {
                AudioManager.RINGER_MODE_SILENT -> {}
                AudioManager.RINGER_MODE_VIBRATE -> {
                    if (settings.isOpenShake()) vibrate(context)
                }
                AudioManager.RINGER_MODE_NORMAL -> {
                    if (settings.isOpenSound()) playSound()
                    if (settings.isOpenShake()) vibrate(context)
                }
            }
        }
    }
    
    fun vibrate(context: Context) {
        @Suppress("TooGenericExceptionCaught")
        try {
            // On API 31 and later the default vibrator comes from VibratorManager; older releases
            // use the vibrator service directly.
            val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
                vibratorManager?.defaultVibrator
            } else {
                @Suppress("DEPRECATION")
                context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            }

            // The values alternate wait and vibrate times in milliseconds: 10 ms wait, 60 ms buzz,
            // 10 ms pause, 60 ms buzz. The -1 passed below means the pattern is not repeated.
            val pattern = longArrayOf(10, 60, 10, 60)
            vibrator?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    @Suppress("DEPRECATION")
                    it.vibrate(VibrationEffect.createWaveform(pattern, -1))
                } else {
                    @Suppress("DEPRECATION")
                    it.vibrate(pattern, -1)
                }
            }
        } catch (e: Exception) {
            // Vibration failures are logged and swallowed, so a notification never throws from
            // here.
            Timber.e(e, "NotificationSoundManager: Failed to play vibrator")
        }
    }
}
