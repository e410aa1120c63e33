/*
 * Groups a File with its name, MIME type, size, and audio and video durations that default to
 * zero.
 */
package com.meldatra.core.entity.kotlin

import java.io.File

data class FileDetail(
    val file: File,
    val fileName: String,
    val mimeType: String,
    val fileType: String,
    val fileSize: Long,
    val audioDuration: Long = 0L,
    val videoDuration: Long = 0L
)
