/*
 * Exposes the navigation actions from the my-QR-code screen: a plain action to the scan screen,
 * and a pass-through to the shared unified-share action.
 */
package com.meldatra.ui.my.personalInfo.myqrcode

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections

public class MyQRCodeFragmentDirections private constructor() {
  public companion object {
    public fun actionMyQRCodeFragmentToScanQRCodeFragment(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_myQRCodeFragment_to_scanQRCodeFragment)

    /**
     * Delegates to VchatMainNavDirections and passes shareType through unchanged.
     */
    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
