package com.meldatra.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.meldatra.core.core.VChatCore
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.StringResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.yalantis.ucrop.UCropActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import javax.imageio.ImageIO

/** What the user does on the screens: type, tap, read the dialog, get the SMS code the server sent. */
object Screens {
    /**
     * A view that cannot be found counts as not shown, so a wait on this keeps polling instead of
     * throwing.
     */
    fun shown(activity: MainActivity, id: Int, inside: Int? = null): Boolean = view<View>(activity, id, inside)?.isShown == true

    /**
     * With no [inside], the whole window is searched. Otherwise the container with id [inside] is
     * found first and only its children are searched. That matters where one field id sits in
     * several containers, as `et_pwd` does in `piv_pwd` and `piv_pwd_again`.
     */
    fun <V : View> view(activity: MainActivity, id: Int, inside: Int? = null): V? =
        (if (inside == null) activity.window.decorView else activity.findViewById<View>(inside))?.findViewById(id)

    fun type(activity: MainActivity, id: Int, text: String, inside: Int? = null) {
        // The field can appear after a screen change, so it must be shown before its text is set.
        // Otherwise the `!!` on the next line would throw.
        TestApp.waitFor("field $id", 20_000) { shown(activity, id, inside) }
        view<EditText>(activity, id, inside)!!.setText(text)
    }

    fun tap(activity: MainActivity, id: Int, inside: Int? = null) {
        // Waits with a limit of 20_000 until the button is shown, then clicks it through its
        // listener.
        TestApp.waitFor("button $id", 20_000) { shown(activity, id, inside) }
        view<View>(activity, id, inside)!!.performClick()
    }

    /** Taps "get code" in the verify field and returns the code the server sent to [phone]. */
    fun smsCode(activity: MainActivity, phone: String): String {
        // The last code already stored for this phone is kept, so an earlier code is not taken for
        // the new one.
        val before = TestServer.server.store.lastSmsCode(phone)
        // The dial-code spinner is filled before "get code" is tapped.
        waitCountries(activity)
        tap(activity, ResourceIds.tv_get_ver_code, ResourceIds.viv_verify)
        // Done only once the store holds a code that is not null and differs from `before`.
        TestApp.waitFor("the SMS code") { TestServer.server.store.lastSmsCode(phone).let { it != null && it != before } }
        return TestServer.server.store.lastSmsCode(phone)
    }

    /**
     * Loaded once the country spinner's adapter has at least one entry. A missing spinner or
     * adapter counts as 0.
     */
    fun waitCountries(activity: MainActivity) =
        TestApp.waitFor("the dial codes") { (view<android.widget.Spinner>(activity, ResourceIds.sp_country)?.adapter?.count ?: 0) > 0 }

    /** The message of the dialog now shown. */
    fun dialogText(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(ResourceIds.tvContent)?.text?.toString()

    /**
     * Password login: phone and password are typed, the dial codes are awaited, then the login
     * button is tapped.
     */
    fun login(activity: MainActivity, phone: String, password: String) {
        type(activity, ResourceIds.et_phone, phone)
        type(activity, ResourceIds.et_pwd, password)
        waitCountries(activity)
        tap(activity, ResourceIds.lbv_login)
    }

    /**
     * Waits for the bottom navigation, then asserts it has exactly the news, contacts and "my"
     * tabs, in that order.
     */
    fun waitShell(activity: MainActivity) {
        TestApp.waitFor("the main shell") { shown(activity, ResourceIds.bottom_navigation) }
        val tabs = view<BottomNavigationView>(activity, ResourceIds.bottom_navigation)!!.menu
        assertEquals(listOf(ResourceIds.newsFragment, ResourceIds.contactsFragment, ResourceIds.myFragment),
            (0 until tabs.size()).map { tabs.getItem(it).itemId })
    }

    /**
     * A seed for this run's phone numbers. For example, `nanoTime % 1_000_000 = 123456` gives
     * 21_234_560, and the first `newPhone` returns "21234561". The ×10 spacing leaves nine numbers
     * per seed before the next seed's value is reached.
     */
    private var lastPhone = 20_000_000L + (System.nanoTime() % 1_000_000L) * 10
    /**
     * Each call returns a number one higher than the last.
     */
    fun newPhone(): String = (++lastPhone).toString()
}

/**
 * Each test's login is ended by `AppTest.logOut`, so every test starts at the login screen.
 */
class AuthTest : AppTest() {

    @Test
    fun smsCodeLoginReachesTheMainShell() {
        // A user made at the server, whose phone, id and password the test reads back.
        val user = TestServer.newUser("Sam")
        val activity = TestApp.start()
        Screens.type(activity, ResourceIds.et_phone, user.phone)
        // Switches the login screen to code login, where the verify field takes the place of the
        // password.
        Screens.tap(activity, ResourceIds.tv_verify_login)
        val code = Screens.smsCode(activity, user.phone)
        Screens.type(activity, ResourceIds.et_verify, code, ResourceIds.viv_verify)
        Screens.tap(activity, ResourceIds.lbv_login)
        TestApp.waitFor("login") { VChatCore.isLoggedIn() }
        // The SDK's user id must be the one the server gave this user.
        assertEquals(user.id, VChatCore.getUserId())
        Screens.waitShell(activity)
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val user = TestServer.newUser("Wendy")
        val activity = TestApp.start()
        // Prefixing "not-" makes a password that cannot match the user's own.
        Screens.login(activity, user.phone, "not-" + user.password)
        TestApp.waitFor("the error dialog") { Screens.dialogText() != null }
        // The dialog shows the server's message text as it was received.
        assertEquals("Wrong phone number or password", Screens.dialogText())
        assertTrue(!VChatCore.isLoggedIn())
    }

    @Test
    fun registerWithNicknameReachesTheMainShell() {
        val phone = Screens.newPhone()
        val activity = TestApp.start()
        // Registration starts from the login screen's register link with a phone no user has.
        Screens.tap(activity, ResourceIds.tv_register)
        Screens.type(activity, ResourceIds.et_phone, phone)
        val code = Screens.smsCode(activity, phone)
        Screens.type(activity, ResourceIds.et_verify, code, ResourceIds.viv_verify)
        // After the code is checked, the profile step asks for a nickname and an avatar.
        Screens.tap(activity, ResourceIds.lbv_complete)
        // the avatar: a picture from the gallery, cropped (uCrop's screen), uploaded
        Screens.tap(activity, ResourceIds.iv_avatar)
        TestApp.waitFor("the photo sheet") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.btn_choose_item_one).performClick()
        // A 64×48 RGB PNG written to the app's cache stands as the picture picked from the
        // gallery.
        val picture = File(activity.cacheDir, "picked.png").also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", it) }
        // The gallery request is taken off the queue so its result can be returned for it.
        val gallery = shadowOf(activity).nextStartedActivityForResult
        // The picked file's URI comes back as a successful gallery result.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        TestApp.waitFor("the crop screen") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val crop = shadowOf(activity).nextStartedActivityForResult
        // The crop screen is really built from the intent the app sent. Its own result code and
        // intent are then passed back to the app.
        val cropScreen = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropScreen).resultCode, shadowOf(cropScreen).resultIntent)
        Screens.type(activity, ResourceIds.et_nick_name, "Newbie")
        // The upload is done once the server's record for the new user has a non-empty avatar.
        TestApp.waitFor("the avatar uploaded") { TestServer.server.store.user(VChatCore.getUserId())?.headImg?.isNotEmpty() == true }
        Screens.tap(activity, ResourceIds.lbv_complete)
        TestApp.waitFor("login") { VChatCore.isLoggedIn() }
        Screens.waitShell(activity)
        // The nickname and phone typed in the flow are the ones stored at the server.
        assertEquals("Newbie", TestServer.server.store.user(VChatCore.getUserId()).nick)
        assertEquals(phone, TestServer.server.store.user(VChatCore.getUserId()).phone)
    }

    @Test
    fun aLoggedOutStartAsksNothingThatNeedsALogin() {
        // Nothing is logged in here. Moving between screens must not send a request that needs a
        // token.
        val activity = TestApp.start()
        Screens.tap(activity, ResourceIds.tv_register)
        Screens.waitCountries(activity)
        Screens.tap(activity, ResourceIds.iv_back)
        // Back from registration returns to the screen with the login button.
        TestApp.waitFor("the login screen") { Screens.shown(activity, ResourceIds.lbv_login) }
        assertEquals(null, Screens.dialogText()) // no "logged out" notice: no request was refused for want of a token
    }

    @Test
    fun privacyLinkOpensTheServersPolicyPage() {
        val activity = TestApp.start()
        Screens.tap(activity, ResourceIds.tv_register)
        Screens.tap(activity, ResourceIds.tv_privacy)
        TestApp.waitFor("the web page") { Screens.shown(activity, ResourceIds.web_view) }
        // The web view's last loaded URL is read from its shadow.
        val url = shadowOf(Screens.view<WebView>(activity, ResourceIds.web_view)).lastLoadedUrl
        // The policy page sits next to the API. The API base's trailing "Api/" is replaced by
        // "Home/PrivacyPolicy".
        assertEquals(TestServer.server.apiUrl().removeSuffix("Api/") + "Home/PrivacyPolicy", url)
        assertTrue(URL(url).readText().contains("Privacy Policy"))
    }

    @Test
    fun forgotPasswordChangesThePassword() {
        val user = TestServer.newUser("Forgetful")
        val activity = TestApp.start()
        // The reset flow checks an SMS code, then asks for the new password twice.
        Screens.tap(activity, ResourceIds.tv_forget_pwd)
        Screens.type(activity, ResourceIds.et_phone, user.phone)
        val code = Screens.smsCode(activity, user.phone)
        Screens.type(activity, ResourceIds.et_verify, code, ResourceIds.viv_verify)
        Screens.tap(activity, ResourceIds.lbv_next)
        // Both password fields use the id `et_pwd`, so each is found inside its own container.
        Screens.type(activity, ResourceIds.et_pwd, "brandnew1", ResourceIds.piv_pwd)
        Screens.type(activity, ResourceIds.et_pwd, "brandnew1", ResourceIds.piv_pwd_again)
        Screens.tap(activity, ResourceIds.lbv_complete)
        // Saving sends the app back to login, with a limit of 20_000.
        TestApp.waitFor("back on login", 20_000) { Screens.shown(activity, ResourceIds.lbv_login) }
        Screens.login(activity, user.phone, "brandnew1")
        TestApp.waitFor("login") { VChatCore.isLoggedIn() }
        assertEquals(user.id, VChatCore.getUserId())
        Screens.waitShell(activity)
    }

    @Test
    fun tokenTheServerRefusesLeadsToTheExpiredPageThenLogin() {
        val user = TestServer.newUser("Expired")
        val activity = TestApp.loggedIn(user)
        Screens.waitShell(activity)
        // The app's token is logged out at the server behind the app's back, so the app's next
        // request is refused.
        TestServer.call("Logout", token = VChatCore.token)
        // Selecting the "my" tab shows a page with a retry button. Tapping it makes a request with
        // the refused token.
        Screens.view<BottomNavigationView>(activity, ResourceIds.bottom_navigation)!!.selectedItemId = ResourceIds.myFragment
        Screens.tap(activity, ResourceIds.btn_retry)
        TestApp.waitFor("the login screen") { Screens.shown(activity, ResourceIds.lbv_login) }
        TestApp.waitFor("the freeze notice") { Screens.dialogText() != null }
        // The notice shown on the login screen is the app's "logged out" string.
        assertEquals(activity.getString(StringResources.logged_out), Screens.dialogText())
        // The notice is dismissed before logging in again.
        ShadowDialog.getLatestDialog().dismiss()
        Screens.login(activity, user.phone, user.password)
        TestApp.waitFor("login") { VChatCore.isLoggedIn() }
        Screens.waitShell(activity)
    }
}
