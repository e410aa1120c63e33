package com.meldatra.app.me

import com.meldatra.app.TestApp
import com.meldatra.app.TestServer
import com.meldatra.sdk.ResourceIds
import org.junit.Test

class SearchTest : ScreenTest() {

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

    @Test
    fun aMessageWithADottedCapitalIIsFound() {
        val me = TestServer.newUser("Lena")
        val olive = TestServer.newUser("Olive")
        Screens.friends(me, olive)
        Screens.chat(olive, me, "İzmir figs")
        Screens.chat(olive, me, "more figs")
        val a = TestApp.loggedIn(me)
        Screens.at(a, ResourceIds.newsFragment)
        Screens.click(a, ResourceIds.cl_search)
        Screens.type(a, ResourceIds.search_bar, "figs")
        Screens.click(a, ResourceIds.tv_search)
        Screens.clickText(a, "Olive")
        Screens.at(a, ResourceIds.searchChatMessagesResultFragment)
        Screens.shows(a, "İzmir figs", "more figs")
    }

    @Test
    fun severalMatchesInAChatListThenOpenTheChat() {
        val me = TestServer.newUser("Rae")
        val quinn = TestServer.newUser("Quinn")
        Screens.friends(me, quinn)
        Screens.chat(quinn, me, "mango lassi?")
        Screens.chat(quinn, me, "more mango please")
        val a = TestApp.loggedIn(me)
        Screens.at(a, ResourceIds.newsFragment)
        Screens.click(a, ResourceIds.cl_search)
        Screens.type(a, ResourceIds.search_bar, "mango")
        Screens.click(a, ResourceIds.tv_search)
        Screens.clickText(a, "Quinn")
        Screens.at(a, ResourceIds.searchChatMessagesResultFragment)
        Screens.shows(a, "mango lassi?", "more mango please")
        Screens.clickText(a, "more mango please")
        Screens.at(a, ResourceIds.baseChatFragment)
    }
}
