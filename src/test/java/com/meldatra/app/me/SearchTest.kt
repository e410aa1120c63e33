/*
 * Runs the search screen end to end against the test server. Each test creates users, makes them
 * friends, sends messages from the friend and logs the app in. It then types a query into the
 * search bar and checks the results by the texts on screen. The shared helper also opens a
 * friend's list of matching messages, so a test can go on to tap one of them.
 */
package com.meldatra.app.me

import com.meldatra.app.MainActivity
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
        // The query is lowercase but the friend's name is capitalized, and both the name and the
        // message must appear.
        Screens.shows(a, "Kiwi", "a kiwi smoothie tomorrow?")
    }

    @Test
    fun aMessageWithADottedCapitalIIsFound() {
        // The first message starts with a dotted capital I, whose lowercase form can differ in
        // length from the original. Both messages must still be listed for the plain query "figs".
        searchTwoMessagesOfOneChat("Lena", "Olive", "figs", "İzmir figs", "more figs")
    }

    @Test
    fun severalMatchesInAChatListThenOpenTheChat() {
        val a = searchTwoMessagesOfOneChat("Rae", "Quinn", "mango", "mango lassi?", "more mango please")
        // Tapping one entry in the chat's list of matches must open the chat room itself.
        Screens.clickText(a, "more mango please")
        Screens.at(a, ResourceIds.baseChatFragment)
    }

    /** [friend] sent [texts] to [user]; the user searches [word] and opens the friend's list of matches, which shows them. */
    private fun searchTwoMessagesOfOneChat(user: String, friend: String, word: String, vararg texts: String): MainActivity {
        val me = TestServer.newUser(user)
        val other = TestServer.newUser(friend)
        Screens.friends(me, other)
        // Each text is sent as a separate message from the friend to the user.
        texts.forEach { Screens.chat(other, me, it) }
        val a = TestApp.loggedIn(me)
        Screens.at(a, ResourceIds.newsFragment)
        Screens.click(a, ResourceIds.cl_search)
        Screens.type(a, ResourceIds.search_bar, word)
        Screens.click(a, ResourceIds.tv_search)
        // Tapping the friend's name in the results leads to the list of that chat's matching
        // messages.
        Screens.clickText(a, friend)
        Screens.at(a, ResourceIds.searchChatMessagesResultFragment)
        Screens.shows(a, *texts)
        return a
    }
}
