/*
 * Creates or fetches a BroadcastMessageViewModel through Koin's resolveViewModel, using a store,
 * extras and scope collected on each call. The store owner function runs on every invocation, and
 * the qualifier and parameters producer are forwarded as given, even when null.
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
class BroadcastMessageViewModelSupplier(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<BroadcastMessageViewModel>(0), () -> BroadcastMessageViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): BroadcastMessageViewModel {
        val vmStore: ViewModelStore = this.storeOwner.invoke().viewModelStore
        // The fragment's default extras apply only when no extras producer was passed, since the
        // producer itself never returns null.
        val extras: CreationExtras = this.extrasProducer?.invoke() ?: this.fragment.defaultViewModelCreationExtras
        val scope: Scope = this.fragment.getKoinScope()
        // The key argument is null, and the scope always comes from the fragment regardless of
        // which owner supplied the store.
        return resolveViewModel(
            BroadcastMessageViewModel::class,
            vmStore,
            null,
            extras,
            this.qualifier,
            scope,
            this.parameters
        )
    }
}
