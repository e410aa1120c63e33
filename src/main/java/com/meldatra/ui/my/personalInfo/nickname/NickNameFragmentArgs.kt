/*
 * Carries the nickname argument for NickNameFragment and converts it to and from a Bundle or
 * SavedStateHandle under the single key "nick_name", which the writing and reading methods must
 * keep identical. An absent key yields an empty nickname, while a key present with a null value is
 * rejected with IllegalArgumentException.
 */
package com.meldatra.ui.my.personalInfo.nickname

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * NickNameFragmentArgs
 *
 * 這是一個傳遞給 NickNameFragment 的資料載體。
 * 它實作了 NavArgs 介面，使得 Navigation 元件能夠處理它。
 *
 * @property nickName 顯示於編輯欄位的暱稱。
 */
public data class NickNameFragmentArgs(
  public val nickName: String = ""
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("nick_name", this.nickName)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("nick_name", this.nickName)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): NickNameFragmentArgs {
      bundle.setClassLoader(NickNameFragmentArgs::class.java.classLoader)
      val __nickName : String
      // A key that is present but mapped to null throws; a missing key falls back to "", matching
      // the constructor default.
      if (bundle.containsKey("nick_name")) {
        __nickName = bundle.getString("nick_name") ?: throw
            IllegalArgumentException("Argument \"nick_name\" is marked as non-null but was passed a null value.")
      } else {
        __nickName = ""
      }
      return NickNameFragmentArgs(__nickName)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NickNameFragmentArgs {
      // Follows the same rules as fromBundle, so both restore paths agree on the default and on
      // null handling.
      val __nickName : String?
      if (savedStateHandle.contains("nick_name")) {
        __nickName = savedStateHandle["nick_name"]
        if (__nickName == null) {
          throw IllegalArgumentException("Argument \"nick_name\" is marked as non-null but was passed a null value")
        }
      } else {
        __nickName = ""
      }
      return NickNameFragmentArgs(__nickName)
    }
  }
}
