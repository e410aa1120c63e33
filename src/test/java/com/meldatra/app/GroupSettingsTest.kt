/*
 * Robolectric UI tests drive the app from login through the chat list, a chat room and its title
 * into group or friend settings, act there, then poll the in-process TestServer store to see that
 * the change arrived. Each test first builds users and groups by direct server calls through
 * newGroup, then logs in, which sets the shared activity field every view helper reads. Navigation
 * state is read from the NavController nested inside the activity's fragment container.
 * ChatStoreAccess injects one-off failures and delays into named server calls, so some tests can
 * check behaviour on errors or slow answers.
 */
package com.meldatra.app

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.app.me.Screens
import com.meldatra.sdk.ResourceIds
import com.meldatra.stubs.server.ChatStoreAccess
import com.meldatra.ui.common.widget.CommonEditText
import com.meldatra.ui.common.widget.GroupMemberView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Group and private-chat settings, opened from the chat room's title as the app does. */
class GroupSettingsTest : AppTest() {
    /**
     * A getter, so TestServer.server is read again on each access rather than captured when the
     * test class is built.
     */
    private val store get() = TestServer.server.store
    /**
     * Set by TestApp.loggedIn inside the open helpers, or directly in a test; find, click, nav and
     * memberRow all throw until it is set.
     */
    private lateinit var activity: MainActivity

    @Test
    fun renameGroup() {
        val owner = TestServer.newUser("Owner")
        val me = TestServer.newUser("Me")
        // Role 9 is needed here: plainMemberSeesNoManagement shows that tapping the name row as a
        // plain member leaves the app on the settings screen.
        val groupId = newGroup("Team", owner, me, role = 9)
        openGroupDetail(me, "Team")
        waitText("Team")
        click(ResourceIds.cfb_group_name)
        waitAt(ResourceIds.modifyNameFragment)
        view<CommonEditText>(ResourceIds.et_group_name).setText("Team B")
        click(ResourceIds.btn_submit)
        // The server store is checked before the screen, so the later UI checks run only after the
        // update really landed.
        TestApp.waitFor("the new name on the server") { store.group(groupId).name == "Team B" }
        waitAt(ResourceIds.groupDetailFragment)
        waitText("Team B")
        click(ResourceIds.cl_back)
        waitAt(ResourceIds.baseChatFragment)
        click(ResourceIds.iv_back)
        // Backing out to the chat list lets openRoomDetail reopen everything from scratch, so the
        // new name must come from fresh state and not from the old screen.
        waitAt(ResourceIds.newsFragment)
        // the chat list and the chat, opened again, carry the new name
        openRoomDetail("Team B", ResourceIds.groupDetailFragment)
    }

    /** A failed rename's error is shown once, not again when the app comes back to the front. */
    @Test
    fun aFailedRenameIsNotShownAgainOnReturn() {
        val owner = TestServer.newUser("Owner")
        val me = TestServer.newUser("Me")
        newGroup("Team", owner, me, role = 9)
        openGroupDetail(me, "Team")
        waitText("Team")
        click(ResourceIds.cfb_group_name)
        waitAt(ResourceIds.modifyNameFragment)
        // Only the next UpdateGroup call fails, so the submit below hits the error exactly once.
        ChatStoreAccess.failOnce(TestServer.server, "UpdateGroup")
        view<CommonEditText>(ResourceIds.et_group_name).setText("Team B")
        click(ResourceIds.btn_submit)
        Screens.snackbar("failed once")
        // The count is taken after the error has been shown, so only toasts raised by the
        // lifecycle round trip below can change it.
        val shown = ShadowToast.shownToastCount()
        // Takes the activity through background and back to foreground; an error that is delivered
        // again on resume would raise the toast count.
        TestApp.controller.pause().stop().start().resume()
        Screens.waitFor("the screen back") { find(ResourceIds.btn_submit)?.isShown == true }
        assertEquals(shown, ShadowToast.shownToastCount())
    }

    @Test
    fun adminMutesAndKicksMember() {
        val owner = TestServer.newUser("Owner")
        val me = TestServer.newUser("Me")
        val carol = TestServer.newUser("Carol")
        val groupId = newGroup("Team", owner, me, carol, role = 9)
        openGroupDetail(me, "Team")
        waitText("Team")
        click(ResourceIds.cfb_group_member)
        waitAt(ResourceIds.editGroupMemberFragment)
        // Only laid-out rows are views. Each poll therefore scrolls to the last item until Carol's
        // row is bound; with 3 items it scrolls to index 2. A null adapter gives index 0.
        TestApp.waitFor("Carol's row") {
            (find(ResourceIds.rv_members) as RecyclerView).run { scrollToPosition((adapter?.itemCount ?: 1) - 1) }
            memberRow("Carol") != null
        }
        memberRow("Carol")!!.findViewById<View>(ResourceIds.btn_mute).performClick()
        // Status 0 in the server's member record is the state this test expects after the mute
        // tap.
        TestApp.waitFor("Carol muted") { store.group(groupId).members[carol.id]!!.status == 0 }
        val unmute = activity.getString(com.meldatra.sdk.StringResources.msg_option_unmute)
        // The row's option must switch to the resource's unmute text, which shows the UI picked up
        // the change and not just the server.
        TestApp.waitFor("Carol's row offering unmute") { TestApp.texts(activity).contains(unmute) }
        memberRow("Carol")!!.findViewById<View>(ResourceIds.btn_remove).performClick()
        // Removing asks for confirmation; nothing reaches the server until the dialog's confirm is
        // tapped.
        confirm()
        TestApp.waitFor("Carol kicked") { carol.id !in store.group(groupId).members }
    }

    /** The owner sets an admin back to member: the admin list drops her. */
    @Test
    fun ownerSetsAnAdminBackToMember() {
        val (groupId, carol) = myGroupWithCarolAnAdmin()
        click(ResourceIds.cfb_group_manage)
        click(ResourceIds.cfb_group_admin)
        TestApp.waitFor("Carol among the admins") { memberRow("Carol") != null }
        // the group's answer comes late, as on a slow network: the app's websocket refresh of it too
        ChatStoreAccess.slow(TestServer.server, "GetGroupInfoByGroupID", groupId, 2000)
        memberRow("Carol")!!.findViewById<View>(ResourceIds.tv_role).performClick()
        setMemberOnTheRoleSheet(groupId, carol)
        TestApp.waitFor("Carol gone from the admins") { memberRow("Carol") == null }
    }

    /** I own "Team" and its settings are open; Carol is one of its admins. */
    private fun myGroupWithCarolAnAdmin(): Pair<Long, TestServer.User> {
        val first = TestServer.newUser("First")
        val me = TestServer.newUser("Me")
        val carol = TestServer.newUser("Carol")
        // Ownership passes to me (role 10), which must happen before the next call: that promotion
        // of Carol is made with my token.
        val groupId = newGroup("Team", first, me, carol, role = 10)
        TestServer.call("ChangeGroupUserRole", mapOf("groupID" to groupId, "userID" to carol.id, "role" to 9), me.token)
        openGroupDetail(me, "Team")
        return groupId to carol
    }

    /** Sets Carol back to member on the role sheet her admin badge opened. */
    private fun setMemberOnTheRoleSheet(groupId: Long, carol: TestServer.User) {
        // Safe-calls on each step, because there may be no dialog yet, or one without this view,
        // while the sheet opens.
        TestApp.waitFor("the role sheet") { ShadowDialog.getLatestDialog()?.findViewById<View>(ResourceIds.tv_set_member)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.tv_set_member).performClick()
        // Role 0 on the server is what this helper takes as Carol being a plain member again.
        TestApp.waitFor("Carol a member") { store.group(groupId).members[carol.id]!!.role == 0 }
    }

    /** The announcement the server holds is in the admin's edit box, and so is the one she saves. */
    @Test
    fun theAnnouncementIsInTheEditBox() {
        val owner = TestServer.newUser("Owner")
        val me = TestServer.newUser("Me")
        val groupId = newGroup("Team", owner, me, role = 9)
        TestServer.call("UpdateGroupInfo", mapOf("GroupID" to groupId, "Info" to "Meet at nine"), owner.token)
        // Logs in directly instead of using openGroupDetail, so the room's announcement bar can be
        // checked before the settings open.
        activity = TestApp.loggedIn(me)
        ChatRoomTest.openChat(activity, "Team")
        waitText("Meet at nine") // the room's announcement bar, once the room has the group
        click(ResourceIds.tv_room_name)
        waitAt(ResourceIds.groupDetailFragment)
        click(ResourceIds.cfb_group_announce)
        // A lambda, so the box is looked up again each time; the screen is opened twice and its
        // view is rebuilt.
        val box = { find(ResourceIds.et_group_sign) as? android.widget.EditText }
        TestApp.waitFor("the announcement in the box") { box()?.text?.toString() == "Meet at nine" }
        box()!!.setText("Meet at ten")
        TestApp.waitFor("save enabled") { find(ResourceIds.bt_submit)!!.isEnabled }
        click(ResourceIds.bt_submit)
        TestApp.waitFor("the new announcement on the server") { store.group(groupId).info == "Meet at ten" }
        // Reopening the announcement screen checks that it loads the saved text, not the one shown
        // before the save.
        waitAt(ResourceIds.groupDetailFragment)
        click(ResourceIds.cfb_group_announce)
        TestApp.waitFor("the new announcement in the box") { box()?.text?.toString() == "Meet at ten" }
    }

    @Test
    fun ownerAddsAnAdmin() {
        val owner = TestServer.newUser("Owner")
        val me = TestServer.newUser("Me")
        val carol = TestServer.newUser("Carol")
        val groupId = newGroup("Team", owner, me, carol, role = 10)
        openGroupDetail(me, "Team")
        waitText("Team")
        click(ResourceIds.cfb_group_manage)
        click(ResourceIds.cfb_group_admin)
        waitAt(ResourceIds.groupAdminManagementFragment)
        // The title bar's right-hand container leads from the admin list to the screen for adding
        // admins.
        click(ResourceIds.fl_title_right_container)
        waitAt(ResourceIds.addGroupAdminFragment)
        waitText("Carol")
        // children holds only laid-out rows, and first throws if none matches; the waitText above
        // makes sure Carol's row is on screen.
        val row = (find(ResourceIds.rv_member) as RecyclerView).children.first { row ->
            row.findViewById<android.widget.TextView>(ResourceIds.tv_name).text.toString() == "Carol"
        }
        row.performClick()
        TestApp.waitFor("the role sheet") { ShadowDialog.getLatestDialog()?.findViewById<View>(ResourceIds.tv_set_admin)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.tv_set_admin).performClick()
        // Role 9 on the server marks Carol as an admin.
        TestApp.waitFor("Carol an admin") { store.group(groupId).members[carol.id]!!.role == 9 }
    }

    /** Members invited from the settings are counted there at once, and when the settings open again. */
    @Test
    fun invitedMembersAreCounted() {
        val owner = TestServer.newUser("Owner")
        val me = TestServer.newUser("Me")
        val erin = TestServer.newUser("Erin")
        val gus = TestServer.newUser("Gus")
        // Only friends are offered in the invite picker, so Erin and Gus are made my friends
        // first.
        Screens.friends(me, erin)
        Screens.friends(me, gus)
        // Owner, me, Carol and Dave make 4 members, which matches the "4 members" text awaited
        // below.
        val groupId = newGroup("Team", owner, me, TestServer.newUser("Carol"), TestServer.newUser("Dave"), role = 9)
        openGroupDetail(me, "Team")
        waitText("4 members")
        val row = { find(ResourceIds.rv_members) as RecyclerView }
        // Four member rows plus one more child; the fifth child, at index 4, is tapped as the add
        // button.
        TestApp.waitFor("the add button") { row().childCount == 5 }
        row().getChildAt(4).performClick()
        Screens.clickText(activity, "Erin")
        Screens.clickText(activity, "Gus")
        // Reads the latest dialog on each call, since the picker dialog is replaced as the flow
        // moves on.
        val invite = { ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.tv_confirm) }
        TestApp.waitFor("invite enabled") { invite().isShown && invite().isEnabled }
        invite().performClick()
        confirm()
        // 4 members plus Erin and Gus make 6.
        TestApp.waitFor("Erin and Gus in the group") { store.group(groupId).members.size == 6 }
        waitText("6 members")
        // Leaving and reopening the settings checks that the count of 6 survives a fresh load.
        click(ResourceIds.cl_back)
        waitAt(ResourceIds.baseChatFragment)
        click(ResourceIds.tv_room_name)
        waitAt(ResourceIds.groupDetailFragment)
        waitText("6 members")
    }

    /** Friends invited from the member list's title bar show in the list at once. */
    @Test
    fun invitedMembersShowInTheMemberList() {
        val owner = TestServer.newUser("Owner")
        val me = TestServer.newUser("Me")
        Screens.friends(me, TestServer.newUser("Erin"))
        Screens.friends(me, TestServer.newUser("Gus"))
        // Owner, me and Carol make 3; with Erin and Gus the server should hold 5.
        val groupId = newGroup("Team", owner, me, TestServer.newUser("Carol"), role = 9)
        openGroupDetail(me, "Team")
        click(ResourceIds.cfb_group_member)
        waitAt(ResourceIds.editGroupMemberFragment)
        TestApp.waitFor("Carol's row") { memberRow("Carol") != null }
        click(ResourceIds.fl_title_right_container)
        Screens.clickText(activity, "Erin")
        Screens.clickText(activity, "Gus")
        val invite = { ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.tv_confirm) }
        TestApp.waitFor("invite enabled") { invite().isShown && invite().isEnabled }
        invite().performClick()
        confirm()
        TestApp.waitFor("Erin and Gus in the group") { store.group(groupId).members.size == 5 }
        // Scrolls to the end on each poll so that the added rows, if placed there, get bound and
        // memberRow can find them.
        TestApp.waitFor("Erin's and Gus's rows") {
            (find(ResourceIds.rv_members) as RecyclerView).run { scrollToPosition((adapter?.itemCount ?: 1) - 1) }
            memberRow("Erin") != null && memberRow("Gus") != null
        }
    }

    /** The owner sets an admin back to member from the member list: her row drops the admin badge. */
    @Test
    fun memberListShowsAChangedRole() {
        val (groupId, carol) = myGroupWithCarolAnAdmin()
        click(ResourceIds.cfb_group_member)
        waitAt(ResourceIds.editGroupMemberFragment)
        val badge = { memberRow("Carol")?.findViewById<View>(ResourceIds.tv_role) }
        // The badge is waited for as well as the row, because it appears only once Carol's role is
        // known.
        TestApp.waitFor("Carol's admin badge") { badge()?.isShown == true }
        badge()!!.performClick()
        setMemberOnTheRoleSheet(groupId, carol)
        // A missing badge view gives null, and null == false is false, so this passes only if the
        // row still has a badge view that is now hidden.
        TestApp.waitFor("Carol's row without the badge") { memberRow("Carol") != null && badge()?.isShown == false }
    }

    @Test
    fun joinRequestIsApproved() {
        val owner = TestServer.newUser("Owner")
        val me = TestServer.newUser("Me")
        val dave = TestServer.newUser("Dave")
        val groupId = newGroup("Team", owner, me, role = 9)
        TestServer.call("ApplyJoinGroup", mapOf("GroupID" to groupId), dave.token)
        openGroupDetail(me, "Team")
        waitText("Team")
        click(ResourceIds.cfb_group_join)
        waitAt(ResourceIds.groupApplicationListFragment)
        TestApp.waitFor("Dave's request") { find(ResourceIds.bt_agree)?.isShown == true }
        click(ResourceIds.bt_agree)
        TestApp.waitFor("Dave in the group") { dave.id in store.group(groupId).members }
    }

    @Test
    fun quitAndDissolve() {
        val owner = TestServer.newUser("Owner")
        val me = TestServer.newUser("Me")
        val left = newGroup("Old team", owner, me)
        val mine = newGroup("My team", owner, me, role = 10)
        openGroupDetail(me, "Old team")
        waitText("Old team")
        click(ResourceIds.cfb_group_leave)
        confirm()
        // After leaving, the app must return to the chat list and drop the group's chat while
        // other chats stay.
        TestApp.waitFor("me out of the group") { me.id !in store.group(left).members }
        waitAt(ResourceIds.newsFragment)
        waitText("My team")
        TestApp.waitFor("'Old team' gone from the chats") { "Old team" !in TestApp.texts(activity) }
        openRoomDetail("My team", ResourceIds.groupDetailFragment)
        waitText("My team")
        click(ResourceIds.cfb_group_close)
        confirm()
        // store.group returns null once the group is gone, which is the dissolve check here.
        TestApp.waitFor("the group dissolved") { store.group(mine) == null }
        waitAt(ResourceIds.newsFragment)
        TestApp.waitFor("'My team' gone from the chats") { "My team" !in TestApp.texts(activity) }
    }

    @Test
    fun settingsOpenedWhileTheRoomLoadsTheGroup() {
        val owner = TestServer.newUser("Owner")
        val me = TestServer.newUser("Me")
        val groupId = newGroup("Slow team", owner, me, role = 10)
        // the room's own request for the group is still out when its settings ask for the group
        ChatStoreAccess.slow(TestServer.server, "GetGroupInfoByGroupID", groupId, 3000)
        openGroupDetail(me, "Slow team")
        waitText("Slow team")
        // The dissolve row is awaited because it is drawn only once my owner role is known, which
        // can happen only after the delayed answer.
        TestApp.waitFor("the owner's rows") { find(ResourceIds.cfb_group_close)?.isShown == true }
    }

    @Test
    fun plainMemberSeesNoManagement() {
        val owner = TestServer.newUser("Owner")
        val me = TestServer.newUser("Me")
        val groupId = newGroup("Team", owner, me)
        openGroupDetail(me, "Team")
        waitText("Team")
        assertTrue(find(ResourceIds.cfb_group_leave)!!.isShown)
        // None of the management rows may be visible for a plain member, though their views exist
        // (find must not return null).
        for (row in listOf(ResourceIds.cfb_group_join, ResourceIds.cfb_group_manage, ResourceIds.cfb_group_type, ResourceIds.cfb_group_close))
            assertFalse(find(row)!!.isShown)
        find(ResourceIds.cfb_group_name)!!.performClick()
        TestApp.waitFor("a moment") { true }
        // The destination is still the group settings, so tapping the name row did not open the
        // rename screen.
        assertEquals(ResourceIds.groupDetailFragment, nav().currentDestination?.id)
    }

    @Test
    fun privateChatTopAndDoNotDisturb() {
        // The second part of the triple is Bob, not needed here; the third is the chat session ID
        // queried below.
        val (me, _, sessionId) = openFriendDetail()
        // The switch inside each row is tapped, not the row itself.
        find(ResourceIds.cfb_friend_top)!!.findViewById<View>(ResourceIds.csv_status).performClick()
        find(ResourceIds.cfb_friend_disturb)!!.findViewById<View>(ResourceIds.csv_status).performClick()
        TestApp.waitFor("top and do-not-disturb on the server") {
            // Asks the server for the session as me and reads its Data object; both flags must be
            // 1.
            val info = TestServer.call("GetSessionInfo", mapOf("ChatSessionID" to sessionId), me.token)["Data"].asJsonObject
            info["IsTop"].asInt == 1 && info["IsNotDisturb"].asInt == 1
        }
    }

    @Test
    fun reportReachesServer() {
        val bob = openFriendDetail().bob
        click(ResourceIds.cfb_group_spotter)
        waitAt(ResourceIds.groupSpotterFragment)
        // A safe cast with a default of 0 keeps polling while the list is missing or empty.
        TestApp.waitFor("the reasons") { ((find(ResourceIds.recycler_view) as? RecyclerView)?.childCount ?: 0) > 0 }
        (find(ResourceIds.recycler_view) as RecyclerView).getChildAt(0).performClick()
        waitAt(ResourceIds.groupSpotterDetailFragment)
        view<android.widget.EditText>(ResourceIds.et_feedback).setText("spam and abuse")
        // The count before sending lets the wait below detect the new report by growth; last() is
        // then taken as that report.
        val before = ChatStoreAccess.reports(store).size
        click(ResourceIds.bt_send)
        TestApp.waitFor("the report on the server") { ChatStoreAccess.reports(store).size > before }
        val report = ChatStoreAccess.reports(store).last()
        // The report names Bob, the user whose chat settings were open.
        assertEquals(bob.id, report["UserID"])
        assertEquals("spam and abuse", report["Describe"])
    }

    // --- helpers ---

    /** [owner] makes a group with [members]; the first member gets [role] (9 admin, 10 owner). */
    private fun newGroup(name: String, owner: TestServer.User, vararg members: TestServer.User, role: Int = 0): Long {
        // Member IDs are joined with commas; users 7 and 8 give "7,8".
        val ids = members.joinToString(",") { it.id.toString() }
        // The new group's ID is read from the response's Data.ID field.
        val groupId = TestServer.call("CreateGroup", mapOf("GroupName" to name, "UserIDs" to ids), owner.token)["Data"]
            .asJsonObject["ID"].asLong
        // Any other role value leaves roles as CreateGroup set them; for 9 or 10, members[0]
        // throws if no member was passed.
        if (role == 9) TestServer.call("ChangeGroupUserRole", mapOf("groupID" to groupId, "userID" to members[0].id, "role" to 9), owner.token)
        // Ownership is transferred, so members[0] ends up owning the group, not the creator.
        if (role == 10) TestServer.call("TransGroup", mapOf("groupID" to groupId, "userID" to members[0].id), owner.token)
        return groupId
    }

    /** The chat list, the group's room, then its title (BaseChatFragment.openRoomDetail). */
    private fun openGroupDetail(me: TestServer.User, name: String) {
        // Replaces the shared activity, so later helpers act on this user's session.
        activity = TestApp.loggedIn(me)
        openRoomDetail(name, ResourceIds.groupDetailFragment)
    }

    /** Two friends; Bob has said hello. Opens the chat's settings as the first of them. */
    private fun openFriendDetail(): ChatRoomTest.Companion.Pair {
        val friends = ChatRoomTest.friends()
        activity = TestApp.loggedIn(friends.me)
        openRoomDetail(friends.bob.nick, ResourceIds.friendDetailFragment)
        return friends
    }

    private fun openRoomDetail(name: String, screen: Int) {
        ChatRoomTest.openChat(activity, name)
        // Waits until the title shows this exact name, so the tap below opens the settings of the
        // intended room.
        TestApp.waitFor("the room's name") { (find(ResourceIds.tv_room_name) as? android.widget.TextView)?.text?.toString() == name }
        click(ResourceIds.tv_room_name)
        waitAt(screen)
    }

    /**
     * The activity's fragment_container fragment hosts the NavHostFragment in its child manager;
     * !! and the cast throw if that layout is absent.
     */
    private fun nav(): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager
            .findFragmentById(ResourceIds.vchat_nav_host_fragment) as NavHostFragment).navController

    /**
     * Passes when the current navigation destination ID equals the given ID; the ID is put into
     * the wait's description.
     */
    private fun waitAt(destination: Int) = TestApp.waitFor("screen $destination") { nav().currentDestination?.id == destination }
    /**
     * Passes when the text appears anywhere in TestApp.texts for this activity.
     */
    private fun waitText(text: String) = TestApp.waitFor("'$text' shown") { TestApp.texts(activity).contains(text) }
    private fun find(id: Int): View? = activity.findViewById(id)
    /**
     * The type argument is not checked here; a wrong T fails with ClassCastException where the
     * result is used.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    /** Taps a view once it is shown (rows appear by the user's role once the group has loaded). */
    private fun click(id: Int) {
        TestApp.waitFor("view $id shown") { find(id)?.isShown == true }
        find(id)!!.performClick()
    }
    private fun confirm() {
        // Waits for any showing dialog, then taps tvConfirm on it, a different ID from the
        // pickers' tv_confirm.
        TestApp.waitFor("the confirm dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.tvConfirm).performClick()
    }

    private fun memberRow(name: String): GroupMemberView? {
        // Walks the whole view tree from the window's decor view, so member rows are found in any
        // list or sheet, but only once they are laid out.
        fun rows(v: View): List<GroupMemberView> = when (v) {
            is GroupMemberView -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { rows(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Returns the first row whose tv_name text matches exactly, or null when no laid-out row
        // carries that name.
        return rows(activity.window.decorView).firstOrNull { row ->
            row.findViewById<android.widget.TextView>(ResourceIds.tv_name)?.text?.toString() == name
        }
    }
}
