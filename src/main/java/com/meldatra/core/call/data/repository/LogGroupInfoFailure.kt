/*
 * Logs at error level, with the throwable, that group info fetching failed.
 */
package com.meldatra.core.call.data.repository

import timber.log.Timber

private fun logGroupInfoFailure(e: Throwable) {
                    Timber.e(e, "無法獲取群組信息")
                }
