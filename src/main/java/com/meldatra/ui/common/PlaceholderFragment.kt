/*
 * Shows a screen with no content of its own: a centered grey TextView built in code that displays
 * the fragment_name argument and a not-yet-implemented note.
 */
package com.meldatra.ui.common

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

class PlaceholderFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Falls back to "Unknown" when arguments are absent or lack that key.
        val fragmentName = arguments?.getString("fragment_name") ?: "Unknown"
        
        return TextView(context).apply {
            text = "$fragmentName\n(尚未實現)"
            textSize = 18f
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#666666"))
            setBackgroundColor(Color.parseColor("#F5F5F5"))
        }
    }
}
