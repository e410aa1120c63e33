/*
 * Acts as a callback that fetches the MessageSessionRepository from Koin only when it is invoked.
 * It uses the given component's Koin scope, plus an optional qualifier and parameters.
 */
package com.meldatra.ui.chat.groupDetail

import android.content.ComponentCallbacks
import com.meldatra.core.repository.MessageSessionRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [MessageSessionRepository] from the Koin scope of [callbacks].
 */
class GroupDetailFragmentMessageSessionRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<MessageSessionRepository> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): MessageSessionRepository {
        // Each call resolves through the scope again, so whether the same instance comes back
        // depends on how the definition is declared.
        return callbacks.getKoinScope().get(MessageSessionRepository::class, qualifier, parameters)
    }
}
