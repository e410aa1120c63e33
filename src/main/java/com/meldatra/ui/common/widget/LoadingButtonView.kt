/*
 * A button-like view that layers a label, a progress spinner and a background view from one
 * inflated layout. XML attributes set the first label, text color and background once, at
 * construction; the public setters change the same child views later, and showLoading and
 * hideLoading swap which of label and spinner is visible.
 */
package com.meldatra.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.Layout2
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.Styleable

class LoadingButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_DISPLAY_TEXT = ""
    }

    private val tvLogin: TextView
    private val pbLoading: ProgressBar
    private val viewLoginBg: View

    init {
        LayoutInflater.from(context).inflate(Layout2.view_loading_button, this, true)
        tvLogin = findViewById(ResourceIds.tv_login)
        pbLoading = findViewById(ResourceIds.pb_loading)
        viewLoginBg = findViewById(ResourceIds.view_login_bg)

        // Without XML attributes none of the styling below runs, so label, text color and
        // background stay as the inflated layout defines them.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, Styleable.LoadingButtonView)

            val displayText = typedArray.getString(Styleable.LoadingButtonView_displayText)
            tvLogin.text = displayText ?: DEFAULT_DISPLAY_TEXT

            // A resource id of 0 means the attribute is absent, so the layout's own text color is
            // kept.
            val textColorRes = typedArray.getResourceId(Styleable.LoadingButtonView_loadingButtonTextColor, 0)
            if (textColorRes != 0) {
                tvLogin.setTextColor(ContextCompat.getColor(context, textColorRes))
            }

            val backgroundDrawable = typedArray.getResourceId(
                Styleable.LoadingButtonView_backgroundDrawable,
                DrawableResources.bg_ffffff_corner_4
            )
            viewLoginBg.setBackgroundResource(backgroundDrawable)

            typedArray.recycle()
        }
    }

    fun setText(text: String) {
        tvLogin.text = text
    }

    /**
     * Expects a color resource id, not a packed color int, because it is resolved through
     * ContextCompat.getColor.
     */
    fun setTextColor(color: Int) {
        tvLogin.setTextColor(ContextCompat.getColor(context, color))
    }

    fun setBackgroundDrawable(resId: Int) {
        viewLoginBg.setBackgroundResource(resId)
    }

    /**
     * INVISIBLE rather than GONE keeps the label's space, so the button keeps its size while the
     * spinner shows.
     */
    fun showLoading() {
        tvLogin.visibility = View.INVISIBLE
        pbLoading.visibility = View.VISIBLE
    }

    fun hideLoading() {
        tvLogin.visibility = View.VISIBLE
        pbLoading.visibility = View.INVISIBLE
    }
}
