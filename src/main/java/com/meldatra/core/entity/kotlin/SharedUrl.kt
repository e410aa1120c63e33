/*
 * Pairs a URL string with a free-form type string.
 */
package com.meldatra.core.entity.kotlin

data class SharedUrl(
    val url: String,
    val type: String
)
