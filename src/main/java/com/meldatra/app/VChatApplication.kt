package com.meldatra.app

import android.app.Application
import androidx.work.Configuration
import com.meldatra.sdk.VChatSDK

/**
 * The host app: starts the chat SDK with the settings the app ships (see config.ConfigProvider).
 * WorkManager (the SDK's uploads) starts on demand from this configuration.
 */
class VChatApplication : Application(), Configuration.Provider {

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        VChatSDK.init(this, BuildConfig.DEBUG)
    }
}
