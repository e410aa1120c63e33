package com.meldatra.ui.chat.room.dialog

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.fragment.app.DialogFragment

/**
 * Watches touches on the message preview: a single tap on it closes the menu, as a tap outside
 * does.
 */
class MessagePreviewGestureListener(
    private val dialog: DialogFragment
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean = true

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        dialog.dismiss()
        return true
    }
}
