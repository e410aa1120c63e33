/*
 * Creates a new BroadcastSharedViewModel on each call. Its constructor takes no arguments, so
 * nothing is looked up in the Koin scope.
 */
package com.meldatra.ui.di

import com.meldatra.ui.my.chatsetting.broadcast.BroadcastSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BroadcastSharedViewModelFactory : (Scope, ParametersHolder) -> BroadcastSharedViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): BroadcastSharedViewModel =
        BroadcastSharedViewModel()
}
