/*
 * Builds the navigation actions that leave the personal info screen, each pairing an action id
 * from ResourceIds with a Bundle of string arguments. The companion functions are the entry
 * points. Three return the nested data classes, one delegates to VchatMainNavDirections, and one
 * returns an argument-less ActionOnlyNavDirections. Argument keys written here must match the keys
 * the destination reads. For example, the QR code action writes nick_name, name_id and avatar, the
 * same keys MyQRCodeFragmentArgs.fromBundle reads back.
 */
package com.meldatra.ui.my.personalInfo

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections

/**
 * The private constructor leaves the companion functions as the only way to use this class from
 * outside it.
 */
class PersonalInfoFragmentDirections private constructor() {
  companion object {
    fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)

    fun actionChooseCameraPhotosBottomSheet(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_choose_camera_photos_bottom_sheet)

    fun actionPersonalInfoFragmentToSignatureFragment(signature: String = ""): NavDirections =
        ActionPersonalInfoFragmentToSignatureFragment(signature)

    fun actionPersonalInfoFragmentToNickNameFragment(nickName: String = ""): NavDirections =
        ActionPersonalInfoFragmentToNickNameFragment(nickName)

    fun actionPersonalInfoFragmentToMyQRCodeFragment(
      nickName: String = "",
      nameId: String = "",
      avatar: String = "",
    ): NavDirections = ActionPersonalInfoFragmentToMyQRCodeFragment(nickName, nameId, avatar)
  }

  data class ActionPersonalInfoFragmentToSignatureFragment(
    val signature: String = ""
  ) : NavDirections {
    override val actionId: Int get() = ResourceIds.action_personalInfoFragment_to_signatureFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // A fresh Bundle is built on every read of arguments, so a caller may change the returned
      // Bundle without affecting this object.
      result.putString("signature", this.signature)
      return result
    }
  }

  data class ActionPersonalInfoFragmentToNickNameFragment(
    val nickName: String = ""
  ) : NavDirections {
    override val actionId: Int get() = ResourceIds.action_personalInfoFragment_to_nickNameFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // Stored under nick_name rather than nickName, so the receiving screen must read that key.
      result.putString("nick_name", this.nickName)
      return result
    }
  }

  data class ActionPersonalInfoFragmentToMyQRCodeFragment(
    val nickName: String = "",
    val nameId: String = "",
    val avatar: String = "",
  ) : NavDirections {
    override val actionId: Int get() = ResourceIds.action_personalInfoFragment_to_myQRCodeFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("nick_name", this.nickName)
      result.putString("name_id", this.nameId)
      result.putString("avatar", this.avatar)
      return result
    }
  }
}
