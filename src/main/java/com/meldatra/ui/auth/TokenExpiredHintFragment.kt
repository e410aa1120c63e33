/*
 * Shows a hint screen for an expired token; its retry button logs the user out through VChatCore.
 */
package com.meldatra.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meldatra.core.core.VChatCore
import com.meldatra.sdk.databinding.FragmentTokenExpiredHintBinding
import com.meldatra.ui.base.BaseFragment

class TokenExpiredHintFragment : BaseFragment<FragmentTokenExpiredHintBinding>() {
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentTokenExpiredHintBinding {
        return FragmentTokenExpiredHintBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // bindings is nullable, so the listener is attached only if the binding exists when the
        // view is created. Tapping retry does not repeat any request; it only calls logout and
        // leaves the next step to VChatCore.
        bindings?.btnRetry?.setOnClickListener {
            // Log out with reason code 2
            VChatCore.logout(
                2, 
                "User requested re-authentication"
            )
        }
    }
}
