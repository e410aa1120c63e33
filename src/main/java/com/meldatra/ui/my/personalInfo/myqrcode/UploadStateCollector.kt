/*
 * Turns upload-result states into UI changes on MyQRCodeFragment. Idle shows the progress bar.
 * Success navigates to the share flow with the uploaded file's URL, and Error shows the
 * share_failed snackbar. Loading changes nothing, so the bar stays as the last Idle, Success or
 * Error left it.
 */
package com.meldatra.ui.my.personalInfo.myqrcode

import android.view.View
import androidx.navigation.fragment.findNavController
import com.meldatra.core.entity.kotlin.UrlItem
import com.meldatra.core.upload.FileUploadManager
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.R
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.share.UnifiedShareNavigationHelper
import kotlinx.coroutines.flow.FlowCollector

/**
 * 上传状态收集器
 * 职责：处理图片上传状态和结果
 */
class UploadStateCollector(
    private val fragment: MyQRCodeFragment
) : FlowCollector<UiResult<*>> {

    override suspend fun emit(state: UiResult<*>) {
        when (state) {
            is UiResult.Loading -> { }
            is UiResult.Idle -> {
                // The bar is shown on Idle, not on Loading.
                fragment.currentBindings?.progressBar?.visibility = View.VISIBLE
            }
            is UiResult.Success<*> -> {
                // The spinner is hidden before navigating. Error hides it as well.
                fragment.currentBindings?.progressBar?.visibility = View.GONE
                @Suppress("UNCHECKED_CAST")
                val uploadResult = (state as UiResult.Success<FileUploadManager.UploadResult>).data
                // The URL is tagged "pic" and wrapped in a one-element list, so the share flow
                // receives exactly one image item.
                val urlItem = UrlItem(uploadResult.fileUrl, "pic")
                UnifiedShareNavigationHelper.navigateForUrls(
                    fragment.findNavController(),
                    listOf(urlItem)
                )
            }
            is UiResult.Error -> {
                fragment.currentBindings?.progressBar?.visibility = View.GONE
                // context is null once the fragment is detached, and then the snackbar is skipped
                // while the bar is still hidden.
                fragment.context?.let { SnackbarHelper.show(it, it.getString(R.string.share_failed), SnackType.ERROR) }
            }
        }
    }
}
