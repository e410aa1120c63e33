/*
 * Phone code purposes with integer values; fromValue maps any unmatched value, such as 0, to
 * OTHER.
 */
package com.meldatra.core.entity.kotlin

enum class PhoneCodeType(val value: Int) {
    REGISTER(1),
    LOGIN_OR_FORGOT_PASSWORD(2),
    OTHER(3);
    
    companion object {
        fun fromValue(value: Int): PhoneCodeType {
            return entries.firstOrNull { it.value == value } ?: OTHER
        }
    }
}
