package com.meldatra.core.utils

import android.content.Context
import com.meldatra.core.config.Config
import com.meldatra.core.config.SentryConfig
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid
import io.sentry.protocol.User

/**
 * Crash and performance reporting: starts Sentry from the client's SentryConfig (not at all when
 * its DSN is empty), keeps the sample rates the server's system settings give, and tags reports
 * with the logged-in user.
 */
object SentryUtils {

    @JvmStatic
    fun init(context: Context, config: SentryConfig) {
        if (config.dsn.isEmpty()) return
        SentryAndroid.init(context) { options ->
            options.dsn = config.dsn
            options.environment = config.environment
            config.release?.let { options.release = it }
            options.isEnableAutoSessionTracking = config.enableAutoSessionTracking
            options.sessionTrackingIntervalMillis = config.sessionTrackingIntervalMillis
            options.tracesSampleRate = config.tracesSampleRate
            options.profilesSampleRate = config.profilesSampleRate
            options.isEnableUserInteractionTracing = config.enableUserInteractionTracing
            options.isAttachStacktrace = config.attachStacktrace
            options.isAttachScreenshot = config.attachScreenshot
            options.isAttachViewHierarchy = config.attachViewHierarchy
        }
    }

    /** Keeps the server's rates (GetSystemSetting) for updateSentrySampleRate. */
    @JvmStatic
    fun saveSampleRates(tracesSampleRate: Float, profilesSampleRate: Float) {
        val preferences = CacheUtils.getPreferencesManager()
        preferences.putFloat(Config.SENTRY_TRACES_SAMPLE_RATE, tracesSampleRate)
        preferences.putFloat(Config.SENTRY_PROFILES_SAMPLE_RATE, profilesSampleRate)
    }

    /** Applies the saved rates to the running Sentry. */
    @JvmStatic
    fun updateSentrySampleRate() {
        if (!Sentry.isEnabled()) return
        val preferences = CacheUtils.getPreferencesManager()
        val options = Sentry.getCurrentHub().options
        options.tracesSampleRate = preferences.getFloat(Config.SENTRY_TRACES_SAMPLE_RATE, 0f).toDouble()
        options.profilesSampleRate = preferences.getFloat(Config.SENTRY_PROFILES_SAMPLE_RATE, 0f).toDouble()
    }

    /** Tags later reports with the logged-in user's id and nickname. */
    @JvmStatic
    fun updateSentryUser() {
        if (!Sentry.isEnabled()) return
        val info = CacheUtils.getUserInfo()
        Sentry.setUser(User().apply {
            id = CacheUtils.getUserId().toString()
            username = info.nickName
        })
    }
}
