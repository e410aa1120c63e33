package com.meldatra.core.upload

// Progress updates of bitmap uploads are ignored.
internal val ignoreBitmapUploadProgress: suspend (Long) -> Unit = { }
