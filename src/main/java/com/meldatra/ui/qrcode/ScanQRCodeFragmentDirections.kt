/*
 * Builds the navigation actions that leave the QR-code scanning screen, each pairing an action id
 * with a Bundle of arguments. Callers use the companion factory functions. Most build a nested
 * data class; the personal-info action uses ActionOnlyNavDirections, and the share action is
 * delegated to VchatMainNavDirections. The navigation controller then reads actionId and
 * arguments. Bundle keys must match the argument names the destinations read. A fresh Bundle is
 * built on every read of arguments, and no state is shared between actions.
 */
package com.meldatra.ui.qrcode

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.meldatra.core.entity.kotlin.Group
import com.meldatra.core.entity.kotlin.ResponseUserInfoByQRCode
import com.meldatra.sdk.R
import com.meldatra.sdk.VchatMainNavDirections
import java.io.Serializable

/**
 * The private constructor blocks instances, so only the companion functions and the nested classes
 * are reachable.
 */
class ScanQRCodeFragmentDirections private constructor() {
  public data class ActionScanQRCodeFragmentToBaseChatFragment(
    public val sessionId: Long = 0L,
    public val groupId: Long = 0L,
    public val targetMsgId: Long = 0L
  ) : NavDirections {
    /**
     * This id must name an action in the navigation graph resources, or navigating with it fails.
     */
    public override val actionId: Int = R.id.action_ScanQRCodeFragment_to_BaseChatFragment

    public override val arguments: Bundle
      get() {
        // All three longs are always put, so omitted values arrive as 0L. For example, groupId 5
        // alone sends session_id 0, group_id 5 and target_msg_id 0.
        val result = Bundle()
        result.putLong("session_id", this.sessionId)
        result.putLong("group_id", this.groupId)
        result.putLong("target_msg_id", this.targetMsgId)
        return result
      }
  }

  public data class ActionScanQRCodeFragmentToScanResultFragment(
    public val responseUserInfoByQRCode: ResponseUserInfoByQRCode? = null,
    public val responseUserInfoGroup: Group? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_ScanQRCodeFragment_to_ScanResultFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check tests the declared class, not the value, so the same branch runs on every
        // call. A null field is still stored under the key. If the class were neither Parcelable
        // nor Serializable, the key would be left out.
        if (Parcelable::class.java.isAssignableFrom(ResponseUserInfoByQRCode::class.java)) {
          result.putParcelable("responseUserInfoByQRCode",
              this.responseUserInfoByQRCode as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ResponseUserInfoByQRCode::class.java)) {
          result.putSerializable("responseUserInfoByQRCode",
              this.responseUserInfoByQRCode as Serializable?)
        }
        // Group is checked on its own, so each key can be written as Parcelable or Serializable
        // independently of the other.
        if (Parcelable::class.java.isAssignableFrom(Group::class.java)) {
          result.putParcelable("responseUserInfoGroup", this.responseUserInfoGroup as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Group::class.java)) {
          result.putSerializable("responseUserInfoGroup", this.responseUserInfoGroup as
              Serializable?)
        }
        return result
      }
  }

  public data class ActionScanQRCodeFragmentToRegisterCodeFragment(
    public val registerCode: String = ""
  ) : NavDirections {
    public override val actionId: Int = R.id.action_ScanQRCodeFragment_to_RegisterCodeFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The empty default is still stored, so the key is always present even when no code was
        // given.
        result.putString("registerCode", this.registerCode)
        return result
      }
  }

  companion object {
    /**
     * Forwards to an action from the main graph rather than one owned by this screen, with
     * shareType defaulting to 0.
     */
    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)

    public fun actionScanQRCodeFragmentToBaseChatFragment(
      sessionId: Long = 0L,
      groupId: Long = 0L,
      targetMsgId: Long = 0L
    ): NavDirections = ActionScanQRCodeFragmentToBaseChatFragment(sessionId, groupId, targetMsgId)

    public fun actionScanQRCodeFragmentToScanResultFragment(
      responseUserInfoByQRCode: ResponseUserInfoByQRCode? = null,
      responseUserInfoGroup: Group? = null
    ): NavDirections = ActionScanQRCodeFragmentToScanResultFragment(responseUserInfoByQRCode,
        responseUserInfoGroup)

    public fun actionMyQRCodeBottomSheetFragment(
      nickName: String = "",
      nameId: String = "",
      avatar: String = ""
    ): NavDirections = ActionMyQRCodeBottomSheetFragment(nickName, nameId, avatar)

    public fun actionScanQRCodeFragmentToRegisterCodeFragment(registerCode: String = ""):
        NavDirections = ActionScanQRCodeFragmentToRegisterCodeFragment(registerCode)

    /**
     * This destination takes no arguments, so only the action id is carried.
     */
    public fun actionScanQRCodeFragmentToPersonalInfoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_ScanQRCodeFragment_to_personalInfoFragment)

    /**
     * Takes the same arguments as actionScanQRCodeFragmentToScanResultFragment but navigates by
     * R.id.actionScanResultFragment instead.
     */
    public fun actionScanResultFragment(
      responseUserInfoByQRCode: ResponseUserInfoByQRCode? = null,
      responseUserInfoGroup: Group? = null
    ): NavDirections = ActionScanResultFragment(responseUserInfoByQRCode, responseUserInfoGroup)
  }

  public data class ActionMyQRCodeBottomSheetFragment(
    public val nickName: String = "",
    public val nameId: String = "",
    public val avatar: String = ""
  ) : NavDirections {
    public override val actionId: Int = R.id.actionMyQRCodeBottomSheetFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // These keys use snake_case, unlike the camelCase keys of the scan-result and
        // register-code actions, so they must be matched exactly where they are read.
        result.putString("nick_name", this.nickName)
        result.putString("name_id", this.nameId)
        result.putString("avatar", this.avatar)
        return result
      }
  }

  public data class ActionScanResultFragment(
    public val responseUserInfoByQRCode: ResponseUserInfoByQRCode? = null,
    public val responseUserInfoGroup: Group? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.actionScanResultFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // This repeats the type-based choice in ActionScanQRCodeFragmentToScanResultFragment. If
        // either argument type changes, both classes need the same change.
        if (Parcelable::class.java.isAssignableFrom(ResponseUserInfoByQRCode::class.java)) {
          result.putParcelable("responseUserInfoByQRCode",
              this.responseUserInfoByQRCode as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ResponseUserInfoByQRCode::class.java)) {
          result.putSerializable("responseUserInfoByQRCode",
              this.responseUserInfoByQRCode as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(Group::class.java)) {
          result.putParcelable("responseUserInfoGroup", this.responseUserInfoGroup as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Group::class.java)) {
          result.putSerializable("responseUserInfoGroup", this.responseUserInfoGroup as
              Serializable?)
        }
        return result
      }
  }
}
