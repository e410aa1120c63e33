/*
 * Adds a sticker by answering the gallery picker with a generated PNG, then deletes it. Each step
 * is checked twice: on the server through GetUserStickers, and by the sticker grid's child count.
 */
package com.meldatra.app.me

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.app.TestApp
import com.meldatra.app.TestServer
import com.meldatra.sdk.ResourceIds
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

class StickerTest : ScreenTest() {

    /**
     * Returns the number of stickers the server holds for the user.
     */
    private fun stickers(user: TestServer.User) =
        TestServer.call("GetUserStickers", token = user.token)["Data"].asJsonObject["Stickers"].asJsonArray.size()

    @Test
    fun aStickerIsAddedFromTheGalleryAndDeleted() {
        val me = TestServer.newUser("Ivy")
        val a = TestApp.loggedIn(me)
        val file = File(a.cacheDir, "smile.png")
        // A 64 by 64 yellow bitmap, saved as a PNG at quality 100, serves as the picked image.
        file.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.YELLOW) }
            .compress(Bitmap.CompressFormat.PNG, 100, it) }

        Screens.openTab(a, ResourceIds.myFragment)
        Screens.click(a, ResourceIds.tv_chat_settings)
        Screens.click(a, ResourceIds.cfb_my_sticker)
        Screens.at(a, ResourceIds.stickerFragment)
        val grid = Screens.view<RecyclerView>(a, ResourceIds.rv_stickers)
        // With no stickers, the grid holds a single child, the tile that starts adding.
        Screens.waitFor("the add tile") { grid.childCount == 1 }
        grid.getChildAt(0).performClick()
        // Robolectric records the picker that the tile's click starts for a result. The test
        // answers it with the file's Uri, as if the user had picked that file.
        val picker = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        Screens.waitFor("the sticker on the server and in the grid") { stickers(me) == 1 && grid.childCount == 2 }

        // After the title bar's right control is pressed, the second child is tapped and deleted.
        // It must then be gone from the server and the grid must be back to one child.
        Screens.click(a, ResourceIds.fl_title_right_container)
        grid.getChildAt(1).performClick()
        Screens.click(a, ResourceIds.btn_delete)
        Screens.waitFor("the sticker deleted") { stickers(me) == 0 && grid.childCount == 1 }
    }
}
