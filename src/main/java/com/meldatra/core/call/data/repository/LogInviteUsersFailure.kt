/*
 * Logs at error level, with the throwable, that inviting group call members failed.
 */
package com.meldatra.core.call.data.repository

import timber.log.Timber

private fun logInviteUsersFailure(e: Throwable) {
            Timber.e(e, "邀請成員加入群組通話失敗")
        }
