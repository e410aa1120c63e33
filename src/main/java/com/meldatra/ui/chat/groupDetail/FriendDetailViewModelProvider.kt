/*
 * Acts as a factory callback that produces the friend-detail view model for a fragment. It takes
 * the store from the owner producer, picks creation extras, and lets Koin build or reuse the
 * instance in that store. The fragment's Koin scope, the qualifier and the parameters are passed
 * through unchanged.
 */
package com.meldatra.ui.chat.groupDetail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.meldatra.ui.chat.friendDetail.FriendDetailViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves [FriendDetailViewModel] through Koin in the store of the owner. */
class FriendDetailViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<FriendDetailViewModel> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): FriendDetailViewModel {
        // The owner is produced on each call, so the store comes from whatever owner the producer
        // returns at that moment.
        val viewModelStore = ownerProducer().viewModelStore
        // Falls back to the fragment's default extras when none are supplied
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()
        // A view model already held in that store for this class is returned instead of building a
        // new one.
        return resolveViewModel(
            FriendDetailViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parameters
        )
    }
}
