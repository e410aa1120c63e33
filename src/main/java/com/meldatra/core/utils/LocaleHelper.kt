package com.meldatra.core.utils

import android.content.Context
import java.util.Locale

/**
 * Switches the app's locale: the default locale and the given context's resources.
 */
object LocaleHelper {

    @JvmStatic
    fun setLocale(context: Context, locale: Locale): Context {
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return context
    }
}
