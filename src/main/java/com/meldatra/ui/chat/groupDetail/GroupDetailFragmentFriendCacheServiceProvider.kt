/*
 * Acts as a callback that fetches the FriendCacheService from Koin only when it is invoked. It
 * uses the Koin scope of the given component, plus an optional qualifier and parameters.
 */
package com.meldatra.ui.chat.groupDetail

import android.content.ComponentCallbacks
import com.meldatra.core.cache.FriendCacheService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [FriendCacheService] from the Koin scope of [callbacks].
 */
class GroupDetailFragmentFriendCacheServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<FriendCacheService> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): FriendCacheService {
        // A missing definition makes Koin's get throw rather than return null.
        return callbacks.getKoinScope().get(FriendCacheService::class, qualifier, parameters)
    }
}
