/*
 * Koin definition that supplies the application Context from VChatCore.getContext(), ignoring the
 * scope and any parameters.
 */
package com.meldatra.core.core

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppContextProvider : (Scope, ParametersHolder) -> Context {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Context {
        return VChatCore.getContext()
    }
}
