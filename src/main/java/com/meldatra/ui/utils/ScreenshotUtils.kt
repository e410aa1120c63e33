/*
 * Renders a view, the full content of a NestedScrollView, or the activity window into an ARGB_8888
 * bitmap, saves it as a PNG, and shows a success or failure snackbar. captureScreenshot picks the
 * path by mode. Each save method builds a timestamped default name, calls its capture method and
 * then saveBitmapToFile, and turns any exception into a logged error, a snackbar and a null
 * result. saveBitmapToFile inserts the image into MediaStore under Pictures/<app folder>; if the
 * insert gives no URI, it writes into the app's external files directory instead. The string
 * returned is the absolute path of the File that saveBitmapToFile returns.
 */
package com.meldatra.ui.utils

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.core.widget.NestedScrollView
import com.meldatra.core.config.Config
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.StringResources
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

object ScreenshotUtils {

    enum class ScreenshotMode {
        NORMAL,           // 当前可见区域
        FULL_SCREEN,      // 全屏区域（截屏工具效果）
        COMPLETE_PAGE     // 完整页面调用（整个 NestedScrollView 内容）
    }

    /**
     * 截屏并保存到文件
     * @param context 上下文
     * @param view 需要截屏的View（NestedScrollView模式需要传入此参数）
     * @param mode 截屏模式
     * @param fileName 文件名（可选，默认使用时间戳）
     * @return 文件路径
     */
    fun captureScreenshot(
        context: Context,
        view: View,
        mode: ScreenshotMode = ScreenshotMode.NORMAL,
        fileName: String? = null
    ): String? {
        // NORMAL accepts any view. FULL_SCREEN ignores the view argument and draws the window
        // found from the context. COMPLETE_PAGE needs the passed view itself to be a
        // NestedScrollView.
        return when (mode) {
            ScreenshotMode.NORMAL -> {
                saveNormalScreenshot(context, view, fileName)
            }

            ScreenshotMode.FULL_SCREEN -> {
                // Full screen mode requires Activity, if context is not Activity, return null
                if (context is Activity) {
                    saveFullScreenScreenshot(context, fileName)
                } else {
                    Timber.d("Context must be Activity for FULL_SCREEN mode")
                    null
                }
            }

            ScreenshotMode.COMPLETE_PAGE -> {
                // Complete page mode requires NestedScrollView
                if (view is NestedScrollView) {
                    saveCompletePageScreenshot(context, view, fileName)
                } else {
                    Timber.d("View must be NestedScrollView for COMPLETE_PAGE mode")
                    null
                }
            }
        }
    }

    /**
     * 普通截屏（当前可见区域）
     */
    private fun saveNormalScreenshot(
        context: Context,
        view: View,
        fileName: String?
    ): String? {
        return try {
            val bitmap = captureView(view)
            // The default name follows screenshot_yyyyMMdd_HHmmss.png in the device locale, with
            // second precision, so two captures within the same second request the same display
            // name.
            val autoFileName = "screenshot_${
                SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            }.png"
            val file = saveBitmapToFile(context, bitmap, fileName ?: autoFileName)

            file?.let {
                // The displayed path is always composed as Pictures/<folder>/<name> from the
                // returned File's name, whichever storage branch saveBitmapToFile took.
                val displayPath = "${Environment.DIRECTORY_PICTURES}/${getAppFolderName(context)}/${it.name}"
                SnackbarHelper.show(context, "${context.getString(StringResources.screenshot_saved)}:$displayPath", SnackType.SUCCESS)
                Timber.d("Normal screenshot saved: ${it.absolutePath}")
                it.absolutePath
            } ?: run {
                SnackbarHelper.show(context, context.getString(StringResources.screenshot_save_failed), SnackType.ERROR)
                null
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to capture normal screenshot")
            SnackbarHelper.show(context, context.getString(StringResources.screenshot_failed), SnackType.ERROR)
            null
        }
    }

    /**
     * 完整页面截屏（整个 NestedScrollView 内容）
     */
    private fun saveCompletePageScreenshot(
        context: Context,
        nestedScrollView: NestedScrollView,
        fileName: String?
    ): String? {
        // Follows the same flow as saveNormalScreenshot, with a complete_page prefix and the
        // full-page success message.
        return try {
            val bitmap = captureNestedScrollView(context, nestedScrollView)
            val autoFileName = "complete_page_screenshot_${
                SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            }.png"
            val file = saveBitmapToFile(context, bitmap, fileName ?: autoFileName)

            file?.let {
                val displayPath = "${Environment.DIRECTORY_PICTURES}/${getAppFolderName(context)}/${it.name}"
                SnackbarHelper.show(context, "${context.getString(StringResources.screenshot_full_page_saved)}:$displayPath", SnackType.SUCCESS)
                Timber.d("Complete page screenshot saved: ${it.absolutePath}")
                it.absolutePath
            } ?: run {
                SnackbarHelper.show(context, context.getString(StringResources.screenshot_save_failed), SnackType.ERROR)
                null
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to capture complete page screenshot")
            SnackbarHelper.show(context, context.getString(StringResources.screenshot_failed), SnackType.ERROR)
            null
        }
    }

    /**
     * 全屏截屏（截屏工具效果）
     */
    private fun saveFullScreenScreenshot(
        context: Context,
        fileName: String?
    ): String? {
        // Follows the same flow as saveNormalScreenshot with a fullscreen prefix; the bitmap comes
        // from the window, not from a passed view.
        return try {
            val bitmap = captureFullScreen(context)
            val autoFileName = "fullscreen_screenshot_${
                SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            }.png"
            val file = saveBitmapToFile(context, bitmap, fileName ?: autoFileName)

            file?.let {
                val displayPath = "${Environment.DIRECTORY_PICTURES}/${getAppFolderName(context)}/${it.name}"
                SnackbarHelper.show(context, "${context.getString(StringResources.screenshot_saved)}:$displayPath", SnackType.SUCCESS)
                Timber.d("Full screen screenshot saved: ${it.absolutePath}")
                it.absolutePath
            } ?: run {
                SnackbarHelper.show(context, context.getString(StringResources.screenshot_save_failed), SnackType.ERROR)
                null
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to capture full screen screenshot")
            SnackbarHelper.show(context, context.getString(StringResources.screenshot_failed), SnackType.ERROR)
            null
        }
    }

    /**
     * 截取指定View的Bitmap（普通模式）
     */
    private fun captureView(view: View): Bitmap {
        // A view that has not been laid out is measured with UNSPECIFIED specs and laid out at its
        // natural size so that it has dimensions. If it still measures 0, createBitmap throws and
        // the caller reports a capture failure.
        if (view.width == 0 || view.height == 0) {
            view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }

        val bitmap = Bitmap.createBitmap(
            view.width,
            view.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * 截取 NestedScrollView 的完整内容
     */
    private fun captureNestedScrollView(context: Context, nestedScrollView: NestedScrollView): Bitmap {
        // Width comes from the display, not the scroll view, and height from the first child's
        // laid-out height. For example, a 1080 px wide screen and a 5000 px tall child give a 1080
        // x 5000 bitmap, which at 4 bytes per pixel is 21,600,000 bytes. With no child, reading
        // the height throws.
        val width = context.resources.displayMetrics.widthPixels
        val child = nestedScrollView.getChildAt(0)
        val height = child.height

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // A new ARGB_8888 bitmap starts transparent, so it is filled white before drawing; areas
        // the child leaves transparent then come out white.
        canvas.drawColor(android.graphics.Color.WHITE)

        // 保存当前滚动位置
        val scrollY = nestedScrollView.scrollY
        try {
            // The scroll position is saved, reset to the top for the draw, and restored in
            // finally, so the user's position is kept even if drawing throws.
            nestedScrollView.scrollTo(0, 0)
            child.draw(canvas)
        } finally {
            // 恢复滚动位置
            nestedScrollView.scrollTo(0, scrollY)
        }
        return bitmap
    }

    /**
     * 全屏截屏（截屏工具效果）
     */
    private fun captureFullScreen(context: Context): Bitmap {
        // The bitmap is sized from the display metrics and the decor view draws into it. If no
        // activity is found, the bitmap is returned without anything drawn on it.
        val metrics = context.resources.displayMetrics
        val width = metrics.widthPixels
        val height = metrics.heightPixels

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val activity = ContextHelper.findActivity(context)
        activity?.window?.decorView?.let { decorView ->
            decorView.post { decorView.invalidate() }
            decorView.draw(canvas)
        }
        return bitmap
    }

    /**
     * 获取应用文件夹名称（从 Config、BuildConfig 或包名推断）
     */
    private fun getAppFolderName(context: Context): String {
        // Lookup order: a non-empty Config.APP_FOLDER_NAME first, then a static APP_FOLDER_NAME
        // field on the app's BuildConfig class found by reflection, then a name derived from the
        // package.
        if (Config.APP_FOLDER_NAME.isNotEmpty()) {
            return Config.APP_FOLDER_NAME
        }
        return try {
            val buildConfigClass = Class.forName("${context.packageName}.BuildConfig")
            val field = buildConfigClass.getField("APP_FOLDER_NAME")
            field.get(null) as String
        } catch (e: Exception) {
            // Any reflection failure, such as a missing class or field or a non-String value,
            // leads here. Apart from the two substring matches below, the part before the first
            // dot is used, so com.example.app gives com.
            val packageName = context.packageName
            when {
                packageName.contains("bhrtancz") -> "66Chat"
                packageName.contains("mbyjtsxp") -> "WangYouChat"
                else -> packageName.substringBefore(".")
            }
        }
    }

    /**
     * 保存Bitmap到文件（使用 MediaStore）
     */
    private fun saveBitmapToFile(context: Context, bitmap: Bitmap, fileName: String): File? {
        return try {
            // From API 29, the row is created under Pictures/<folder> with IS_PENDING set to 1,
            // which keeps it hidden from other apps until it is cleared after writing. Below 29,
            // only the name and MIME type are set.
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/${getAppFolderName(context)}")
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                }
            }

            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            // A null URI from insert switches to a screenshots folder in the app-specific external
            // files directory, and the File returned is then the file actually written.
            if (uri == null) {
                val dir = File(context.getExternalFilesDir(null), "screenshots")
                if (!dir.exists()) dir.mkdirs()
                val file = File(dir, fileName)
                FileOutputStream(file).use {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
                bitmap.recycle()
                return file
            }

            // The quality value 100 has no effect because PNG compression is lossless.
            resolver.openOutputStream(uri)?.use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            }

            // IS_PENDING is cleared only after the write so that the finished image becomes
            // visible. clear() comes first so the update changes only that one column.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.clear()
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(uri, contentValues, null, null)
            }

            // The bitmap is recycled on both success paths, so callers must not use it afterwards;
            // if an exception is thrown first, it is not recycled here.
            bitmap.recycle()

            // On the MediaStore path, the returned File is built from the public Pictures
            // directory, the folder name and the requested file name, not read back from the
            // inserted row.
            val displayFile = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "${getAppFolderName(context)}/$fileName"
            )
            displayFile
        } catch (e: Exception) {
            Timber.e(e, "Failed to save bitmap to file")
            null
        }
    }
}
