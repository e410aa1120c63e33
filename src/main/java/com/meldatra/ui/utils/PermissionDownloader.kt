/*
 * Asks PermissionHelper for the permissions tied to a ChatFeature, and only once all are granted
 * starts a DownloadUtils download, passing its outcome on to plain lambdas. Control flows from
 * requestAndDownload to the grant callback, then to downloadFile, then to onSuccess or onFail. Any
 * denial skips the download and calls onPermissionDenied.
 */
package com.meldatra.ui.utils

import android.content.Context
import kotlinx.coroutines.CoroutineScope

object PermissionDownloader {

    /**
     * prefix is passed to DownloadUtils as its fileType.
     */
    data class Request(
        val fileUrl: String,
        val fileName: String,
        val prefix: String
    )

    fun requestAndDownload(
        permissionHelper: PermissionHelper,
        feature: ChatFeature,
        lifecycleScope: CoroutineScope,
        contextProvider: () -> Context,
        request: Request,
        onPermissionDenied: () -> Unit,
        onSuccess: (String) -> Unit,
        onFail: (String) -> Unit
    ) {
        permissionHelper.requestPermission(
            feature,
            object : PermissionHelper.PermissionCallback {

                // contextProvider is called only here, so the Context is fetched when the grant
                // arrives rather than when the request starts.
                override fun onAllGranted() {
                    DownloadUtils.downloadFile(
                        context = contextProvider(),
                        url = request.fileUrl,
                        fileName = request.fileName,
                        fileType = request.prefix,
                        lifecycleScope = lifecycleScope,
                        callback = object : DownloadUtils.DownloadCallback {
                            override fun onSuccess(pathOrUri: String) {
                                onSuccess(pathOrUri)
                            }

                            override fun onError(errorMsg: String) {
                                onFail(errorMsg)
                            }
                        }
                    )
                }

                // The list of denied permissions is not passed on; callers only learn that
                // something was refused.
                override fun onSomeDenied(deniedPermissions: List<String>) {
                    onPermissionDenied()
                }
            }
        )
    }
}
