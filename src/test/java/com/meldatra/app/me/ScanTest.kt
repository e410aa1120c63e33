/*
 * Tests the QR screens: scanning from the gallery, the scan result screen for a stranger, a friend
 * and plain text, and reading back the QR codes the app draws for a user and a group.
 * scanFromGallery encodes a string as a QR PNG with ZXing and answers the album picker with it,
 * running an optional check on the scan screen first. drawnQrCode renders the shown QR view into a
 * bitmap and decodes it with ZXing. Server calls supply the expected codes and confirm friend
 * requests and group joins.
 */
package com.meldatra.app.me

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeWriter
import com.meldatra.app.ChatRoomTest
import com.meldatra.app.MainActivity
import com.meldatra.app.TestApp
import com.meldatra.app.TestServer
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.StringResources
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Native graphics mode makes drawing a view into a Bitmap produce real pixels for ZXing to read.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanTest : ScreenTest() {

    /** From the Mine tab: my QR code, its scan button, then ([onScanScreen] there) a QR image of [code] picked from the gallery. */
    private fun scanFromGallery(a: MainActivity, code: String, onScanScreen: () -> Unit = {}) {
        // encode gives a 300 by 300 bit matrix, not an image, so each bit is turned into a black
        // or white pixel below.
        val matrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300)
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        for (x in 0 until 300) for (y in 0 until 300) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        // The file name comes from the code's hash, so different codes get different files.
        val file = File(a.cacheDir, "qr-${code.hashCode()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        Screens.openTab(a, ResourceIds.myFragment)
        Screens.click(a, ResourceIds.iv_qr_code)
        Screens.at(a, ResourceIds.myQRCodeFragment)
        Screens.click(a, ResourceIds.fl_title_right_two_container)
        Screens.at(a, ResourceIds.scanQRCodeFragment)
        // Runs while the scan screen shows but before the album is clicked, so checks here see the
        // state before any scan.
        onScanScreen()
        Screens.click(a, ResourceIds.cl_album)
        val picker = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /** [user]'s own QR code, scanned: the scan result screen shows them. */
    private fun scanUser(a: MainActivity, user: TestServer.User) {
        // The server's QR string for the user is what gets encoded, and the result screen must
        // then show that user's nick.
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
        // For a stranger this button leads to the friend request, which the dialog confirms.
        Screens.click(a, ResourceIds.bt_show_remark)
        Screens.clickInDialog(ResourceIds.tv_confirm)
        Screens.waitFor("the friend request") {
            // Done once Frank's application history holds an entry whose UserID is Erin's id.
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
        // For a friend, the result screen offers to send a message instead.
        Screens.shows(a, a.getString(StringResources.send_a_message))
        Screens.click(a, ResourceIds.bt_show_remark)
        Screens.at(a, ResourceIds.baseChatFragment)
        // back, by the system's key and by the chat's arrow, stays on the scan result: its result opens the chat once
        a.onBackPressedDispatcher.onBackPressed()
        stays(a, ResourceIds.scanResultFragment)
        Screens.click(a, ResourceIds.bt_show_remark)
        Screens.at(a, ResourceIds.baseChatFragment)
        Screens.click(a, ResourceIds.iv_back)
        stays(a, ResourceIds.scanResultFragment)
    }

    /** The app shows [destination] and is still there two seconds on (a result taken again moves it at once). */
    private fun stays(a: MainActivity, destination: Int) {
        Screens.at(a, destination)
        val end = System.currentTimeMillis() + 2_000
        Screens.waitFor("two seconds at the screen") {
            // Checked on every poll, so leaving the screen at any point within the two seconds
            // fails at once, not only at the end.
            check(Screens.nav(a).currentDestination?.id == destination) { "left the screen" }
            System.currentTimeMillis() > end
        }
    }

    @Test
    fun scanningAPlainTextQrShowsItsTextToCopy() {
        val a = TestApp.loggedIn(TestServer.newUser("Uma"))
        scanFromGallery(a, "Gate 4 at noon") {
            // The scan screen is reached as the album view's parent, so the copy view is searched
            // within it.
            val screen = Screens.view<View>(a, ResourceIds.cl_album).parent as View
            // Copy must not show before a scan, and a missing view passes as well.
            check(screen.findViewById<View>(ResourceIds.tv_copy)?.isShown != true) { "Copy shown before a scan" }
        }
        val card = Screens.view<View>(a, ResourceIds.cv_result)
        Screens.waitFor("the text in the card") { card.findViewById<TextView>(ResourceIds.tv_content)?.text == "Gate 4 at noon" }
        Screens.shows(a, "Gate 4 at noon")
        Screens.click(a, ResourceIds.tv_copy)
        val clipboard = a.getSystemService(ClipboardManager::class.java)
        Screens.waitFor("the copied text") { clipboard.primaryClip?.getItemAt(0)?.text == "Gate 4 at noon" }
        // After copying, the card goes away and the text is no longer among the shown texts.
        Screens.waitFor("the card gone with its text") { "Gate 4 at noon" !in TestApp.texts(a) }
    }

    @Test
    fun myQrCodeAsDrawnScansToMyCode() {
        val me = TestServer.newUser("Vic")
        val a = TestApp.loggedIn(me)
        Screens.openTab(a, ResourceIds.myFragment)
        Screens.click(a, ResourceIds.iv_qr_code)
        Screens.at(a, ResourceIds.myQRCodeFragment)
        // The drawn image must decode to exactly the server's code string.
        assertEquals(TestServer.call("getUserQRCode", token = me.token)["QRCode"].asString, drawnQrCode(a))
    }

    /** The text ZXing reads from the QR image as the shown QR code screen draws it. */
    private fun drawnQrCode(a: MainActivity): String {
        val image = Screens.view<View>(a, ResourceIds.cl_qr_code).findViewById<ImageView>(ResourceIds.iv_qr_code)
        // Both a drawable and a laid-out width are needed, because createBitmap below fails for a
        // zero width.
        Screens.waitFor("the QR image") { image.drawable != null && image.width > 0 }
        val drawn = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
        image.draw(Canvas(drawn))
        // Copies the pixels row by row, with the bitmap width as stride, into the ARGB array that
        // RGBLuminanceSource reads.
        val pixels = IntArray(drawn.width * drawn.height).also { drawn.getPixels(it, 0, drawn.width, 0, 0, drawn.width, drawn.height) }
        // decode throws when it finds no code, which fails the test.
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(drawn.width, drawn.height, pixels)))).text
    }

    /** The owner shows the group's QR code from its settings; another user scans it as drawn and joins the group. */
    @Test
    fun aGroupsQrCodeAsDrawnLetsAnotherUserJoin() {
        val owner = TestServer.newUser("Gil")
        val other = TestServer.newUser("Hal")
        // Ivy exists only as the group's second member at creation, passed as her id string, and
        // she never logs in.
        val ivy = TestServer.newUser("Ivy").id.toString()
        val groupId = TestServer.call("CreateGroup", mapOf("GroupName" to "Hikers", "UserIDs" to ivy), owner.token)["Data"].asJsonObject["ID"].asLong
        val a = TestApp.loggedIn(owner)
        ChatRoomTest.openChat(a, "Hikers")
        Screens.click(a, ResourceIds.tv_room_name)
        Screens.click(a, ResourceIds.cfb_group_qrcode)
        Screens.at(a, ResourceIds.groupCodeFragment)
        // The group's code is read from its drawn image, not asked from the server.
        val code = drawnQrCode(a)
        logOut()
        // The owner is logged out first, and the other user then logs in on the same app.
        val b = TestApp.loggedIn(other)
        scanFromGallery(b, code)
        Screens.at(b, ResourceIds.scanResultFragment)
        Screens.shows(b, "Hikers")
        Screens.click(b, ResourceIds.bt_show_remark)
        // The join is checked in the server's group members, then the app must open the group
        // chat.
        Screens.waitFor("Hal in the group") { other.id in TestServer.server.store.group(groupId).members }
        Screens.at(b, ResourceIds.baseChatFragment)
    }
}
