/*
 * Wraps UCrop in the Activity Result API. The input pair gives the source and destination Uri, and
 * UCrop's result codes are mapped into a nullable UCropResult.
 */
package com.meldatra.ui.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.yalantis.ucrop.UCrop

class UCropContract : ActivityResultContract<Pair<Uri, Uri>, UCropResult?>() {
    override fun createIntent(context: Context, input: Pair<Uri, Uri>): Intent {
        return buildCropIntent(context, input)
    }

    private fun buildCropIntent(context: Context, input: Pair<Uri, Uri>): Intent {
        // A 16:16 ratio gives a square crop, and the output is capped at 512 by 512 pixels.
        val cropIntent = UCrop.of(input.first, input.second)
            .withAspectRatio(16f, 16f)
            .withMaxResultSize(512, 512)
            .getIntent(context)
        return cropIntent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): UCropResult? {
        return when (resultCode) {
            // Cancel, any other code, or a null intent yields null, which is distinct from an
            // error result.
            UCrop.RESULT_ERROR -> intent?.let { 
                UCropResult(outputUri = null, error = UCrop.getError(it)) 
            }
            Activity.RESULT_OK -> intent?.let { 
                UCropResult(outputUri = UCrop.getOutput(it), error = null) 
            }
            else -> null
        }
    }
}
