/*
 * Produces a FriendViewModel through Koin when invoked, so it fits anywhere a () -> ViewModel
 * producer is expected. Each call reads the view model store from the owner producer, so the
 * instance lives in whichever owner that lambda returns, and the Koin scope comes from the
 * fragment.
 */
package com.meldatra.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.meldatra.ui.contacts.FriendViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import androidx.fragment.app.Fragment
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class VChatMainFragmentFriendViewModelProvider (private val fragment: Fragment, private val qualifier: Qualifier?, private val viewModelStoreOwnerProducer: () -> ViewModelStoreOwner, private val extrasProducer: (() -> CreationExtras)?, private val parameters: (() -> ParametersHolder)?) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        val store = viewModelStoreOwnerProducer().viewModelStore
        // Caller-supplied extras take precedence; without an extras producer the fragment's
        // default creation extras are passed instead.
        val extrasCC = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val component = fragment.getKoinScope()
        return resolveViewModel(FriendViewModel::class, store, null, extrasCC, qualifier, component, parameters)
    }
}
