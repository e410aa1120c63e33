package com.meldatra.core.event

/**
 * Why the user was logged out; code is the number the server and TokenExpiredHintFragment use
 * (2 = token invalid or expired).
 */
enum class LogoutReason(val code: Int) {
    USER_LOGOUT(0),
    TOKEN_EXPIRED(2);

    companion object {
        fun fromCode(code: Int): LogoutReason = values().firstOrNull { it.code == code } ?: USER_LOGOUT
    }
}
