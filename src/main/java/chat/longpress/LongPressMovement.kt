/*
 * Handles touches on a message's text. A GestureDetector sees every event first; a long press runs
 * the callback and swallows the release that ends it, so no link fires. A release outside every
 * clickable span reports a tap on the message, and all other events go to the wrapped movement
 * method.
 */
package chat.longpress

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.text.style.ClickableSpan
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.TextView
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.ui.chat.room.ChatMessageListener

/**
 * Movement method of a text bubble: links and mentions stay clickable through [delegate], a long
 * press anywhere on the text runs [onLongPress] (and no span fires on release), and a tap outside
 * any span counts as a tap on the message.
 */
class LongPressMovement(
    private val delegate: MovementMethod,
    context: Context,
    private val onLongPress: () -> Unit,
    private val message: ChatMessageEntity,
    private val listener: ChatMessageListener,
) : LinkMovementMethod() {

    /**
     * Set only by the detector's long press. Cleared on down and cancel, and consumed by the
     * release that ends that press.
     */
    private var longPressed = false

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claiming the down event keeps the detector tracking the gesture, which it needs before
        // it can report a long press.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onLongPress(e: MotionEvent) {
            longPressed = true
            onLongPress()
        }
    })

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> longPressed = false
            MotionEvent.ACTION_UP -> {
                if (longPressed) {
                    longPressed = false
                    return true
                }
                if (spanAt(widget, buffer, event) == null) {
                    listener.onMessageClick(message)
                    return true
                }
            }
            MotionEvent.ACTION_CANCEL -> longPressed = false
        }
        return delegate.onTouchEvent(widget, buffer, event)
    }

    private fun spanAt(widget: TextView, buffer: Spannable, event: MotionEvent): ClickableSpan? {
        val layout = widget.layout ?: return null
        // Touch coordinates are in view space. Subtracting the text padding and adding the scroll
        // turns them into layout coordinates before the line and character offset are looked up.
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val line = layout.getLineForVertical(y)
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        return buffer.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
    }
}
