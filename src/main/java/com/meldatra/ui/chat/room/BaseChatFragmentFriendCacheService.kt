/*
 * Resolves FriendCacheService from the Koin scope of the given component callbacks whenever
 * invoked, with the optional qualifier and parameters passed straight through, so instance sharing
 * follows the Koin definition.
 */
package com.meldatra.ui.chat.room

import android.content.ComponentCallbacks
import com.meldatra.core.cache.FriendCacheService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class BaseChatFragmentFriendCacheService(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<FriendCacheService> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): FriendCacheService =
        callbacks.getKoinScope().get(FriendCacheService::class, qualifier, parameters)
}
