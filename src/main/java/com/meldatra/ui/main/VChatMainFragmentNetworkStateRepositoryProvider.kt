/*
 * Fetches NetworkStateRepository from the Koin scope of the given component callbacks each time it
 * is invoked, passing the optional qualifier and parameters through unchanged.
 */
package com.meldatra.ui.main

import android.content.ComponentCallbacks
import com.meldatra.core.repository.NetworkStateRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class VChatMainFragmentNetworkStateRepositoryProvider (private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<NetworkStateRepository> {
    override fun invoke(): NetworkStateRepository {
        // The scope is resolved on every call, not captured when the provider is built.
        val component = callbacks.getKoinScope()
        return component.get(NetworkStateRepository::class, qualifier, parameters)
    }
}
