/*
 * Fetches a FileProcessor from the component's Koin scope on every invocation, forwarding the
 * qualifier and parameter producer as given, so whether each call shares an instance follows the
 * Koin definition.
 */
package com.meldatra.ui.chat.room

import android.content.ComponentCallbacks
import com.meldatra.core.upload.FileProcessor
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class BaseChatFragmentFileProcessor(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<FileProcessor> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): FileProcessor =
        callbacks.getKoinScope().get(FileProcessor::class, qualifier, parameters)
}
