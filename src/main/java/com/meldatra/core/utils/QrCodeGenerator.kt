/*
 * Encodes text as a UTF-8 QR matrix with a one-module margin, then copies it into a size-by-size
 * ARGB bitmap.
 */
package com.meldatra.core.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Draws a QR code (ZXing) as a square black-on-white bitmap.
 */
object QrCodeGenerator {

    private const val DEFAULT_SIZE = 512

    @JvmStatic
    @Throws(WriterException::class)
    fun generate(text: String, size: Int = DEFAULT_SIZE): Bitmap {
        val matrix = QRCodeWriter().encode(
            text, BarcodeFormat.QR_CODE, size, size,
            mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        )
        // Pixel i is matrix column i % size and row i / size. With size 512, pixel 1000 is column
        // 488 of row 1.
        val pixels = IntArray(size * size) { i ->
            if (matrix.get(i % size, i / size)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}
