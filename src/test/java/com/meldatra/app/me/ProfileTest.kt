/*
 * Tests the profile and feedback screens reached from the Me tab: nickname and signature edits,
 * two avatar uploads, and feedback with an image, each checked against the test server's stored
 * data. The image flows share pickAndCrop. It answers the gallery request the screen started with
 * a generated PNG, then builds the uCrop activity the app starts next and hands its result back. A
 * test only has to open the picker first.
 */
package com.meldatra.app.me

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.meldatra.app.MainActivity
import com.meldatra.app.TestApp
import com.meldatra.app.TestServer
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.StringResources
import com.meldatra.stubs.server.ChatStoreAccess
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

class ProfileTest : ScreenTest() {

    @Test
    fun nicknameAndSignatureChangeFromTheMineTab() {
        val user = TestServer.newUser("Alice")
        val a = TestApp.loggedIn(user)
        Screens.openTab(a, ResourceIds.myFragment)
        Screens.click(a, ResourceIds.iv_edit)
        Screens.at(a, ResourceIds.personalInfoFragment)
        Screens.click(a, ResourceIds.tv_nick_name)
        Screens.type(a, ResourceIds.et_nick_name, "Alicia")
        Screens.click(a, ResourceIds.bt_submit)
        Screens.at(a, ResourceIds.personalInfoFragment)
        Screens.click(a, ResourceIds.tv_sign_name)
        Screens.type(a, ResourceIds.et_signature, "hello there")
        Screens.click(a, ResourceIds.bt_submit)
        Screens.at(a, ResourceIds.personalInfoFragment)
        // The stored values are read at once after the last submit, while the nickname on screen
        // is waited for.
        val me = TestServer.server.store.user(user.id)
        assertEquals("Alicia", me.nick)
        assertEquals("hello there", me.sign)
        TestApp.waitFor("the new nickname shown") { "Alicia" in TestApp.texts(a) }
    }

    /** An avatar picked and cropped twice on the profile screen reaches the server both times. */
    @Test
    fun aSecondAvatarCroppedOnTheProfileIsUploaded() {
        val user = TestServer.newUser("Bea")
        val a = TestApp.loggedIn(user)
        Screens.openTab(a, ResourceIds.myFragment)
        Screens.click(a, ResourceIds.iv_edit)
        Screens.at(a, ResourceIds.personalInfoFragment)
        // Opens the photo sheet and chooses its first option, which must start the gallery request
        // that pickAndCrop answers.
        fun cropAvatar(width: Int) {
            Screens.click(a, ResourceIds.cl_avatar)
            Screens.waitFor("the photo sheet") { ShadowDialog.getLatestDialog()?.isShowing == true }
            ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.btn_choose_item_one).performClick()
            pickAndCrop(a, width)
        }
        val before = TestServer.server.store.user(user.id).headImg
        // Widths 64 and 80 give two different files and images, so the second upload is told apart
        // from the first by a changed headImg.
        cropAvatar(64)
        Screens.waitFor("the first avatar uploaded") { TestServer.server.store.user(user.id).headImg != before }
        val first = TestServer.server.store.user(user.id).headImg
        // The app must be back on the profile screen before the sheet is opened a second time.
        Screens.at(a, ResourceIds.personalInfoFragment)
        cropAvatar(80)
        Screens.waitFor("the second avatar uploaded") { TestServer.server.store.user(user.id).headImg != first }
    }

    /** Feedback sent with a picked and cropped image reaches the server with that image. */
    @Test
    fun feedbackWithAnImageReachesTheServerWithIt() {
        val a = TestApp.loggedIn(TestServer.newUser("Cleo"))
        Screens.openTab(a, ResourceIds.myFragment)
        Screens.click(a, ResourceIds.tv_general)
        Screens.click(a, ResourceIds.tv_feedback)
        Screens.at(a, ResourceIds.settingFeedbackFragment)
        Screens.click(a, ResourceIds.layout_add_image)
        pickAndCrop(a, 64)
        Screens.view<View>(a, ResourceIds.iv_choose_image)
        Screens.type(a, ResourceIds.et_contact_type, "cleo@example.com")
        Screens.type(a, ResourceIds.et_feedback, "the app is slow")
        Screens.click(a, ResourceIds.bt_send)
        Screens.snackbar(a.getString(StringResources.submit_success))
        // The newest stored report is taken as this test's, and a non-blank Image shows the
        // picture went along with it.
        val report = ChatStoreAccess.reports(TestServer.server.store).last()
        assertEquals("the app is slow", report["Describe"])
        assertTrue((report["Image"] as String).isNotBlank())
    }

    /** Picks a [width] x 48 picture from the gallery the screen opened, and crops it on uCrop's screen. */
    private fun pickAndCrop(a: MainActivity, width: Int) {
        // Writes a width by 48 PNG into the cache directory, and the width in the file name keeps
        // different pictures in separate files.
        val picture = File(a.cacheDir, "picture$width.png").also { ImageIO.write(BufferedImage(width, 48, BufferedImage.TYPE_INT_RGB), "png", it) }
        // Takes the gallery request the screen started and answers it with the file's URI, as if
        // that picture was picked.
        val gallery = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The crop request is started only after the gallery result is handled, so it is waited
        // for rather than read at once.
        Screens.waitFor("the crop screen") { shadowOf(a).peekNextStartedActivityForResult() != null }
        val crop = shadowOf(a).nextStartedActivityForResult
        // uCrop's activity is built and set up from the app's own intent, and its result code and
        // intent are then fed back to the app as the crop result.
        val cropScreen = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        shadowOf(a).receiveResult(crop.intent, shadowOf(cropScreen).resultCode, shadowOf(cropScreen).resultIntent)
    }
}
