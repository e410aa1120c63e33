/*
 * Drives the app's contacts screens end to end under Robolectric against a test server. Each test
 * creates users through TestServer, signs one in through TestApp, taps views found by id or by
 * text, and checks both what the screen shows and what the server stores. The view helpers build
 * on one another: roots gathers window roots by reflection, all and shown flatten them into
 * visible views, texts reads their strings, and until wraps every wait so that a time-out reports
 * the screen. Tests that change the server's tag limit or make a call fail put it back in a
 * finally block, so later tests see the old setting.
 */
package com.meldatra.app

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.StringResources
import com.meldatra.stubs.server.ChatStoreAccess
import com.meldatra.ui.common.widget.CommonEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Contacts: friends (search, apply, accept), tags, create group, the friend's profile (a tall screen: the lists sit low). */
@Config(qualifiers = "w360dp-h1600dp")
class ContactsTest : AppTest() {

    /** The root views of every window now shown (activity, dialogs, popups), newest last. */
    private fun roots(): List<View> {
        // WindowManagerGlobal is a hidden framework class, so it is reached by reflection;
        // getInstance is static, which is why it is invoked with a null receiver.
        val c = Class.forName("android.view.WindowManagerGlobal")
        val g = c.getMethod("getInstance").invoke(null)
        // There is one name per attached window root; each name is then turned back into its root
        // view through getRootView.
        val names = c.getMethod("getViewRootNames").invoke(g) as Array<*>
        return names.map { c.getMethod("getRootView", String::class.java).invoke(g, it) as View }
    }

    /**
     * Depth first, parent before children: a group holding [A, B], where A holds C, gives [group,
     * A, C, B].
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /**
     * The roots are reversed so the newest window comes first; first { } in view and clickText
     * then prefer a match in a dialog or popup over one under it. isShown drops views hidden
     * directly or through an ancestor.
     */
    private fun shown(): List<View> = roots().reversed().flatMap { all(it) }.filter { it.isShown }

    /**
     * Buttons and EditTexts count too, since they extend TextView; checks such as "Bob" in texts()
     * need one whole text to equal the string, not contain it.
     */
    private fun texts() = shown().filterIsInstance<TextView>().map { it.text.toString() }

    /** Waits for [condition]; on a time-out tells what the screen shows. */
    private fun until(what: String, condition: () -> Boolean) = try {
        // Only an AssertionError from the wait is rethrown, with the texts visible at that moment
        // added, so a failed wait shows which screen was up.
        TestApp.waitFor(what, condition = condition)
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}; shown: ${texts()}")
    }

    /**
     * Waits for a visible view with the id, then looks it up again; the cast to T is unchecked, so
     * a wrong type argument fails where the caller uses the result, not here.
     */
    private fun <T : View> view(id: Int, what: String = "view $id"): T {
        // Each poll rescans every window, so views that appear after a navigation are found.
        until(what) { shown().any { it.id == id } }
        @Suppress("UNCHECKED_CAST")
        return shown().first { it.id == id } as T
    }

    /**
     * performClick fires the view's click listener directly, without touch events, so the view's
     * position on screen does not matter.
     */
    private fun click(id: Int) = view<View>(id).performClick()

    private fun clickText(text: String) {
        // Waiting first means the first { } below always has a match to find.
        until("'$text' shown") { text in texts() }
        var v: View? = shown().first { it is TextView && it.text.toString() == text }
        // The text usually sits in a child TextView of a clickable row, so this climbs the parents
        // to the first clickable one; if none is clickable up to the root, v ends null and the !!
        // below throws.
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
    }

    /** Opens a friend's profile from the contacts; its "more" button shows once the friendship is known. */
    private fun openProfile(name: String) {
        clickText(name)
        view<View>(ResourceIds.fl_title_right_container, "$name's profile")
    }

    private fun contactsTab() {
        // Setting selectedItemId acts like a tap on that item; the new-friends entry then proves
        // the contacts fragment is on screen.
        view<BottomNavigationView>(ResourceIds.bottom_navigation).selectedItemId = ResourceIds.contactsFragment
        view<View>(ResourceIds.cfb_new_friends, "the contacts tab")
    }

    /** Signs [me] in and opens the tag "Work", which holds Bob, from the contacts tab. */
    private fun openTheWorkTagWithBob(me: TestServer.User) {
        TestApp.loggedIn(me)
        contactsTab()
        click(ResourceIds.cfb_tags)
        // The tag list labels each tag with its member count, so this matches only once Work is
        // listed holding its one member.
        clickText("Work (1)")
        until("Bob in the tag") { "Bob" in texts() }
    }

    /** [a] applies to [b] and [b] accepts, both through the server. */
    private fun befriend(a: TestServer.User, b: TestServer.User) {
        // After this apply, the first application b holds is taken as a's, which assumes b had
        // none before.
        TestServer.call("ApplyFriend", mapOf("UserID" to b.id), a.token)
        TestServer.call("AcceptFriendApply", mapOf("ID" to application(b)!!["ID"].asLong), b.token)
    }

    /**
     * Null when the user has no applications; tests read its ID, Remark and Status.
     */
    private fun application(to: TestServer.User) =
        TestServer.call("GetHistoryApplications", token = to.token)["Data"].asJsonArray.firstOrNull()?.asJsonObject

    /**
     * Keeps the order the server returns, and the tests compare against lists, so order and
     * duplicates count.
     */
    private fun friendsOf(u: TestServer.User) = TestServer.call("GetFriends", token = u.token)["Data"].asJsonArray
        .map { it.asJsonObject["FriendID"].asLong }

    /** Waits until [other] sees the app's user [me] online: the app's websocket is logged in. */
    private fun online(me: TestServer.User, other: TestServer.User) = until("the app's websocket") {
        // The check runs on the JSON text of the search result, from the other user's side, so a
        // match means the server has the app's user marked online.
        TestServer.call("SearchUserByPhoneAndID", mapOf("keyword" to me.phone), other.token)["Data"].toString().contains("\"OnLine\":1")
    }

    /** [u]'s tags: name to member ids. */
    private fun tagsOf(u: TestServer.User) = TestServer.call("GetTagsWithLimit", token = u.token)["Data"].asJsonObject["Tags"]
        .asJsonArray.map { it.asJsonObject }.associate { t -> t["TagName"].asString to t["TagMember"].asJsonArray.map { it.asJsonObject["Id"].asLong } }

    @Test
    fun searchApplyAcceptBothSeeTheFriend() {
        val bob = TestServer.newUser("Bob")
        val me = TestServer.newUser("Alice")
        TestApp.loggedIn(me)
        contactsTab()
        // The title's right button opens the add menu, and cl_add_friend there leads to the search
        // screen.
        click(ResourceIds.fl_title_right_container)
        click(ResourceIds.cl_add_friend)
        view<EditText>(ResourceIds.et_search).setText(bob.phone)
        click(ResourceIds.btn_search)
        until("Bob's result page") { "Bob" in texts() }
        click(ResourceIds.cl_add)
        view<EditText>(ResourceIds.et_message).setText("hi Bob")
        click(ResourceIds.tv_confirm)
        // The server holding the remark proves that the app sent the application with the typed
        // message.
        until("the application") { application(bob)?.get("Remark")?.asString == "hi Bob" }
        online(me, bob) // Bob's accept reaches the app as a websocket event
        TestServer.call("AcceptFriendApply", mapOf("ID" to application(bob)!!["ID"].asLong), bob.token)
        assertEquals(listOf(me.id), friendsOf(bob))
        // Bob's name alone would also match the search result page; the new-friends entry proves
        // this is the contacts list.
        until("Bob in the contacts") { "Bob" in texts() && shown().any { it.id == ResourceIds.cfb_new_friends } }
    }

    @Test
    fun theAppAcceptsAnApplication() {
        val bob = TestServer.newUser("Bob")
        val me = TestServer.newUser("Alice")
        TestApp.loggedIn(me)
        // The application is made before the contacts tab opens, so the app finds it when it loads
        // the list.
        TestServer.call("ApplyFriend", mapOf("UserID" to me.id, "Remark" to "hi Alice"), bob.token)
        contactsTab()
        click(ResourceIds.cfb_new_friends)
        until("Bob's application") { "hi Alice" in texts() }
        click(ResourceIds.bt_agree)
        // Checked from Bob's side: his friend list holding exactly me means the app's accept
        // reached the server.
        until("accepted") { friendsOf(bob) == listOf(me.id) }
        click(ResourceIds.cl_back)
        until("Bob in the contacts") { "Bob" in texts() && shown().any { it.id == ResourceIds.cfb_new_friends } }
    }

    @Test
    fun searchingAFriendOpensTheProfile() {
        val bob = TestServer.newUser("Bob")
        val me = TestServer.newUser("Alice")
        befriend(bob, me)
        TestApp.loggedIn(me)
        contactsTab()
        click(ResourceIds.fl_title_right_container)
        click(ResourceIds.cl_add_friend)
        view<EditText>(ResourceIds.et_search).setText(bob.phone)
        click(ResourceIds.btn_search)
        // tv_copy_id is the sign of the profile screen rather than the stranger result page.
        until("Bob's profile") { "Bob" in texts() && shown().any { it.id == ResourceIds.tv_copy_id } }
    }

    /** An application arriving while the app runs shows on the new-friends badge until the list is opened. */
    @Test
    fun theNewFriendBadge() {
        val bob = TestServer.newUser("Bob")
        val me = TestServer.newUser("Alice")
        TestApp.loggedIn(me)
        contactsTab()
        // Waiting for the websocket first lets the application arrive as a live event, not at the
        // next load.
        online(me, bob)
        TestServer.call("ApplyFriend", mapOf("UserID" to me.id), bob.token)
        // The lambda looks the badge up again on each call, so it follows the view even if the
        // list rebuilds it.
        val badge = { view<View>(ResourceIds.cfb_new_friends).findViewById<TextView>(ResourceIds.tv_badge) }
        // "1" is the count for the single application just sent.
        until("the badge") { badge().isShown && badge().text.toString() == "1" }
        click(ResourceIds.cfb_new_friends)
        view<View>(ResourceIds.bt_agree, "the application")
        click(ResourceIds.cl_back)
        // Opening the list and leaving it must clear the badge.
        until("the badge gone") { !badge().isShown }
    }

    /** A rejection is sent once: coming back to the list does not send it again. */
    @Test
    fun theAppRejectsAnApplicationOnce() {
        val bob = TestServer.newUser("Bob")
        val me = TestServer.newUser("Alice")
        TestApp.loggedIn(me)
        TestServer.call("ApplyFriend", mapOf("UserID" to me.id, "Remark" to "hi Alice"), bob.token)
        contactsTab()
        click(ResourceIds.cfb_new_friends)
        click(ResourceIds.bt_reject)
        // Waits both for the server's status change and for the agree button to leave the screen.
        until("rejected") { application(me)?.get("Status")?.asInt == 2 && shown().none { it.id == ResourceIds.bt_agree } }
        click(ResourceIds.cl_back)
        click(ResourceIds.cfb_new_friends)
        until("the application again") { "hi Alice" in texts() }
        // The sleep and the idle main looper let any delayed send and its error toast run before
        // the toast count is read.
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        assertEquals("no error shown", 0, ShadowToast.shownToastCount())
        // Bob still has no friends, so the rejection did not turn into an accept.
        assertEquals(emptyList<Long>(), friendsOf(bob))
    }

    @Test
    fun createATagAddAndRemoveAMember() {
        val bob = TestServer.newUser("Bob")
        val me = TestServer.newUser("Alice")
        befriend(bob, me)
        TestApp.loggedIn(me)
        contactsTab()
        click(ResourceIds.cfb_tags)
        // btn_action starts a new tag; the name is typed into the dialog's field and confirmed,
        // then btn_add opens the friend picker.
        click(ResourceIds.btn_action)
        view<CommonEditText>(ResourceIds.edit_text).setText("Work")
        click(ResourceIds.tv_confirm)
        click(ResourceIds.btn_add)
        clickText("Bob")
        // The title's right button confirms the picked members.
        click(ResourceIds.fl_title_right_container)
        until("Bob in the tag") { tagsOf(me)["Work"] == listOf(bob.id) && "Bob" in texts() }
        click(ResourceIds.btn_remove)
        // tvConfirm answers the confirmation dialog that removal opens.
        click(ResourceIds.tvConfirm)
        until("the tag emptied") { tagsOf(me)["Work"] == emptyList<Long>() && "Bob" !in texts() }
    }

    @Test
    fun createAGroupFromMemberSelection() {
        val bob = TestServer.newUser("Bob")
        val me = TestServer.newUser("Alice")
        befriend(bob, me)
        TestApp.loggedIn(me)
        contactsTab()
        click(ResourceIds.fl_title_right_container)
        // cl_create_group opens member selection; after picking Bob, the title's right button
        // moves on to naming the group.
        click(ResourceIds.cl_create_group)
        clickText("Bob")
        click(ResourceIds.fl_title_right_container)
        // a blank name is refused with its minimum length
        val name = view<CommonEditText>(ResourceIds.edit_text)
        // Clearing only after the default name shows keeps that default from landing after, and
        // over, the emptied field.
        until("the default name") { name.getText().isNotEmpty() }
        name.setText("")
        until("the name's minimum length") { "At least 1 character(s)" in texts() }
        name.setText("Bob and me")
        view<View>(ResourceIds.btn_create).performClick()
        // Read with Bob's token, so the group must have reached the member, not just its creator.
        until("the group") { TestServer.call("GetMyGroup", token = bob.token)["Data"].asJsonArray.size() == 1 }
        val group = TestServer.call("GetMyGroup", token = bob.token)["Data"].asJsonArray[0].asJsonObject
        // UserCount 2 is the creator plus Bob; the group's JSON is the failure message.
        assertTrue(group.toString(), group["CreatorID"].asLong == me.id && group["UserCount"].asInt == 2)
        until("back on the contacts") { shown().any { it.id == ResourceIds.cfb_new_friends } }
    }

    /** A member taken off the new group stays off when the screen is rebuilt, as on turning the device. */
    @Test
    fun aMemberRemovedFromANewGroupStaysOffAfterATurn() {
        val bob = TestServer.newUser("Bob")
        val carol = TestServer.newUser("Carol")
        val me = TestServer.newUser("Alice")
        befriend(bob, me)
        befriend(carol, me)
        TestApp.loggedIn(me)
        contactsTab()
        click(ResourceIds.fl_title_right_container)
        click(ResourceIds.cl_create_group)
        clickText("Bob")
        clickText("Carol")
        click(ResourceIds.fl_title_right_container)
        // The view call inside the wait first waits for the naming screen with its create button.
        until("Carol among the new group's members") { view<View>(ResourceIds.btn_create); "Carol" in texts() }
        // The chip is the parent of Carol's name, and it holds her remove button.
        val chip = shown().first { it is TextView && it.text.toString() == "Carol" }.parent as View
        chip.findViewById<View>(ResourceIds.iv_cancel).performClick()
        until("Carol taken off") { "Carol" !in texts() }
        // recreate rebuilds the activity as a configuration change does; the screen must come back
        // without Carol.
        TestApp.controller.recreate()
        until("the new group's members again") { view<View>(ResourceIds.btn_create); "Bob" in texts() }
        view<View>(ResourceIds.btn_create).performClick()
        until("the group") { TestServer.call("GetMyGroup", token = bob.token)["Data"].asJsonArray.size() == 1 }
        // Carol has no groups, so the member list sent at create came from the rebuilt screen.
        assertTrue(TestServer.call("GetMyGroup", token = carol.token)["Data"].asJsonArray.isEmpty)
    }

    /** The groups screen splits my groups into those I created and those I joined. */
    @Test
    fun groupsCreatedAndJoined() {
        val bob = TestServer.newUser("Bob")
        val me = TestServer.newUser("Alice")
        TestServer.call("CreateGroup", mapOf("GroupName" to "Bob's", "UserIDs" to "${me.id}"), bob.token)
        TestServer.call("CreateGroup", mapOf("GroupName" to "Mine", "UserIDs" to "${bob.id}"), me.token)
        TestApp.loggedIn(me)
        contactsTab()
        click(ResourceIds.cfb_groups)
        until("my group") { "Mine" in texts() && "Bob's" !in texts() }
        view<TabLayout>(ResourceIds.tab_layout).run { selectTab(getTabAt(1)) }
        until("the joined group") { "Bob's" in texts() && "Mine" !in texts() }
        // creating a group from here: its member selection offers no "Select all"
        click(ResourceIds.fl_title_right_container)
        // A title starting "Contacts (" marks the member selection screen.
        until("the member selection") { texts().any { it.startsWith("Contacts (") } }
        assertTrue(texts().toString(), "Select all" !in texts())
    }

    /** Groups without a picture, scrolled into rows that showed other groups' pictures, show none of those. */
    @Test
    fun groupsWithoutAPictureShowNoOtherGroupsPicture() {
        val bob = TestServer.newUser("Bob")
        val me = TestServer.newUser("Alice")
        // Groups 1 to 20 are named "Plain n" with an empty picture; 21 to 40 are named "Pic n"
        // with an image URL served by the test server.
        for (i in 1..40) TestServer.call("CreateGroup", mapOf("GroupName" to (if (i > 20) "Pic $i" else "Plain $i"), "UserIDs" to "${bob.id}",
            "GroupImg" to if (i > 20) TestServer.server.fileUrl() + "pic$i.png" else ""), me.token)
        TestApp.loggedIn(me)
        contactsTab()
        click(ResourceIds.cfb_groups)
        val list = view<RecyclerView>(ResourceIds.recyclerView)
        // Gives the drawable of each visible row whose title starts with the name; the rows on
        // screen change as the list recycles them.
        fun pictures(name: String) = (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<TextView>(ResourceIds.tv_title).text.startsWith(name) }.map { it.findViewById<ImageView>(ResourceIds.iv_img).drawable }
        // More than five pictured rows, each with its image loaded, before the scroll.
        until("the groups' pictures") { pictures("Pic").size > 5 && pictures("Pic").all { it != null } }
        val shownPictures = pictures("Pic")
        // Scrolling one list height moves rows that showed pictures off the screen, so they can be
        // reused for the plain groups.
        list.scrollBy(0, list.height)
        until("the plain groups with pictures of their own") {
            // Compares by identity: every plain row must show a drawable that is none of the
            // objects the pictured rows showed.
            pictures("Plain").let { p -> p.size > 5 && p.all { it != null && shownPictures.none { s -> s === it } } }
        }
    }

    @Test
    fun aRemarkNamesTheFriendInTheContacts() {
        val bob = TestServer.newUser("Bob")
        val me = TestServer.newUser("Alice")
        befriend(bob, me)
        TestApp.loggedIn(me)
        contactsTab()
        openProfile("Bob")
        // tv_remark_name opens the remark editor; bt_submit saves it.
        click(ResourceIds.tv_remark_name)
        view<CommonEditText>(ResourceIds.et_remark_name).setText("Bobby")
        click(ResourceIds.bt_submit)
        until("the remark on the profile") { "Bobby" in texts() && shown().any { it.id == ResourceIds.tv_copy_id } }
        click(ResourceIds.cl_back)
        // The new remark must also name Bob in the contacts list, not only on his profile.
        until("the remark in the contacts") { "Bobby" in texts() && shown().any { it.id == ResourceIds.cfb_new_friends } }
    }

    @Test
    fun blacklistAndDeleteAFriendFromTheProfile() {
        val bob = TestServer.newUser("Bob")
        val me = TestServer.newUser("Alice")
        befriend(bob, me)
        TestApp.loggedIn(me)
        contactsTab()
        openProfile("Bob")
        // The title's right button opens the profile's more menu; blacklist and delete each ask
        // for confirmation through tvConfirm.
        click(ResourceIds.fl_title_right_container)
        click(ResourceIds.btn_blacklist)
        click(ResourceIds.tvConfirm)
        // Checked on the JSON text of my blacklist, read through the server.
        until("Bob blacklisted") { TestServer.call("GetBlackList", token = me.token).toString().contains("\"BlackUserID\":${bob.id}") }
        click(ResourceIds.fl_title_right_container)
        click(ResourceIds.btn_delete)
        click(ResourceIds.tvConfirm)
        until("Bob deleted") { friendsOf(me).isEmpty() && shown().any { it.id == ResourceIds.cfb_new_friends } }
        // A separate wait, because the list can refresh after the app is already back on the
        // contacts screen.
        until("Bob gone from the contacts") { "Bob" !in texts() }
    }

    /** The chat with Bob is not stored here yet (the chat list's first load failed): its room takes his name once it is. */
    @Test
    fun theRoomOfAChatNotStoredYetShowsTheFriendsName() {
        val bob = TestServer.newUser("Bob")
        val me = TestServer.newUser("Alice")
        befriend(bob, me)
        // Arranges for the first GetAllSessionList call to fail, so the app starts with no stored
        // chat with Bob.
        ChatStoreAccess.failOnce(TestServer.server, "GetAllSessionList")
        val activity = TestApp.loggedIn(me)
        contactsTab()
        openProfile("Bob")
        // The chat button's label comes from the app's string resource, so the match follows the
        // current locale.
        clickText(activity.getString(StringResources.chat))
        view<EditText>(ResourceIds.et_message, "the room").setText("hi Bob")
        click(ResourceIds.tv_send)
        until("Bob's name in the room's title") { view<TextView>(ResourceIds.tv_room_name).text.toString() == "Bob" }
    }

    /** The server's tag-member limit reaches the tag screen: a full tag opens no member selection. */
    @Test
    fun aFullTagTakesNoMoreMembers() {
        val bob = TestServer.newUser("Bob")
        val carol = TestServer.newUser("Carol")
        val me = TestServer.newUser("Alice")
        befriend(bob, me)
        befriend(carol, me)
        TestServer.call("CreateTag", mapOf("TagName" to "Work", "UserID" to bob.id.toString()), me.token)
        val config = TestServer.server.store.config
        // The value put returned is kept and written back in finally, so later tests see the old
        // limit.
        val limit = config.put("TagMemberLimit", 1)
        try {
            openTheWorkTagWithBob(me)
            // Bob already fills a one-member tag, so the add must be refused without opening the
            // picker.
            click(ResourceIds.btn_add)
            Thread.sleep(500)
            ShadowLooper.idleMainLooper()
            assertTrue(texts().toString(), "Carol" !in texts())
            // The toast uses a custom view, so its text is read from tv_title inside it.
            val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(ResourceIds.tv_title)
            assertEquals("A tag can hold at most 1 members", toast.text.toString())
        } finally {
            config["TagMemberLimit"] = limit
        }
    }

    @Test
    fun tagAFriendFromTheProfile() {
        val bob = TestServer.newUser("Bob")
        val me = TestServer.newUser("Alice")
        befriend(bob, me)
        TestServer.call("CreateTag", mapOf("TagName" to "Friends"), me.token)
        TestApp.loggedIn(me)
        contactsTab()
        openProfile("Bob")
        // tv_tag_name opens the tag picker, where an existing tag is picked or a new one is made.
        click(ResourceIds.tv_tag_name)
        clickText("Friends")
        click(ResourceIds.tv_confirm)
        until("Bob in Friends") { tagsOf(me)["Friends"] == listOf(bob.id) }
        // A tag made through "Add new tag" gets Bob as its member right away.
        clickText("Add new tag")
        view<CommonEditText>(ResourceIds.edit_text).setText("Family")
        click(ResourceIds.tv_confirm)
        until("Bob in the new tag") { tagsOf(me)["Family"] == listOf(bob.id) && "Family" in texts() }
    }

    /** A group member who is no friend: the profile opened from the group chat shows and copies the ID. */
    @Test
    fun aNonFriendsProfileShowsTheirId() {
        val bob = TestServer.newUser("Bob")
        val me = TestServer.newUser("Alice")
        // Bob creates the group with me in it; the group's ID is needed to post into it.
        val group = TestServer.call("CreateGroup", mapOf("GroupName" to "Team", "UserIDs" to "${me.id}"), bob.token)["Data"].asJsonObject["ID"].asLong
        TestServer.call("SendGroupChat", mapOf("GroupID" to group, "Message" to "hi all", "MsgType" to "txt", "TimeStamp" to System.currentTimeMillis()), bob.token)
        val activity = TestApp.loggedIn(me)
        ChatRoomTest.openChat(activity, "Team")
        until("Bob's message") { ChatRoomTest.shows(activity, "hi all") }
        // iv_other_img is the avatar beside Bob's message; tapping it opens his profile.
        click(ResourceIds.iv_other_img)
        // The server store's ID for Bob is what the profile must show and copy.
        val id = TestServer.server.store.user(bob.id).vchatId
        until("Bob's ID on his profile") { id in texts() }
        click(ResourceIds.tv_copy_id)
        val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)
        // The first clip item must hold exactly that ID.
        assertEquals(id, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** One member swapped for another on the server (the count unchanged) shows in the tag list opened again. */
    @Test
    fun aSwappedMemberShowsInTheTagList() {
        val bob = TestServer.newUser("Bob")
        val carol = TestServer.newUser("Carol")
        val me = TestServer.newUser("Alice")
        befriend(bob, me)
        befriend(carol, me)
        val tag = TestServer.call("CreateTag", mapOf("TagName" to "Work", "UserID" to bob.id.toString()), me.token)["Data"].asJsonObject["Id"].asLong
        TestApp.loggedIn(me)
        contactsTab()
        click(ResourceIds.cfb_tags)
        until("Bob in the tag list") { "Bob" in texts() }
        // The list was loaded once with Bob and a count of 1, then left before the server changes.
        click(ResourceIds.cl_back)
        // Removing Bob and adding Carol keeps the count at 1, so only the member's name can show
        // the change.
        TestServer.call("RemoveTagMember", mapOf("tagId" to tag, "memberId" to bob.id), me.token)
        TestServer.call("AddTagMembers", mapOf("TagId" to tag, "MemberIds" to listOf(carol.id)), me.token)
        click(ResourceIds.cfb_tags)
        until("Carol in Bob's place") { "Carol" in texts() && "Bob" !in texts() }
    }

    /** A tag filled meanwhile on another device: the server refuses the add and keeps the tag as it was. */
    @Test
    fun anAddPastTheTagLimitIsRefusedWhole() {
        val bob = TestServer.newUser("Bob")
        val carol = TestServer.newUser("Carol")
        val dave = TestServer.newUser("Dave")
        val me = TestServer.newUser("Alice")
        for (friend in listOf(bob, carol, dave)) befriend(friend, me)
        val tag = TestServer.call("CreateTag", mapOf("TagName" to "Work", "UserID" to bob.id.toString()), me.token)["Data"].asJsonObject["Id"].asLong
        val config = TestServer.server.store.config
        // Limit 2 with Bob already in leaves room for one more as the screen opens.
        val limit = config.put("TagMemberLimit", 2)
        try {
            openTheWorkTagWithBob(me)
            // Dave is added straight on the server, filling the tag while the screen still shows
            // one member.
            TestServer.call("AddTagMembers", mapOf("TagId" to tag, "MemberIds" to listOf(dave.id)), me.token)
            click(ResourceIds.btn_add)
            clickText("Carol")
            click(ResourceIds.fl_title_right_container)
            until("the refusal") {
                ShadowToast.getLatestToast()?.view?.findViewById<TextView>(ResourceIds.tv_title)?.text?.toString() == "A tag holds at most 2 members"
            }
            // Still Bob and Dave only: Carol's add was refused whole, not partly applied.
            assertEquals(listOf(bob.id, dave.id), tagsOf(me)["Work"])
        } finally {
            config["TagMemberLimit"] = limit
        }
    }

    /** The server failing a tag's delete: the tag's screen says so and the tag stays. */
    @Test
    fun aFailedTagDeleteIsShown() {
        val me = TestServer.newUser("Alice")
        TestServer.call("CreateTag", mapOf("TagName" to "Work"), me.token)
        // down makes DeleteTags fail and returns a function that undoes it, called in finally.
        val up = ChatStoreAccess.down(TestServer.server, "DeleteTags")
        try {
            TestApp.loggedIn(me)
            contactsTab()
            click(ResourceIds.cfb_tags)
            clickText("Work (0)")
            click(ResourceIds.fl_title_right_container)
            click(ResourceIds.tv_delete_tag)
            click(ResourceIds.tvConfirm)
            until("the failure shown") {
                // The failure toast must carry the 500 status.
                ShadowToast.getLatestToast()?.view?.findViewById<TextView>(ResourceIds.tv_title)?.text?.contains("500") == true
            }
            // The delete failed, so Work must still be my only tag.
            assertEquals(setOf("Work"), tagsOf(me).keys)
        } finally {
            up()
        }
    }

    /** A tag limit raised on the server after the tags were listed lets the members under it be picked. */
    @Test
    fun aRaisedTagLimitTakesTheMembersUnderIt() {
        val bob = TestServer.newUser("Bob")
        val carol = TestServer.newUser("Carol")
        val dave = TestServer.newUser("Dave")
        val me = TestServer.newUser("Alice")
        for (friend in listOf(bob, carol, dave)) befriend(friend, me)
        TestServer.call("CreateTag", mapOf("TagName" to "Work", "UserID" to bob.id.toString()), me.token)
        val config = TestServer.server.store.config
        val limit = config.put("TagMemberLimit", 2)
        try {
            openTheWorkTagWithBob(me)
            // meanwhile the limit is raised and another device adds a tag; the tags' answer comes after the friends
            config["TagMemberLimit"] = 3
            TestServer.call("CreateTag", mapOf("TagName" to "Home"), me.token)
            // The next GetTagsWithLimit answer is held back 2000 ms, so the friends arrive before
            // the tags with their new limit.
            ChatStoreAccess.slowOnce(TestServer.server, "GetTagsWithLimit", 2000)
            click(ResourceIds.btn_add)
            until("Dave offered") { "Dave" in texts() }
            // "1/3" is Bob, the one member already in, out of the raised limit of 3.
            until("the raised limit") { "Select all (1/3)" in texts() }
            clickText("Carol")
            clickText("Dave")
            click(ResourceIds.fl_title_right_container)
            // Bob, Carol and Dave, in that order, fill the raised limit exactly.
            until("Carol and Dave in the tag") { tagsOf(me)["Work"] == listOf(bob.id, carol.id, dave.id) }
        } finally {
            config["TagMemberLimit"] = limit
        }
    }

    /** A tag renamed on its screen keeps the new name there after members are added. */
    @Test
    fun aRenamedTagKeepsItsNameAfterAddingAMember() {
        val bob = TestServer.newUser("Bob")
        val me = TestServer.newUser("Alice")
        befriend(bob, me)
        TestServer.call("CreateTag", mapOf("TagName" to "Work"), me.token)
        TestApp.loggedIn(me)
        contactsTab()
        click(ResourceIds.cfb_tags)
        clickText("Work (0)")
        click(ResourceIds.fl_title_right_container)
        click(ResourceIds.tv_change_name)
        view<CommonEditText>(ResourceIds.edit_text).setText("Team")
        click(ResourceIds.tv_confirm)
        // The tag's own screen writes its title as "Team(0)", with no space, unlike "Work (0)" in
        // the tag list.
        until("the tag renamed") { tagsOf(me).keys == setOf("Team") && "Team(0)" in texts() }
        click(ResourceIds.btn_add)
        clickText("Bob")
        click(ResourceIds.fl_title_right_container)
        // After adding Bob, the title must keep the new name with the count now 1.
        until("Bob in the renamed tag") { tagsOf(me)["Team"] == listOf(bob.id) && "Team(1)" in texts() }
    }
}
