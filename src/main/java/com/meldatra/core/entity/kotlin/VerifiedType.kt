/*
 * Maps integer codes to verification kinds.
 */
package com.meldatra.core.entity.kotlin

enum class VerifiedType(val value: Int) {
    FRIEND(1),
    GROUP(2);

    companion object {
        fun fromValue(value: Int): VerifiedType {
            // Unmatched codes such as 0 or 5 yield FRIEND instead of failing.
            return entries.find { it.value == value } ?: FRIEND
        }
    }
}
