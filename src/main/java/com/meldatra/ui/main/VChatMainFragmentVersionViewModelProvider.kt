/*
 * Produces a VersionViewModel through Koin when invoked, typed as the concrete class rather than
 * as ViewModel. Each call reads the store from the owner producer, so the instance lives in
 * whichever owner that lambda returns, and the Koin scope comes from the fragment.
 */
package com.meldatra.ui.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.meldatra.ui.my.common.aboutme.VersionViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class VChatMainFragmentVersionViewModelProvider (private val fragment: Fragment, private val qualifier: Qualifier?, private val viewModelStoreOwnerProducer: () -> ViewModelStoreOwner, private val extrasProducer: (() -> CreationExtras)?, private val parameters: (() -> ParametersHolder)?) : Function0<VersionViewModel> {
    override fun invoke(): VersionViewModel {
        val store = viewModelStoreOwnerProducer().viewModelStore
        // Supplied extras take precedence; without an extras producer the fragment's default
        // creation extras are used.
        val extrasCC = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val component = fragment.getKoinScope()
        return resolveViewModel(VersionViewModel::class, store, null, extrasCC, qualifier, component, parameters)
    }
}
