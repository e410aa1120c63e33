package com.meldatra.app

import android.app.Application
import com.meldatra.sdk.VChatSDK

/**
 * The host app: starts the chat SDK with the settings the app ships (see config.ConfigProvider).
 */
class VChatApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        VChatSDK.init(this, BuildConfig.DEBUG)
    }
}
