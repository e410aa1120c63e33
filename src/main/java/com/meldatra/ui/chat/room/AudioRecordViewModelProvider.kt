/*
 * Resolves the audio-record view model through Koin each time it is invoked, so it can serve as a
 * lazy producer. Each call gets the store from ownerProducer, picks the creation extras and takes
 * the fragment's Koin scope. It then hands all three to resolveViewModel, which returns the
 * instance already held in that store or creates and stores a new one.
 */
package com.meldatra.ui.chat.room

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class AudioRecordViewModelProvider(
  private val fragment: Fragment,
  private val qualifier: Qualifier?,
  private val ownerProducer: () -> ViewModelStoreOwner,
  private val extrasProducer: (() -> CreationExtras)?,
  private val parameters: (() -> ParametersHolder)?
) : Function0<AudioRecordViewModel> {
  @OptIn(KoinInternalApi::class)
  override fun invoke(): AudioRecordViewModel {
    // The owner is asked again on every call, so a producer that returns a parent fragment or
    // activity shares that owner's instance.
    val viewModelStore = ownerProducer().viewModelStore
    // Fall back to the fragment's own extras when none are supplied
    val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
    val koinScope = fragment.getKoinScope()
    // qualifier and parameters pass through unchanged and select the Koin definition and its
    // arguments.
    return resolveViewModel(
      AudioRecordViewModel::class,
      viewModelStore,
      extras = extras,
      qualifier = qualifier,
      scope = koinScope,
      parameters = parameters
    )
  }
}
