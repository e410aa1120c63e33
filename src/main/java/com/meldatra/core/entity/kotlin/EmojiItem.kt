/*
 * Pairs an emoji character string with its EmojiInfo metadata.
 */
package com.meldatra.core.entity.kotlin

data class EmojiItem(
    val char: String,
    val info: EmojiInfo
)
