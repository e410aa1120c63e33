/*
 * Builds the navigation requests that leave the "my" screen, one per destination action. Actions
 * that pass values are data classes: each pairs a fixed action id from ResourceIds with an
 * arguments getter that packs its constructor values into a Bundle under fixed keys. The companion
 * factories are the entry points and return plain NavDirections. Actions without values become
 * ActionOnlyNavDirections, and the share action is handed to VchatMainNavDirections.
 */
package com.meldatra.ui.my

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections

/**
 * The private constructor means this class is never instantiated; callers use only the nested
 * classes and the companion.
 */
class MyFragmentDirections private constructor() {
  public data class ActionMyFragmentToMyCollectFragment(
    public val chatSessionId: Long = 0L,
    public val groupId: Long = 0L,
    public val roomName: String = ""
  ) : NavDirections {
    /**
     * The id is fixed for each class rather than passed in, so every instance targets the same
     * action.
     */
    public override val actionId: Int =
        ResourceIds.action_myFragment_to_myCollectFragment

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, so editing a returned bundle never changes a later
        // one; with all defaults this yields chat_session_id 0, group_id 0 and room_name "".
        val result = Bundle()
        result.putLong("chat_session_id", this.chatSessionId)
        result.putLong("group_id", this.groupId)
        result.putString("room_name", this.roomName)
        return result
      }
  }

  public data class ActionMyFragmentToMyQRCodeFragment(
    public val nickName: String = "",
    public val nameId: String = "",
    public val avatar: String = ""
  ) : NavDirections {
    public override val actionId: Int =
        ResourceIds.action_myFragment_to_myQRCodeFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // These key strings must match what the receiving screen reads, or its values fall back to
        // whatever it treats as missing.
        result.putString("nick_name", this.nickName)
        result.putString("name_id", this.nameId)
        result.putString("avatar", this.avatar)
        return result
      }
  }

  public data class ActionMyFragmentToSettingSafeFragment(
    public val telCode: String = "",
    public val phone: String = ""
  ) : NavDirections {
    public override val actionId: Int =
        ResourceIds.action_myFragment_to_settingSafeFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Keys here are written as telCode and phone, so the receiving side must read those exact
        // strings.
        result.putString("telCode", this.telCode)
        result.putString("phone", this.phone)
        return result
      }
  }

  public companion object {
    public fun actionMyFragmentToMyCollectFragment(
      chatSessionId: Long = 0L,
      groupId: Long = 0L,
      roomName: String = ""
    ): NavDirections =
        ActionMyFragmentToMyCollectFragment(chatSessionId, groupId, roomName)

    public fun actionMyFragmentToMyQRCodeFragment(
      nickName: String = "",
      nameId: String = "",
      avatar: String = ""
    ): NavDirections = ActionMyFragmentToMyQRCodeFragment(nickName, nameId, avatar)

    /**
     * ActionOnlyNavDirections carries only the action id and an empty argument bundle.
     */
    public fun actionMyFragmentToPersonalInfoFragment(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_myFragment_to_personalInfoFragment)

    public fun actionMyFragmentToSettingChatFragment(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_myFragment_to_settingChatFragment)

    public fun actionMyFragmentToSettingCommonFragment(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_myFragment_to_settingCommonFragment)

    public fun actionMyFragmentToSettingMyPrivacyFragment(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_myFragment_to_settingMyPrivacyFragment)

    public fun actionMyFragmentToSettingNotificationFragment(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_myFragment_to_settingNotificationFragment)

    public fun actionMyFragmentToSettingSafeFragment(telCode: String = "", phone: String = ""): NavDirections =
        ActionMyFragmentToSettingSafeFragment(telCode, phone)

    /**
     * The action id and bundle come from VchatMainNavDirections; shareType defaults to 0 when
     * omitted.
     */
    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
