/*
 * Builds an EditGroupMemberViewModel from a network repository and a friend cache, both taken from
 * the Koin scope, and passes the IO dispatcher as the third argument.
 */
package com.meldatra.ui.di

import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.chat.groupDetail.editGroupMember.EditGroupMemberViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EditGroupMemberViewModelFactory : (Scope, ParametersHolder) -> EditGroupMemberViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): EditGroupMemberViewModel =
        EditGroupMemberViewModel(
            scope.get<NetworkRepository>(),
            scope.get<FriendCacheService>(),
            kotlinx.coroutines.Dispatchers.IO
        )
}
