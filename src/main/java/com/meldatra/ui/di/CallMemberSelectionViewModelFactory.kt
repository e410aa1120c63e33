/*
 * Assembles a CallMemberSelectionViewModel from three repositories and a SavedStateHandle. Koin
 * resolves all four from the scope it passes in when it invokes this factory.
 */
package com.meldatra.ui.di

import androidx.lifecycle.SavedStateHandle
import com.meldatra.core.call.domain.repository.CallRepository
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.chat.callMemberSelection.CallMemberSelectionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CallMemberSelectionViewModelFactory : (Scope, ParametersHolder) -> CallMemberSelectionViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): CallMemberSelectionViewModel =
        CallMemberSelectionViewModel(
            scope.get<NetworkRepository>(),
            scope.get<MessageSessionRepository>(),
            scope.get<CallRepository>(),
            scope.get<SavedStateHandle>()
        )
}
