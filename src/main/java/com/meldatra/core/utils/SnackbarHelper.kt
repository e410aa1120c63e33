/*
 * Shows a one-line message with an optional icon as a short Toast near the top of the screen. It
 * does this by inflating a custom snackbar layout and styling it from the SnackType. The type
 * decides three things: whether the icon is shown, which of two foreground colours the text uses,
 * and the container background.
 */
package com.meldatra.core.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.meldatra.sdk.Color2
import com.meldatra.sdk.Layout2
import com.meldatra.sdk.ResourceIds

object SnackbarHelper {
    
    /**
     * Show custom snackbar layout as a Toast
     * @param context Android Context
     * @param message Message text
     * @param type Type of Snackbar
     */
    fun show(context: Context, message: String, type: SnackType) {
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent because the Toast takes the view as its whole content.
        val layout = inflater.inflate(Layout2.layout_custom_snackbar, null)
        
        val imageView = layout.findViewById<ImageView>(ResourceIds.iv_icon)
        val textView = layout.findViewById<TextView>(ResourceIds.tv_title)
        val container = layout.findViewById<View>(ResourceIds.layout_container)
        
        // Set icon
        if (type.iconRes() == -1) {
            // An iconRes of -1 means the type has no icon, so the image is removed from the layout
            // instead of left blank.
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(type.iconRes())
        }
        
        // Set message
        textView.text = message
        
        // Set text color based on type
        val textColor = when (type) {
            // DEFAULT and WARNING_BLACK get the inverse foreground colour, and every other type
            // uses the body colour.
            SnackType.DEFAULT, SnackType.WARNING_BLACK -> {
                ContextCompat.getColor(context, Color2.foreground_inverse)
            }
            else -> {
                ContextCompat.getColor(context, Color2.foreground_body)
            }
        }
        textView.setTextColor(textColor)
        
        // Set background drawable
        container.setBackgroundResource(type.backgroundRes())
        
        // Show Toast
        val toast = Toast(context)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = layout
        // Horizontally centred and pushed 150 pixels down from the top edge.
        toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 150)
        toast.show()
    }
}
