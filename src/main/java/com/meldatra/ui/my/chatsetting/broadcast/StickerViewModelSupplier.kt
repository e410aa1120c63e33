/*
 * Produces a StickerViewModel by asking Koin's resolveViewModel to create or reuse it in a store
 * taken from the owner function at call time. Each invocation collects the store, extras and the
 * fragment's Koin scope fresh, then forwards the optional qualifier and parameters untouched.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.meldatra.ui.my.chatsetting.sticker.StickerViewModel
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the view model through Koin in the store of the given owner.
class StickerViewModelSupplier(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<StickerViewModel>(0), () -> StickerViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): StickerViewModel {
        val vmStore: ViewModelStore = this.storeOwner.invoke().viewModelStore
        // The producer returns non-null extras, so the fragment's defaults are used only when no
        // producer was given.
        val extras: CreationExtras = this.extrasProducer?.invoke() ?: this.fragment.defaultViewModelCreationExtras
        val scope: Scope = this.fragment.getKoinScope()
        // Passes a null key, and the scope always comes from the fragment rather than from the
        // store owner.
        return resolveViewModel(
            StickerViewModel::class,
            vmStore,
            null,
            extras,
            this.qualifier,
            scope,
            this.parameters
        )
    }
}
