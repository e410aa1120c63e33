package com.meldatra.app.me

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.meldatra.app.MainActivity
import com.meldatra.app.TestApp
import com.meldatra.app.TestServer
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.StringResources
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanTest : ScreenTest() {

    /** From the Mine tab: my QR code, its scan button, then a QR image of [code] picked from the gallery. */
    private fun scanFromGallery(a: MainActivity, code: String) {
        val matrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300)
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        for (x in 0 until 300) for (y in 0 until 300) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        val file = File(a.cacheDir, "qr-${code.hashCode()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        Screens.openTab(a, ResourceIds.myFragment)
        Screens.click(a, ResourceIds.iv_qr_code)
        Screens.at(a, ResourceIds.myQRCodeFragment)
        Screens.click(a, ResourceIds.fl_title_right_two_container)
        Screens.at(a, ResourceIds.scanQRCodeFragment)
        Screens.click(a, ResourceIds.cl_album)
        val picker = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /** [user]'s own QR code, scanned: the scan result screen shows them. */
    private fun scanUser(a: MainActivity, user: TestServer.User) {
        scanFromGallery(a, TestServer.call("getUserQRCode", token = user.token)["QRCode"].asString)
        Screens.at(a, ResourceIds.scanResultFragment)
        Screens.shows(a, user.nick)
    }

    @Test
    fun scanningAUsersQrImageSendsAFriendRequest() {
        val me = TestServer.newUser("Erin")
        val other = TestServer.newUser("Frank")
        val a = TestApp.loggedIn(me)
        scanUser(a, other)
        Screens.click(a, ResourceIds.bt_show_remark)
        Screens.clickInDialog(ResourceIds.tv_confirm)
        Screens.waitFor("the friend request") {
            TestServer.call("GetHistoryApplications", token = other.token)["Data"].asJsonArray.any { it.asJsonObject["UserID"].asLong == me.id }
        }
    }

    @Test
    fun scanningAFriendsQrImageOpensTheChat() {
        val me = TestServer.newUser("Nia")
        val friend = TestServer.newUser("Ola")
        Screens.friends(me, friend)
        val a = TestApp.loggedIn(me)
        scanUser(a, friend)
        Screens.shows(a, a.getString(StringResources.send_a_message))
        Screens.click(a, ResourceIds.bt_show_remark)
        Screens.at(a, ResourceIds.baseChatFragment)
    }

    @Test
    fun scanningAPlainTextQrShowsItsTextToCopy() {
        val a = TestApp.loggedIn(TestServer.newUser("Uma"))
        scanFromGallery(a, "Gate 4 at noon")
        Screens.shows(a, "Gate 4 at noon")
        Screens.click(a, ResourceIds.tv_copy)
        val clipboard = a.getSystemService(ClipboardManager::class.java)
        Screens.waitFor("the copied text") { clipboard.primaryClip?.getItemAt(0)?.text == "Gate 4 at noon" }
    }
}
