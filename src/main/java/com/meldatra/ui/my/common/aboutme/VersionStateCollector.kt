/*
 * Turns each version-check UiResult into feedback on the version screen. On success it compares
 * the installed code with the server's newest and oldest codes, then shows a snackbar, a forced
 * update dialog or an optional one. Errors are only logged, and all other states are ignored.
 */
package com.meldatra.ui.my.common.aboutme

import com.meldatra.core.entity.kotlin.ResponseVersion
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.StringResources
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.utils.DialogUtils
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * It uses the fragment for requireContext, getString and mNowVersionCode, so it must only receive
 * values while that fragment is attached.
 */
class VersionStateCollector(
    private val fragment: SettingVersionFragment,
) : FlowCollector<UiResult<*>> {

    override suspend fun emit(value: UiResult<*>) {
        when (value) {
            is UiResult.Success<*> -> {
                var data = value.data as ResponseVersion
                var androidNewVersionCode = data.androidNewVersionCode
                var androidOldVersionCode = data.androidOldVersionCode
                var androidNewVersionName = data.androidNewVersionName
                val androidDownloadUrl = data.androidDownloadUrl
                val nowcode = fragment.mNowVersionCode

                // The branches are checked in order, so being up to date wins first. With newest
                // 12 and oldest 10, an installed 12 gets the snackbar, 9 gets the forced dialog
                // and 11 gets the optional dialog.
                when {
                    nowcode >= androidNewVersionCode -> {
                        // 使用者已經是最新版，不跳窗
                        SnackbarHelper.show(fragment.requireContext(), fragment.getString(StringResources.version_new_tip), SnackType.SUCCESS)

                    }
                    // The forced dialog hides both "later" and "not today" and does not pass
                    // cancelable, so that choice is left to DialogUtils.
                    nowcode < androidOldVersionCode -> {
                        // 強制更新
                        DialogUtils.showUpdateVersionDialog(
                            fragment.requireContext(),
                            androidNewVersionName ?: "",
                            androidDownloadUrl,
                            showNotToday = false,
                            showLater = false
                        )
                    }
                    else -> {
                        // 一般更新
                        DialogUtils.showUpdateVersionDialog(
                            fragment.requireContext(),
                            androidNewVersionName ?: "",
                            androidDownloadUrl,
                            showNotToday = false,
                            showLater = true,
                            cancelable = true
                        )
                    }
                }

            }
            is UiResult.Error -> {
                // The user sees no message when the check fails.
                Timber.d("版本檢查失敗：${value.message}")
            }
            else -> {}
        }
    }
}
