package com.meldatra.app.me

import com.meldatra.app.TestApp
import com.meldatra.app.TestServer
import com.meldatra.sdk.ResourceIds
import org.junit.Assert.assertEquals
import org.junit.Test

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
        val me = TestServer.server.store.user(user.id)
        assertEquals("Alicia", me.nick)
        assertEquals("hello there", me.sign)
        TestApp.waitFor("the new nickname shown") { "Alicia" in TestApp.texts(a) }
    }
}
