/*
 * Creates or fetches an AudioRecordViewModel by handing Koin's resolveViewModel a store, creation
 * extras and a scope, all gathered at call time. The owner function is called on every invocation,
 * so the store comes from whatever owner it returns at that moment, while the qualifier and
 * parameters pass through unchanged.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.meldatra.ui.chat.room.AudioRecordViewModel
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the view model through Koin in the store of the given owner.
class AudioRecordViewModelSupplier(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<AudioRecordViewModel>(0), () -> AudioRecordViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): AudioRecordViewModel {
        val vmStore: ViewModelStore = this.storeOwner.invoke().viewModelStore
        // The producer's result is non-null, so the fragment's default extras are used only when
        // no producer was supplied.
        val extras: CreationExtras = this.extrasProducer?.invoke() ?: this.fragment.defaultViewModelCreationExtras
        val scope: Scope = this.fragment.getKoinScope()
        // Passes null for the key argument; the Koin scope comes from the fragment itself, not
        // from the store owner.
        return resolveViewModel(
            AudioRecordViewModel::class,
            vmStore,
            null,
            extras,
            this.qualifier,
            scope,
            this.parameters
        )
    }
}
