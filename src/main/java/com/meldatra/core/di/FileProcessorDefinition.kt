/*
 * Builds the FileProcessor singleton, whose only dependency is the Android context that the Koin
 * scope holds.
 */
package com.meldatra.core.di

import com.meldatra.core.upload.FileProcessor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FileProcessorDefinition: (Scope, ParametersHolder) -> FileProcessor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FileProcessor {
        return FileProcessor(
            context = with(scope) {
                androidContext()
            },
        )
    }
}
