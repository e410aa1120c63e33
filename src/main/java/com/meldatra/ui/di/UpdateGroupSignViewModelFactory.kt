/*
 * Builds an UpdateGroupSignViewModel from the network repository and the message session
 * repository, both taken from the Koin scope, and adds the IO dispatcher as its third argument.
 */
package com.meldatra.ui.di

import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.chat.groupDetail.updateSign.UpdateGroupSignViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateGroupSignViewModelFactory : (Scope, ParametersHolder) -> UpdateGroupSignViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): UpdateGroupSignViewModel =
        UpdateGroupSignViewModel(
            scope.get<NetworkRepository>(),
            scope.get<MessageSessionRepository>(),
            kotlinx.coroutines.Dispatchers.IO
        )
}
