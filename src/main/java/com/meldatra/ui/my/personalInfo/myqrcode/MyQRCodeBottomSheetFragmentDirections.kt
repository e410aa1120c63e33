/*
 * Exposes the one action out of the QR code bottom sheet, passing shareType (default 0) straight
 * to VchatMainNavDirections.actionUnifiedShareFragment.
 */
package com.meldatra.ui.my.personalInfo.myqrcode

import androidx.navigation.NavDirections
import com.meldatra.sdk.VchatMainNavDirections

class MyQRCodeBottomSheetFragmentDirections private constructor() {
  companion object {
    fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
