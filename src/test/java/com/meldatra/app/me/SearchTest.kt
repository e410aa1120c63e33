package com.meldatra.app.me

import com.meldatra.app.AppTest
import com.meldatra.app.TestApp
import com.meldatra.app.TestServer
import com.meldatra.sdk.ResourceIds
import org.junit.Test

class SearchTest : AppTest() {

    @Test
    fun searchFindsAFriendAndAMessage() {
        val me = TestServer.newUser("Dana")
        val kiwi = TestServer.newUser("Kiwi")
        Screens.friends(me, kiwi)
        Screens.chat(kiwi, me, "a kiwi smoothie tomorrow?")
        val a = TestApp.loggedIn(me)
        Screens.at(a, ResourceIds.newsFragment)
        Screens.click(a, ResourceIds.cl_search)
        Screens.at(a, ResourceIds.searchFragment)
        Screens.type(a, ResourceIds.search_bar, "kiwi")
        Screens.click(a, ResourceIds.tv_search)
        Screens.shows(a, "Kiwi", "a kiwi smoothie tomorrow?")
    }
}
