/*
 * Holds either the cropped output Uri or the crop error; parseResult sets the other field to null.
 */
package com.meldatra.ui.utils

import android.net.Uri

data class UCropResult(
    val outputUri: Uri?,
    val error: Throwable?
)
