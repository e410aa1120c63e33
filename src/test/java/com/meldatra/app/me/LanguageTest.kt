/*
 * Picks Simplified Chinese in the general settings and checks that the recreated activity shows
 * the tabs and the Me screen in Chinese.
 */
package com.meldatra.app.me

import com.meldatra.app.TestApp
import com.meldatra.app.TestServer
import com.meldatra.core.core.VChatCore
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.LocaleHelper
import com.meldatra.sdk.ResourceIds
import org.junit.After
import org.junit.Test
import java.util.Locale

class LanguageTest : ScreenTest() {

    /**
     * This is read when the test instance is created, before the test changes the language, so
     * restoreLanguage can set it back.
     */
    private val startLocale = Locale.getDefault()

    /** The chosen language is stored and set on the app: the next test starts in the language this one had. */
    @After
    fun restoreLanguage() {
        CacheUtils.putString("language_language", "")
        CacheUtils.putString("language_country", "")
        LocaleHelper.setLocale(VChatCore.getContext(), startLocale)
    }

    @Test
    fun simplifiedChineseShowsTheTabsAndTheMeScreenInChinese() {
        val a = TestApp.loggedIn(TestServer.newUser("Alice"))
        Screens.openTab(a, ResourceIds.myFragment)
        Screens.click(a, ResourceIds.tv_general)
        Screens.click(a, ResourceIds.layout_language)
        Screens.clickText(a, "简体中文")
        Screens.clickInDialog(ResourceIds.tv_confirm)
        // The check compares by identity: the change counts as done once the controller holds a
        // different activity instance.
        Screens.waitFor("the screen made anew") { TestApp.controller.get() !== a }
        val chinese = TestApp.controller.get()
        Screens.at(chinese, ResourceIds.settingCommonFragment)
        // The new activity opens on the common settings screen, and back leads to the Me tab for
        // the text checks.
        Screens.back(chinese)
        Screens.at(chinese, ResourceIds.myFragment)
        Screens.shows(chinese, "消息", "通讯录", "我", "聊天设置", "通用", "收藏", "通知设置", "隐私", "账号安全")
    }
}
