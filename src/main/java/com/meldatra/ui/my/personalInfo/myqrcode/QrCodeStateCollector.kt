/*
 * Draws the user's QR code image when the QR code flow emits Success. The qrCode string is turned
 * into a bitmap by QrCodeGenerator, and Glide loads that bitmap into ivQrCode. Loading, Idle and
 * Error leave the current image unchanged.
 */
package com.meldatra.ui.my.personalInfo.myqrcode

import com.bumptech.glide.Glide
import com.meldatra.core.entity.kotlin.ResponseUserQRCode
import com.meldatra.core.utils.AppUtils
import com.meldatra.core.utils.QrCodeGenerator
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * QR码状态收集器
 * 职责：处理 QR 码数据状态（Idle/Error/Success）
 */
class QrCodeStateCollector(
    private val fragment: MyQRCodeFragment
) : FlowCollector<UiResult<*>> {

    override suspend fun emit(state: UiResult<*>) {
        when (state) {
            is UiResult.Loading -> { }
            is UiResult.Idle -> { }
            is UiResult.Error -> { }
            is UiResult.Success<*> -> {
                @Suppress("UNCHECKED_CAST")
                val data = (state as UiResult.Success<ResponseUserQRCode>).data
                val qrCodeText = data.qrCode

                // A null or blank qrCode draws nothing.
                if (!AppUtils.isBlank(qrCodeText)) {
                    try {
                        val qrBitmap = QrCodeGenerator.generate(qrCodeText.orEmpty())
                        val request = Glide.with(fragment.requireContext())
                            .load(qrBitmap)
                        // The binding is checked after the bitmap is generated, so a view
                        // destroyed in the meantime simply drops the result.
                        val binding = fragment.currentBindings ?: return
                        request.into(binding.ivQrCode ?: return)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
