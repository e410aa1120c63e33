/*
 * Holds the arguments of the QR code screen: the same three strings that
 * ActionPersonalInfoFragmentToMyQRCodeFragment puts in its Bundle under nick_name, name_id and
 * avatar. fromBundle and fromSavedStateHandle rebuild the object, and toBundle and
 * toSavedStateHandle write it back. Every key follows one rule: absent means an empty string,
 * while present but null fails.
 */
package com.meldatra.ui.my.personalInfo.myqrcode

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MyQRCodeFragmentArgs(
  val nickName: String = "",
  val nameId: String = "",
  val avatar: String = "",
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("nick_name", this.nickName)
    result.putString("name_id", this.nameId)
    result.putString("avatar", this.avatar)
    return result
  }

  /**
   * Returns a fresh handle with all three keys set, so fromSavedStateHandle on it reads every
   * value back without using a default.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("nick_name", this.nickName)
    result.set("name_id", this.nameId)
    result.set("avatar", this.avatar)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MyQRCodeFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read from it.
      bundle.setClassLoader(MyQRCodeFragmentArgs::class.java.getClassLoader())
      val __nickName : String
      // A Bundle from actionPersonalInfoFragmentToMyQRCodeFragment("a") holds nick_name "a" with
      // empty name_id and avatar, giving MyQRCodeFragmentArgs("a", "", ""). An empty Bundle gives
      // ("", "", "").
      if (bundle.containsKey("nick_name")) {
        __nickName = bundle.getString("nick_name") ?:
            throw IllegalArgumentException("Argument \"nick_name\" is marked as non-null but was passed a null value.")
      } else {
        __nickName = ""
      }
      val __nameId : String
      if (bundle.containsKey("name_id")) {
        __nameId = bundle.getString("name_id") ?:
            throw IllegalArgumentException("Argument \"name_id\" is marked as non-null but was passed a null value.")
      } else {
        __nameId = ""
      }
      val __avatar : String
      if (bundle.containsKey("avatar")) {
        __avatar = bundle.getString("avatar") ?:
            throw IllegalArgumentException("Argument \"avatar\" is marked as non-null but was passed a null value.")
      } else {
        __avatar = ""
      }
      return MyQRCodeFragmentArgs(__nickName, __nameId, __avatar)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MyQRCodeFragmentArgs {
      val __nickName : String?
      if (savedStateHandle.contains("nick_name")) {
        __nickName = savedStateHandle["nick_name"]
        if (__nickName == null) {
          throw IllegalArgumentException("Argument \"nick_name\" is marked as non-null but was passed a null value")
        }
      } else {
        __nickName = ""
      }
      val __nameId : String?
      if (savedStateHandle.contains("name_id")) {
        __nameId = savedStateHandle["name_id"]
        if (__nameId == null) {
          throw IllegalArgumentException("Argument \"name_id\" is marked as non-null but was passed a null value")
        }
      } else {
        __nameId = ""
      }
      val __avatar : String?
      if (savedStateHandle.contains("avatar")) {
        __avatar = savedStateHandle["avatar"]
        if (__avatar == null) {
          throw IllegalArgumentException("Argument \"avatar\" is marked as non-null but was passed a null value")
        }
      } else {
        __avatar = ""
      }
      return MyQRCodeFragmentArgs(__nickName, __nameId, __avatar)
    }
  }
}
