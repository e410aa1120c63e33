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
import com.bumptech.glide.b_2
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.h_2
import com.bumptech.glide.request.d_2
import com.bumptech.glide.request.e_2
import com.meldatra.core.utils.UrlUtils
import com.meldatra.sdk.R
import s2.i_2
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
    val options = e_2().f(h_2.a)
    if (animate) {
        options.c()
    } else {
        options.h()
        options.W(Int.MIN_VALUE)
        options.k()
    }

    // The bundled default avatar is loaded from resources instead of the network
    val finalModel = if (url.contains("contents/headimg.jpg")) {
        R.drawable.headimg
    } else {
        UrlUtils.getUrlWithCacheHost(url)
    }
    b_2.u(this)
        .u(finalModel)
        .a(options)
        .j(placeholder)
        .C0(object : d_2<Drawable> {
            override fun a(
                e: GlideException?,
                model: Any?,
                target: i_2<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                Timber.d("[Glide] onLoadFailed: %s", e?.message)
                // This listener only logs. Returning false leaves the target's own failure
                // handling in place.
                return false
            }

            override fun b(
                resource: Drawable,
                model: Any,
                target: i_2<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean = false
        })
        .A0(this)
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
    val statusBarColor = getThemeColor(R.attr.statusBarColor)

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
