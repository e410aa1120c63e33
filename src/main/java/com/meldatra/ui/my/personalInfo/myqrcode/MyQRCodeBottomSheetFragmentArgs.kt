/*
 * Carries the nick name, name id and avatar strings into the QR code bottom sheet, and converts
 * them to and from a Bundle or a SavedStateHandle under the keys nick_name, name_id and avatar.
 * Each reader treats a missing key as an empty string but throws IllegalArgumentException when the
 * key is present with a null value. Writing and then reading with the same keys therefore gives
 * back equal values.
 */
package com.meldatra.ui.my.personalInfo.myqrcode

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MyQRCodeBottomSheetFragmentArgs(
  val nickName: String = "",
  val nameId: String = "",
  val avatar: String = "",
) : NavArgs {
  /**
   * Writes all three keys even when a value is empty, so fromBundle on the result never falls back
   * to a default; ("a", "", "") reads back as ("a", "", "").
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("nick_name", this.nickName)
    result.putString("name_id", this.nameId)
    result.putString("avatar", this.avatar)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("nick_name", this.nickName)
    result.set("name_id", this.nameId)
    result.set("avatar", this.avatar)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MyQRCodeBottomSheetFragmentArgs {
      bundle.setClassLoader(MyQRCodeBottomSheetFragmentArgs::class.java.getClassLoader())
      val __nickName : String
      // An absent key gives "", matching the constructor default. A present key whose value is
      // null throws instead, and so does a value of another type, since Bundle.getString then
      // returns null.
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
      return MyQRCodeBottomSheetFragmentArgs(__nickName, __nameId, __avatar)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MyQRCodeBottomSheetFragmentArgs {
      // Declared nullable so the value taken from the handle can be checked for null and then
      // smart-cast to String for the constructor call.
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
      return MyQRCodeBottomSheetFragmentArgs(__nickName, __nameId, __avatar)
    }
  }
}
