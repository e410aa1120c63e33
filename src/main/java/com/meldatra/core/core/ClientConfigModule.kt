/*
 * Fills a Koin module from one ClientConfig: the app Context, the config itself, and two String
 * values read from it.
 */
package com.meldatra.core.core

import android.content.Context
import com.meldatra.core.config.ClientConfig
import org.koin.core.module.Module
import org.koin.core.qualifier.named

internal class ClientConfigModule(private val config: ClientConfig) : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<Context>(definition = AppContextProvider)
        module.single<ClientConfig> { config }
        // Both of these singletons have type String, so each needs its own named qualifier to be
        // resolved separately.
        module.single<String>(named("agoraAppId")) { config.agoraConfig.appId }
        module.single<String>(named("clientId")) { config.clientId }
    }
}
