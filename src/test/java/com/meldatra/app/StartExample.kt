package com.meldatra.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * README's start: the chat-server stand-in, then the app (VChatApplication and MainActivity) under
 * Robolectric, its host here, pointed at it. Prints what the screen shows and writes screenshot.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample : AppTest() {

    @Test
    fun start() {
        val server = TestServer.server
        println("chat server stand-in at ${server.baseUrl()}")
        val activity = TestApp.start()
        TestApp.waitFor("the dial codes") {
            (activity.findViewById<android.widget.Spinner>(com.meldatra.sdk.ResourceIds.sp_country)?.adapter?.count ?: 0) > 0
        }
        val root = activity.window.decorView
        fun texts(v: View): List<String> = when {
            !v.isShown -> emptyList()
            v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            // An empty TextView prints its hint in brackets, and an empty field with no hint
            // prints [].
            v is TextView -> listOf(v.text.toString().ifEmpty { "[${v.hint ?: ""}]" })
            else -> emptyList()
        }
        println("on the screen: " + texts(root).joinToString(" | "))
        // The bitmap takes the decor view's laid-out size, which setup has already measured.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The relative path puts the PNG in the test JVM's working directory.
        File("screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote " + File("screenshot.png").absolutePath)
    }
}
