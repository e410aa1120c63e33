/*
 * Bundles optional PDF, photo-matrix and video positions for one detail page, each null by
 * default.
 */
package com.meldatra.ui.chat.room.multimedia

data class MultimediaFileDetailPageState(
    val pdfPage: Int? = null,
    val pdfZoom: Float? = null,
    val pdfXOffset: Float? = null,
    val pdfYOffset: Float? = null,
    val photoMatrixValues: FloatArray? = null,
    val videoPositionMs: Long? = null
)
