/*
 * Turns the screen off while the phone is held near the face during a call by holding a
 * PROXIMITY_SCREEN_OFF_WAKE_LOCK. enable() checks for a proximity sensor and for support of that
 * wake lock level before acquiring the lock. The isEnabled flag becomes true only after acquire
 * succeeds, and it guards repeated enable and disable calls. release() disables the feature and
 * drops the lock reference.
 */
package com.meldatra.ui.call.manager

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.PowerManager
import timber.log.Timber

/**
 * CallProximitySensorManager - 通話近接感測器管理器
 *
 * 負責管理通話中的近接感測器，當手機靠近臉部時自動關閉螢幕。
 * 使用 PROXIMITY_SCREEN_OFF_WAKE_LOCK 實現此功能。
 */
class CallProximitySensorManager(
    private val context: Context,
) {
    private var wakeLock: PowerManager.WakeLock? = null
    private var isEnabled = false

    private val powerManager: PowerManager by lazy {
        context.getSystemService(Context.POWER_SERVICE) as PowerManager
    }

    private val sensorManager: SensorManager by lazy {
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    /**
     * 啟用近接感測器
     * 當手機靠近耳朵時會自動關閉螢幕
     */
    fun enable() {
        // Repeated calls are ignored, so at most one lock is created per enabled period.
        if (isEnabled) {
            Timber.d("Proximity sensor already enabled")
            return
        }

        if (!hasProximitySensor()) {
            Timber.w("Device does not support proximity sensor")
            return
        }

        try {
            if (powerManager.isWakeLockLevelSupported(
                    PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK
                )
            ) {

                wakeLock =
                    powerManager
                        .newWakeLock(
                            PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                            "VChat:ProximityWakeLock",
                        ).apply {
                            // Without reference counting, a single release() frees the lock no
                            // matter how many times it was acquired.
                            setReferenceCounted(false)
                        }

                // It is acquired without a timeout, so the lock is held until disable() releases
                // it.
                wakeLock?.acquire()
                isEnabled = true
                Timber.d("Proximity sensor enabled successfully")
            } else {
                Timber.w("PROXIMITY_SCREEN_OFF_WAKE_LOCK not supported")
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to enable proximity sensor")
        }
    }

    /**
     * 停用近接感測器
     */
    fun disable() {
        if (!isEnabled) {
            Timber.d("Proximity sensor already disabled")
            return
        }

        try {
            wakeLock?.let {
                if (it.isHeld) {
                    it.release()
                    Timber.d("Proximity sensor disabled successfully")
                }
            }
            // The flag is cleared even when the lock was not held, and again in the catch block,
            // so a later enable() can retry.
            isEnabled = false
        } catch (e: Exception) {
            Timber.e(e, "Failed to disable proximity sensor")
            isEnabled = false
        }
    }

    /**
     * 檢查設備是否支援近接感測器
     */
    fun hasProximitySensor(): Boolean =
        try {
            // A null default sensor means the device reports no proximity sensor. An exception is
            // also treated as unsupported.
            val proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)
            proximitySensor != null
        } catch (e: Exception) {
            Timber.e(e, "Failed to check proximity sensor support")
            false
        }

    /**
     * 釋放資源
     */
    fun release() {
        // disable() runs before the reference is dropped, so a held lock is released rather than
        // left behind.
        disable()
        wakeLock = null
        Timber.d("Proximity sensor manager released")
    }
}
