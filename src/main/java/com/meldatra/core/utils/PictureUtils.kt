package com.meldatra.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import timber.log.Timber

/**
 * Decodes pictures the user picked or cropped.
 */
object PictureUtils {

    /** The picture at [uri], or null when it cannot be read or decoded. */
    @JvmStatic
    fun uriToBitmap(uri: Uri, context: Context): Bitmap? = try {
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        Timber.e(e, "uriToBitmap failed: $uri")
        null
    }

    @JvmStatic
    fun loadBitmap(uri: Uri, context: Context): Bitmap? = uriToBitmap(uri, context)
}
