/*
 * Carries optional text, source and explicit MIME strings, each defaulting to null.
 */
package com.meldatra.ui.utils

data class ShareItem(
    val text: String? = null,
    val source: String? = null,
    val explicitMime: String? = null
)
