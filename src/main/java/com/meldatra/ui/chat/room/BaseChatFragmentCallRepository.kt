/*
 * Looks up CallRepository in the Koin scope of the given component each time it is invoked,
 * passing the optional qualifier and parameter producer through unchanged, so whether callers
 * share one instance depends on how the Koin definition is declared.
 */
package com.meldatra.ui.chat.room

import android.content.ComponentCallbacks
import com.meldatra.core.call.domain.repository.CallRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class BaseChatFragmentCallRepository(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<CallRepository> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): CallRepository =
        callbacks.getKoinScope().get(CallRepository::class, qualifier, parameters)
}
