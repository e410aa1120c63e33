/*
 * Creates a new GroupDetailDataManager on each call. How Koin registers this factory decides
 * whether view models in one scope share a single instance.
 */
package com.meldatra.ui.di

import com.meldatra.ui.chat.groupDetail.GroupDetailDataManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GroupDetailDataManagerFactory : (Scope, ParametersHolder) -> GroupDetailDataManager {
    override fun invoke(scope: Scope, params: ParametersHolder): GroupDetailDataManager =
        GroupDetailDataManager()
}
