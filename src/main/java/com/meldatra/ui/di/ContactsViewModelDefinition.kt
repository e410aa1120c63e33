/*
 * Creates a ContactsViewModel for Koin from friend, message-session and network repositories
 * resolved in the calling scope; call-site parameters are never read.
 */
package com.meldatra.ui.di

import com.meldatra.core.repository.FriendRepository
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.contacts.ContactsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContactsViewModelDefinition : (Scope, ParametersHolder) -> ContactsViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContactsViewModel {
        // Each call builds a new instance, and each lookup fails if its class is not registered.
        return ContactsViewModel(scope.get(FriendRepository::class), scope.get(MessageSessionRepository::class), scope.get(NetworkRepository::class))
    }
}
