/*
 * Obtains a BroadcastSharedViewModel from Koin by calling resolveViewModel with a store read from
 * the owner function on each call. Extras, scope, qualifier and parameters are gathered the same
 * way, so sharing across screens depends entirely on which owner the caller passes in.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the view model through Koin in the store of the given owner.
class BroadcastSharedViewModelSupplier(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<BroadcastSharedViewModel>(0), () -> BroadcastSharedViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): BroadcastSharedViewModel {
        val vmStore: ViewModelStore = this.storeOwner.invoke().viewModelStore
        // Uses the fragment's default creation extras only when the extras producer is null,
        // because a supplied producer returns non-null extras.
        val extras: CreationExtras = this.extrasProducer?.invoke() ?: this.fragment.defaultViewModelCreationExtras
        val scope: Scope = this.fragment.getKoinScope()
        // The key is passed as null; the Koin scope is the fragment's own even when the store
        // belongs to another owner.
        return resolveViewModel(
            BroadcastSharedViewModel::class,
            vmStore,
            null,
            extras,
            this.qualifier,
            scope,
            this.parameters
        )
    }
}
