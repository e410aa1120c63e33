/*
 * Creates an EditMemberRoleViewModel by looking up the network repository and the friend cache in
 * the Koin scope and handing over the IO dispatcher.
 */
package com.meldatra.ui.di

import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.chat.groupDetail.management.editRole.EditMemberRoleViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EditMemberRoleViewModelFactory : (Scope, ParametersHolder) -> EditMemberRoleViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): EditMemberRoleViewModel =
        EditMemberRoleViewModel(
            scope.get<NetworkRepository>(),
            scope.get<FriendCacheService>(),
            kotlinx.coroutines.Dispatchers.IO
        )
}
