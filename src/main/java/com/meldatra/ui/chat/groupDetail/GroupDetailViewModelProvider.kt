/*
 * Acts as a factory callback that produces the group-detail view model. It takes the view model
 * store from the owner producer and chooses the creation extras. It then has Koin build, or reuse
 * from that store, an instance using the fragment's scope, qualifier and parameters.
 */
package com.meldatra.ui.chat.groupDetail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves [GroupDetailViewModel] through Koin in the store of the owner. */
class GroupDetailViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<GroupDetailViewModel> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): GroupDetailViewModel {
        // The owner is produced at call time, so the store belongs to whatever owner the producer
        // returns then.
        val viewModelStore = ownerProducer().viewModelStore
        // Falls back to the fragment's default extras when none are supplied
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // The fragment's Koin scope is used even when the producer returns a different owner.
        val koinScope = fragment.getKoinScope()
        // An instance already held in the store for this class is returned instead of a new one.
        return resolveViewModel(
            GroupDetailViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parameters
        )
    }
}
