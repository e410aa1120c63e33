/*
 * Carries one upload's outcome: resulting URL, completion flag and optional error details.
 */
package com.meldatra.core.worker

data class UploadResult(
    val fileUrl: String?,
    val uploadCompleted: Boolean,
    val errorMessage: String? = null,
    val errorCode: Int? = null
)
