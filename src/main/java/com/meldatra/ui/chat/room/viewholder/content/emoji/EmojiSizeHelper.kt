/*
 * Sizes an emoji image view to fit a 128 dp box while keeping the aspect ratio that is read from
 * w= and h= query values in the image URL. setupImageViewSize parses both numbers, converts the
 * box edge to pixels, and either scales through calculateSizeWithAspectRatio or falls back to a
 * square. It writes the result back into the view's FrameLayout layout params.
 */
package com.meldatra.ui.chat.room.viewholder.content.emoji

import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.Pair

/**
 * 动态表情大小计算工具类
 * 统一处理表情消息的图片尺寸计算逻辑
 */
object EmojiSizeHelper {

    /**
     * Edge of the square box in dp that every emoji is fitted into.
     */
    private const val DEFAULT_SIZE_DP = 128

    /**
     * dp 转 px
     */
    private fun dpToPx(imageView: ImageView, dp: Int): Int {
        // The float result is truncated, for example 128 dp at density 2.0 gives 256 px and at 1.5
        // gives 192 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            imageView.context.resources.displayMetrics
        ).toInt()
    }

    /**
     * 设置 ImageView 的尺寸
     */
    fun setupImageViewSize(imageView: ImageView, imageUrl: String?) {
        // Each regex takes the first digit run after its key anywhere in the string, so a URL
        // ending in "?w=300&h=150" gives 300 and 150.
        val regexW = Regex("w=(\\d+)")
        val regexH = Regex("h=(\\d+)")

        val wMatch = regexW.find(imageUrl ?: "")
        val hMatch = regexH.find(imageUrl ?: "")

        val originalWidth = wMatch?.groupValues?.get(1)?.toIntOrNull()
        val originalHeight = hMatch?.groupValues?.get(1)?.toIntOrNull()

        // The view's parent must supply FrameLayout.LayoutParams, and any other params type makes
        // this cast throw ClassCastException.
        val container = imageView.layoutParams as FrameLayout.LayoutParams
        val maxSize = dpToPx(imageView, DEFAULT_SIZE_DP)

        // A missing key, a number too large for Int, or a zero value drops to the square branch,
        // which also avoids dividing by zero.
        if (originalWidth != null && originalHeight != null && originalWidth > 0 && originalHeight > 0) {
            val aspectRatio = originalWidth.toFloat() / originalHeight.toFloat()
            val (width, height) = calculateSizeWithAspectRatio(aspectRatio, maxSize)
            container.width = width
            container.height = height
        } else {
            container.width = maxSize
            container.height = maxSize
        }

        // Setting the params again makes the view request a new layout with the new size.
        imageView.layoutParams = container
    }

    /**
     * 根据宽高比计算适配后的尺寸
     * @param aspectRatio 宽高比
     * @param maxSizePx 最大尺寸（像素）
     * @return Pair<宽度, 高度>
     */
    private fun calculateSizeWithAspectRatio(aspectRatio: Float, maxSizePx: Int): Pair<Int, Int> {
        // Wide case with w=300, h=150: the ratio is 2.0, so with a max of 256 px the result is 256
        // by 128.
        return if (aspectRatio >= 1f) {
            // 宽图或方图：宽度固定为最大尺寸，高度按比例计算
            val width = maxSizePx
            val height = (maxSizePx / aspectRatio).toInt()
            Pair(width, height)
        } else {
            // 高图：高度固定为最大尺寸，宽度按比例计算
            val width = (maxSizePx * aspectRatio).toInt()
            // Tall case with w=100, h=400: the ratio is 0.25, so with a max of 256 px the width is
            // 64 and the height is 256.
            val height = maxSizePx
            Pair(width, height)
        }
    }
}
