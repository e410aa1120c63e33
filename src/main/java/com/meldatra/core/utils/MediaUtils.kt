package com.meldatra.core.utils

/** The name callers use for ImageLoadUtils' loaders (loadImage, loadImageUrl, ...). */
typealias MediaUtils = ImageLoadUtils
