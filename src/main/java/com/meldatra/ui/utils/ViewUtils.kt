package com.meldatra.ui.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.meldatra.core.utils.UrlUtils
import com.meldatra.sdk.R
import com.bumptech.glide.request.target.Target
import timber.log.Timber

fun String.copyToClipboard(context: Context) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("Copied Text", this)
    clipboard.setPrimaryClip(clip)
}

fun Context.getThemeColor(attr: Int): Int {
    val typedValue = TypedValue()
    // Returns 0 when the attribute does not resolve in the current theme, which reads as
    // transparent black.
    return if (theme.resolveAttribute(attr, typedValue, true)) typedValue.data else 0
}

fun ImageView.loadImage(url: String, animate: Boolean = false, placeholder: Int = R.drawable.headimg) {
    val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
    if (animate) {
        options.centerCrop()
    } else {
        options.dontAnimate()
        options.override(Int.MIN_VALUE)
        options.dontTransform()
    }

    // The bundled default avatar is loaded from resources instead of the network
    val finalModel: Any = if (url.contains("contents/headimg.jpg")) {
        R.drawable.headimg
    } else {
        UrlUtils.getUrlWithCacheHost(url)
    }
    Glide.with(this)
        .load(finalModel)
        .apply(options)
        .placeholder(placeholder)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                Timber.d("[Glide] onLoadFailed: %s", e?.message)
                // This listener only logs. Returning false leaves the target's own failure
                // handling in place.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean = false
        })
        .into(this)
}

fun View.setDebouncedClickListener(interval: Long = 600L, action: () -> Unit) {
    // Each call keeps its own timestamp. With 600 ms, taps at 0, 400 and 700 ms run the action at
    // 0 and 700 only.
    var lastClickTime = 0L
    this.setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClickTime >= interval) {
            lastClickTime = now
            action()
        }
    }
}

fun Activity.applyStatusBarStyle() {
    val statusBarColor = getThemeColor(android.R.attr.statusBarColor)

    // Plain assignment replaces every other system UI flag and always requests dark status bar
    // icons, whatever color the theme gives.
    @Suppress("DEPRECATION")
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    window.statusBarColor = statusBarColor
}

fun TextView.setCompoundDrawables(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null,
    tint: Int? = null,
    drawablePadding: Int = 0
) {
    // Converts dp to px, rounding to nearest: 5 dp at density 1.5 gives (7.5 + 0.5).toInt() = 8.
    compoundDrawablePadding =
        (drawablePadding * context.resources.displayMetrics.density + 0.5f).toInt()
    // The relative variant treats left and right as start and end, so they swap in RTL layouts.
    setCompoundDrawablesRelativeWithIntrinsicBounds(
        createTintedDrawable(tint, left),
     createTintedDrawable(tint, top),
    createTintedDrawable(tint, right),
      createTintedDrawable(tint, bottom)
    )
}

fun TextView.createTintedDrawable(tint: Int?, drawable: Int?): Drawable? {
    // A null resource id gives no drawable. A null tint keeps the drawable's own colors, and tint
    // is a color resource id.
    return drawable?.let {
        ContextCompat
            .getDrawable(context, drawable)
            ?.mutate()
            ?.let { drawable ->
                DrawableCompat.wrap(drawable)?.let { drawable ->
                    if (tint != null) {
                        DrawableCompat.setTint(
                            drawable,
                            ContextCompat.getColor(context, tint)
                        )
                    }
                    drawable
                }
            }
    }
}
